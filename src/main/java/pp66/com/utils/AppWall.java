/*
 * Activity that builds its whole screen in code, with a title bar on top, a four-tab bar at the
 * bottom and the ad list between them. Creating the list starts the first fetch through
 * toHttpGetJson. That method uses canRequest to allow one request at a time and hands the work to
 * Config.intertime with a LoadAdsTask. The tab listeners change category and call toHttpGetJson
 * again. Results land in ads through AdJsonRequest, and download progress reaches rows through
 * updateProgressPartly.
 */
package pp66.com.utils;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pp66.com.typer.AdInfo;

public class AppWall extends Activity{
	
	/**
	 * Ads for the current tab, cleared by LoadAdsTask before each fetch and filled by
	 * AdJsonRequest.
	 */
	List<AdInfo> ads = new ArrayList<AdInfo>();
	ListView listView;
	TextView textView;
	ProgressBar progress;
	/**
	 * Passed as the page to Config.getViewJson; it stays 1 in this code.
	 */
	int page=1;
	ImageView button;
	/**
	 * False from the start of a fetch until AdJsonRequest's completion handler resets it; while
	 * false, toHttpGetJson does nothing.
	 */
	boolean canRequest = true;
	AdListAdapter mListViewAdapter;
	/**
	 * The instance refreshListView notifies; the adapter actually set on the list is
	 * mListViewAdapter, created in AdJsonRequest.
	 */
	private AdListAdapter adapter = new AdListAdapter(this);
	int visibleItemCount;
	/**
	 * Current tab, 1 to 4, set by the Category listeners; LoadAdsTask sends it with the request
	 * and AdJsonRequest compares it to detect a switch made mid-request.
	 */
	int category=1;
	
	private ListView createListView(){
		 listView = new ListView(this);
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		 listView.setVerticalScrollBarEnabled(false);
		 listView.setBackgroundColor(Color.WHITE);
		 // Places the list between the title bar (id 123) and the tab bar (id 101); getContentView
		 // assigns those ids.
		 params.addRule(RelativeLayout.BELOW,123);
		 params.addRule(RelativeLayout.ABOVE,101);
		 listView.setLayoutParams(params);
		 listView.setCacheColorHint(Color.TRANSPARENT);
		 listView.setDividerHeight(5);
		 listView.setOnScrollListener(new ScrollListener(this));
		 // Starts the first fetch, which touches progress and button, so the title bar that
		 // creates them must be built before this method runs.
		 toHttpGetJson();
		 return listView;
	}
	
