/*
 * Yes calls finishAffinity, which finishes this activity and the ones below it in the same task.
 * No runs the overridden back handling, so both the no button and the system back key start a
 * fresh ParadiseMainActivity and then finish this page.
 */
package com.dorsalia.cricketerphotoframes;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Exit page opened from the home screen: yes closes the app, no returns home.
 */
public class ParadieAppsBackPageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paradise_backpageactivity);
        findViewById(R.id.yes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.no).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ParadiseMainActivity.class));
        finish();
    }
}
