/*
 * One test walks the start-up path. The launcher's started intent is fed to a new home screen,
 * whose widgets and first permission request are checked and whose picture is saved. The helper
 * answer then plays the system's permission replies back into that same home. Whether home asks
 * again is read from getLastRequestedPermission: a new object means a new request, and the same
 * object means none.
 */
package com.dorsalia.cricketerphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the launcher, then the home screen it opens. Run alone, it is
 * the app's start command and writes target/home.png, a picture of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherOpensHomeThatAsksPermissionsWhileAndroidCan() throws Exception {
        ParadiseLauncherActivity launcher = Robolectric.buildActivity(ParadiseLauncherActivity.class).setup().get();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ParadiseMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        // Home starts from the very intent the launcher started, as Android would deliver it.
        ActivityController<ParadiseMainActivity> controller = Robolectric.buildActivity(ParadiseMainActivity.class, intent).setup();
        ParadiseMainActivity home = controller.get();
        // Lets work that home posted while starting run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportActionBar());
        assertNotNull(home.findViewById(R.id.nav_view));
        for (int id : new int[]{R.id.creation, R.id.singleframe, R.id.doubleframe, R.id.moreapp,
                R.id.shareapp, R.id.rateit, R.id.appodealMrecView}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        // No permissions are granted in this class, so home's first request names all three, in
        // this order.
        assertArrayEquals(permissions, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        View decor = home.getWindow().getDecorView();
        // The decor's size comes from the layout done in setup, and native graphics mode gives the
        // picture real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The system's answer: a denial asks again while Android can still ask; a cancelled request
        // or a denial for good is not asked again; once all three are granted, nothing more is asked.
        Object first = shadowOf(home).getLastRequestedPermission();
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        // 0 is PERMISSION_GRANTED, so only the first permission is denied; with the rationale flag
        // true, home asks again.
        answer(home, permissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        Object second = shadowOf(home).getLastRequestedPermission();
        assertNotSame(first, second);
        // Empty names and results, as Android delivers a cancelled request; no new request
        // follows.
        answer(home, new String[0], new int[0]);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
        answer(home, permissions, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        // With the rationale flag false the denial is for good, so the last request is still the
        // second.
        assertSame(second, shadowOf(home).getLastRequestedPermission());
        shadowOf(home.getApplication()).grantPermissions(permissions);
        answer(home, permissions, new int[]{0, 0, 0});
        // With all three granted, the last request is still the second.
        assertSame(second, shadowOf(home).getLastRequestedPermission());
    }

    /**
     * Feeds a permission answer to home as the system result of request code 1, so home's
     * permission callback runs as if Android had replied.
     */
    private static void answer(ParadiseMainActivity home, String[] permissions, int[] results) {
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(home).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer);
    }
}
