package net.quabeno.biaoai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.BiaoaiActivitysActivity;
import net.quabeno.biaoai.activity.BiaoaiServiceSelectActivity;
import net.quabeno.biaoai.activity.BiaoaiStoryActivity;
import net.quabeno.biaoai.activity.HomeActivity;
import net.quabeno.biaoai.activity.PhotoAlbumActivity;
import net.quabeno.biaoai.activity.SystemSettingActivity;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.RoundImageView;

@SuppressLint("NewApi")
public class MenuFragment extends FormFragment implements View.OnClickListener {
	private Activity activity;
	private View rootView;
	private TextView nameView, cityView;
	private ImageView levelView, settingsButton;
	public static ImageView avatarView;
	private LinearLayout emailRow, delegateRow, leerRow, loverRow, browseRow,
			chatRow, albumRow, searchRow, serviceRow, activityRow, storyRow;
	private String userId = "";

	private void initViews() {
		avatarView = (RoundImageView) rootView
				.findViewById(R.id.menu_image_avatar);
		settingsButton = (ImageView) rootView
				.findViewById(R.id.menu_icon_settings);
		levelView = (ImageView) rootView.findViewById(R.id.menu_image_level);
		nameView = (TextView) rootView.findViewById(R.id.menu_text_name);
		cityView = (TextView) rootView.findViewById(R.id.menu_text_city);
		emailRow = (LinearLayout) rootView.findViewById(R.id.menu_item_email);
		delegateRow = (LinearLayout) rootView
				.findViewById(R.id.menu_item_delegate);
		leerRow = (LinearLayout) rootView.findViewById(R.id.menu_item_leer);
		loverRow = (LinearLayout) rootView.findViewById(R.id.menu_item_lover);
		browseRow = (LinearLayout) rootView.findViewById(R.id.menu_item_browse);
		chatRow = (LinearLayout) rootView.findViewById(R.id.menu_item_chat);
		albumRow = (LinearLayout) rootView.findViewById(R.id.menu_item_album);
		searchRow = (LinearLayout) rootView.findViewById(R.id.menu_item_search);
		serviceRow = (LinearLayout) rootView
				.findViewById(R.id.menu_item_service);
		activityRow = (LinearLayout) rootView
				.findViewById(R.id.menu_item_activity);
		storyRow = (LinearLayout) rootView.findViewById(R.id.menu_item_story);
		avatarView.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		delegateRow.setOnClickListener(this);
		leerRow.setOnClickListener(this);
		loverRow.setOnClickListener(this);
		browseRow.setOnClickListener(this);
		chatRow.setOnClickListener(this);
		albumRow.setOnClickListener(this);
		searchRow.setOnClickListener(this);
		serviceRow.setOnClickListener(this);
		activityRow.setOnClickListener(this);
		storyRow.setOnClickListener(this);

		PrefsStore prefs = new PrefsStore(activity);
		userId = prefs.getHeadImgUrl();
		ImageLoaderManager.getInstance().displaySimpleImage(userId, avatarView);
		nameView.setText(prefs.getNickname());
		cityView.setText(prefs.getCity());
		String grade = prefs.getUserLevel();
		LevelIconHelper.setGradeIcon(levelView, grade);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_icon_settings:
			activity.startActivity(new Intent(activity,
					SystemSettingActivity.class));
			break;
		case R.id.menu_image_avatar:
			Intent intent = new Intent();
			intent.putExtra("from", "mine");
			intent.setClass(activity, HomeActivity.class);
			activity.startActivity(intent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_email:
			Logger.log("MenuFragment", "您点击了邮件");
			Intent intent0 = new Intent();
			intent0.putExtra("from", "email");
			intent0.setClass(activity, HomeActivity.class);
			activity.startActivity(intent0);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_delegate:
			Intent intent1 = new Intent();
			intent1.putExtra("from", "delegate");
			intent1.setClass(activity, HomeActivity.class);
			activity.startActivity(intent1);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_leer:
			Intent intent2 = new Intent();
			intent2.putExtra("from", "leer");
			intent2.setClass(activity, HomeActivity.class);
			activity.startActivity(intent2);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_lover:
			Intent intent3 = new Intent();
			intent3.putExtra("from", "lover");
			intent3.setClass(activity, HomeActivity.class);
			activity.startActivity(intent3);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_browse:
			Intent intent4 = new Intent();
			intent4.putExtra("from", "browse");
			intent4.setClass(activity, HomeActivity.class);
			activity.startActivity(intent4);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_chat:
			Intent intent5 = new Intent();
			intent5.putExtra("from", "chat");
			intent5.setClass(activity, HomeActivity.class);
			activity.startActivity(intent5);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_album:
			activity.startActivity(new Intent(activity,
					PhotoAlbumActivity.class));
			break;
		case R.id.menu_item_search:
			Intent intent7 = new Intent();
			intent7.putExtra("from", "search");
			intent7.setClass(activity, HomeActivity.class);
			activity.startActivity(intent7);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_service:
			activity.startActivity(new Intent(activity,
					BiaoaiServiceSelectActivity.class));
			break;
		case R.id.menu_item_activity:
			activity.startActivity(new Intent(activity,
					BiaoaiActivitysActivity.class));
			break;
		case R.id.menu_item_story:
			activity.startActivity(new Intent(activity,
					BiaoaiStoryActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_menu, null);
		initViews();
		return rootView;
	}
}
