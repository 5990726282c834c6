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
	
	List<AdInfo> ads = new ArrayList<AdInfo>();
	ListView listView;
	TextView textView;
	ProgressBar progress;
	int page=1;
	ImageView button;
	boolean flag = true;
	AdListAdapter mListViewAdapter;
	private AdListAdapter adapter = new AdListAdapter(this);
	int visibleItemCount;
	int category=1;
	
	private ListView createListView(){
		 listView = new ListView(this);
		 RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		 listView.setVerticalScrollBarEnabled(false);
		 listView.setBackgroundColor(Color.WHITE);
		 params.addRule(RelativeLayout.BELOW,123);
		 params.addRule(RelativeLayout.ABOVE,101);
		 listView.setLayoutParams(params);
		 listView.setCacheColorHint(0);
		 listView.setDividerHeight(5);
		 listView.setOnScrollListener(new ScrollListener(this));
		 toHttpGetJson();
		 return listView;
	}
	
	private RelativeLayout createTab(){
		DisplayMetrics   dm   =   new   DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int w = dm.widthPixels;
		Log.i("----屏幕宽度-----",w+"");
		int four=w/4;
		Log.i("----四分之一屏幕宽度-----",four+"");
		ImageView imageView = new ImageView(this);
		imageView.setId(1);
		imageView.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/jptj.png")));
		imageView.setId(18);
		imageView.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(four,120);
		imageView.setOnClickListener(new Category1Listener(this));
		
		ImageView imageView2 = new ImageView(this);
		imageView2.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/rj.png")));
		imageView2.setId(20);
		imageView2.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(four,120);
		layoutParams2.addRule(RelativeLayout.RIGHT_OF,18);
		imageView2.setOnClickListener(new Category2Listener(this));
		
		ImageView imageView3 = new ImageView(this);
		imageView3.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/game.png")));
		imageView3.setId(22);
		imageView3.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(four,120);
		layoutParams3.addRule(RelativeLayout.RIGHT_OF,20);
		imageView3.setOnClickListener(new Category3Listener(this));
		
		ImageView imageView4 = new ImageView(this);
		imageView4.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/xzph.png")));
		imageView4.setId(24);
		imageView4.setScaleType(ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(four,120);
		layoutParams4.addRule(RelativeLayout.RIGHT_OF,22);
		imageView4.setOnClickListener(new Category4Listener(this));
		
		int p = Config.phone_WY;
		RelativeLayout.LayoutParams l_tab = null ;
		if(p == 320){
			l_tab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,48);
		}
		else if(p==240)
		{
			l_tab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,32);
		}
		else if(p==720)
		{
			l_tab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,100);
		}
		else if(p==1080)
		{
			l_tab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,150);
		}
		else
		{
			l_tab = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,75);
		}
		RelativeLayout tabRl = new RelativeLayout(this);
		l_tab.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tabRl.setLayoutParams(l_tab);
		
		tabRl.addView(imageView,layoutParams);
		tabRl.addView(imageView2,layoutParams2);
		tabRl.addView(imageView3,layoutParams3);
		tabRl.addView(imageView4,layoutParams4);
		
		return tabRl;
	}

	private RelativeLayout createTitleAndBackbtn(){
		int p = Config.phone_WY;
		RelativeLayout layout = new RelativeLayout(this);
		layout.setId(15);
		RelativeLayout.LayoutParams l = null ;
		if(p == 320){
			l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 48);
		}
		else if (p==240){
		  l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 32);	
		}
		else if(p==720){
			 l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
		}
		else if(p==1080){
			 l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 150);
		}
		else
		{
			l = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 75);
		}
		layout.setLayoutParams(l);
		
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
		rl.addView(createListView());
		return rl;
	}
	
	
	/**
	 * 根据位置得到对应 view,动态更新里面的信
	 * 参数 progress 进度
	 * 参数 pos  位置
	 */
	final void updateProgressPartly(int progress,int pos) {
		int firstVis = listView.getFirstVisiblePosition();
		int lastVis = listView.getLastVisiblePosition();
		if (pos < firstVis || pos > lastVis)
			return;
		View view = listView.getChildAt(pos - firstVis);
		if (view.getTag() instanceof AdViewHolder) {
			AdViewHolder holder  = (AdViewHolder) view.getTag();
			holder.progressBar.setProgress(progress);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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
		if(flag==true){
			flag = false; // 数据回来前不再请求, 回来后由 AdJsonRequest 置回
			progress.setVisibility(View.VISIBLE);
			button.setVisibility(View.GONE);
			Config.intertime(new LoadAdsTask(this));
		}
	}
}
