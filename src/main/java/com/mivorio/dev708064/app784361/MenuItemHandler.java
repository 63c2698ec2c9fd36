package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

/**
 * The options shared by the app's screens.
 */
public final class MenuItemHandler {
    private static int sessionCount;

    private MenuItemHandler() {
    }

    /**
     * Returns false for an item that is not one of the shared options.
     */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                IntentLauncher.launch(activity, new Intent(activity, MivorioAboutActivity.class));
                return true;
            case R.id.settings:
                IntentLauncher.launch(activity, new Intent(activity, MivorioSettingsActivity.class));
                return true;
            default:
                return false;
        }
    }

    /**
     * Numbers the screens' sessions in the order they begin, from 0.
     */
    public static int createSession(Activity activity) {
        return sessionCount++;
    }
}
