/*
 * Switches the ad wall to tab 1 and fetches its ads; tapping the tab that is already selected only
 * prints a message.
 */
package pp66.com.utils;

import android.view.View;

class Category1Listener implements View.OnClickListener {
	final AppWall appWall;

	Category1Listener(AppWall appWall) {
		this.appWall = appWall;
	}

	public void onClick(View v) {
		if(appWall.category==1)
		{
			System.out.println("不再请求数据");
		}else{
			appWall.category=1;
			appWall.toHttpGetJson();
		}
		
		
	}
}
