/*
 * Application class that keeps static handles to the app context and resources, set in onCreate,
 * for code that has no context of its own. Both getters return null until onCreate runs. It also
 * starts or stops analytics from the stored opt-out choice, and the settings screen calls the same
 * method.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.preference.PreferenceManager;

public class MivorioApplication extends AirBopApplication {
    private static Context context;
    private static Resources resources;

    public static Resources getAppResources() {
        return resources;
    }

    public static Context getAppContext() {
        return context;
    }

    static void configureAnalytics(boolean optedOut) {
        if (optedOut) {
            Analytics.stop();
            return;
        }

        // Analytics starts with the static application context, so onCreate must have run first.
        Analytics.start(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is installed in attachBaseContext so that classes in the secondary dex files
        // can be loaded during onCreate.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        resources = getResources();
        context = getApplicationContext();

        // The choice stored by the settings screen; analytics runs unless the user opted out.
        configureAnalytics(PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(getString(R.string.analytics_opt_out_key), false));

        AdManager.initialize();
    }
}
