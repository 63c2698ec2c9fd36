/*
 * Lists the app's sections in a two-column grid and opens the one tapped. The class names come
 * from a string array, which subclasses may replace. The adapter resolves them once, when it is
 * built, into component names in the app's own package, each with the label the package manager
 * gives it. Binding then only sets that label and a click listener that starts the component.
 */
package com.mivorio.dev708064.app784361;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen that lists the app's sections, labelled as the manifest labels their activities. Tapping
 * one opens it.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {
    protected DetachingRecyclerView recyclerView;

    /**
     * Entries are relative to the app's package, because the adapter joins each one to
     * getPackageName() with a dot; a fully qualified or dot-prefixed entry would yield a wrong
     * class name.
     */
    protected String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        recyclerView = (DetachingRecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        // The adapter queries the package manager for every label in its constructor, so this
        // happens once when the screen is created and not while scrolling.
        recyclerView.setAdapter(new SectionAdapter(getActivityClassNames()));
    }

    private final class SectionAdapter extends RecyclerView.Adapter<SectionHolder> {
        private final ComponentName[] sections;
        private final CharSequence[] labels;

        SectionAdapter(String[] classNames) {
            sections = new ComponentName[classNames.length];
            labels = new CharSequence[classNames.length];
            PackageManager packageManager = getPackageManager();
            for (int i = 0; i < classNames.length; i++) {
                sections[i] = new ComponentName(MivorioRecyclerActivity.this, getPackageName() + "." + classNames[i]);
                try {
                    // When the class is not in the manifest the lookup throws, and the short class
                    // name is shown instead: for a class in the app's own package such as
                    // Gallery146295 that is ".Gallery146295".
                    labels[i] = packageManager.getActivityInfo(sections[i], 0).loadLabel(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                    labels[i] = sections[i].getShortClassName();
                }
            }
        }

        @Override
        public int getItemCount() {
            return sections.length;
        }

        @Override
        public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(SectionHolder holder, int position) {
            // Final so that the anonymous listener can capture it; because the listener is
            // replaced on every bind, a recycled row opens its current section.
            final ComponentName section = sections[position];
            holder.label.setText(labels[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.launch(MivorioRecyclerActivity.this, new Intent().setComponent(section));
                }
            });
        }
    }

    static final class SectionHolder extends RecyclerView.ViewHolder {
        final TextView label;

        SectionHolder(View itemView) {
            super(itemView);
            // The cast holds only because the root of simple_list_item_1 is itself a TextView.
            label = (TextView) itemView;
        }
    }
}
