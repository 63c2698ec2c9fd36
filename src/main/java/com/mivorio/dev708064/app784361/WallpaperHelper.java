package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * The system's live wallpaper picker, the fallback when no app takes the "set as" chooser.
 */
public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * WallpaperManager came with API 5.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    public static boolean hasFallbackPicker() {
        return pickerIntent().resolveActivity(MivorioApplication.getAppContext().getPackageManager()) != null;
    }

    public static void openLiveWallpaperPicker(Activity activity) {
        activity.startActivity(pickerIntent());
    }

    private static Intent pickerIntent() {
        return new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
    }
}
