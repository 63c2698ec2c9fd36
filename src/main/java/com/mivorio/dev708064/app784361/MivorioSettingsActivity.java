/*
 * Puts the preferences fragment in the window's content area when the activity first starts.
 */
package com.mivorio.dev708064.app784361;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's settings, MivorioPreferencesFragment.
 */
public class MivorioSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the fragment manager has already restored the fragment, so it is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new MivorioPreferencesFragment())
                    .commit();
        }
    }
}
