/*
 * Fetches a JSON reply, turns each element of its result array into an AdInfo, and reports the
 * outcome to the caller's Handler. The Handler receives one of three status codes, and only
 * SUCCESS carries the list in Message.obj.
 */
package pp66.com.utils;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pp66.com.typer.AdInfo;

public class HttpUtils extends ReadHttpGet {
	private Handler handler;
	private List list;
	public static final int SUCCESS = 0x01;// 成功的状态标识
	public static final int FAILURE = 0x10; // 失败的状态标识
	public static final int NO_DATA = 0x100; // 访问成功但是无数据的状态标识

	/**
	 * 传入handler用来通信
	 * 
	 * @param handler
	 */
	public HttpUtils(Handler handler) {
		this.handler = handler;
		this.list = new ArrayList();
	}

	/**
	 * 成功但列表为空时状态码改为无数据。然后通过handler用msg传回
	 * 
	 * @param status
	 */
	private void sendMsg(int status) {
		// A successful parse that produced no items is reported as NO_DATA, so SUCCESS always
		// comes with a non-empty list.
		if (status == SUCCESS && list.size() == 0) {
			status = NO_DATA;
		}
		switch (status) {
		case FAILURE:
			Message msg1 = handler.obtainMessage();
			msg1.what = FAILURE;
			msg1.sendToTarget();
			break;
		case NO_DATA:
			Message msg2 = handler.obtainMessage();
			msg2.what = NO_DATA;
			msg2.sendToTarget();
			break;
		case SUCCESS:
			Message msg3 = handler.obtainMessage();
			msg3.what = SUCCESS;
			msg3.obj = list;
			msg3.sendToTarget();
			break;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// optString yields an empty string for absent fields, so a missing field does not fail. A
		// null result, a missing result array or a non-object element throws and sends FAILURE,
		// and any partly filled list is not delivered.
		try {
			JSONObject jsonOb = new JSONObject(result.toString());
			JSONArray jsonArray = jsonOb
					.getJSONArray("result");
			Logger.e("json数据", jsonOb.toString());
			// 开始解析json数据
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.getJSONObject(i);
				AdInfo ad = new AdInfo();
				ad.setAd_url(json.optString("adurl"));
				
				ad.setDescription(json.optString("description"));
				ad.setImg_url(json.optString("scmaterial"));
				ad.setName(json.optString("adname"));
				ad.setPackagename(json.optString("bagname"));
				ad.setAdid(json.optString("id"));
				
				list.add(ad);
			}
			Logger.e("数据集合", list.toString());
			sendMsg(SUCCESS);
		} catch (Exception e) {
			sendMsg(FAILURE);
			e.printStackTrace();
		}

	}

}
