/*
 * Fills in the about screen: it installs the toolbar as the action bar with up navigation, then
 * sets text and visibility on each view it finds. Every lookup is null-checked, so a layout that
 * lacks a view simply skips that step. Selecting home finishes the activity.
 */
package com.mivorio.dev708064.app784361;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class MivorioAboutActivity extends AppCompatActivity {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (null != toolbar) {
            // The toolbar must be installed before getSupportActionBar() is called below, or that
            // call would not return it.
            setSupportActionBar(toolbar);
        } else {
            Log.e("MivorioAboutActivity", "Could not find toolbar in layout.");
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            // The title is a format string filled with the app's name.
            actionBar.setTitle(getString(R.string.about_dialog_title, getString(R.string.app_name)));

        }

        TextView textView = (TextView) findViewById(R.id.app_version);
        if (textView != null) {
            // The version string is passed through Html.fromHtml, so markup in the resource is
            // rendered.
            textView.setText(Html.fromHtml(getString(R.string.about_dialog_app_version, IntentLauncher.getVersionName(this))));
        }

        textView = (TextView) findViewById(R.id.app_developer);
        if (textView != null) {
            // The developer name is wrapped in bold markup before the HTML is rendered.
            textView.setText(Html.fromHtml(getString(R.string.about_dialog_developed_by, "<b>Sample Studio</b>")));
            textView.setVisibility(View.VISIBLE);
        }

        textView = (TextView) findViewById(R.id.build_version);
        if (textView != null) {
            textView.setText(getString(R.string.about_dialog_build_version, "5.1.1/457"));
        }

        textView = (TextView) findViewById(R.id.copyright);
        if (textView != null) {
            textView.setText(getString(R.string.about_dialog_copyright, "2018"));
        }

        View view = findViewById(R.id.analytics_notice);
        if (view != null) {
            // The notice is visible only while analytics is enabled.
            view.setVisibility(Analytics.isEnabled() ? View.VISIBLE : View.GONE);
        }

        view = findViewById(R.id.about_separator);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        // The logo, banner and about-section views are hidden on this screen.
        view = findViewById(R.id.about_mivorio);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        view = findViewById(R.id.mivorio_logo);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        view = findViewById(R.id.mivorio_banner);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        textView = (TextView) findViewById(R.id.custom_text);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button closes the screen; the event still goes to the superclass, whose
                // result is returned.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
