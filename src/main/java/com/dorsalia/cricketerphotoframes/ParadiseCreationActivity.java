package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorsalia.cricketerphotoframes.adapter.ParadiseGridAdapter;

import java.io.File;
import java.util.Arrays;

/**
 * "My creations": the images that ParadiseEditFramesActivity.SaveImage wrote, in a grid. A tapped
 * one opens in ParadiseShowImageActivity at its position.
 */
public class ParadiseCreationActivity extends AppCompatActivity {

    private File[] imageFiles;

    private void onImageClick(int position) {
        Intent intent = new Intent(this, ParadiseShowImageActivity.class);
        intent.putExtra("array", imageFiles);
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
        // The same folder that SaveImage writes into.
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = new File(getExternalFilesDir(null), getResources().getString(R.string.app_name));
        } else {
            folder = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        }
        // listFiles gives null when the folder is missing. Names carry the save time, so sorting
        // puts them in the order they were saved.
        imageFiles = folder.listFiles();
        if (imageFiles == null) {
            imageFiles = new File[0];
        }
        Arrays.sort(imageFiles);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        gridView.setAdapter(new ParadiseGridAdapter(this, imageFiles));
        gridView.setOnItemClickListener((parent, view, position, rowId) -> onImageClick(position));
    }
}
