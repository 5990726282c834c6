package pp66.com.utils;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final AppWall appWall;

	BackClickListener(AppWall contentView) {
		this.appWall = contentView;
	}

	public void onClick(View v) {
		appWall.finish();
	}
}
