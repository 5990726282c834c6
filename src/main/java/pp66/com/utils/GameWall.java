/*
 * Builds an app-recommendation screen entirely in code and fills its list page by page from a JSON
 * feed. onCreate builds the view tree with getContentView, and that method fires the first
 * toHttpGetJson request. The scroll listener asks for the next page whenever scrolling stops with
 * the last row visible. PageRequest parses each reply into AdInfo objects, appends them to the
 * shared ads list, swaps in a fresh adapter and restores the scroll position. The canRequest flag
 * and the page counter, shared by the activity and both nested classes, keep at most one request
 * in flight and stop paging after a short page.
 */
package pp66.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pp66.com.typer.AdInfo;
import pp66.com.typer.IntegrationAppItemView;

/**
 * Fields stay package-private because the static nested classes reach them through an explicit
 * GameWall reference rather than as an inner instance.
 */
public class GameWall extends Activity {
	TextView textView;
	ListView listView;
	int visibleItemCount;
	List ads = new ArrayList();
	int page = 1;
	ListViewAdapter mListViewAdapter;
	/**
	 * Starts true so the first request made during view construction is allowed.
	 */
	boolean canRequest = true;
	ImageView button;
	private ProgressBar progress;

	/**
	 * Every step sits in one try, and the children are only attached at the end. If anything
	 * throws, for example a missing asset making the stream null, an empty white RelativeLayout is
	 * returned.
	 */
	private View getContentView(final Context context) {
		int phone_WY = Config.phone_WY;
		RelativeLayout rl = new RelativeLayout(context);
		rl.setBackgroundColor(Color.WHITE);
		try {
			LinearLayout adLayout = new LinearLayout(context);
			LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 100);
			// The ids 12, 15, 18, 20, 22 and 24 are the anchors for the RelativeLayout rules
			// below. They must stay distinct or the positioning rules resolve to the wrong view.
			adLayout.setId(12);
			LayoutParams adParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
			InputStream stream = getClass().getResourceAsStream("/assets/good.png");
			ImageView adView = new ImageView(context);
			adView.setImageBitmap(BitmapFactory.decodeStream(stream));
			stream.close();
			adView.setScaleType(ScaleType.FIT_XY);
			adLayout.addView(adView, adParams);
			adView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Tapping the banner builds a DownApk with a fixed APK URL and package name.
					new DownApk(context,
							"https://apps.example/phoneapi/download/android/app.apk",
							"net.quabeno.biaoai", "", -1);

				}
			});

			RelativeLayout header = new RelativeLayout(context);
			header.setId(15);
            RelativeLayout.LayoutParams headerParams;
			// Header height follows Config.phone_WY: 320 gives 48, 240 gives 32, 720 gives 100,
			// 1080 gives 150, and any other value gives 75. Every branch places the header below
			// the banner.
			if (phone_WY == 320) {
				headerParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 48);
				headerParams.addRule(RelativeLayout.BELOW, adLayout.getId());
			} else if (phone_WY == 240) {
				headerParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 32);
				headerParams.addRule(RelativeLayout.BELOW, adLayout.getId());
			} else if (phone_WY == 720) {
				headerParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 100);
				headerParams.addRule(RelativeLayout.BELOW, adLayout.getId());
			}else if (phone_WY == 1080) {
				headerParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 150);
				headerParams.addRule(RelativeLayout.BELOW, adLayout.getId());
			} else {
				headerParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 75);
				headerParams.addRule(RelativeLayout.BELOW, adLayout.getId());
			}
			

			GradientDrawable gd = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { Color.parseColor("#EEEEEE"),
							Color.parseColor("#BBBBBB") });
			header.setBackgroundDrawable(gd);

			InputStream backStream = getClass().getResourceAsStream(
					"/assets/backssss.png");
			button = new ImageView(context);
			RelativeLayout.LayoutParams backParams;
			button.setImageBitmap(BitmapFactory.decodeStream(backStream));
			backStream.close();
			button.setPadding(20, 0, 0, 0);
			// The cast holds because onCreate passes the activity itself as the context.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) context).finish();

				}
			});

			textView = new TextView(context);
			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			textView.setText("精品应用推荐");
			textView.setTextSize(16);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER);
			// Back button height uses the same width table as the header: 36, 28, 80, 120, or 60
			// by default.
			if (phone_WY == 320) {
				backParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 36);
			} else if (phone_WY == 240) {
				backParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 28);
			} else if (phone_WY == 720) {
				backParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 80);
			} else if (phone_WY == 1080) {
				backParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 120);
			} else{
				backParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 60);
			}
			backParams.addRule(RelativeLayout.CENTER_VERTICAL);
			backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			header.addView(textView, titleParams);
			
			header.addView(button, backParams);

			// 列表

			listView = new ListView(context);
			RelativeLayout.LayoutParams lvPara = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lvPara.addRule(RelativeLayout.BELOW, header.getId());
			// This refers to jpButton's id 18, which is assigned further down. RelativeLayout
			// resolves rules at layout time, so the forward reference works.
			lvPara.addRule(RelativeLayout.ABOVE, 18);
			listView.setVerticalScrollBarEnabled(false);
			listView.setBackgroundColor(Color.WHITE);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setDividerHeight(5);
			listView.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						// Reaching the last row while idle asks for the next page. Repeated
						// triggers are harmless because toHttpGetJson ignores calls while
						// canRequest is false.
						if (listView.getLastVisiblePosition() == (listView
								.getCount() - 1)) {

							toHttpGetJson();
						}
						listView.getFirstVisiblePosition();
						break;
					}
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});

			// Fired before the list is attached. The reply rebuilds the adapter, so it does not
			// matter whether the request finishes early.
			toHttpGetJson();
			final DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int wWidth = dm.widthPixels;
			Log.i("----屏幕宽度-----", "" + wWidth);
			Log.i("----四分之一屏幕宽度-----", "" + wWidth / 4);

			// Four bottom tabs are each a quarter of the screen width, chained left to right with
			// RIGHT_OF. At 1080 px each tab is 270 px. Integer division can leave a gap: at 1082
			// px the tabs are 270 px each, leaving 2 px unused.
			Button jpButton = new Button(context);
			jpButton.setText("精品推荐");
			jpButton.setId(18);
			RelativeLayout.LayoutParams jpParams = new RelativeLayout.LayoutParams(
					wWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			jpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			Button rjButton = new Button(context);
			rjButton.setText("软件");
			rjButton.setId(20);
			RelativeLayout.LayoutParams rjParams = new RelativeLayout.LayoutParams(
					wWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			rjParams.addRule(RelativeLayout.RIGHT_OF, 18);
			rjParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			Button gameButton = new Button(context);
			gameButton.setText("游戏");
			gameButton.setId(22);
			RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
					wWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			gameParams.addRule(RelativeLayout.RIGHT_OF, 20);
			gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			Button xzphButton = new Button(context);
			xzphButton.setText("下载排行");
			xzphButton.setId(24);
			RelativeLayout.LayoutParams xzphParams = new RelativeLayout.LayoutParams(
					wWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
			xzphParams.addRule(RelativeLayout.RIGHT_OF, 22);
			xzphParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			rl.addView(adLayout, adLayoutParams);
			rl.addView(header, headerParams);
			rl.addView(listView, lvPara);

			rl.addView(jpButton, jpParams);
			rl.addView(rjButton, rjParams);
			rl.addView(gameButton, gameParams);
			rl.addView(xzphButton, xzphParams);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return rl;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.activitys.add(this);
		setContentView(getContentView(this));

	}

	public void toHttpGetJson() {
		if (canRequest) {
			// Cleared before scheduling, so more scroll-to-bottom events arriving before the reply
			// cannot queue duplicate requests.
			canRequest = false; // 这一页回来前不再请求

			Config.intertime(new InterTime() {

				@Override
				public void getTime() {
					// The page value is read when the callback runs, so it reflects any increment
					// made by an earlier reply.
					new PageRequest(GameWall.this).execute(Config.getViewJson(
							page, "5", "3"));

				}
			});
		}

	}

	static class PageRequest extends ReadHttpGet {
		GameWall wall;

		PageRequest(GameWall wall) {
			this.wall = wall;
		}

		protected void onPostExecute(Object result) {
			// Reset first so that, if parsing throws, the flag stays true and the same page, not
			// yet incremented, is requested again on the next scroll to the bottom.
			wall.canRequest = true; // 请求失败时, 下次滑到底再请求

			try {
				// 解析json是数据
				JSONObject jsonObj = new JSONObject(result.toString());
				JSONArray jsonarr = new JSONArray(
						jsonObj.getString("result"));
				// Only a full page of exactly 10 items advances the page and allows another
				// request. Suppose pages 1 and 2 return 10 items each and page 3 returns 4. Then
				// ads holds 24 items and no further request is made while this activity lives.
				if (jsonarr.length() == 10) {
					wall.page++;
					wall.canRequest = true;
				} else {
					wall.canRequest = false;
				}
				// getString and getInt throw on a missing key. Items parsed before the failing one
				// remain in ads, but the adapter refresh below is skipped.
				for (int i = 0; i < jsonarr.length(); i++) { // 遍历json的数组，
																// 创建广告对象，加入到链表当中
					JSONObject item = (JSONObject) jsonarr.opt(i);
					AdInfo ad = new AdInfo();
					ad.setName(item.getString("adname"));
					Log.i("----------adname---------", ad.getName());
					ad.setImg_url(item.getString("scmaterial"));
					Log.i("------------scmaterial----------", ad.getImg_url());
					ad.setDescription(item.getString("description"));
					Log.i("-------des--------", ad.getDescription());
					ad.setPackagename(item.getString("bagname"));

					ad.setAd_url(item.getString("adurl"));

					ad.setAdid(item.getString("id"));

					ad.setIntegralwall(item.getInt("integralwall"));
					Log.i("-------------积分-------", "" + ad.getIntegralwall());

					ad.setSize(item.getString("size"));
					Log.i("-----app大小------", ad.getSize());

					ad.setDownloadTime(item.getInt("upload_size"));
					Log.i("-------------积分-------", "" + ad.getDownloadTime());

					wall.ads.add(ad);

				}
				Logger.e("几何大小", wall.ads.size() + "");
				// setAdapter resets the scroll to the top, so the first visible position is
				// captured beforehand and restored by setSelection.
				int first = wall.listView.getFirstVisiblePosition();
				wall.mListViewAdapter = new ListViewAdapter(wall);
				wall.listView.setAdapter(wall.mListViewAdapter);
				wall.button.setVisibility(View.VISIBLE);
				wall.textView.setVisibility(View.VISIBLE);
				wall.mListViewAdapter.notifyDataSetChanged();
				wall.listView.setSelection(first); // 新的 adapter 留在原来看到的位置
				
			} catch (Exception e) {
		
				e.printStackTrace();
			}

		}

	}

	/**
	 * Reads wall.ads live, so the count always matches the list PageRequest appends to.
	 */
	static class ListViewAdapter extends BaseAdapter {
		GameWall wall;

		ListViewAdapter(GameWall wall) {
			this.wall = wall;
		}

		@Override
		public int getCount() {

			return wall.ads.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the index, not the AdInfo. Callers must look items up in wall.ads
			// themselves.
			return position;
		}

		@Override
		public long getItemId(int i) {

			return i;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {

			// convertView is ignored and a fresh row is built on every call. If building throws,
			// null is returned for that row.
			AdInfo ad = (AdInfo) wall.ads.get(pos);
			View view = null;
			try {
				view = IntegrationAppItemView.getInstance().getAdapterView(
						wall, ad, 0, 0);
				view.setTag(view);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;

		}
	}

}
