/*
 * Closes the ad wall activity when the title bar's back button is tapped.
 */
package pp66.com.utils;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppWall appWall;

	BackClickListener(AppWall appWall) {
		this.appWall = appWall;
	}

	public void onClick(View v) {
		appWall.finish();
	}
}
