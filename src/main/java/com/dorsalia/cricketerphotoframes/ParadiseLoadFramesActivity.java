package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsalia.cricketerphotoframes.adapter.ParadiseGridAdapter;

/**
 * Frame list for the ID it was started with (singleFrameID or doubleFrameID). A tapped frame opens
 * the editor with that frame's image_URL and pos; every other extra this screen was given (the
 * photo and the mode markers) travels on with it.
 */
public class ParadiseLoadFramesActivity extends AppCompatActivity {

    private String[] frames;

    private void onFrameClick(int position) {
        Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
        intent.putExtras(getIntent());
        intent.putExtra("image_URL", frames[position]);
        intent.putExtra("pos", position);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ParadiseMainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paradise_gridactivity);
        int id = getIntent().getIntExtra("ID", ParadiseMainActivity.singleFrameID);
        frames = getResources().getStringArray(id == ParadiseMainActivity.doubleFrameID ? R.array.double_frames : R.array.single_frames);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ParadiseGridAdapter(this, frames));
        gridView.setOnItemClickListener((parent, view, position, rowId) -> onFrameClick(position));
    }
}
