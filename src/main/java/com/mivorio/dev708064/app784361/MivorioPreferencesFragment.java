package com.mivorio.dev708064.app784361;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Declares nothing of its own. All behaviour comes from PreferenceFragmentCompat.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

}
