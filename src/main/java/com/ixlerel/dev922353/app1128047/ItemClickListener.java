/*
 * A single-method callback whose position argument indexes the tapped item in its list or grid.
 */
package com.ixlerel.dev922353.app1128047;

/** Told of a tap on an item of a list or grid. */
public interface ItemClickListener {
    void onItemClick(int position);
}
