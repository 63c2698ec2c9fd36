/*
 * A GridLayoutManager that, on large screens, adjusts the column count to the RecyclerView's real
 * width. The aim is columns close to the width they would have if the requested count spanned the
 * whole screen. Attaching stores a weak reference to the view and recomputes the count. If the
 * view has no width yet, a one-shot global layout listener repeats the computation after layout.
 * The setSpanCount override records each count, and that recorded count is the input to the next
 * computation.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * The last count passed through setSpanCount; onAttachedToWindow feeds it back into
     * computeSpanCount.
     */
    protected int spanCount;
    /**
     * Held weakly so the manager does not keep the view alive. It is reset to empty on detach,
     * which makes computeSpanCount return its input unchanged.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /**
         * Unregisters itself first so the recount runs only once per registration. The pre-Jelly
         * Bean removal method has a different name.
         */
        public final void onGlobalLayout() {
            RecyclerView recyclerView = this.recyclerView;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(ColumnGridLayoutManager.this.computeSpanCount(ColumnGridLayoutManager.this.spanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Picks the column count whose column width comes closest to the preferred width.
    protected final int computeSpanCount(int requestedCount) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView == null) {
            return requestedCount;
        }
        // A width of 0 means the view has not been laid out yet, so the count is kept for now and
        // recomputed after layout.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountLayoutListener(recyclerView));
            return requestedCount;
        }
        Context context = recyclerView.getContext();
        int step;
        int bestCount;
        int bestDifference;
        if (DisplayUtils.isLargeScreen(context)) {
            int width = recyclerView.getWidth();
            step = 0;
            // The target column width is the screen width divided by the requested count. Counts
            // from requestedCount to requestedCount+8 are tried, stopping once the difference
            // starts to grow.
            int targetWidth = DisplayUtils.getScreenWidth(context) / requestedCount;
            bestDifference = Integer.MAX_VALUE;
            bestCount = requestedCount;
            int lastDifference = Integer.MAX_VALUE;
            while (step < 9) {
                int count = requestedCount + step;
                // Integer division gives the column width. A tie with the best difference does not
                // replace it, so the smaller count wins.
                int difference = Math.abs((width / count) - targetWidth);
                if (difference < bestDifference) {
                    bestDifference = difference;
                    bestCount = count;
                } else if (difference > lastDifference) {
                    // Example: screen 1200 and requestedCount=3 give a target of 400. In a
                    // 1000-wide view, 3 columns differ by 67 and 4 by 150, so 3 is returned.
                    return bestCount;
                }
                step++;
                lastDifference = difference;
            }
            return bestCount;
        }
        // Screens that are not large keep the requested count unchanged.
        return requestedCount;
    }

    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerViewRef = new WeakReference<>(recyclerView);
        setSpanCount(computeSpanCount(this.spanCount));
    }

    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        this.recyclerViewRef = new WeakReference<>(null);
    }

    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }
}
