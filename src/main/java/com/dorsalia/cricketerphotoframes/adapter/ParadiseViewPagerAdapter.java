/*
 * Gives a ViewPager one ImageView per File. Each view is created when the pager asks for its page
 * and removed when the pager lets the page go. The view itself serves as the page key, which is
 * why isViewFromObject compares by identity.
 */
package com.dorsalia.cricketerphotoframes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * One page for each saved image, showing that file.
 */
public class ParadiseViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final File[] imageFiles;

    public ParadiseViewPagerAdapter(Context context, File[] imageFiles) {
        this.context = context;
        this.imageFiles = imageFiles;
    }

    @Override
    public int getCount() {
        return imageFiles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // A new ImageView for every page, which Glide loads from the File. Nothing is reused
        // between pages.
        Glide.with(context).load(imageFiles[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key that instantiateItem returned is the view itself, so it can be cast back and
        // removed.
        container.removeView((View) object);
    }
}
