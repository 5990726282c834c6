package pp66.com.typer;

import image.loader.net.view.NetImageView;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pp66.com.utils.Config;
import pp66.com.utils.DensityUtil;

/**
 * Builds the view for one list row entirely in code: an icon, a name, a description with a size
 * label, and a download area on the right that holds a button image and a hidden progress bar.
 * getAdapterView creates a new view tree on every call and never reads its position or type
 * arguments. It fills in no name, description or icon, so callers find the child views by the
 * numeric ids set here (1, 2, 3 and 102 to 107) and populate them. Touch listeners on the row and
 * on the download area show a gold gradient overlay while either is pressed.
 */
public class AppItemView {

	private static AppItemView myAdapterView;

	/**
	 * Creates the shared instance lazily; it has no fields, so sharing it does not affect the
	 * views it builds.
	 */
	public static AppItemView getInstance() {
		if (myAdapterView == null) {
			myAdapterView = new AppItemView();
		}

		return myAdapterView;
	}

	public View getAdapterView(Context context, int position, int type) {
		// Config.phone_WY sets the row width and is also matched against fixed values below to
		// pick the width of the download area.
		int WY = Config.phone_WY;
		// One drawable, running gold to a darker gold and back to gold from top to bottom, serves
		// as the background of both highlight overlays.
		GradientDrawable grabDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor("#FFD700"), Color.parseColor("#FFB90F"), Color.parseColor("#FFD700") });
		RelativeLayout rootLayout = null;
		// 通用布局
		try {
			rootLayout = new RelativeLayout(context);
			// The row is 90 dp tall, converted to pixels by DensityUtil.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(Config.phone_WY, (int) DensityUtil.dip2px(context, 90));
			rootLayout.setLayoutParams(layoutParams);
			RelativeLayout layout = new RelativeLayout(context);
			// getIdentifier looks up the drawable by name in the host app's package and returns 0
			// when it is absent. Only when the drawable is found does the inner layout fill the
			// row and take it as its background; otherwise it keeps default layout params.
			int item_bg = context.getResources().getIdentifier("item_bg", "drawable", context.getPackageName());
			if (item_bg != 0) {
				RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				layout.setLayoutParams(itemParams);
				layout.setBackgroundResource(item_bg);
			}
			layout.setPadding(0, 0, 0, 0);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			// 应用图标
			NetImageView icon = new NetImageView(context);
			// Ids are set by hand because RelativeLayout rules refer to siblings by id.
			// inforParams below uses 1 (the icon) for RIGHT_OF and 3 (the download area) for
			// LEFT_OF.
			icon.setId(1);
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			icon.setAdjustViewBounds(true);
			RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int) DensityUtil.dip2px(context, 50), (int) DensityUtil.dip2px(context, 50));
			iconParams.setMargins((int) DensityUtil.dip2px(context, 10), (int) DensityUtil.dip2px(context, 10), (int) DensityUtil.dip2px(context, 5), 0);
			// 应用名称
			TextView packname_view = new TextView(context);
			packname_view.setId(104);
			packname_view.setPadding((int) DensityUtil.dip2px(context, 10), 0, 0, 0);
			packname_view.setGravity(Gravity.CENTER_VERTICAL);
			RelativeLayout.LayoutParams packnameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// Places the package-name text below the icon, which has id 1.
			packnameParams.addRule(RelativeLayout.BELOW, 1);
			// 应用信息

			LinearLayout infor_view = new LinearLayout(context);
			infor_view.setPadding(0, 20, 0, 0);
			infor_view.setOrientation(LinearLayout.VERTICAL);
			context.getResources().getIdentifier("item_text_bg", "drawable", context.getPackageName());
			infor_view.setId(2);
			// 应用名称 设置
			RelativeLayout title_infor = new RelativeLayout(context);
			TextView name_view = new TextView(context);
			name_view.setId(107);
			name_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			name_view.setTextSize(18);
			name_view.setTextColor(Color.BLACK);
			name_view.setPadding(10, 0, 0, 0);
			title_infor.addView(name_view);
			// 应用简略信息
			LinearLayout content_view = new LinearLayout(context);
			LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			content_view.setOrientation(LinearLayout.HORIZONTAL);
			TextView description_view = new TextView(context);
			description_view.setId(105);
			LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			description_view.setPadding(8, 0, 0, 0);
			TextView size_view = new TextView(context);
			LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			size_view.setText(" | 3M");
			content_view.addView(description_view, descriptionParams);
			content_view.addView(size_view, sizeParams);
			infor_view.addView(title_infor);
			infor_view.addView(content_view, contentParams);
			// 下载布局
			LinearLayout downlayout = new LinearLayout(context);
			downlayout.setId(3);
			downlayout.setOrientation(LinearLayout.VERTICAL);
			downlayout.setGravity(Gravity.CENTER);
			RelativeLayout progressbarlayout = new RelativeLayout(context);
			progressbarlayout.setId(106);
			// 根据屏幕宽度设置下载区宽度
			int downWidth = 125;
			if (WY == 320) {
				downWidth = 95;
			} else if (WY == 240) {
				downWidth = 80;
			} else if (WY == 720) {
				downWidth = 150;
			} else if (WY == 1080) {
				downWidth = 200;
			}
			progressbarlayout.setLayoutParams(new LinearLayout.LayoutParams(downWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			ImageView down_icon = new ImageView(context);
			down_icon.setId(103);
			down_icon.setVisibility(View.VISIBLE);
			// If "/assets/btn.png" is not on the classpath, decodeStream returns null and the
			// button shows no image.
			down_icon.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/btn.png")));
			final LinearLayout downHighlight = new LinearLayout(context);
			downHighlight.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			downHighlight.setBackgroundDrawable(grabDrawable);
			downHighlight.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams downIconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			downIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams((int) DensityUtil.dip2px(context, 68), (int) DensityUtil.dip2px(context, 30));
			progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Children of progressbarlayout stack in the order they are added: the highlight at
			// the bottom, then the progress bar, then the button image on top.
			progressbarlayout.addView(downHighlight);
			final MyprogressBar down_progressBar = new MyprogressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			down_progressBar.setMax(100);
			down_progressBar.setId(102);
			// The progress drawable is looked up by name in the host app. If it is missing, the id
			// is 0, getDrawable throws, and the outer catch returns the row built up to that
			// point.
			down_progressBar.setProgressDrawable(context.getResources().getDrawable(context.getResources().getIdentifier("progressbar", "drawable", context.getPackageName())));
			progressbarlayout.addView(down_progressBar, progressParams);
			down_progressBar.setVisibility(View.GONE);
			progressbarlayout.addView(down_icon, downIconParams);
			downlayout.addView(progressbarlayout);
			progressbarlayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The highlight appears only while the progress bar is hidden, so pressing
						// during a download shows no highlight.
						if (down_progressBar.getVisibility() != View.VISIBLE) {
							downHighlight.setVisibility(View.VISIBLE);
						}
						break;
					case MotionEvent.ACTION_UP:
						downHighlight.setVisibility(View.INVISIBLE);
						break;
					case MotionEvent.ACTION_CANCEL:
						downHighlight.setVisibility(View.INVISIBLE);
						break;
					}
					// Returning false leaves the event unconsumed, so the views' own touch
					// handling still runs.
					return false;
				}
			});
			RelativeLayout.LayoutParams inforParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			inforParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
			inforParams.addRule(RelativeLayout.LEFT_OF, downlayout.getId());
			RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			downParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			final LinearLayout itemHighlight = new LinearLayout(context);
			itemHighlight.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			itemHighlight.setBackgroundDrawable(grabDrawable);
			itemHighlight.setVisibility(View.INVISIBLE);
			// Added first so that it sits beneath the icon, the texts and the download area.
			layout.addView(itemHighlight);

			layout.addView(icon, iconParams);
			layout.addView(downlayout, downParams);
			layout.addView(infor_view, inforParams);
			layout.addView(packname_view, packnameParams);
			rootLayout.addView(layout);
			layout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						itemHighlight.setVisibility(View.VISIBLE);
						break;
					case MotionEvent.ACTION_UP:
						itemHighlight.setVisibility(View.INVISIBLE);
						break;
					case MotionEvent.ACTION_CANCEL:
						itemHighlight.setVisibility(View.INVISIBLE);
						break;
					}
					// Returning false lets the layout's own click handling receive the tap.
					return false;
				}
			});
			// Registering a click listener makes the layout clickable, so it consumes ACTION_DOWN
			// and keeps receiving the UP and CANCEL events that hide the highlight. The listener
			// itself does nothing.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is null only if the first RelativeLayout constructor throws; an exception at any
		// later point returns the partly built row.
		return rootLayout;
	}

}
