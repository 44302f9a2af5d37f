/*
 * A ViewPager that only adds a public field for the page view currently shown. Both constructors
 * just pass through, and the attribute one serves inflation from XML.
 */
package com.ixlerel.dev922353.app1128047;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** The viewers' pager. */
public class PhotoViewPager extends ViewPager {
    /** The view of the page on screen; the viewers reset it when another page is selected. */
    public View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
