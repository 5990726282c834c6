/*
 * Shows the signed-in user's photo album as an image grid and lets the user add photos. onCreate
 * sets the title and attaches the grid adapter. onResume fetches the list from material/myphoto
 * with the stored uid and uuid, but only while the adapter is empty. parsePhotoList then fills
 * both the adapter and photoUrls from the JSON reply. The add button opens a PhotoPickPopupWindow,
 * and onActivityResult hands picker results back to that same window.
 */
package net.quabeno.biaoai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.ImageGridAdapter;
import net.quabeno.biaoai.model.AlbumPhoto;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.PhotoPickPopupWindow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoAlbumActivity extends BaseActivity {

	private PhotoPickPopupWindow popupWindow;

	private ImageGridAdapter adapter;

	private GridView photoGrid;

	Activity activity = this;

	/**
	 * Rebuilt on every successful parse in the same order as the adapter items, so grid position i
	 * matches photoUrls entry i.
	 */
	ArrayList photoUrls = new ArrayList();// 存放相片地址

	/**
	 * Expects an object whose boolean return_type picks the branch. When it is true,
	 * return_content is an array of objects carrying imgurl and syscheck. When it is false,
	 * return_content is a message string shown as a toast. A malformed reply only prints the
	 * exception and does not call setItems.
	 */
	final void parsePhotoList(String result) {
		try {
			JSONObject json = new JSONObject(result);
			Boolean return_type = json.getBoolean("return_type");
			if (return_type) {// 请求成功

				JSONArray contents = json.getJSONArray("return_content");
				ArrayList items = new ArrayList();

				photoUrls.clear();
				for (int i = 0; i < contents.length(); i++) {

					JSONObject photoJson = contents.getJSONObject(i);

					AlbumPhoto item = new AlbumPhoto();

					item.setImageUrl(photoJson.getString("imgurl"));
					item.setCheckStatus(photoJson.getString("syscheck"));

					items.add(item);
					photoUrls.add(photoJson.getString("imgurl"));// 存放相片地址
				}
				adapter.setItems(items);// 适配器数据

			} else {
				Toast.makeText(this, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initTitle() {
		TextView titleLabelView = (TextView) this.findViewById(R.id.titleText);
		titleLabelView.setText("个人相册");
	}

	private void initGrid() {
		if (adapter == null) {
			adapter = new ImageGridAdapter(this);
		}
		photoGrid = (GridView) this.findViewById(R.id.photo_grid);
		photoGrid.setAdapter(adapter);
		photoGrid
				.setOnItemClickListener(new PhotoAlbumItemClickListener(this));
	}

	private void loadPhotoList() {
		PrefsStore userInfo = new PrefsStore(PhotoAlbumActivity.this);
		String uid = userInfo.getUid();
		String uuid = userInfo.getUuid();

		RequestParams param = ApiConfig.buildParams(new String[] { "uid", "uuid" },
				new String[] { uid, uuid });

		String url = ApiConfig.getApiUrl("material/myphoto");

		Logger.log("PhotoAlbumActivity", "url:" + url+"?"+param.toString());
		HttpRequests.requestGet(url, param, new PhotoAlbumCallback(this));
	}

	public void doClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;

		case R.id.add_button:
			// Any storage state other than MEDIA_MOUNTED, read-only included, stops here with a
			// toast and no popup.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast.makeText(activity, "请插入SD卡~", Toast.LENGTH_SHORT).show();
			} else {
				popupWindow = new PhotoPickPopupWindow(activity, 1);
				popupWindow.setOutsideTouchable(true);
				// Older PopupWindow implementations do not dismiss on outside touches without a
				// background drawable, even with setOutsideTouchable(true).
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAtLocation(view,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 页面重建后弹窗可能尚未创建
		if (popupWindow != null)
			popupWindow.handleActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_album);

		initTitle();
		initGrid();

	}

	@Override
	public void onResume() {
		// The adapter already exists from onCreate. Checking its count means returning here after
		// the album has loaded does not refetch, while an empty album is requested again on every
		// resume.
		if (adapter.getCount() == 0) {
			loadPhotoList();
		}
		super.onResume();
	}

}
