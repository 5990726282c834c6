/*
 * Listens to scrolling of the ad list, set up in AppWall.createListView. Only the change to the
 * idle state is handled, where it reads the first and last visible positions and the list's last
 * index (count minus one).
 */
package pp66.com.utils;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final AppWall appWall;

	ScrollListener(AppWall appWall) {
		this.appWall = appWall;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			int last = appWall.listView.getLastVisiblePosition();
	        int count = appWall.listView.getCount()-1;
	        int first = appWall.listView.getFirstVisiblePosition();
			break;
		}
	}

	public void onScroll(AbsListView absListView, int first, int visibleCount, int totalCount) {
	}
}
