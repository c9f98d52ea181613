/*
 * Never shows a layout. It starts the home screen and finishes at once, so it is not kept on the
 * back stack.
 */
package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's launcher. Holds the ad IDs that ParadiseMainActivity reads, opens the home screen and
 * finishes.
 */
public class ParadiseLauncherActivity extends AppCompatActivity {

    /**
     * Public, static and not final, so any class can read or reassign them. They keep their values
     * for the life of the process.
     */
    public static String Applovin_Inter_ID = "YOUR_APPLOVIN_INTER_ID";
    public static String Appodeal_App_ID = "YOUR_APPODEAL_APP_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ParadiseMainActivity.class));
        finish();
    }
}
