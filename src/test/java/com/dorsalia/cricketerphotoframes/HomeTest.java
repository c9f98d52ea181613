/*
 * Robolectric tests of the home screen, ParadiseMainActivity, and of the exit page it opens. Each
 * test first calls open, which builds the activity, idles the main looper and stores it in home.
 * The helpers clickAndNext, drawer and next all act on that field, so they must follow an open,
 * and a second open replaces it. Buttons, drawer items and the options menu are pressed, and the
 * intents home starts are taken back newest first to check their target and extras. The marker
 * extras built by marked decide which photos and positions travel on, and the ad stubs' log lines
 * show the order in which ads are tried.
 */
package com.dorsalia.cricketerphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Store page of this package, expected in the share text and in both rate intents.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.dorsalia.cricketerphotoframes";
    private static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * Set by open and null until then, so every helper needs an open first.
     */
    private ParadiseMainActivity home;

    @Before
    public void grantPermissions() {
        // Runs before each test, so every home built here starts with storage and camera access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    private ActivityController<ParadiseMainActivity> open(Intent intent, Bundle saved) {
        ActivityController<ParadiseMainActivity> controller = Robolectric.buildActivity(ParadiseMainActivity.class, intent);
        // A non-null bundle goes through setup(saved), so home is created as if restored from it.
        controller = saved == null ? controller.setup() : controller.setup(saved);
        home = controller.get();
        // Runs work that home posted while being created, such as the Appodeal stub's failed-load
        // callback, before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Intent marked(String marker) {
        // The marker's value is always "extra"; pos 2, the frame URL and the two photo paths let
        // tests see which of these home passes on.
        return new Intent(RuntimeEnvironment.getApplication(), ParadiseMainActivity.class).putExtra(marker, "extra")
                .putExtra("pos", 2).putExtra("image_URL", "file:///android_asset/frames/single_3.png")
                .putExtra("BitmapImage", "/photos/a.jpg").putExtra("BitmapImage2", "/photos/b.jpg");
    }

    private Intent clickAndNext(int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Runs the drawer item's handler straight from the menu, without the drawer being opened.
     */
    private void drawer(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        // For explicit intents only: a null intent, or one with no component such as a share
        // intent, throws.
        return intent.getComponent().getClassName();
    }

    @Test
    public void singleFramesOpensTheSingleListBehindAnInterstitial() {
        open(null, null);
        Intent list = clickAndNext(R.id.singleframe);
        assertEquals(ParadiseLoadFramesActivity.class.getName(), screen(list));
        // 39 marks the single-frame list and 40 the double one; with no marker, doublef is absent
        // for single and "extra" for double.
        assertEquals(39, list.getIntExtra("ID", 0));
        assertNull(list.getStringExtra("doublef"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void doubleFramesOpensTheDoubleList() {
        open(null, null);
        Intent list = clickAndNext(R.id.doubleframe);
        assertEquals(40, list.getIntExtra("ID", 0));
        assertEquals("extra", list.getStringExtra("doublef"));
    }

    @Test
    public void myCreationsOpensTheCreations() {
        open(null, null);
        assertEquals(ParadiseCreationActivity.class.getName(), screen(clickAndNext(R.id.creation)));
    }

    @Test
    public void shareAppSendsTheStoreLinkFromButtonDrawerAndMenu() {
        open(null, null);
        home.findViewById(R.id.shareapp).performClick();
        drawer(R.id.share);
        shadowOf(home).clickMenuItem(R.id.shareapp);
        // The button, the drawer item and the menu item each started one send intent, and all
        // three carry the same text.
        for (int i = 0; i < 3; i++) {
            Intent send = next();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("Hey, check out this app: " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        open(null, null);
        // Started in this order: rate button, rate drawer item, more-apps button, more-apps drawer
        // item; taken back newest first, the more-apps pair gives DEVELOPER and the rate pair
        // gives STORE.
        home.findViewById(R.id.rateit).performClick();
        drawer(R.id.rate);
        home.findViewById(R.id.moreapp).performClick();
        drawer(R.id.moreapp);
        // The latest first.
        for (String url : new String[]{DEVELOPER, DEVELOPER, STORE, STORE}) {
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void backOrDrawerExitOpensTheExitPage() {
        open(null, null);
        home.onBackPressed();
        assertEquals(ParadieAppsBackPageActivity.class.getName(), screen(next()));
        // A fresh home, since the first one has already left for the exit page.
        open(null, null);
        drawer(R.id.exit);
        assertEquals(ParadieAppsBackPageActivity.class.getName(), screen(next()));
    }

    @Test
    public void backReturnsToTheEditorThatOpenedHomeOnceTheDrawerIsClosed() {
        open(marked("simplechangeimg"), null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // With the drawer open, back starts nothing.
        assertNull(next());
        // The drawer's closing slide, which Robolectric does not draw, comes to its end.
        drawer.closeDrawer(GravityCompat.START, false);

        home.onBackPressed();
        Intent editor = next();
        // With the drawer shut, back goes to the editor with pos 2, the frame URL and the
        // simplechangeimg marker passed on unchanged.
        assertEquals(ParadiseEditFramesActivity.class.getName(), screen(editor));
        assertEquals(2, editor.getIntExtra("pos", 0));
        assertEquals("file:///android_asset/frames/single_3.png", editor.getStringExtra("image_URL"));
        assertEquals("extra", editor.getStringExtra("simplechangeimg"));
    }

    @Test
    public void theFirstMarkerDecidesWhatTravelsOn() {
        // single comes before multi: one photo, sent back as a single-frame edit.
        Intent both = marked("singlechangeimg").putExtra("multichangeimg", "extra");
        open(both, null);
        home.onBackPressed();
        Intent editor = next();
        // Back renames the marker to singlechangeimgback and sends only the first photo.
        assertEquals("extra", editor.getStringExtra("singlechangeimgback"));
        assertEquals("/photos/a.jpg", editor.getStringExtra("BitmapImage"));
        assertNull(editor.getStringExtra("BitmapImage2"));

        // The same intent on a fresh home, this time sent to the single-frame list, which also
        // gets the first photo and pos 2.
        open(both, null);
        Intent list = clickAndNext(R.id.singleframe);
        assertEquals("/photos/a.jpg", list.getStringExtra("BitmapImage"));
        assertEquals(2, list.getIntExtra("pos", 0));

        // multi alone: both photos go to the double-frame list.
        open(marked("multichangeimg"), null);
        list = clickAndNext(R.id.doubleframe);
        assertEquals(40, list.getIntExtra("ID", 0));
        assertEquals("/photos/b.jpg", list.getStringExtra("BitmapImage2"));
        // Unlike an unmarked home, which sends doublef as "extra", the multi marker leaves it out.
        assertNull(list.getStringExtra("doublef"));
    }

    @Test
    public void interstitialFallsFromAppodealToAppLovinToStartApp() {
        open(null, null);
        // Appodeal starts with the MREC slot; AppLovin loads once Appodeal reports its failed load.
        List<String> tags = Arrays.asList("StartAppSDK", "StartAppAd", "Appodeal", "MaxInterstitialAd");
        // Keeps only the lines of the four ad stubs, in the order they were logged.
        List<String> ads = ShadowLog.getLogs().stream().filter(log -> tags.contains(log.tag))
                .map(log -> log.tag + ": " + log.msg).collect(Collectors.toList());
        // 256 is Appodeal.MREC; the MAX line is already present only because open idles the main
        // looper, which lets the posted failure callback run.
        assertEquals(Arrays.asList("StartAppSDK: init YOUR_STARTAPP_APP_ID: no ad network here", "StartAppAd: splash disabled",
                "Appodeal: initialize YOUR_APPODEAL_APP_ID: no ad network here",
                "Appodeal: show 256 in view " + R.id.appodealMrecView + ": nothing loaded",
                "MaxInterstitialAd: loadAd YOUR_APPLOVIN_INTER_ID: no ad network here"), ads);
        home.findViewById(R.id.creation).performClick();
        // Index 1, since the first StartAppAd line is the splash one; opening the creations shows
        // a StartApp ad.
        assertEquals("showAd: no ad network here", ShadowLog.getLogsForTag("StartAppAd").get(1).msg);
    }

    @Test
    public void headerMarginsAndCountersSurviveRecreation() {
        Bundle saved = new Bundle();
        open(null, null).saveInstanceState(saved);
        // Defaults of a first start: header mode 1 and margins fixed.
        assertEquals(1, saved.getInt("key_header_mode"));
        assertTrue(saved.getBoolean("key_margins_fixed"));

        // These values differ from the defaults, so getting them back proves that home reads them
        // when restored and writes them again when saving.
        saved.putInt("key_header_mode", 2);
        saved.putBoolean("key_margins_fixed", false);
        saved.putInt("mImageInTemplateCount", 3);
        saved.putInt("mSelectedTemplateIndex", 4);
        Bundle again = new Bundle();
        open(null, saved).saveInstanceState(again);
        assertEquals(2, again.getInt("key_header_mode"));
        assertFalse(again.getBoolean("key_margins_fixed"));
        assertEquals(3, again.getInt("mImageInTemplateCount"));
        assertEquals(4, again.getInt("mSelectedTemplateIndex"));
    }

    @Test
    public void getBytesReadsTheWholeStream() throws Exception {
        assertEquals(0, ParadiseMainActivity.getBytes(new ByteArrayInputStream(new byte[0])).length);
        byte[] data = new byte[2500];
        // Seed 7 gives the same 2500 bytes on every run, and they must come back whole and in
        // order.
        new Random(7).nextBytes(data);
        assertArrayEquals(data, ParadiseMainActivity.getBytes(new ByteArrayInputStream(data)));
    }

    @Test
    public void exitPageLeavesOnYesAndGoesHomeOnNo() {
        ParadieAppsBackPageActivity page = Robolectric.buildActivity(ParadieAppsBackPageActivity.class).setup().get();
        page.findViewById(R.id.no).performClick();
        assertEquals(ParadiseMainActivity.class.getName(), screen(shadowOf(page).getNextStartedActivity()));
        // A fresh page, since the first one has already sent the user home.
        page = Robolectric.buildActivity(ParadieAppsBackPageActivity.class).setup().get();
        page.findViewById(R.id.yes).performClick();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
