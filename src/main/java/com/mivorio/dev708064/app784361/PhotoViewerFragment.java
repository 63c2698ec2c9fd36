/*
 * Builds one viewer page from its arguments bundle. newInstance stores the asset path, title,
 * caption and caption flag in the bundle and hands over the shared image cache. onCreateView shows
 * the cached photo or starts a load for it, then applies the stored caption flag without
 * animation. setCaptionVisible writes the flag to the bundle before it touches any view, so the
 * bundle stays the one record of caption state while views come and go.
 */
package com.mivorio.dev708064.app784361;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET = "asset";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    /**
     * This field is not part of the arguments, so it is null after the system re-creates the
     * fragment.
     */
    private ImageCache imageCache;
    /**
     * Null whenever there is no view, that is, from onDestroyView until the next onCreateView.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // A page that the system re-created was not handed a cache: it takes the app's one cache.
        if (imageCache == null) {
            imageCache = ImageCache.get(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag names the asset this view wants. ThumbnailLoadTask sets its result only while
        // the tag still matches, so the tag must be in place before the load starts.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ThumbnailLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // A long press on the photo opens the activity's context menu.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Passing false means a page that is being built appears in its stored caption state
        // without a fade.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the view keeps the fragment from holding a destroyed view; from here on,
        // setCaptionVisible only updates the arguments.
        captionView = null;
    }

    /**
     * Kept in the arguments, so a page whose view is not made yet shows it once it is.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionView == null) {
            return;
        }
        if (animate) {
            captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
