/*
 * Static helpers shared by the tests: until polls a condition while driving the main looper, photo
 * writes solid-colour JPEGs, draw renders a laid-out view, and assertNear compares colours loosely
 * enough to allow for JPEG loss.
 */
package com.dorsalia.cricketerphotoframes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for work on other threads, and pictures of views and files. */
final class Wait {
    private Wait() {
    }

    /** Runs the main looper, and lets Glide's, Picasso's and the app's threads work, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // At most 1000 rounds, each giving 50 ms of looper time plus a 10 ms real sleep for other
        // threads, so at least 10 s of real waiting before the assertion fails.
        for (int i = 0; i < 1000 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /** A solid photo of the given colour, as a camera or the gallery would hold it. */
    static File photo(File file, int color) throws IOException {
        // A file with no parent directory gives null here and throws.
        file.getParentFile().mkdirs();
        photo(new FileOutputStream(file), color);
        return file;
    }

    static void photo(OutputStream stream, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Closes the stream it is given, including one the caller opened.
        try (OutputStream out = stream) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    static Bitmap draw(View view) {
        // A width or height of 0, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    static void assertNear(int expected, int actual) {
        // Alpha is ignored, and each colour channel may differ by up to 11, so 0xFF0000 against
        // 0xF40505 passes.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }
}
