/*
 * Answers two display questions from the context's resources: which screen size class the device
 * is in, and how wide the screen is in pixels.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.content.res.Configuration;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * True for large and extra-large screens.
     */
    public static boolean isLargeScreen(Context context) {
        // screenLayout also packs other layout flags, so only the size bits are compared; the
        // extra-large code is above the large one, so both pass.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
