/*
 * An ImageView that sizes itself from its drawable's intrinsic aspect ratio. The constructor reads
 * the styled attributes once into final fields, and onMeasure uses them on every layout pass.
 * onMeasure may first shrink the available area to a fraction of a matching ancestor's size. It
 * then rewrites one or both measure specs as EXACTLY, depending on the adjust flags, before
 * passing them to ImageView.onMeasure. With no drawable, no flags, or an unknown intrinsic size,
 * it measures as a plain ImageView.
 */
package com.mivorio.dev708064.app784361;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean adjustHeight;
    private final boolean adjustWidth;
    private final int referenceViewId;
    private final double heightRatio;
    private final double widthRatio;

    /**
     * Two-argument constructor used when inflating from XML; it delegates with no default style
     * attribute.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // The adjust attribute is a bit mask. Bit 1 sets adjustWidth and bit 2 sets adjustHeight,
        // so a value of 3 sets both.
        this.adjustWidth = (typedArray.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.adjustHeight = (typedArray.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // The default of -1 means no reference view. With both ratios left at 1.0, the ancestor
        // limit is skipped even when an id is set.
        this.referenceViewId = typedArray.getResourceId(R.styleable.AspectRatioImageView_referenceView, -1);
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double maxWidth;
        double maxHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();
        // These limits exclude padding, so all ratio maths works on the content box; padding is
        // added back when the final specs are built.
        double areaWidthLimit = MeasureSpec.getSize(widthMeasureSpec) - paddingX;
        double areaHeightLimit = MeasureSpec.getSize(heightMeasureSpec) - paddingY;
        // Limit the available area by a fraction of the referenced ancestor's size.
        if (! (this.referenceViewId == -1 || (this.widthRatio == 1.0d && this.heightRatio == 1.0d))) {
            View referenceView = null;
            ViewParent viewParent = getParent();
            // Climbs the parent chain until a parent's id matches. If none matches, referenceView
            // is left null and no ancestor limit applies.
            while (viewParent != null) {
                referenceView = (View) viewParent;
                if (referenceView.getId() == this.referenceViewId) {
                    break;
                }
                viewParent = referenceView.getParent();
                referenceView = null;
            }
            if (referenceView != null) {
                ViewGroup.LayoutParams layoutParams = referenceView.getLayoutParams();
                if (layoutParams != null) {
                    // A fixed layout size takes priority. MATCH_PARENT and WRAP_CONTENT are
                    // negative, so the ancestor's last measured size is used instead, and that can
                    // still be 0 if the ancestor hasn't been measured yet.
                    if (layoutParams.width > 0) {
                        maxWidth = layoutParams.width * this.widthRatio;
                    } else {
                        maxWidth = referenceView.getMeasuredWidth() * this.widthRatio;
                    }
                    maxWidth -= paddingX;
                    if (layoutParams.height > 0) {
                        maxHeight = layoutParams.height * this.heightRatio;
                    } else {
                        maxHeight = referenceView.getMeasuredHeight() * this.heightRatio;
                    }
                    maxHeight -= paddingY;
                    // Example: ancestor width 600, widthRatio 0.5 and padding 20 give maxWidth
                    // 280, so an area of 400 narrows to 280. A limit at or below zero is ignored.
                    if (maxWidth > 0.0d) {
                        if (areaWidthLimit > maxWidth) {
                            areaWidthLimit = maxWidth;
                        }
                    }
                    if (maxHeight > 0.0d) {
                        if (areaHeightLimit > maxHeight) {
                            areaHeightLimit = maxHeight;
                        }
                    }
                }
            }
        }
        Drawable d = getDrawable();
        if (d != null) {
            double ratio;
            if (this.adjustWidth && this.adjustHeight) {
                maxWidth = d.getIntrinsicWidth();
                maxHeight = d.getIntrinsicHeight();
                // Drawables with no intrinsic size, such as plain colours, report -1, so the
                // default measurement is used.
                if (maxWidth <= 0.0d || maxHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // Scales both sides by the smaller factor so the image fits both limits. Example:
                // a 200x100 drawable in a 300x300 area gives min(1.5, 3) = 1.5, so 300x150 plus
                // padding. An UNSPECIFIED side, as a scrolling parent passes, sets no limit; with
                // neither side limited the drawable keeps its own size.
                ratio = Math.min(widthMode == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(areaWidthLimit / maxWidth),
                        heightMode == MeasureSpec.UNSPECIFIED ? Double.MAX_VALUE : Math.abs(areaHeightLimit / maxHeight));
                // Both sides are UNSPECIFIED here, so the scale falls back to 1.
                if (ratio == Double.MAX_VALUE) {
                    ratio = 1.0d;
                }
                // Adding 0.5 before the int cast rounds each scaled side to the nearest pixel.
                super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((maxWidth * ratio) + 0.5d)) + paddingX, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(((int) ((ratio * maxHeight) + 0.5d)) + paddingY, MeasureSpec.EXACTLY));
                return;
            } else if (this.adjustWidth) {
                maxWidth = d.getIntrinsicWidth();
                if (maxWidth > 0.0d) {
                    // The width spec passes through unchanged, and the height becomes the
                    // available width times height/width. Example: a 400x200 drawable with a width
                    // limit of 300 gives height 150 plus vertical padding.
                    ratio = d.getIntrinsicHeight() / maxWidth;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(((int) ((areaWidthLimit * ratio) + 0.5d)) + paddingY, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else if (this.adjustHeight) {
                maxHeight = d.getIntrinsicHeight();
                if (maxHeight > 0.0d) {
                    // Mirror of the branch above. Example: a 300x600 drawable with a height limit
                    // of 400 gives width 200 plus horizontal padding, while the height spec passes
                    // through.
                    ratio = d.getIntrinsicWidth() / maxHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(((int) ((areaHeightLimit * ratio) + 0.5d)) + paddingX, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // Without a drawable there is no ratio to apply.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
