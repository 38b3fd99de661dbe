/*
 * Reports the scroll position of a NestedScrollView to the sliding-up panel library, so the panel
 * can tell how far its scrollable content is from the relevant edge. Views of any other type
 * report position 0.
 */
package com.melveren.helpers;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class NestedScrollableViewHelper extends ScrollableViewHelper {

    public NestedScrollableViewHelper() {
    }

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        // Only NestedScrollView is measured; any other view is treated as if it sits at its edge.
        if (scrollableView instanceof NestedScrollView ) {
            if(isSlidingUp){
                return scrollableView.getScrollY();
            } else {
                NestedScrollView nsv = (NestedScrollView) scrollableView;
                View child = nsv.getChildAt(0);
                // Gives the distance still left to scroll downward, for example child bottom 1500,
                // view height 800 and scrollY 500 give 200, and 0 means the end is reached.
                return (child.getBottom() - (nsv.getHeight() + nsv.getScrollY()));
            }
        } else {
            return 0;
        }
    }
}
