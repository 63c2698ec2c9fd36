/*
 * Resolves the app's MAIN/LAUNCHER intent, limited to its own package, to a class and builds that
 * activity with Robolectric, as the entry point other test classes use. shownTexts then walks the
 * view tree depth first to collect the texts a user would see.
 */
package com.mivorio.dev708064.app784361;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher would: the MAIN/LAUNCHER activity that the manifest names. It
 * prints what the screen shows, so it is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    static Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, and the
        // next line then fails with a NullPointerException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> activityClass =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The same MAIN intent is passed on, so the activity receives the intent a launcher would
        // send.
        return Robolectric.buildActivity(activityClass, main).setup().get();
    }

    static List<String> shownTexts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // A Toolbar's title is read through getTitle and its children are not walked, so the title
        // is listed once instead of again from its inner TextView; TextViews with empty text add
        // nothing.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            texts.add(((Toolbar) view).getTitle().toString());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    @Test
    public void appStartsOnTheDashboardWithItsSections() throws Exception {
        Activity launcher = startLauncher();
        List<String> texts = shownTexts(launcher.getWindow().getDecorView(), new ArrayList<String>());
        System.out.println("Screen of " + launcher.getClass().getSimpleName() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }

        assertTrue(RuntimeEnvironment.getApplication() instanceof MivorioApplication);
        assertTrue(launcher instanceof DashboardActivity);
        assertTrue(Analytics.isEnabled());
        // The first text in tree order is the toolbar title, which is the app name.
        assertEquals("Photo Gallery", texts.get(0));
        assertTrue(texts.contains("Gallery"));
    }
}
