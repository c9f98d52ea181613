/*
 * Adapts a plain Object array to a GridView. The count and the items come straight from the array,
 * and each cell is an ImageView that Glide fills from its item, whether a URL string or a File.
 * Cells are created at half the screen width and are reused by the GridView for later positions.
 */
package com.dorsalia.cricketerphotoframes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Square grid cells, each showing one item (a frame URL or a saved file) loaded with Glide.
 */
public class ParadiseGridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, not copied, so the order of the array is the order of the cells.
     */
    private final Object[] items;

    public ParadiseGridAdapter(Context context, Object[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The ID is the position, so the position and id passed to an item click are the same
        // number.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is one of the ImageViews made below, so the cast holds. Null
        // means a new cell has to be built.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Integer half of the screen width: a screen 1080 pixels wide gives squares of 540
            // pixels.
            int side = context.getResources().getDisplayMetrics().widthPixels / 2;
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0xFFE0E0E0);
        }
        // This also runs for reused cells, so a recycled ImageView is loaded with the item for its
        // new position.
        Glide.with(context).load(items[position]).into(imageView);
        return imageView;
    }
}
