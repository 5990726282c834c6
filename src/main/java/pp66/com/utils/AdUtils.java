/*
 * Reads the screen size from the display metrics and decides whether a view is hidden, clipped or
 * overlapped. isViewCovered first checks the view's own visibility and on-screen rectangle. It
 * then climbs the parent chain, using indexOfViewInParent to find which siblings are drawn after
 * each ancestor.
 */
package pp66.com.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AdUtils {


    /**
     * @param context
     * @return 获取屏幕宽度
     */
    public static int getWidthDisplayScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @param context
     * @return 获取屏幕高度
     */
    public static int getHeightDisplayScreen(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Linear scan by identity; if the view is not a child, the result equals getChildCount, so the
     * caller's sibling loop runs zero times.
     */
    private static int indexOfViewInParent(View view, ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view)
                break;
        }
        return index;
    }

    public static boolean isViewCovered(final View view) {
        View currentView = view;
        if (currentView.getVisibility() != View.VISIBLE)
            return true;


        Rect currentViewRect = new Rect();
        boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);
        // Full visibility means the visible rect is at least the measured size; e.g. measured
        // height 200 with visible height 120 fails, and the view counts as covered.
        boolean totalViewVisible = currentViewRect.bottom - currentViewRect.top >= currentView.getMeasuredHeight();
        boolean partLeft = currentViewRect.right - currentViewRect.left >= currentView.getMeasuredWidth();
        boolean totalViewLeft = (partVisible && totalViewVisible && partLeft);
        if (!totalViewLeft)
            return true;

        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE)
                return true;

            int start = indexOfViewInParent(currentView, currentParent);
            // Only children after the current one are checked, because they draw on top; each is
            // tested against the original view's global rect, not the ancestor's.
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                if (Rect.intersects(viewRect, otherViewRect))
                    return true;
            }

            currentView = currentParent;
        }
        return false;
    }
}
