/*
 * Base for the two grid screens. A subclass builds its array in onCreate, calls showGrid and then
 * receives taps through onItemClick, each carrying an index into that same array. showGrid sets
 * the content view, so a subclass must call it before looking up any view in the layout.
 */
package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsalia.cricketerphotoframes.adapter.ParadiseGridAdapter;

/**
 * A screen that shows its items (frames or saved images) in a grid and opens the tapped one. Back
 * returns to ParadiseMainActivity.
 */
public abstract class ParadiseGridActivity extends AppCompatActivity {

    protected abstract void onItemClick(int position);

    protected void showGrid(Object[] items) {
        setContentView(R.layout.paradise_gridactivity);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ParadiseGridAdapter(this, items));
        // position is the index into items. rowId is ignored; ParadiseGridAdapter makes it equal
        // to position in any case.
        gridView.setOnItemClickListener((parent, view, position, rowId) -> onItemClick(position));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ParadiseMainActivity.class));
        finish();
    }
}
