/*
 * Robolectric tests that drive ParadiseEditFramesActivity the way a user would. Most tests open it
 * with the extras the frame list sends, add a photo through pickFromGallery and press the editor's
 * buttons. They then check the intents it starts, its toasts and dialogs, the files it writes and
 * the pixels it draws. Native graphics mode gives bitmaps real pixels, so colours can be compared.
 * The helper methods all work on the controller and editor fields, which open replaces each time.
 */
package com.dorsalia.cricketerphotoframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.squareup.picasso.PicassoProvider;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * The first entry of the single_frames array, passed as the frame list passes it.
     */
    private static final String FRAME = "file:///android_asset/frames/single_1.png";
    /**
     * Colour of the photo that the gallery returns. Later pixel checks look for it in the editor's
     * output.
     */
    private static final int PHOTO = Color.rgb(200, 60, 60);

    /**
     * Kept so a test can pause and resume the same editor. Each call to open replaces it.
     */
    private ActivityController<ParadiseEditFramesActivity> controller;
    private ParadiseEditFramesActivity editor;

    @Before
    public void grantAndStartPicasso() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picasso takes its Context from PicassoProvider, so the provider is created here for the
        // editor's Picasso calls.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The editor as the frame list opens it for the first single frame. */
    private ParadiseEditFramesActivity open(Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // when this returns.
        controller = Robolectric.buildActivity(ParadiseEditFramesActivity.class, intent).setup();
        editor = controller.get();
        return editor;
    }

    private static Intent fromFrameList() {
        return new Intent(RuntimeEnvironment.getApplication(), ParadiseEditFramesActivity.class)
                .putExtra("ID", 39).putExtra("image_URL", FRAME).putExtra("pos", 0);
    }

    private ImageView photoView() {
        return editor.findViewById(R.id.singleimage);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    /** The user picks a photo in the gallery app; it answers with the photo's MediaStore row. */
    private String pickFromGallery() throws Exception {
        // The gallery row in the dialog starts a chooser for result with request code 1. The
        // ACTION_PICK intent is held inside the chooser's EXTRA_INTENT.
        click(R.id.addimglinear);
        ShadowDialog.getLatestDialog().findViewById(R.id.galleryrealte).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // Inserts a MediaStore row and writes an image in the PHOTO colour into it, to serve as
        // the item the gallery app chose.
        Uri row = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Wait.photo(editor.getContentResolver().openOutputStream(row), PHOTO);
        // The result is delivered with the same intent, and so the same request code, with the
        // row's URI as its data, as a gallery answer carries it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        // Drops any intents still queued, so that nextStarted afterwards only sees intents started
        // after the photo was added.
        shadowOf(editor).clearNextStartedActivities();
        Wait.until(() -> photoView().getDrawable() != null);
        // Picasso fades the photo in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The DATA column holds the file path of the row. changeFrameKeepsThePhoto expects the
        // editor to pass this path on as BitmapImage.
        try (Cursor cursor = editor.getContentResolver().query(row, null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves: a bitmap 200 by 100 gives the pixel at (100, 50).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda store the intent it dequeued, because a captured
        // local cannot be assigned. Each poll takes the next queued intent.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(editor).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void addsAPhotoFromTheGalleryOrTheCamera() throws Exception {
        open(fromFrameList());
        // Waits for the frame image before saving, so the photo is the only thing missing.
        Wait.until(() -> ((ImageView) editor.findViewById(R.id.bgimg)).getDrawable() != null);
        click(R.id.saveimg);
        assertEquals("Please Add Image", ShadowToast.getTextOfLatestToast());

        pickFromGallery();
        Wait.assertNear(PHOTO, ((BitmapDrawable) photoView().getDrawable()).getBitmap().getPixel(100, 100));

        // A fresh editor, so the camera path starts with no photo.
        open(fromFrameList());
        click(R.id.addimglinear);
        ShadowDialog.getLatestDialog().findViewById(R.id.camerarelate).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // The camera path uses request code 2, where the gallery uses 1, and asks the camera app
        // to write to a content URI under the app's own provider authority.
        assertEquals(2, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.dorsalia.cricketerphotoframes.provider", output.getAuthority());
        // The camera app writes its photo where it was told to.
        Wait.photo(new File(editor.getExternalFilesDir(null), ".Save/" + output.getLastPathSegment()), Color.BLUE);
        // The result carries no data intent, so the photo can only come from the file written
        // above.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Wait.until(() -> photoView().getDrawable() != null);
        // Draws the view instead of reading its drawable, so the check covers what is actually
        // shown.
        Wait.assertNear(Color.BLUE, centre(Wait.draw(photoView())));

        // Changing the frame carries the app's own copy of the capture, not marked as a gallery path.
        shadowOf(editor).clearNextStartedActivities();
        click(R.id.changebglinear);
        Intent list = nextStarted();
        assertTrue(list.getStringExtra("BitmapImage").startsWith(new File(editor.getFilesDir(), "shared").getPath()));
        assertNull(list.getStringExtra("extra"));
    }

    @Test
    public void dragMovesAndPinchScalesThePhotoUntilNext() throws Exception {
        open(fromFrameList());
        pickFromGallery();
        ImageView photo = photoView();
        // A finger move of 30 by 50 shifts the translation by the same amounts.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 150, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(50f, photo.getTranslationY(), 0.01f);

        // Pointer index 1 in the action bits makes this the second finger going down. pinch with
        // 20 places the two fingers 40 pixels apart.
        photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20));
        // The fingers are now 80 apart, so the scale becomes 80 / 40 = 2 times the scale at the
        // second finger's down.
        photo.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 40));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 130, 150, 0));

        // After next, a drag of 60 by 60 leaves the translation at 30, so the photo no longer
        // follows the finger.
        click(R.id.next);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 160, 160, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    /**
     * Two pointers with IDs 0 and 1 on y = 100, at x = 100 minus half and 100 plus half, so their
     * spacing is twice half.
     */
    private static MotionEvent pinch(int action, float half) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + (i == 0 ? -half : half);
            coords[i].y = 100;
        }
        // Both pinch events use event time 20, a precision of 1 on both axes, and no meta state,
        // buttons, device, source or flags.
        return MotionEvent.obtain(0, 20, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void slidersTintThePhotoAndZeroRestoresIt() throws Exception {
        open(fromFrameList());
        pickFromGallery();
        click(R.id.next);
        click(R.id.beautylinear);
        // The beauty button shows the panel with the sliders.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seeklinear).getVisibility());
        // Baseline centre colour with every slider at 0.
        int plain = centre(Wait.draw(photoView()));
        for (int id : new int[]{R.id.contrsrtseek, R.id.sharpseek, R.id.hueseek}) {
            SeekBar seekBar = editor.findViewById(id);
            // Each slider goes back to 0 before the next one is moved, so every change is measured
            // from the untouched photo.
            seekBar.setProgress(60);
            assertNotEquals(plain, centre(Wait.draw(photoView())));
            seekBar.setProgress(0);
            assertEquals(plain, centre(Wait.draw(photoView())));
        }
        ((SeekBar) editor.findViewById(R.id.contrsrtseek)).setProgress(50);
        // PHOTO is (200, 60, 60). Adding 50 to each channel gives (250, 110, 110), the result of
        // ColorFilterGenerator.adjustBrightness(50).
        Wait.assertNear(Color.rgb(250, 110, 110), centre(Wait.draw(photoView())));
    }

    @Test
    public void typedTextIsFlattenedInItsFontAndColour() throws Exception {
        open(fromFrameList());
        pickFromGallery();
        click(R.id.next);
        click(R.id.textlinear);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.relativel).getVisibility());
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        ((EditText) editor.findViewById(R.id.edittxt)).setText("Sixer");
        // Typing alone adds a sticker; no other button is pressed first.
        assertEquals(1, stickers.getStickerCount());

        // Drawn before a font is chosen, so the redraw can be compared with it.
        Bitmap before = Wait.draw(stickers);
        click(R.id.chossefont);
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter rows = chooser.getListView().getAdapter();
        assertEquals(25, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            TextView row = (TextView) rows.getView(i, null, chooser.getListView());
            assertNotNull(row.getTypeface());
        }
        assertEquals("Zeuty Demo", ((TextView) rows.getView(24, null, chooser.getListView())).getText().toString());
        // Choosing row 5 redraws the sticker in another font, so the drawing differs from the
        // earlier one.
        chooser.getListView().performItemClick(null, 5, 5);
        assertFalse(before.sameAs(Wait.draw(stickers)));

        click(R.id.color);
        // The colour picker is a fragment whose show is committed on the main looper. The looper
        // is idled before the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ((ColorPickerDialog) editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog")).getDialog();
        ((ColorPickerView) picker.findViewById(com.jaredrummler.android.colorpicker.R.id.cpv_color_picker_view)).setColor(Color.BLUE, true);
        // button1 is the positive button of the dialog, which confirms the colour.
        picker.findViewById(android.R.id.button1).performClick();
        // Idled again so the chosen colour reaches the editor before done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // Done turns the sticker into pixels on specialimg and removes it from the sticker view.
        click(R.id.done);
        assertEquals(0, stickers.getStickerCount());
        Bitmap flat = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.specialimg)).getDrawable()).getBitmap();
        // Counts exactly blue pixels. More than 50 show that the text was drawn in the chosen
        // colour.
        int blue = 0;
        for (int x = 0; x < flat.getWidth(); x++) {
            for (int y = 0; y < flat.getHeight(); y++) {
                if (flat.getPixel(x, y) == Color.BLUE) {
                    blue++;
                }
            }
        }
        assertTrue(blue > 50);

        click(R.id.textlinear);
        ((EditText) editor.findViewById(R.id.edittxt)).setText("Out");
        // Cancel drops the new text without drawing it and hides the text panel.
        click(R.id.cancel);
        assertEquals(0, stickers.getStickerCount());
        assertEquals(View.GONE, editor.findViewById(R.id.relativel).getVisibility());
    }

    @Test
    public void saveWritesTheFramedPhotoAndGoesHome() throws Exception {
        open(fromFrameList());
        Wait.until(() -> ((ImageView) editor.findViewById(R.id.bgimg)).getDrawable() != null);
        pickFromGallery();
        click(R.id.saveimg);
        Intent home = nextStarted();
        // Saving ends by starting the home screen.
        assertEquals(ParadiseMainActivity.class.getName(), home.getComponent().getClassName());
        // The file is written to the app-named folder under external files, and one save leaves
        // exactly one file there.
        File[] saved = new File(editor.getExternalFilesDir(null), "Cricketer Photo Frames").listFiles();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        Wait.assertNear(PHOTO, centre(image));
        // Two pixels in from the left edge, at mid height, the frame's colour shows, so the saved
        // image holds the frame as well as the photo.
        Wait.assertNear(Color.rgb(198, 40, 40), image.getPixel(2, image.getHeight() / 2));
        // The editor asks the media scanner to index the new file, through a broadcast naming that
        // file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("Image Successfully Saved in \"Cricketer Photo Frames\" Folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheFramedPhotoAndDropsTheCopyOnResume() throws Exception {
        open(fromFrameList());
        pickFromGallery();
        click(R.id.shareimg);
        Intent chooser = nextStarted();
        // Sharing wraps an ACTION_SEND in a chooser. Its stream is a MediaStore URI, whose
        // authority is media.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("media", stream.getAuthority());
        // A copy of the framed image is written to .Save under external files for the share.
        File[] written = new File(editor.getExternalFilesDir(null), ".Save").listFiles();
        assertEquals(1, written.length);
        Wait.assertNear(PHOTO, centre(BitmapFactory.decodeFile(written[0].getAbsolutePath())));
        // Pausing and resuming deletes that copy, which is found through the editor's
        // tempShareFile field.
        controller.pause().resume();
        assertFalse(editor.tempShareFile.exists());
    }

    @Test
    public void changeFrameKeepsThePhoto() throws Exception {
        open(fromFrameList());
        // pickFromGallery returns the photo's file path from MediaStore.
        String photo = pickFromGallery();
        click(R.id.changebglinear);
        Intent list = nextStarted();
        assertEquals(ParadiseLoadFramesActivity.class.getName(), list.getComponent().getClassName());
        // The photo goes to the frame list as its file path, and the ID 39 the editor was given
        // comes back unchanged.
        assertEquals(photo, list.getStringExtra("BitmapImage"));
        assertEquals(39, list.getIntExtra("ID", 0));

        // The intent is fed to a real frame list, whose tap on index 2 builds the editor's next
        // intent.
        ParadiseLoadFramesActivity frames = Robolectric.buildActivity(ParadiseLoadFramesActivity.class, list).setup().get();
        android.widget.GridView grid = frames.findViewById(R.id.gridview);
        grid.performItemClick(null, 2, 2);
        Intent back = shadowOf(frames).getNextStartedActivity();
        assertEquals("file:///android_asset/frames/single_3.png", back.getStringExtra("image_URL"));
        // The new editor reloads the photo from BitmapImage and the third frame from image_URL.
        open(back);
        Wait.until(() -> photoView().getDrawable() != null
                && ((ImageView) editor.findViewById(R.id.bgimg)).getDrawable() != null);
        Wait.assertNear(PHOTO, ((BitmapDrawable) photoView().getDrawable()).getBitmap().getPixel(100, 100));
    }

    @Test
    public void changeFrameWithoutAPhotoGoesBackTheWayItCame() throws Exception {
        // No frame yet: home, marked so that its back returns here.
        open(new Intent(RuntimeEnvironment.getApplication(), ParadiseEditFramesActivity.class));
        click(R.id.changebglinear);
        Intent home = nextStarted();
        assertEquals(ParadiseMainActivity.class.getName(), home.getComponent().getClassName());
        assertNotNull(home.getStringExtra("simplechangeimg"));

        // A double frame: the double-frame list, still marked double.
        open(fromFrameList().putExtra("doublef", "extra").putExtra("pos", 2));
        click(R.id.changebglinear);
        Intent list = nextStarted();
        assertEquals(ParadiseLoadFramesActivity.class.getName(), list.getComponent().getClassName());
        // The list is asked for ID 40, which gives the double frames in FramesAndCreationsTest.
        assertEquals(40, list.getIntExtra("ID", 0));
        assertNotNull(list.getStringExtra("doublef"));
        assertNotNull(list.getStringExtra("simplechangeimg"));
    }

    @Test
    public void backAsksOnlyWhenThereIsAPhoto() throws Exception {
        open(fromFrameList());
        // With no photo, back starts the home screen at once.
        editor.onBackPressed();
        assertEquals(ParadiseMainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        open(fromFrameList());
        pickFromGallery();
        editor.onBackPressed();
        // With a photo, back starts nothing until the positive button of the dialog is pressed.
        assertNull(shadowOf(editor).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ParadiseMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The back button in the layout asks the same question.
        click(R.id.back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ParadiseMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
