/*
 * Lists the files in the app-named folder under external storage, sorts them by path and shows
 * them through ParadiseGridActivity.showGrid. The sorted array is kept in imageFiles. onItemClick
 * hands that same array and the tapped index to the viewer, so a grid position and a pager
 * position refer to the same file.
 */
package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * "My creations": the images that ParadiseEditFramesActivity.SaveImage wrote, in a grid. A tapped
 * one opens in ParadiseShowImageActivity at its position.
 */
public class ParadiseCreationActivity extends ParadiseGridActivity {

    /**
     * Assigned only in onCreate, after sorting. It is an empty array, not null, when the folder
     * has nothing.
     */
    private File[] imageFiles;

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(this, ParadiseShowImageActivity.class);
        // File is Serializable, so the whole array goes as one serializable extra and is read back
        // with getSerializableExtra.
        intent.putExtra("array", imageFiles);
        intent.putExtra("pos", position);
        startActivity(intent);
        // This screen finishes here. Back from the viewer starts it anew, so onCreate lists the
        // folder again and picks up any change.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        showGrid(imageFiles);
    }
}
