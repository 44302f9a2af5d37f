/*
 * Gives every screen a shared onCreate and Up handling, and leaves the layout, toolbar, parent and
 * detail choices to subclasses through abstract hooks. onCreate lays the detail style over the
 * theme, calls the superclass, sets the layout, and then shows or hides the action bar. Up either
 * finishes a detail screen, or starts the first loadable parent class with CLEAR_TOP and then
 * finishes. ParentNavigationHelper resolves that parent from getParentClassNamesArray, so every
 * activity passed to it must be an AndromoActivity.
 */
package com.ixlerel.dev922353.app1128047;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of every screen: applies the detail style, sets the screen's layout, shows the action bar
 * with Up where a parent screen is reachable, and handles Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView, so the views and the
        // action bar made afterwards read the overridden attributes. Passing true lets the style
        // replace values the theme already sets.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // The layout is set before the action bar is looked up, so the bar belongs to the final
        // content.
        setContentView();

        // This is null when the theme provides no action bar, and then neither visibility nor Up
        // is touched.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // Up is shown from the same flag that onOptionsItemSelected checks, so a hidden
                // arrow also means Up is not handled here.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    /**
     * Up returns a detail screen to the screen that opened it, and opens the parent screen from
     * any other screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When isParentReachable is false, the home item falls through to the superclass.
        // Otherwise a detail screen only finishes and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            if (!isDetailActivity()) {
                // This relies on findParent returning a class here, so isParentReachable is
                // expected to hold only when one of the parent names loads.
                Intent intent = new Intent(this, ParentNavigationHelper.findParent(this));
                // CLEAR_TOP reuses a parent already in the task and drops the screens above it,
                // instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Finishing after starting the parent removes this screen from the back stack, so Back
            // does not return to it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Sets the screen's layout; called from onCreate. */
    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    /** The class names of the screen's parent screens, first one first. */
    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    /** The style a detail screen lays over its theme. */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /** Hook for screens that load their ads after the first frame. */
    public void onDelayedAdLoad() {
    }

    /**
     * Resolves a screen's parent class from its own list of class names, by reflection.
     */
    public static class ParentNavigationHelper {

        /**
         * True when the activity's parent class names name a class that loads and is not the
         * activity's own class. The style name does not change the answer.
         */
        public static boolean isReachable(Activity activity, String style) {
            return findParent(activity) != null;
        }

        /**
         * Walks the names in order and returns the first one that loads and is not the activity's
         * own class. For example, the list [own class, Grid] yields Grid. Names that fail to load
         * are skipped, and null means none qualified. The cast throws ClassCastException for an
         * activity that is not an AndromoActivity.
         */
        static Class<?> findParent(Activity activity) {
            for (String name : ((AndromoActivity) activity).getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return null;
        }
    }
}
