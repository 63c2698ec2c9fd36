package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class DeviceCheck {
    private DeviceCheck() {
    }

    /**
     * Amazon's Fire devices don't let apps change the wallpaper, so the wallpaper actions are left
     * out there.
     */
    public static boolean isRestricted() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName, link));
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
