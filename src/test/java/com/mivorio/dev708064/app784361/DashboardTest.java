/*
 * Robolectric tests that start the app through its launcher activity, drive its menu and section
 * list, and check the screens these open. startNext is the step they share: it takes the intent
 * the previous screen recorded as started, checks its target class, and builds that activity from
 * the same intent. Other test classes reuse it. The last two tests lay out a bare RecyclerView to
 * read the span count that ColumnGridLayoutManager settles on.
 */
package com.mivorio.dev708064.app784361;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The dashboard and the screens its menu opens: About and Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Starts the activity that the given activity started last. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Robolectric records started intents instead of launching them. Each call consumes one
        // recorded intent and returns null when none are left, which lets tests assert that
        // nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views and menu exist when the caller inspects them.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void tappingTheGallerySectionOpensThePhotoIndex() throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) LauncherTest.startLauncher();
        RecyclerView sections = dashboard.findViewById(R.id.recycler);

        assertTrue(dashboard.getSupportActionBar().isShowing());
        assertNotNull(dashboard.findViewById(R.id.contentAdLayout));
        // There is exactly one child because the dashboard lists a single section, the one the
        // click below opens.
        assertEquals(1, sections.getChildCount());
        sections.getChildAt(0).performClick();
        startNext(dashboard, Gallery146295.class);
    }

    @Test
    public void aboutShowsTheAppAndUpClosesIt() throws Exception {
        Activity dashboard = LauncherTest.startLauncher();
        shadowOf(dashboard).clickMenuItem(R.id.about);
        MivorioAboutActivity about = startNext(dashboard, MivorioAboutActivity.class);

        assertEquals("About Photo Gallery", about.getSupportActionBar().getTitle());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        assertEquals("Developed by Sample Studio", ((TextView) about.findViewById(R.id.app_developer)).getText().toString());
        assertEquals("Build 5.1.1/457", ((TextView) about.findViewById(R.id.build_version)).getText().toString());
        assertEquals("Copyright 2018", ((TextView) about.findViewById(R.id.copyright)).getText().toString());
        // The notice is visible because analytics start enabled, as LauncherTest also asserts; the
        // opt-out test below shows it hidden.
        assertEquals(View.VISIBLE, about.findViewById(R.id.analytics_notice).getVisibility());

        // android.R.id.home is the item id of the Up button; handling it must finish the About
        // screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void settingsOptOutStopsAnalyticsAndHidesTheAboutNotice() throws Exception {
        Activity dashboard = LauncherTest.startLauncher();
        shadowOf(dashboard).clickMenuItem(R.id.settings);
        MivorioSettingsActivity settings = startNext(dashboard, MivorioSettingsActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreferenceCompat optOut = (SwitchPreferenceCompat) fragment.findPreference("analytics_opt_out");
        RecyclerView list = fragment.getListView();

        // The opt-out switch is the first row of the list. Clicking the row toggles it, and each
        // toggle must reach Analytics at once, not only the stored preference.
        list.getChildAt(0).performClick();
        assertTrue(optOut.isChecked());
        assertFalse(Analytics.isEnabled());
        // This About screen is built directly rather than through the menu, so it reads the
        // analytics state as it stands when the screen is created.
        MivorioAboutActivity about = Robolectric.setupActivity(MivorioAboutActivity.class);
        assertEquals(View.GONE, about.findViewById(R.id.analytics_notice).getVisibility());

        list.getChildAt(0).performClick();
        assertFalse(optOut.isChecked());
        assertTrue(Analytics.isEnabled());
    }

    @Test
    public void theStoredOptOutAppliesAtStart() {
        MivorioApplication app = (MivorioApplication) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the stored opt-out is in place before onCreate is run
        // again by hand; that call stands for a fresh start reading the preference.
        android.support.v7.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("analytics_opt_out", true).commit();
        app.onCreate();
        assertFalse(Analytics.isEnabled());
    }

    @Test
    public void shareSendsTheAppsNameAndStoreLink() throws Exception {
        Activity dashboard = LauncherTest.startLauncher();
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser carries the actual share intent in EXTRA_INTENT. The expected text is the
        // app name, a colon and the store link for the app's package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Photo Gallery: https://play.google.com/store/apps/details?id=com.mivorio.dev708064.app784361",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    @Config(qualifiers = "large")
    public void columnsFollowTheListWidthOnALargeScreen() {
        // The expected count scales with width: 3 columns asked at screen width become 3 × 4/3 = 4
        // columns when the list is a third wider than the screen.
        assertEquals(4, spanCountAtWidth(3, DisplayUtils.getScreenWidth(RuntimeEnvironment.getApplication()) * 4 / 3));
    }

    @Test
    public void columnsStayAsAskedOnASmallScreen() {
        // Without the large qualifier the count stays at the 3 asked, even at 2000 pixels wide.
        assertEquals(3, spanCountAtWidth(3, 2000));
    }

    private static int spanCountAtWidth(int spanCount, int width) {
        // The settings activity only provides a live context and window for the list.
        Activity activity = Robolectric.setupActivity(MivorioSettingsActivity.class);
        RecyclerView list = new RecyclerView(activity);
        // The list is laid out to the width under test before the manager is attached, and the
        // span count is read after the list is in the window.
        list.layout(0, 0, width, 100);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, spanCount);
        list.setLayoutManager(manager);
        activity.setContentView(list);
        return manager.getSpanCount();
    }
}
