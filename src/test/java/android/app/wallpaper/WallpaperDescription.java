/*
 * Not the app's code, nor Android's: Robolectric 4.18.1's WallpaperManager shadow names this
 * Android 16 class, which the Android 15 runtime the tests run on lacks. This empty class lets
 * WallpaperManager load there, so that setting a wallpaper runs.
 */
package android.app.wallpaper;

/**
 * Has no members: only a class with this package and name has to exist.
 */
public final class WallpaperDescription {
}
