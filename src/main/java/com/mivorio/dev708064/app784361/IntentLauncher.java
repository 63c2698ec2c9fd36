/*
 * Reads the app's own version name from the package manager, and starts activities for the app's
 * screens.
 */
package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void launch(Activity activity, Intent intent) {
        // Nothing checks that the intent resolves; on Android, startActivity throws
        // ActivityNotFoundException when no activity handles it.
        activity.startActivity(intent);
    }
}
