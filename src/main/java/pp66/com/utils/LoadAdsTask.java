/*
 * Callback run through Config.intertime that clears the ad list and starts an AdJsonRequest for
 * the current category and page, with the fixed argument "4". The four branches differ only in the
 * category string. Any category other than 1, 2 or 3 is sent as "4".
 */
package pp66.com.utils;

import android.util.Log;

class LoadAdsTask implements InterTime {
	final AppWall appWall;

	LoadAdsTask(AppWall appWall) {
		this.appWall = appWall;
	}

	public void getTime() {
		if(appWall.category==1){
			appWall.ads.clear();
			new AdJsonRequest(appWall).execute(new String[] {
					Config.getViewJson(appWall.page,"4", "1")
			});
			appWall.refreshListView();
		}else if(appWall.category==2){
			Log.i("----category-----", appWall.category+"");
			appWall.ads.clear();
			new AdJsonRequest(appWall).execute(new String[] {
					Config.getViewJson(appWall.page,"4", "2")
			});
			appWall.refreshListView();
		}else if(appWall.category==3){
			appWall.ads.clear();
			new AdJsonRequest(appWall).execute(new String[] {
					Config.getViewJson(appWall.page,"4", "3")
			});
			appWall.refreshListView();
		}else{
			appWall.ads.clear();
			new AdJsonRequest(appWall).execute(new String[] {
					Config.getViewJson(appWall.page,"4","4")
			});
			appWall.refreshListView();
		}
	}
}
