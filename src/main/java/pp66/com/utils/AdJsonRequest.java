/*
 * Completion handler for an ad-list request. It reopens AppWall for new requests, then parses the
 * response's "result" array into AdInfo objects and appends them to appWall.ads. It then installs
 * a fresh AdListAdapter on the list and swaps the spinner for the back button and title.
 */
package pp66.com.utils;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import pp66.com.typer.AdInfo;

class AdJsonRequest extends ReadHttpGet {
	final AppWall appWall;
	final int category;

	AdJsonRequest(AppWall appWall) {
		this.appWall = appWall;
		// Captured when the request is built, so the completion check compares the category the
		// request was made for with the one now selected.
		this.category = appWall.category;
	}

	protected void onPostExecute(Object result) {
		// Reset before the category check so the re-request just below gets past toHttpGetJson's
		// canRequest guard.
		appWall.canRequest = true;
		if (category != appWall.category) { // 请求途中换了分类: 丢掉这份, 取新分类的
			appWall.toHttpGetJson();
			return;
		}
		try {
			JSONObject json = new JSONObject(result.toString());
			// The "result" field holds the array as a string, so it is parsed a second time. A
			// failure partway through the loop keeps the items already added in appWall.ads but
			// skips the adapter and visibility updates, so the spinner stays shown.
			JSONArray jsonArray = new JSONArray(json.getString("result"));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item =  (JSONObject) jsonArray.opt(i);
				AdInfo adInfo = new AdInfo();
				adInfo.setName(item.getString("adname"));
				Log.i("----------adname---------", adInfo.getName());
				adInfo.setImg_url(item.getString("scmaterial"));
				Log.i("------------scmaterial----------", adInfo.getImg_url());
				adInfo.setDescription(item.getString("description"));
				Log.i("-------des--------", adInfo.getDescription());
				adInfo.setPackagename(item.getString("bagname"));
				adInfo.setAd_url(item.getString("adurl"));
				adInfo.setAdid(item.getString("id"));
				appWall.ads.add(adInfo);
			}
			Logger.e("几何大小", appWall.ads.size()+"");
			appWall.mListViewAdapter = new AdListAdapter(appWall);
			appWall.listView.setAdapter(appWall.mListViewAdapter);
			
			appWall.progress.setVisibility(View.GONE);
			appWall.button.setVisibility(View.VISIBLE);
			appWall.textView.setVisibility(View.VISIBLE);
			appWall.mListViewAdapter.notifyDataSetChanged();
			appWall.listView.setSelection(appWall.ads.size());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
