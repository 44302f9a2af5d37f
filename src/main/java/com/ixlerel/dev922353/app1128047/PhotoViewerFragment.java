/*
 * Builds one viewer page from arguments holding the asset path, title, caption and initial caption
 * visibility. newInstance also hands over the shared ImageCache, and onCreate replaces it with the
 * singleton when the system recreates the page. onCreateView tags the photo with its path before
 * asking the cache: a hit fills the photo at once, and a miss fills it later through
 * ImageLoadCallback. Caption visibility lives in captionsVisible, is saved with the page state,
 * and can be changed through setCaptionVisible even while the page has no view.
 */
package com.ixlerel.dev922353.app1128047;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of a viewer: the photo, with its title and caption over it. */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String STATE_CAPTIONS_VISIBLE = "captions_visible";

    /**
     * This is set directly by newInstance rather than through arguments, so it is null after
     * system recreation until onCreate fills it.
     */
    private ImageCache imageCache;
    private boolean captionsVisible;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        // The initial visibility uses the same key as the saved state, so onCreate reads it the
        // same way from either bundle.
        args.putBoolean(STATE_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments, so a toggle made after the page was
        // created survives recreation.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        // Captions default to shown when the bundle lacks the key.
        captionsVisible = state.getBoolean(STATE_CAPTIONS_VISIBLE, true);
        // A page restored with its recreated activity comes back without the cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_ASSET_PATH);

        ((TextView) root.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) root.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = root.findViewById(R.id.caption_panel);
        // This applies the flag onCreate read, or the latest one set through setCaptionVisible
        // while the view was gone.
        captionPanel.setVisibility(captionsVisible ? View.VISIBLE : View.GONE);

        ImageView photo = root.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        // The tag is set before asking the cache because ImageLoadCallback fills the view only
        // while the tag still equals this path.
        photo.setTag(path);
        // Returns the drawable on a cache hit, or null after queuing the decode.
        BitmapDrawable drawable = imageCache.getDrawable(path, new ImageLoadCallback(photo, path));
        // On a hit the photo is set here and the tag cleared, so any later callback for this view
        // does nothing.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference tells setCaptionVisible there is no view to change; onCreateView
        // makes the panel again.
        captionPanel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CAPTIONS_VISIBLE, captionsVisible);
    }

    /** Shows or hides the title and caption, fading them when animate is set. */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionsVisible = visible;
        // Before onCreateView or after onDestroyView there is no panel, so only the flag changes,
        // and onCreateView applies it later.
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // The fade runs from 0 to 1 when showing and from 1 to 0 when hiding, over the
            // platform's short animation time.
            AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
