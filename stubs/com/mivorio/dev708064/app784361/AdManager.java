/*
 * Stand-in for the ad service: no ads are fetched or shown. Each call only lets the app's own code
 * run as it would with the service present.
 */
package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdManager {
    private AdManager() {
    }

    public static void initialize() {
    }

    public static void loadContentAd(Activity activity, LinearLayout container) {
    }

    public static void loadBanner(Activity activity, LinearLayout container) {
    }

    public static void loadAd(Activity activity, LinearLayout container, AdConfig.AdSize size) {
    }

    public static void onDashboardCreated() {
    }
}
