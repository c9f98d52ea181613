/*
 * Robolectric tests for the frame list, the creations grid and the saved-image viewer. Each test
 * builds a screen with an intent made by to, taps grid cells or buttons, and checks the next
 * started intent, whose target class screen returns. saved writes two images into the folder the
 * editor saves to. The creations and viewer tests rely on the sorted order of those two images.
 */
package com.dorsalia.cricketerphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesAndCreationsTest {

    private static Intent to(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Two images saved by the editor, in the folder it saves to. */
    private static File[] saved() throws Exception {
        // The external files folder named after the app, which is where ParadiseCreationActivity
        // looks on Android Q and later, the platform these tests run on.
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Cricketer Photo Frames");
        // IMG_1000 sorts before IMG_2000, so red is index 0 and blue is index 1 in both the grid
        // and the viewer.
        return new File[]{Wait.photo(new File(folder, "IMG_1000.jpg"), Color.RED), Wait.photo(new File(folder, "IMG_2000.jpg"), Color.BLUE)};
    }

    @Test
    public void frameListShowsTheFramesOfItsIdAndOpensTheEditorWithTheTappedOne() {
        ParadiseLoadFramesActivity single = Robolectric.buildActivity(ParadiseLoadFramesActivity.class,
                to(ParadiseLoadFramesActivity.class).putExtra("ID", 39)).setup().get();
        // Item 0 is the URL string itself, because the adapter hands back array entries unchanged.
        assertEquals("file:///android_asset/frames/single_1.png", ((GridView) single.findViewById(R.id.gridview)).getAdapter().getItem(0));
        single.onBackPressed();
        // Back from the frame list goes to the home screen.
        assertEquals(ParadiseMainActivity.class.getName(), screen(shadowOf(single).getNextStartedActivity()));

        // The photo and markers it was given travel on to the editor.
        Intent given = to(ParadiseLoadFramesActivity.class).putExtra("ID", 40).putExtra("doublef", "extra")
                .putExtra("singlechangeimg", "extra").putExtra("extra", "extra").putExtra("BitmapImage", "/photos/a.jpg").putExtra("pos", 0);
        ParadiseLoadFramesActivity list = Robolectric.buildActivity(ParadiseLoadFramesActivity.class, given).setup().get();
        GridView grid = list.findViewById(R.id.gridview);
        // ID 40 gives the double list, which has three frames.
        assertEquals(3, grid.getAdapter().getCount());
        // Index 1 gives double_2.png, and the given pos 0 is replaced by 1.
        grid.performItemClick(null, 1, 1);
        Intent editor = shadowOf(list).getNextStartedActivity();
        assertEquals(ParadiseEditFramesActivity.class.getName(), screen(editor));
        assertEquals("file:///android_asset/frames/double_2.png", editor.getStringExtra("image_URL"));
        assertEquals(1, editor.getIntExtra("pos", 0));
        // The markers and BitmapImage pass through to the editor untouched.
        for (String key : new String[]{"doublef", "singlechangeimg", "extra"}) {
            assertEquals("extra", editor.getStringExtra(key));
        }
        assertEquals("/photos/a.jpg", editor.getStringExtra("BitmapImage"));
        // The list finishes itself after starting the editor.
        assertTrue(list.isFinishing());
    }

    @Test
    public void creationsListTheSavedImagesAndOpenTheTappedOne() throws Exception {
        // Built before saved runs, so the folder holds nothing yet and the grid is empty.
        ParadiseCreationActivity none = Robolectric.buildActivity(ParadiseCreationActivity.class).setup().get();
        assertEquals(0, ((GridView) none.findViewById(R.id.gridview)).getAdapter().getCount());
        none.onBackPressed();
        assertEquals(ParadiseMainActivity.class.getName(), screen(shadowOf(none).getNextStartedActivity()));

        File[] files = saved();
        ParadiseCreationActivity creations = Robolectric.buildActivity(ParadiseCreationActivity.class).setup().get();
        GridView grid = creations.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(creations).getNextStartedActivity();
        assertEquals(ParadiseShowImageActivity.class.getName(), screen(viewer));
        // The viewer gets the same files, in the same sorted order that saved returned them.
        assertArrayEquals(files, (File[]) viewer.getSerializableExtra("array"));
        assertEquals(1, viewer.getIntExtra("pos", 0));
    }

    @Test
    public void viewerPagesSharesAndSetsTheWallpaper() throws Exception {
        File[] files = saved();
        // pos 1 opens the pager on the blue image.
        Intent intent = to(ParadiseShowImageActivity.class).putExtra("array", files).putExtra("pos", 1);
        ActivityController<ParadiseShowImageActivity> controller = Robolectric.buildActivity(ParadiseShowImageActivity.class, intent).setup();
        ParadiseShowImageActivity viewer = controller.get();
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        viewer.findViewById(R.id.setwallpaper).performClick();
        Wait.until(() -> "Set wallpaper successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden again once the wallpaper has been set.
        assertEquals(View.GONE, viewer.progressBar.getVisibility());
        WallpaperManager wallpaper = WallpaperManager.getInstance(viewer);
        // The wallpaper comes from the current page, index 1, which is the blue image.
        Wait.assertNear(Color.BLUE, shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(100, 100));

        // Moves back to the red image before sharing.
        pager.setCurrentItem(0);
        viewer.findViewById(R.id.share).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared URI can be opened by the content resolver, so it leads to a real file.
        assertNotNull(viewer.getContentResolver().openInputStream((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)));
        // sharedImageFile is the copy made for sharing, and resuming deletes it.
        assertTrue(viewer.sharedImageFile.exists());
        controller.pause().resume();
        assertFalse(viewer.sharedImageFile.exists());
        // A creation that is no longer a readable image is not shared.
        new FileOutputStream(files[0]).close();
        viewer.findViewById(R.id.share).performClick();
        assertNull(shadowOf(viewer).getNextStartedActivity());

        viewer.onBackPressed();
        // Back from the viewer starts the creations grid, not the home screen.
        assertEquals(ParadiseCreationActivity.class.getName(), screen(shadowOf(viewer).getNextStartedActivity()));
    }
}
