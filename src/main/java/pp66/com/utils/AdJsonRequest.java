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
		this.category = appWall.category;
	}

	protected void onPostExecute(Object result) {
		appWall.flag = true;
		if (category != appWall.category) { // 请求途中换了分类: 丢掉这份, 取新分类的
			appWall.toHttpGetJson();
			return;
		}
		try {
			JSONObject json = new JSONObject(result.toString());
			JSONArray jsonArray = new JSONArray(json.getString("result"));
			String imgUrl = null;
			String description = null;
			String adName = null;
			String pkgname = null;
			String adUrl = null;
			String adId = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item =  (JSONObject) jsonArray.opt(i);
				AdInfo adInfo = new AdInfo();
				adName = item.getString("adname");
				adInfo.setName(adName);
				Log.i("----------adname---------", adInfo.getName());
				imgUrl = item.getString("scmaterial");
				adInfo.setImg_url(imgUrl);
				Log.i("------------scmaterial----------", adInfo.getImg_url());
				description =  item.getString("description");
				adInfo.setDescription(description);
				Log.i("-------des--------", adInfo.getDescription());
				pkgname = item.getString("bagname");
				adInfo.setPackagename(pkgname);
				adUrl = item.getString("adurl");
				adInfo.setAd_url(adUrl);
				adId = item.getString("id");
				adInfo.setAdid(adId);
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
