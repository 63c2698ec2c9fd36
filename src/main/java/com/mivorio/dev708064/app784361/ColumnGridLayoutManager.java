package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * GridLayoutManager that recomputes its span count from the RecyclerView's width each time it is
 * attached.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive. It is cleared on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference(null);

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * One-shot: it removes itself before recomputing, so it runs once per registration. API
         * levels below 16 only have the older method name.
         */
        public final void onGlobalLayout() {
            RecyclerView recyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT < 16) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int i) {
        super(context, i);
    }

    // Picks the column count whose column width comes closest to the preferred width.
    protected final int computeSpanCount(int i) {
        RecyclerView recyclerView = (RecyclerView) this.recyclerViewRef.get();
        if (recyclerView == null) {
            return i;
        }
        // A width of 0 means there has been no layout yet. The count is recomputed after the next
        // global layout, and the given count stays until then.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return i;
        }
        Context context = recyclerView.getContext();
        int i2;
        int i3;
        int i4;
        if (DisplayUtils.isLargeScreen(context)) {
            int width = recyclerView.getWidth();
            i2 = 0;
            // The target column width is the screen width divided by the requested count. Counts
            // from i to i+8 are tried, stopping once the difference starts to grow.
            int b = DisplayUtils.getScreenWidth(context) / i;
            i4 = Integer.MAX_VALUE;
            i3 = i;
            int i5 = Integer.MAX_VALUE;
            while (i2 < 9) {
                int i6 = i + i2;
                int abs = Math.abs((width / i6) - b);
                if (abs < i4) {
                    i4 = abs;
                    i3 = i6;
                } else if (abs > i5) {
                    // Example: screen 1200 and i=3 give a target of 400. In a 1000-wide view, 3
                    // columns differ by 67 and 4 by 150, so 3 is returned.
                    return i3;
                }
                i2++;
                i5 = abs;
            }
            return i3;
        }
        recyclerView.getWidth();
        // On screens that are not large, the requested count is kept as it is.
        return i;
    }

    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference(recyclerView);
        setSpanCount(computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference(null);
    }

    public void setSpanCount(int i) {
        super.setSpanCount(i);
        // Stored so the next recomputation starts from the last count applied, not from the
        // constructor's value.
        this.spanCount = i;
    }
}
