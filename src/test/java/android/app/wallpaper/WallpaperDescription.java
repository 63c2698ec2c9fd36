/*
 * Placeholder for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in its method
 * signatures. SDK 35's android-all lacks it, so without this class WallpaperManager cannot load under
 * Robolectric on SDK 35. Nothing creates or calls it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
