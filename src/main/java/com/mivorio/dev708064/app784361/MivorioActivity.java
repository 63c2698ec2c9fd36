package com.mivorio.dev708064.app784361;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Base of the section screens. onCreate applies the detail theme, lays the screen out through
 * setupLayout and sets its toolbar and title.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    /**
     * Decides where interstitial ads may show, by a screen's configured mode.
     */
    public static final class ConfigHelper {
        /**
         * The mode "none" shows no interstitial.
         */
        public boolean canShow(Activity activity, String mode) {
            return !"none".equals(mode);
        }
    }

    protected abstract void setupLayout();

    protected abstract String getActivityTitle();

    protected abstract String getTitleText();

    protected abstract boolean shouldShowAds();

    protected abstract boolean canShowInterstitial();

    public abstract String[] getClassNames();

    protected int getDetailTheme() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getDetailTheme());
        super.onCreate(savedInstanceState);
        setupLayout();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        setTitle(getActivityTitle());
    }

    /**
     * The ad container shows only on screens that show ads.
     */
    protected void initViews() {
        View adContainer = findViewById(R.id.contentAdLayout);
        if (adContainer != null) {
            adContainer.setVisibility(shouldShowAds() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Subclasses load their own ad into their container.
     */
    public void loadContentAd() {
    }
}
