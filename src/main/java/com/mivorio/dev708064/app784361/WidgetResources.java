package com.mivorio.dev708064.app784361;

/**
 * The attributes that the app's own widgets read.
 */
public final class WidgetResources {
    private WidgetResources() {
    }

    public static final class StyleableAttributes {
        /**
         * 0 adjust (flags: 1 width, 2 height), 1 heightRatio, 2 referenceView, 3 widthRatio.
         */
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttributes() {
        }
    }
}
