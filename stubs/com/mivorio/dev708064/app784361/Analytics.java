/*
 * Stand-in for the analytics service: nothing is collected or sent. It only records whether the app
 * has started or stopped it.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;

public final class Analytics {
    private static boolean enabled;

    private Analytics() {
    }

    public static void start(Context context) {
        enabled = true;
    }

    public static void stop() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
