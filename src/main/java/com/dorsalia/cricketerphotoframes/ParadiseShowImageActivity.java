/*
 * Shows the image files passed in the "array" extra in a ViewPager, starting at the "pos" extra,
 * with buttons to share or set as wallpaper whichever page is current. Sharing copies the file
 * into MediaStore, records the copy's file path in sharedImageFile and sends the content URI
 * through a chooser; onResume then deletes that copy. Setting the wallpaper decodes the bitmap on
 * the UI thread, applies it on a worker thread and reports back on the UI thread. Back always goes
 * to ParadiseCreationActivity.
 */
package com.dorsalia.cricketerphotoframes;

import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorsalia.cricketerphotoframes.adapter.ParadiseViewPagerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ParadiseShowImageActivity extends AppCompatActivity {

    /**
     * position and selectedFile are re-read from the ViewPager at the start of each action, so
     * they always follow the visible page.
     */
    private int position;
    private Bitmap imageBitmap;
    private File selectedFile;
    private File[] imageFiles;
    private ViewPager viewPager;
    public ProgressBar progressBar;
    /**
     * This stays null until the first successful share; onResume deletes the file and leaves the
     * field set.
     */
    public File sharedImageFile = null;

    private void shareImage() {
        position = viewPager.getCurrentItem();
        selectedFile = imageFiles[position];
        String url = null;

        // Only getName of this File is used, which is the last path segment. For example, an app
        // name "Frames" gives "Frames/.jpg", and the name used is ".jpg".
        File save = new File(getExternalFilesDir(null), getResources().getString(R.string.app_name) + ("/" + ".jpg"));

        try {
            // insertImage returns the new entry's content URI as a string. If the file cannot be
            // found, url stays null and the method returns without sharing.
            url = MediaStore.Images.Media.insertImage(getContentResolver(), selectedFile.getAbsolutePath(), save.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);

        // The content URI is resolved back to a filesystem path so the copy can be removed later
        // in onResume.
        sharedImageFile = new File(getRealPathFromURI(uri));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share it via"));
    }

    private void onShareClick(View view) {
        shareImage();
    }

    private void onSetWallpaperClick(View view) {
        setWallPaper();
    }

    private void deleteImage() {
        // The result of delete is not checked.
        if (sharedImageFile.exists()) {
            sharedImageFile.delete();
        }
    }

    private void setWallPaper() {

        progressBar.setVisibility(View.VISIBLE);
        position = viewPager.getCurrentItem();
        selectedFile = imageFiles[position];
        // The bitmap is decoded on the UI thread and read back by the worker.
        imageBitmap = BitmapFactory.decodeFile(selectedFile.getAbsolutePath());
        new Thread() {
            @Override
            public void run() {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(ParadiseShowImageActivity.this);
                String message = "Set wallpaper successfully!";
                try {
                    myWallpaperManager.setBitmap(imageBitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    message = "Wallpaper not set";
                }
                // The toast shows and the progress bar hides once the worker is done.
                final String result = message;
                runOnUiThread(() -> {
                    Toast.makeText(ParadiseShowImageActivity.this, result, Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                });
            }
        }.start();
    }

    /**
     * Without a cursor, the URI's own path is returned. Otherwise the DATA column of the first row
     * is read and the cursor closed.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(idx);
            cursor.close();
            return filePath;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ParadiseCreationActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paradise_showimageactivity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        progressBar = (ProgressBar) findViewById(R.id.prog);
        ((FloatingActionButton) findViewById(R.id.share)).setOnClickListener(view -> onShareClick(view));
        ((FloatingActionButton) findViewById(R.id.setwallpaper)).setOnClickListener(view -> onSetWallpaperClick(view));

        // The pager and both actions index this array by the current page, and pos defaults to 0.
        imageFiles = (File[]) getIntent().getSerializableExtra("array");
        int pos = getIntent().getIntExtra("pos", 0);

        ParadiseViewPagerAdapter viewPagerAdapter = new ParadiseViewPagerAdapter(this, imageFiles);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(pos);
        position = viewPager.getCurrentItem();
        selectedFile = imageFiles[position];

    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the share chooser, and removes the
        // MediaStore copy's file once the file exists.
        if (sharedImageFile != null) {
            deleteImage();
        }
        super.onResume();
    }

}
