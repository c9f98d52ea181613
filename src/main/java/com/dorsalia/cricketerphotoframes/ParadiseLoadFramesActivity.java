/*
 * Chooses single_frames or double_frames from the resources by the incoming ID and shows them
 * through showGrid. On a tap it builds the editor's intent from a copy of its own extras and
 * overwrites image_URL and pos with the tapped frame. It then starts the editor and finishes
 * itself.
 */
package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Bundle;

/**
 * Frame list for the ID it was started with (singleFrameID or doubleFrameID). A tapped frame opens
 * the editor with that frame's image_URL and pos; every other extra this screen was given (the
 * photo and the mode markers) travels on with it.
 */
public class ParadiseLoadFramesActivity extends ParadiseGridActivity {

    private String[] frames;

    @Override
    protected void onItemClick(int position) {
        Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
        // The extras are copied first, so the two puts below replace any image_URL or pos already
        // given. For example, a given pos 0 and a tap on index 1 send pos 1.
        intent.putExtras(getIntent());
        intent.putExtra("image_URL", frames[position]);
        intent.putExtra("pos", position);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no ID extra, the single list is shown. Any value other than doubleFrameID also
        // gives the single list.
        int id = getIntent().getIntExtra("ID", ParadiseMainActivity.singleFrameID);
        frames = getResources().getStringArray(id == ParadiseMainActivity.doubleFrameID ? R.array.double_frames : R.array.single_frames);
        showGrid(frames);
    }
}
