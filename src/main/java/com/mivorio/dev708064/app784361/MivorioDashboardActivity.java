package com.mivorio.dev708064.app784361;

/**
 * The app's launcher: the dashboard with its action bar and a content ad.
 */
public class MivorioDashboardActivity extends DashboardActivity {
    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }
}
