/*
 * A settings fragment that inflates the preference XML and applies each analytics opt-out change
 * immediately through MivorioApplication.configureAnalytics.
 */
package com.mivorio.dev708064.app784361;

import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The app's settings: the analytics opt-out switch, applied as soon as it changes.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        findPreference(getString(R.string.analytics_opt_out_key)).setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object optedOut) {
                        // The new value is cast to Boolean, so the opt-out preference must be a
                        // two-state preference. Returning true lets the new value be saved.
                        MivorioApplication.configureAnalytics((Boolean) optedOut);
                        return true;
                    }
                });
    }
}
