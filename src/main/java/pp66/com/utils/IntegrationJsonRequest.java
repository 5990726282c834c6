/*
 * Turns the JSON reply for one category into AdInfo rows on an IntegrationWall and shows them. The
 * constructor stores the wall's category at request time. When the reply arrives, it can then tell
 * whether the user switched tabs meanwhile; if so, the reply is dropped and a request for the
 * current tab starts. Otherwise each ad is added to the wall's shared ads list, a new adapter is
 * attached, and the header controls that toHttpGetJson hid are shown again.
 */
package pp66.com.utils;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import pp66.com.typer.AdInfo;

class IntegrationJsonRequest extends ReadHttpGet{
    final IntegrationWall wall;
    final int category;
    IntegrationJsonRequest(IntegrationWall wall){
        this.wall = wall;
        this.category = wall.category;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Cleared first, so the toHttpGetJson call just below, and any later tab tap, is not
        // blocked by the flag that toHttpGetJson set.
        wall.canRequest = true;
        if (category != wall.category) { // 请求途中换了分类: 丢掉这份, 取新分类的
            wall.toHttpGetJson();
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(result.toString());
            JSONArray jsonArray = new JSONArray(jsonObj.getString("result"));
            for(int i = 0;i<jsonArray.length();i++){
                // Any missing key, or a non-numeric value for an int field, throws into the catch;
                // rows added before the failing ad stay in wall.ads.
                JSONObject ad = (JSONObject) jsonArray.opt(i);
                AdInfo adinfo = new AdInfo();
                adinfo.setName(ad.getString("adname"));
                Log.i("----------adname---------", adinfo.getName());
                adinfo.setImg_url(ad.getString("scmaterial"));
                Log.i("------------scmaterial----------", adinfo.getImg_url());
                adinfo.setDescription(ad.getString("description"));
                Log.i("-------des--------", adinfo.getDescription());
                adinfo.setPackagename(ad.getString("bagname"));
                adinfo.setAd_url(ad.getString("adurl"));
                adinfo.setAdid(ad.getString("id"));
                adinfo.setIntegralwall(ad.getInt("integralwall"));
                Log.i("-------------积分-------", adinfo.getIntegralwall()+"");
                adinfo.setSize(ad.getString("size"));
                Log.i("-----app大小------", adinfo.getSize());
                adinfo.setDownloadTime(ad.getInt("upload_size"));
                Log.i("-------------下载次数-------", adinfo.getDownloadTime()+"");
                this.wall.ads.add(adinfo);
            }
            Logger.e("几何大小", wall.ads.size()+"");
            // A new adapter is built on every successful reply; it reads wall.ads directly, so it
            // sees every row appended above.
            this.wall.mListViewAdapter= new ListViewAdapter(this.wall);
            wall.listView.setAdapter(this.wall.mListViewAdapter);
            wall.progress.setVisibility(View.GONE);
            wall.button.setVisibility(View.VISIBLE);
            wall.textView.setVisibility(View.VISIBLE);
            wall.mListViewAdapter.notifyDataSetChanged();

            // Uses ads.size() as the position, one past the last row, so the list scrolls to its
            // end.
            wall.listView.setSelection(wall.ads.size());
        } catch (Exception e) {
            e.printStackTrace();
            // Restores the header exactly as the success path does, so a failed reply never leaves
            // the spinner showing.
            wall.progress.setVisibility(View.GONE);
            wall.button.setVisibility(View.VISIBLE);
            wall.textView.setVisibility(View.VISIBLE);
        }
    }

}
