/*
 * Builds an app recommendation screen entirely in code: a banner image, a header with a back arrow
 * and title, a paged list of app entries, and four equal-width buttons along the bottom. The list
 * is filled page by page: toHttpGetJson starts a PageRequest, whose onPostExecute parses the JSON
 * reply into AdInfo objects, appends them to the shared ads list and rebuilds the adapter. The
 * canRequest flag keeps more than one page request from being started at a time, and page only
 * advances after a full page arrives. Scrolling to the last row while the list is idle asks for
 * the next page.
 */
package pp66.com.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pp66.com.typer.AdInfo;
import pp66.com.typer.IntegrationAppItemView;

public class DownloadWall extends Activity {

    private ProgressBar progress;

    /**
     * Raw list holding only AdInfo objects; PageRequest appends to it and ListViewAdapter reads it
     * by position, so rows keep the order in which pages arrived.
     */
    List ads = new ArrayList();
    ListView listView;

    ListViewAdapter mListViewAdapter;
    /**
     * Page number passed to the next request; it starts at 1 and rises only after a reply with
     * exactly ten entries.
     */
    int page = 1;
    int visibleItemCount;
    ImageView button;
    TextView textView;
    /**
     * Request gate: cleared when a request is started and set again in onPostExecute, so repeated
     * bottom-of-list events while a page is pending start nothing.
     */
    boolean canRequest = true;