	private RelativeLayout createTab(){
		DisplayMetrics   dm   =   new   DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int w = dm.widthPixels;
		Log.i("----屏幕宽度-----",w+"");
		// Each of the four tab images is a quarter of the screen width, e.g. 1080 pixels gives 270
		// each; the height is fixed at 120.
		int quarterWidth=w/4;
		Log.i("----四分之一屏幕宽度-----",quarterWidth+"");
		ImageView jpView = new ImageView(this);
		jpView.setId(1);
		jpView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/jptj.png")));
		// The id 1 set above is replaced by 18, which rjParams uses as its RIGHT_OF anchor.
		jpView.setId(18);
		jpView.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams jpParams = new RelativeLayout.LayoutParams(quarterWidth,120);
		jpView.setOnClickListener(new Category1Listener(this));
		
		ImageView rjView = new ImageView(this);
		rjView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/rj.png")));
		rjView.setId(20);
		rjView.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams rjParams = new RelativeLayout.LayoutParams(quarterWidth,120);
		rjParams.addRule(RelativeLayout.RIGHT_OF,18);
		rjView.setOnClickListener(new Category2Listener(this));
		
		ImageView gameView = new ImageView(this);
		gameView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/game.png")));
		gameView.setId(22);
		gameView.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(quarterWidth,120);
		gameParams.addRule(RelativeLayout.RIGHT_OF,20);
		gameView.setOnClickListener(new Category3Listener(this));
		
		ImageView xzphView = new ImageView(this);
		xzphView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/xzph.png")));
		xzphView.setId(24);
		xzphView.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams xzphParams = new RelativeLayout.LayoutParams(quarterWidth,120);
		xzphParams.addRule(RelativeLayout.RIGHT_OF,22);
		xzphView.setOnClickListener(new Category4Listener(this));
		
		// Tab bar height comes from Config.phone_WY: 48, 32, 100 or 150 for 320, 240, 720 or 1080,
		// and 75 for any other value.
		int phone_WY = Config.phone_WY;
		RelativeLayout.LayoutParams tabParams = null ;
		if(phone_WY == 320){
			tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,48);
		}
		else if(phone_WY==240)
		{
			tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,32);
		}
		else if(phone_WY==720)
		{
			tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,100);
		}
		else if(phone_WY==1080)
		{
			tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,150);
		}
		else
		{
			tabParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,75);
		}
		RelativeLayout tabRl = new RelativeLayout(this);
		tabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabRl.setLayoutParams(tabParams);
		
		tabRl.addView(jpView,jpParams);
		tabRl.addView(rjView,rjParams);
		tabRl.addView(gameView,gameParams);
		tabRl.addView(xzphView,xzphParams);
		
		return tabRl;
	}

	private RelativeLayout createTitleAndBackbtn(){
		int phone_WY = Config.phone_WY;
		RelativeLayout layout = new RelativeLayout(this);
		layout.setId(15);
		RelativeLayout.LayoutParams titleParams = null ;
		// Same height table as the tab bar, so the two bars match.
		if(phone_WY == 320){
			titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 48);
		}
		else if (phone_WY==240){
		  titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 32);	
		}
		else if(phone_WY==720){
			 titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
		}
		else if(phone_WY==1080){
			 titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 150);
		}
		else
		{
			titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 75);
		}
		layout.setLayoutParams(titleParams);
		
		layout.setBackgroundDrawable(new GradientDrawable(Orientation.TOP_BOTTOM, new int[] {
				Color.parseColor("#eeeeee"), Color.parseColor("#bbbbbb") }));
		
		button = new ImageView(this);
		button.setImageDrawable(this.getResources().getDrawable(2130837508));
		button.setPadding(20, 0, 0, 0);
		button.setOnClickListener(new BackClickListener(this));
		textView = new TextView(this);
		textView.setText("精品应用推荐");
		textView.setTextSize(16);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textView.setLayoutParams(layoutParams); 
		// Only textView is added to this layout; toHttpGetJson and AdJsonRequest still switch the
		// visibility of progress and button, so both must exist before the list is created.
		progress = new ProgressBar(this);
		progress.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		layout.addView(textView);
		return layout;
	}
	
	private View getContentView() {
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		rl.setBackgroundColor(Color.WHITE);
		RelativeLayout titleLayout = createTitleAndBackbtn();
		titleLayout.setId(123);  //顶部标题栏
		rl.addView(titleLayout);
		RelativeLayout tablayout = createTab();
		tablayout.setId(101);
		rl.addView(tablayout);
		// The list is added last, after the title bar exists, because createListView calls
		// toHttpGetJson.
		rl.addView(createListView());
		return rl;
	}
	
	
	/**
	 * 根据位置得到对应 view,动态更新里面的信
	 * 参数 progress 进度
	 * 参数 pos  位置
	 */
	final void updateProgressPartly(int progress,int pos) {
		// getChildAt takes an index relative to the first visible row, so with firstVis 5 and pos
		// 7 the row is child 2; rows outside the visible range are skipped.
		int firstVis = listView.getFirstVisiblePosition();
		int lastVis = listView.getLastVisiblePosition();
		if (pos < firstVis || pos > lastVis)
			return;
		View view = listView.getChildAt(pos - firstVis);
		// The tag check skips any child that does not carry an ad row holder.
		if (view.getTag() instanceof AdViewHolder) {
			AdViewHolder holder  = (AdViewHolder) view.getTag();
			holder.progressBar.setProgress(progress);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before content is set, hence its place ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AppManager.activitys.add(this); //放于List之中
		setContentView(getContentView());
	}
	
	public void refreshListView() {
		adapter.notifyDataSetChanged();
	}
	
	//访问网络
	public void toHttpGetJson(){
		if(canRequest==true){
			canRequest = false; // 数据回来前不再请求, 回来后由 AdJsonRequest 置回
			progress.setVisibility(View.VISIBLE);
			button.setVisibility(View.GONE);
			// Config.intertime receives a LoadAdsTask, whose getTime callback makes the actual
			// request.
			Config.intertime(new LoadAdsTask(this));
		}
	}
}
