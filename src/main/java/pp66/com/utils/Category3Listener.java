/*
 * Selects tab 3 and requests its ads; a repeat tap only prints a message.
 */
package pp66.com.utils;

import android.util.Log;
import android.view.View;

class Category3Listener implements View.OnClickListener {
	final AppWall appWall;

	Category3Listener(AppWall appWall) {
		this.appWall = appWall;
	}

	public void onClick(View v) {
		if(appWall.category==3)
		{
			System.out.println("不再请求数据");
		}else{
			appWall.category=3;
			Log.i("======flag========", appWall.canRequest+"");
			Log.i("======category========", appWall.category+"");
			// Skipped while a fetch runs; that fetch then sees the new category when it completes
			// and requests again.
			appWall.toHttpGetJson();
		}
	}
}