    /**
     * Lays out the views in one RelativeLayout using numeric ids as anchors: 12 for the banner, 15
     * for the header, and 18 to 24 for the bottom buttons. The list sits below 15 and above 18.
     * Any exception while building is printed and the partly filled root is still returned.
     */
    private View getContentView(Context context) {

        int phone_WY = Config.phone_WY;
        RelativeLayout rl_main = new RelativeLayout(context);
        rl_main.setBackgroundColor(Color.WHITE);

        try {
            LinearLayout linearLayout = new LinearLayout(context);
		/*
                  * 添加广告
		  */
            LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    100);
            // Id 12 is the anchor that the header's BELOW rule points at.
            linearLayout.setId(12);

            LayoutParams params = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            ImageView adView = new ImageView(context);
            // The image is read as a class-path resource through getResourceAsStream, not through
            // the asset manager.
            adView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/good.png")));
            adView.setScaleType(ScaleType.FIT_XY);
            linearLayout.addView(adView, params);

            adView.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                    // The click constructs a DownApk with a fixed URL and package name; no
                    // reference to it is kept.
                    new DownApk(context, "https://apps.example/phoneapi/download/android/app.apk", "net.quabeno.biaoai", "", -1);
                }
            });

            RelativeLayout header = new RelativeLayout(context);
            header.setId(15);
            RelativeLayout.LayoutParams headerParams;
            // Header height depends on Config.phone_WY: 320 gives 48, 240 gives 32, 720 gives 100,
            // 1080 gives 150, and any other value gives 75.
            if (phone_WY == 320) {
                headerParams = new RelativeLayout.LayoutParams(

                        LayoutParams.FILL_PARENT,
                        48);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 240) {
                headerParams = new RelativeLayout.LayoutParams(

                        LayoutParams.FILL_PARENT,
                        32);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 720) {
                headerParams = new RelativeLayout.LayoutParams(

                        LayoutParams.FILL_PARENT,
                        100);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 1080) {
                headerParams = new RelativeLayout.LayoutParams(

                        LayoutParams.FILL_PARENT,
                        150);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else {
                headerParams = new RelativeLayout.LayoutParams(

                        LayoutParams.FILL_PARENT,
                        75);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            }

            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#eeeeee"), Color.parseColor("#bbbbbb")});
            header.setBackgroundDrawable(gd);

            button = new ImageView(context);
            button.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/backssss.png")));
            button.setPadding(20, 0, 0, 0);
            button.setOnClickListener(new OnClickListener() {

                // The context is this activity (getContentView is called with this from onCreate),
                // so the cast holds and the back arrow closes the screen.
                public void onClick(View v) {
                    ((Activity) context).finish();

                }
            });

            textView = new TextView(context);
            textView.setText("精品应用推荐");
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);

            android.widget.RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            android.widget.RelativeLayout.LayoutParams backParams;
            // The back arrow's height follows the same Config.phone_WY cases as the header: 36,
            // 28, 80, 120, or 60 for any other value.
            if (phone_WY == 320) {
                backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 36);


            } else if (phone_WY == 240) {
                backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 28);


            } else if (phone_WY == 720) {
                backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 80);

            } else if (phone_WY == 1080) {
                backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 120);

            } else {
                backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 60);
            }
            backParams.addRule(RelativeLayout.CENTER_VERTICAL);
            backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            header.addView(textView, titleParams);
            header.addView(button, backParams);

            listView = new ListView(context);

            RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            llParams.addRule(RelativeLayout.BELOW, 15);
            // Id 18 belongs to jpButton, which is added later; RelativeLayout resolves the rule at
            // layout time, so the list ends just above the bottom button row.
            llParams.addRule(RelativeLayout.ABOVE, 18);
            listView.setVerticalScrollBarEnabled(false);
            listView.setBackgroundColor(Color.WHITE);
            listView.setCacheColorHint(Color.TRANSPARENT);// 设置透明
            listView.setDividerHeight(5);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {

                    // Only the idle state is handled, so a request fires once the list has
                    // stopped, not during a fling.
                    switch (scrollState) {
                        // 当不滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // 判断滚动到底部
                            if (listView.getLastVisiblePosition() == (listView
                                    .getCount() - 1)) {


                                toHttpGetJson();
                            }

                            listView.getFirstVisiblePosition();

                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });

            // The first page is requested while the views are still being built; its rows appear
            // once onPostExecute sets the adapter.
            toHttpGetJson();


            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            Log.i("----屏幕宽度-----", width + "");
            Log.i("----四分之一屏幕宽度-----", width / 4 + "");

            Button jpButton = new Button(context);
            jpButton.setText("精品推荐");
            jpButton.setId(18);
            // Each bottom button is a quarter of the screen width, so the four fill one row; on a
            // 1080-pixel-wide display each is 270 pixels wide. Each one after the first is placed
            // RIGHT_OF the previous button's id.
            RelativeLayout.LayoutParams jpParams = new RelativeLayout.LayoutParams(width / 4, LayoutParams.WRAP_CONTENT);
            jpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            Button rjButton = new Button(context);
            rjButton.setText("软件");
            rjButton.setId(20);
            RelativeLayout.LayoutParams rjParams = new RelativeLayout.LayoutParams(width / 4, LayoutParams.WRAP_CONTENT);
            rjParams.addRule(RelativeLayout.RIGHT_OF, 18);
            rjParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            Button gameButton = new Button(context);
            gameButton.setText("游戏");
            gameButton.setId(22);
            RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(width / 4, LayoutParams.WRAP_CONTENT);
            gameParams.addRule(RelativeLayout.RIGHT_OF, 20);
            gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            Button xzphButton = new Button(context);
            xzphButton.setText("下载排行");
            xzphButton.setId(24);
            RelativeLayout.LayoutParams xzphParams = new RelativeLayout.LayoutParams(width / 4, LayoutParams.WRAP_CONTENT);
            xzphParams.addRule(RelativeLayout.RIGHT_OF, 22);
            xzphParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


            rl_main.addView(linearLayout, adLayoutParams);
            rl_main.addView(header, headerParams);
            rl_main.addView(listView, llParams);
            rl_main.addView(jpButton, jpParams);
            rl_main.addView(rjButton, rjParams);
            rl_main.addView(gameButton, gameParams);
            rl_main.addView(xzphButton, xzphParams);
        } catch (Exception e) {

            e.printStackTrace();

        }


        return rl_main;
    }

    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call has to come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers this activity in AppManager.activitys.
        AppManager.activitys.add(this);
        this.setContentView(getContentView(this));


    }


    /**
     * Does nothing while canRequest is false. Otherwise it clears the flag and hands
     * Config.intertime a callback whose getTime starts a PageRequest built from the current page
     * number.
     */
    public void toHttpGetJson() {
        if (canRequest) {
            canRequest = false; // 这一页回来前不再请求
            Config.intertime(new InterTime() {

                public void getTime() {
                    new PageRequest().execute(Config.getViewJson(page, "5", "2"));
                }
            });
        }

    }

    /**
     * Handles the reply to one page request on the UI thread in onPostExecute.
     */
    class PageRequest extends ReadHttpGet {


        protected void onPostExecute(Object result) {
            // Because the flag is set before parsing, a null result or malformed JSON leaves it
            // true and page unchanged, so the next bottom-of-list scroll asks for the same page
            // again.
            canRequest = true; // 请求失败时, 下次滑到底再请求

            try {
                JSONObject json = new JSONObject(result.toString());
                JSONArray array = new JSONArray(
                        json.getString("result"));

                // Exactly ten entries means more may follow, so the page advances and requests
                // stay allowed. Any other count, including zero, turns further requests off for
                // the life of this activity.
                if (array.length() == 10) {
                    page++;
                    canRequest = true;
                } else {
                    canRequest = false;
                }

                for (int i = 0; i < array.length(); i++) {


                    // If an element is not an object, or lacks any key read below, the loop stops
                    // with an exception. Entries already appended stay in ads, but the list is not
                    // refreshed until a later successful reply.
                    JSONObject obj = (JSONObject) array.opt(i);


                    AdInfo ad = new AdInfo();

                    ad.setName(obj.getString("adname"));
                    Log.i("----------adname---------", ad.getName());
                    ad.setImg_url(obj.getString("scmaterial"));
                    Log.i("------------scmaterial----------", ad.getImg_url());
                    ad.setDescription(obj.getString("description"));
                    Log.i("-------des--------", ad.getDescription());
                    ad.setPackagename(obj.getString("bagname"));
                    ad.setAd_url(obj.getString("adurl"));
                    ad.setAdid(obj.getString("id"));
                    ad.setIntegralwall(obj.getInt("integralwall"));
                    Log.i("-------------积分-------", ad.getIntegralwall() + "");
                    ad.setSize(obj.getString("size"));
                    Log.i("-----app大小------", ad.getSize());
                    // The integer under upload_size is stored through setDownloadTime.
                    ad.setDownloadTime(obj.getInt("upload_size"));
                    Log.i("-------------积分-------", ad.getDownloadTime() + "");
                    DownloadWall.this.ads.add(ad);
                }

                Logger.e("几何大小", ads.size() + "");
                // Setting a new adapter returns the list to its top, so the first visible row is
                // saved here and restored after the swap.
                int first = listView.getFirstVisiblePosition();
                mListViewAdapter = new ListViewAdapter();
                listView.setAdapter(mListViewAdapter);
                button.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                mListViewAdapter.notifyDataSetChanged();
                listView.setSelection(first); // 新的 adapter 留在原来看到的位置


            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }

    /**
     * Exposes the shared ads list to the ListView. getItem and getItemId both return the position
     * rather than the AdInfo.
     */
    class ListViewAdapter extends BaseAdapter {

        public int getCount() {


            return ads.size();

        }

        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {

            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            // The cast relies on ads holding only AdInfo, which holds because PageRequest is the
            // only code that adds to it.
            AdInfo adinfo = (AdInfo) ads.get(position);
            View view = null;
            try {
                // convertView is ignored, so every call builds a fresh row through
                // IntegrationAppItemView with both trailing arguments set to 0. If that throws,
                // the trace is printed and the view stays null.
                view = IntegrationAppItemView
                        .getInstance()
                        .getAdapterView(DownloadWall.this,adinfo,0,0);


                view.setTag(view);//设置标记

            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }

    }

}
