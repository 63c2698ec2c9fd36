/*
 * Base for dashboard screens; subclasses decide whether to hide the action bar and whether to show
 * a content ad. onCreate either hides the bar or finds this activity's position among
 * getActivityClassNames(), then loads the optional ad and tells AdManager the dashboard was
 * created. The options menu adds a share action, and selections are tried against share, then
 * MenuItemHandler, then the superclass.
 */
package com.mivorio.dev708064.app784361;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
    private ImageView backgroundImage;
    /**
     * Position of this activity's class among getActivityClassNames(), or -1. It is looked up only
     * when the action bar is shown.
     */
    int activityIndex = -1;

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowContentAd();

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hideActionBar = shouldHideActionBar();

        if (hideActionBar) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            String[] classNames = getActivityClassNames();
            String className = getClass().getName();
            String fqnPrefix = getPackageName() + ".";
            // Entries are relative to the package name. Example: package "com.example" and entry
            // "Home" match the class "com.example.Home". If no entry matches, the index stays -1.
            for (int i = 0, length = classNames.length; i < length; i++) {
                String entry = classNames[i];
                String fqn = fqnPrefix + entry;

                if (className.equals(fqn)) {
                    activityIndex = i;
                    break;
                }
            }
        }

        if (shouldShowContentAd()) {
            // The view with id contentAdLayout must be a LinearLayout, or this cast throws.
            AdManager.loadContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdManager.onDashboardCreated();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after the inflated items and is always shown as an
        // action with its icon.
        MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
        if (item != null) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();

        // Clears the image and background so the view no longer references the drawables once the
        // activity is gone.
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
            //noinspection deprecation
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage = null;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is checked first, so MenuItemHandler and the superclass never see the share id.
        if (item.getItemId() == R.id.share) {
            startActivity(DeviceCheck.createShareIntent(this));
            return true;
        } else if (MenuItemHandler.handleOptionsItem(this, item)) {
            return true;
        } else if (super.onOptionsItemSelected(item)) {
            return true;
        } else {
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }
}
