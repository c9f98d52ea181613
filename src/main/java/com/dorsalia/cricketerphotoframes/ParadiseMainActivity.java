/*
 * Serves as the home screen. It sets up a toolbar with a navigation drawer, asks for storage and
 * camera permissions, starts three ad SDKs and routes taps on six image buttons. readExtras copies
 * the launching intent's extras into fields, several of them static, and those fields decide where
 * the frame buttons and the back button lead. loadMore and loadMoredouble forward to
 * ParadiseLoadFramesActivity with whatever position and image extras came in, while onBackPressed
 * returns to ParadiseEditFramesActivity with a matching "back" flag. Interstitials are tried in
 * this order: Appodeal, then AppLovin (loaded only after Appodeal reports a failed load), then
 * StartApp.
 */
package com.dorsalia.cricketerphotoframes;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.InterstitialCallbacks;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ParadiseMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener {


    /**
     * These are the bundle keys for mHeaderDisplay and mAreMarginsFixed, and both
     * onSaveInstanceState and restoreInstanceState must use the same keys. Note that the stored
     * string differs from the constant's name.
     */
    private static final String KEY_HEADER_POSITIONING = "key_header_mode";
    private static final String KEY_MARGINS_FIXED = "key_margins_fixed";
    /**
     * These are the values put under the "ID" extra when the single-frame and double-frame buttons
     * open ParadiseLoadFramesActivity.
     */
    public static final int singleFrameID = 39;
    public static final int doubleFrameID = 40;
    public static String newpicturepath;
    public static String camerapath;
    public static String newpicturepath1;
    public static String camerapath1;
    /**
     * verify passes this code to requestPermissions; onRequestPermissionsResult does not compare
     * it.
     */
    private static final int REQUEST_CODE = 1;
    private ProgressDialog progressDialog;
    private ArrayList<String> extraImagePaths;
    /**
     * Because these are static, their values outlive this activity instance within the process.
     * readExtras overwrites each of them from the current intent, which leaves a field null when
     * its extra is absent.
     */
    private static String singlechangeimg;
    private static String simplechangeimg;
    private static String simplechangeimgback;
    private static String singlechangeimgback;
    private static String mul2changeimg;
    private String mul2changeimgback;
    private static String multichangeimg;
    private String multichangeimgback;
    private int mHeaderDisplay;
    private boolean mAreMarginsFixed;
    /**
     * pos and the two image strings are assigned only inside the readExtras branches. When none of
     * the change flags is present they keep whatever an earlier instance in the same process
     * stored.
     */
    private static int pos;
    private static String firstBitmapImage, secondBitmapImage;
    private String singlefront;
    private String doublefront;
    private String image_URL;
    private String extra;
    private MaxInterstitialAd interstitialAdApplovin;
    /**
     * These start at 0 and are only written to and read from the saved-instance bundle here.
     */
    private int mImageInTemplateCount = 0;
    private int mSelectedTemplateIndex = 0;

    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1. An empty
     * stream gives an empty array, and an IOException from read propagates to the caller. The
     * stream is not closed here.
     */
    public static byte[] getBytes(InputStream is) throws IOException {

        ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();

        int buffSize = 1024;
        byte[] buff = new byte[buffSize];

        int len;
        while ((len = is.read(buff)) != -1) {
            byteBuff.write(buff, 0, len);
        }

        return byteBuff.toByteArray();
    }

    /**
     * Only the first non-null flag in the order singlechangeimg, simplechangeimg, multichangeimg,
     * mul2changeimg decides which of pos, BitmapImage and BitmapImage2 are read. For example, an
     * intent that carries both singlechangeimg and multichangeimg reads only BitmapImage, so
     * secondBitmapImage keeps its old value. pos defaults to 0 when the extra is missing.
     */
    private void readExtras() {
        singlefront = getIntent().getStringExtra("singlefront");
        doublefront = getIntent().getStringExtra("doublefront");

        singlechangeimg = getIntent().getStringExtra("singlechangeimg");

        simplechangeimg = getIntent().getStringExtra("simplechangeimg");

        simplechangeimgback = getIntent().getStringExtra("simplechangeimgback");

        singlechangeimgback = getIntent().getStringExtra("singlechangeimgback");

        multichangeimg = getIntent().getStringExtra("multichangeimg");

        mul2changeimg = getIntent().getStringExtra("mul2changeimg");

        image_URL = getIntent().getStringExtra("image_URL");

        extra = getIntent().getStringExtra("extra");

        mul2changeimgback = getIntent().getStringExtra("mul2changeimgback");

        multichangeimgback = getIntent().getStringExtra("multichangeimgback");

        if (singlechangeimg != null) {
            firstBitmapImage = getIntent().getStringExtra("BitmapImage");
            pos = getIntent().getIntExtra("pos", 0);
        } else if (simplechangeimg != null) {
            pos = getIntent().getIntExtra("pos", 0);
        } else if (multichangeimg != null) {
            firstBitmapImage = getIntent().getStringExtra("BitmapImage");
            secondBitmapImage = getIntent().getStringExtra("BitmapImage2");
            pos = getIntent().getIntExtra("pos", 0);
        } else if (mul2changeimg != null) {
            firstBitmapImage = getIntent().getStringExtra("BitmapImage");
            pos = getIntent().getIntExtra("pos", 0);
        }
    }

    private void init() {
        // Find Views
        ((ImageView) findViewById(R.id.creation)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.singleframe)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.doubleframe)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.moreapp)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.shareapp)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.rateit)).setOnClickListener(this);

        // Runs before any click can be delivered, so loadMore, loadMoredouble and onBackPressed
        // always see this intent's values.
        readExtras();
    }

    // Builds and loads a new AppLovin interstitial, replacing any previous one.
    private void loadApplovinFullAd() {
        // Each call replaces the previous reference. showFullPageAd checks isReady, so an ad that
        // is still loading is skipped.
        interstitialAdApplovin = new MaxInterstitialAd(ParadiseLauncherActivity.Applovin_Inter_ID, this);
        interstitialAdApplovin.loadAd();
    }

    /**
     * Picks one of three intents for the single-frame list and finishes this activity in every
     * case, so it leaves the back stack. The two inner branches of the singlechangeimg case both
     * send BitmapImage and differ only in the added "extra" flag. Flag extras carry the literal
     * string "extra", and this activity itself only tests such extras against null.
     */
    private void loadMore() {
        if (singlechangeimg != null) {
            final Intent intent = new Intent(this, ParadiseLoadFramesActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("ID", singleFrameID);
            intent.putExtra("image_URL", image_URL);
            if (extra != null) {
                intent.putExtra("extra", "extra");
                intent.putExtra("BitmapImage", firstBitmapImage);
            } else {
                intent.putExtra("BitmapImage", firstBitmapImage);
            }
            intent.putExtra("singlechangeimg", "extra");
            startActivity(intent);
            finish();
        } else if (simplechangeimg != null) {
            final Intent intent = new Intent(ParadiseMainActivity.this, ParadiseLoadFramesActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("ID", singleFrameID);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("simplechangeimg", "extra");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(ParadiseMainActivity.this, ParadiseLoadFramesActivity.class);
            intent.putExtra("ID", singleFrameID);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Mirrors loadMore for the double-frame list. The multichangeimg path forwards both images,
     * mul2changeimg forwards one, and a fresh start sends only the ID plus a "doublef" flag.
     */
    private void loadMoredouble() {
        if (multichangeimg != null) {
            Intent intent = new Intent(this, ParadiseLoadFramesActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("ID", doubleFrameID);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("BitmapImage", firstBitmapImage);
            intent.putExtra("BitmapImage2", secondBitmapImage);
            intent.putExtra("multichangeimg", "extra");
            startActivity(intent);
            finish();
        } else if (mul2changeimg != null) {
            Intent intent = new Intent(this, ParadiseLoadFramesActivity.class);
            intent.putExtra("pos", pos);
            intent.putExtra("ID", doubleFrameID);
            intent.putExtra("BitmapImage", firstBitmapImage);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("mul2changeimg", "extra");
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, ParadiseLoadFramesActivity.class);
            intent.putExtra("ID", doubleFrameID);
            intent.putExtra("doublef", "extra");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Header mode and margins fall back to resource defaults when their keys are absent. The two
     * template counters fall back to 0 through getInt's default.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        mHeaderDisplay = savedInstanceState.getInt(KEY_HEADER_POSITIONING, getResources().getInteger(R.integer.default_header_display));
        mAreMarginsFixed = savedInstanceState.getBoolean(KEY_MARGINS_FIXED, getResources().getBoolean(R.bool.default_margins_fixed));
        mImageInTemplateCount = savedInstanceState.getInt("mImageInTemplateCount");
        mSelectedTemplateIndex = savedInstanceState.getInt("mSelectedTemplateIndex");
    }


    /**
     * onClick calls this after the next screen has been started and finish has been called. If
     * neither Appodeal nor AppLovin has an ad ready, StartApp is asked to show one.
     */
    private void showFullPageAd() {

        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            Appodeal.show(this, Appodeal.INTERSTITIAL);
        } else if (interstitialAdApplovin != null && interstitialAdApplovin.isReady()) {
            interstitialAdApplovin.showAd();
        } else {
            StartAppAd.showAd(ParadiseMainActivity.this);
        }
    }

    /**
     * A result other than PERMISSION_GRANTED for any of the three permissions re-requests all
     * three together.
     */
    private void verify() {
        // The index order matters, because the checks below address the three permissions by
        // positions 0, 1 and 2.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, permissions[2]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }


    @Override
    public void onBackPressed() {
        // The open drawer is closed first. Otherwise the flags are tested in a fixed order and the
        // first non-null one wins. A "change" flag maps to its matching "back" flag:
        // singlechangeimg sends singlechangeimgback, mul2changeimg sends mul2changeimgback and
        // multichangeimg sends multichangeimgback.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (simplechangeimg != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("simplechangeimg","extra");
            intent.putExtra("pos", pos);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("singleframe","extra");
            startActivity(intent);
            finish();
        } else if (simplechangeimgback != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("simplechangeimgback", "extra");
            intent.putExtra("pos", pos);
            intent.putExtra("singleframe","extra");
            intent.putExtra("image_URL", image_URL);
            startActivity(intent);
            finish();
        } else if (singlechangeimgback != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("singleframe","extra");
            if (extra != null) {
                intent.putExtra("extra","extra");
                intent.putExtra("BitmapImage", firstBitmapImage);
            } else {
                intent.putExtra("BitmapImage", firstBitmapImage);
            }
            intent.putExtra("pos", pos);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("singlechangeimgback", "extra");
            startActivity(intent);
            finish();
        } else if (singlechangeimg != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("singleframe","extra");
            if (extra != null) {
                intent.putExtra("extra","extra");
                intent.putExtra("BitmapImage", firstBitmapImage);
            } else {
                intent.putExtra("BitmapImage", firstBitmapImage);
            }
            intent.putExtra("pos", pos);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("singlechangeimgback", "extra");
            startActivity(intent);
            finish();
        } else if (mul2changeimgback != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("mul2changeimgback", "extra");
            intent.putExtra("pos", pos);
            intent.putExtra("BitmapImage", firstBitmapImage);
            intent.putExtra("image_URL", image_URL);
            startActivity(intent);
            finish();
        } else if (multichangeimgback != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("multichangeimgback", "extra");
            intent.putExtra("pos", pos);
            intent.putExtra("BitmapImage", firstBitmapImage);
            intent.putExtra("BitmapImage2", secondBitmapImage);
            intent.putExtra("image_URL", image_URL);
            startActivity(intent);
            finish();
        } else if (mul2changeimg != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("mul2changeimgback", "extra");
            intent.putExtra("pos", pos);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("BitmapImage", firstBitmapImage);
            startActivity(intent);
            finish();
        } else if (multichangeimg != null) {
            Intent intent = new Intent(this, ParadiseEditFramesActivity.class);
            intent.putExtra("cfrst", "extra");
            intent.putExtra("multichangeimgback", "extra");
            intent.putExtra("pos", pos);
            intent.putExtra("image_URL", image_URL);
            intent.putExtra("BitmapImage", firstBitmapImage);
            intent.putExtra("BitmapImage2", secondBitmapImage);
            startActivity(intent);
            finish();
        } else if (singlefront != null || doublefront != null) {
            super.onBackPressed();
        } else {
            // This is the case when none of the known extras came in; the activity finishes after
            // starting ParadieAppsBackPageActivity.
            startActivity(new Intent(this, ParadieAppsBackPageActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The three frame or creation buttons start a screen, finish this one and then show an
        // interstitial. The store, rate and share buttons open outside intents with no ad and keep
        // this activity alive.
        switch (v.getId()) {
            case R.id.creation:
                startActivity(new Intent(this, ParadiseCreationActivity.class));
                finish();
                showFullPageAd();
                break;
            case R.id.singleframe:
                loadMore();
                showFullPageAd();
                break;
            case R.id.doubleframe:
                loadMoredouble();
                showFullPageAd();
                break;
            case R.id.moreapp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                break;
            case R.id.rateit:
                // The listing link is built from this app's own package name, so it follows the
                // application id.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.shareapp:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this app: http://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // StartApp is initialised and its splash turned off before the layout is set, which is
        // before showFullPageAd can reach StartAppAd.
        StartAppSDK.init(ParadiseMainActivity.this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);

        // Setting a policy built from an empty builder replaces any existing VM policy with one
        // that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The permission dialog is asynchronous, so the rest of setup continues while it is on
        // screen.
        verify();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // The drawer arrow is tinted black, and syncState makes the toolbar icon match the
        // drawer's current open or closed state.
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(android.R.color.black));
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // With a null tint list, the drawer icons keep their own colours.
        navigationView.setItemIconTintList(null);

        // A recreated activity takes its values from the bundle; a fresh start uses the resource
        // defaults.
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        } else {
            mHeaderDisplay = getResources().getInteger(R.integer.default_header_display);
            mAreMarginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);
        }

        // Set up click listeners and read intent extras
        init();

        // Default Appodeal ads
        Appodeal.setMrecViewId(R.id.appodealMrecView);
        // The MREC view id is set before initialisation, and only the interstitial and MREC ad
        // types are requested.
        Appodeal.initialize(this, ParadiseLauncherActivity.Appodeal_App_ID, Appodeal.INTERSTITIAL | Appodeal.MREC, false);

        // Load an AppLovin interstitial when Appodeal fails to load one
        Appodeal.setInterstitialCallbacks(new InterstitialCallbacks() {
            @Override
            public void onInterstitialLoaded(boolean isPrecache) {

            }

            @Override
            public void onInterstitialFailedToLoad() {
                // This is the only place an AppLovin interstitial is created, so the AppLovin
                // fallback in showFullPageAd exists only after Appodeal has failed to load at
                // least once.
                loadApplovinFullAd();
            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialShowFailed() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialClosed() {

            }

            @Override
            public void onInterstitialExpired() {

            }
        });

        // Shows the MREC in the view registered through setMrecViewId.
        Appodeal.show(this, Appodeal.MREC);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Items without a case fall through to closing the drawer. The drawer is closed after
        // every item, even after exit has called finish, and true is always returned.
        switch (item.getItemId()) {
            case R.id.share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this app: http://play.google.com/store/apps/details?id=" + getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
            case R.id.rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                break;
            case R.id.moreapp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                break;
            case R.id.exit:
                startActivity(new Intent(this, ParadieAppsBackPageActivity.class));
                finish();
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar share item is handled here; every other id is passed to the superclass.
        if (item.getItemId() == R.id.shareapp) {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Hey, check out this app: http://play.google.com/store/apps/details?id=" + getPackageName());
            sharingIntent.setType("text/plain");
            startActivity(sharingIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where no dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks after a result, so a denial brings the request up again while Android can
        // still show it. A cancelled request (empty results) or a denial for good ends the asking.
        for (int k = 0; k < grantResults.length; k++) {
            // For example, with results GRANTED, DENIED (rationale allowed), GRANTED the loop
            // passes and verify asks for all three again. A denial marked "don't ask again"
            // returns at once.
            if (grantResults[k] != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[k])) {
                return;
            }
        }
        // An empty result array means the request was cancelled, so no new request is made.
        if (grantResults.length > 0) {
            verify();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the same four values that restoreInstanceState reads back.
        savedInstanceState.putInt(KEY_HEADER_POSITIONING, mHeaderDisplay);
        savedInstanceState.putBoolean(KEY_MARGINS_FIXED, mAreMarginsFixed);
        savedInstanceState.putInt("mImageInTemplateCount", mImageInTemplateCount);
        savedInstanceState.putInt("mSelectedTemplateIndex", mSelectedTemplateIndex);
    }
}
