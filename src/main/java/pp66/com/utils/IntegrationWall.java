/*
 * An Activity, built entirely in code, that shows a list of recommended apps with four category
 * tabs. getContentView lays out a banner, a header, the ListView and four tab images along the
 * bottom, then starts the first load. The header holds a progress spinner, a back button and a
 * title. toHttpGetJson clears the shared ads list and starts an IntegrationJsonRequest for the
 * current category. The canRequest flag allows one request at a time; the request resets it and,
 * if the tab changed while it was running, loads the new tab.
 */
package pp66.com.utils;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class IntegrationWall extends Activity {
    /**
     * Untyped list of AdInfo rows. IntegrationJsonRequest fills it, ListViewAdapter reads it, and
     * toHttpGetJson empties it before each request.
     */
    List ads = new ArrayList();
    ListView listView;
    ProgressBar progress;
    /**
     * Holds the back-arrow image, not a Button; it is hidden during loads and shown again by
     * IntegrationJsonRequest.
     */
    ImageView button;
    TextView textView;
    int visibleItemCount;
    /**
     * refreshListView notifies this instance; the adapter attached to listView is
     * mListViewAdapter, which each successful reply replaces.
     */
    private ListViewAdapter adapter = new ListViewAdapter(this);
    ListViewAdapter mListViewAdapter;
    int page = 1;
    /**
     * True when no request is outstanding; toHttpGetJson clears it, and
     * IntegrationJsonRequest.onPostExecute sets it back.
     */
    boolean canRequest = true;
    /**
     * Current tab, 1 to 4; toHttpGetJson sends it as the category string, and any value other than
     * 1, 2 or 3 goes out as "4".
     */
    int category = 1;// app种类
    private View getContentView(final Context context) {
        RelativeLayout rlLayout;
        // Screen width in pixels, stored by PhoneInfo.getWindowXy; only widths of exactly 240,
        // 320, 720 and 1080 get their own sizes, and every other width uses the 480-wide sizes.
        int phone_WY = Config.phone_WY;
        LinearLayout adview = new LinearLayout(context);

        //广告图片
        adview.setId(123);
        // The banner height is a fixed 100 px on every screen.
        adview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,100));
        AppManager.getInstance(context).showBanner(context, adview);

        rlLayout = new RelativeLayout(context);
        rlLayout.setBackgroundColor(Color.WHITE);

        try {
            RelativeLayout.LayoutParams headerParams = null;
            RelativeLayout.LayoutParams backParams = null;
            RelativeLayout.LayoutParams titleParams = null;
            RelativeLayout relLayout = new RelativeLayout(context);
            relLayout.setId(15);
            // For example, a 720-px screen gets a 100-px header and an 80-px back button, while a
            // 600-px screen falls to else and gets 75 and 60. The BELOW 12 rule set in each branch
            // is replaced before the header is added.
            if (phone_WY == 320) {
                headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 48);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 240) {
                headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 32);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 720) {
                headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 100);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else if (phone_WY == 1080) {
                headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 150);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            } else {// 480X800
                headerParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 75);
                headerParams.addRule(RelativeLayout.BELOW, 12);

            }
            // Vertical gradient from light to darker grey behind the header bar.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#eeeeee"),Color.parseColor("#bbbbbb")});
            relLayout.setBackgroundDrawable(drawable);

            //标题返回键
            final ImageView back = new ImageView(context);
            // Images are read as classpath resources under /assets with getResourceAsStream, not
            // through the AssetManager.
            back.setImageBitmap(BitmapFactory
                    .decodeStream(getClass().getResourceAsStream("/assets/backssss.png")));
            button = back;
            back.setPadding(20, 0, 0,0);
            // Finishes whichever Activity was passed in as context, which here is this one.
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
            //标题
            TextView tv = new TextView(context);
            textView = tv;
            tv.setText("精品应用推荐");
            tv.setTextSize(16);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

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

            progress = new ProgressBar(this);
            // Both start hidden because toHttpGetJson, called below, shows the spinner for the
            // first load; the spinner and the title share titleParams and are shown one at a time.
            back.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            //这里面我放加了一个ProgressBar，是为了当在获取json数据时候没有返回数据时，将他显示
            //数据加载完成他没有了这里面就应该将其设置不可视。
            relLayout.addView(progress, titleParams);
            relLayout.addView(tv, titleParams);
            relLayout.addView(back, backParams);


            listView = new ListView(context);
            RelativeLayout.LayoutParams lvParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // Fills the space between the header (id 15) and the tab row, anchored on the first
            // tab (id 18).
            lvParams.addRule(RelativeLayout.BELOW, 15);
            lvParams.addRule(RelativeLayout.ABOVE, 18);
            listView.setVerticalScrollBarEnabled(false);
            listView.setBackgroundColor(Color.WHITE);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setDividerHeight(5);
            listView.setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    switch (scrollState){
                        case OnScrollListener.SCROLL_STATE_FLING://飞速滑动。自动滑动，手指离开
                            break;

                        case OnScrollListener.SCROLL_STATE_IDLE://静止状态。
                            int bot   = listView.getLastVisiblePosition();
                            int total = listView.getCount()-1;
                            int top   = listView.getFirstVisiblePosition();
                            break;

                        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滑动
                            break;

                        default:
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });

            // Must run after progress, button and textView are assigned, since toHttpGetJson
            // changes their visibility; listView also already exists for the reply to attach its
            // adapter to.
            toHttpGetJson();
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            Log.i("----屏幕宽度-----",""+width);
            Log.i("----四分之一屏幕宽度-----",""+width/4);

            ImageView jpView = new ImageView(context);
            jpView.setImageBitmap(BitmapFactory
                    .decodeStream(getClass().getResourceAsStream("/assets/jptj.png")));
            jpView.setId(18);
            jpView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each tab is a quarter of the screen width and 120 px tall; on a 1080-px screen that
            // is 270 px each, so the four fill the row.
            RelativeLayout.LayoutParams jpParams = new RelativeLayout.LayoutParams(
                    width/4, 120);
            jpParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            jpView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already shown does nothing. Otherwise category changes and a
                    // load is tried; during a running request that load is skipped, and the
                    // running request loads the new tab when it returns.
                    if(category==1) System.out.println("不在请求数据");
                    else {

                        category = 1;
                        toHttpGetJson();
                    }
                }
            });

            ImageView rjView = new ImageView(context);
            rjView.setImageBitmap(BitmapFactory
                    .decodeStream(getClass().getResourceAsStream("/assets/rj.png")));
            rjView.setId(20);
            rjView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams rjParams = new RelativeLayout.LayoutParams(
                    width/4, 120);
            // Tabs chain left to right by id: 20 right of 18, 22 right of 20, 24 right of 22.
            rjParams.addRule(RelativeLayout.RIGHT_OF,18);
            rjParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rjView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(category==2) System.out.println("不在请求数据");
                    else {
                        category = 2;
                        Log.i("======flag========",""+canRequest);
                        Log.i("======category========",""+category);
                        toHttpGetJson();
                    }

                }
            });

            ImageView gameView = new ImageView(context);
            gameView.setImageBitmap(BitmapFactory
                    .decodeStream(getClass().getResourceAsStream("/assets/game.png")));
            gameView.setId(22);
            gameView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(
                    width/4, 120);
            gameParams.addRule(RelativeLayout.RIGHT_OF,20);
            gameParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(category==3) System.out.println("不在请求数据");
                    else {
                        category = 3;
                        Log.i("======flag========",""+canRequest);
                        Log.i("======category========",""+category);
                        toHttpGetJson();
                    }
                }
            });

            ImageView xzphView = new ImageView(context);
            xzphView.setImageBitmap(BitmapFactory
                    .decodeStream(getClass().getResourceAsStream("/assets/xzph.png")));
            xzphView.setId(24);
            xzphView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            RelativeLayout.LayoutParams xzphParams = new RelativeLayout.LayoutParams(
                    width/4, 120);
            xzphParams.addRule(RelativeLayout.RIGHT_OF,22);
            xzphParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            xzphView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(category==4) System.out.println("不在请求数据");
                    else {
                        category = 4;
                        Log.i("======flag========",""+canRequest);
                        Log.i("======category========",""+category);
                        toHttpGetJson();
                    }
                }
            });

            rlLayout.addView(adview);
            // addRule with the same verb overwrites, so this replaces the earlier BELOW 12 and
            // puts the header under the banner (id 123).
            headerParams.addRule(RelativeLayout.BELOW,123);
            rlLayout.addView(relLayout, headerParams);
            rlLayout.addView(listView, lvParams);
            rlLayout.addView(jpView,jpParams);
            rlLayout.addView(rjView,rjParams);
            rlLayout.addView(gameView,gameParams);
            rlLayout.addView(xzphView,xzphParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rlLayout;
    }





    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Registers this activity in AppManager's activitys list.
        AppManager.activitys.add(this);
        this.setContentView(getContentView(this));
    }




    public void refreshListView() {
        adapter.notifyDataSetChanged();
    }

    public void toHttpGetJson() {
        // While a request is outstanding the whole call is ignored, including the one a tab tap
        // makes.
        if(canRequest){
            canRequest = false;// 数据回来前不再请求, 回来后由 IntegrationJsonRequest 置回
            progress.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            // The four branches send the same page, the literal "5" and the "ak" intent extra, and
            // differ only in the category string "1" to "4".
            if (category == 1) {
                // Rows are cleared before the request starts, so the list stays empty until the
                // reply is parsed; refreshListView then notifies about the cleared list.
                ads.clear();
                new IntegrationJsonRequest(this).execute(Config.getViewJson(
                        this.page, "5", "1",
                        IntegrationWall.this.getIntent().getStringExtra("ak")));
                refreshListView();
            } else if (category == 2) {
                Log.i("----category-----",category+"");
                ads.clear();
                new IntegrationJsonRequest(this).execute(Config.getViewJson(
                        this.page, "5", "2",
                        IntegrationWall.this.getIntent().getStringExtra("ak")));
                refreshListView();
            } else if (category == 3) {
                ads.clear();
                new IntegrationJsonRequest(this).execute(Config.getViewJson(
                        this.page, "5", "3",
                        IntegrationWall.this.getIntent().getStringExtra("ak")));
                refreshListView();
            } else {
                ads.clear();
                new IntegrationJsonRequest(this).execute(Config.getViewJson(
                        this.page, "5", "4",
                        IntegrationWall.this.getIntent().getStringExtra("ak")));
                refreshListView();
            }
        }
    }
}
