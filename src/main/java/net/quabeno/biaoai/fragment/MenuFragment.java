/*
 * Builds the side menu: a header showing the user's avatar, name, city and level icon read from
 * PrefsStore, plus rows that each open a screen. The avatar and most rows start HomeActivity with
 * a "from" extra naming the section, then call ActivityStack.getInstance().finishOthers().
 * Settings, album, service, activity and story instead start their own activity directly. The
 * fragment is the click listener for every one of these views, and it stores its avatar view in a
 * static field.
 */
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
	/**
	 * Because this field is static, the avatar view can be reached without a MenuFragment
	 * reference. Each initViews call overwrites it with the newest inflated view.
	 */
	public static ImageView avatarView;
	private LinearLayout emailRow, delegateRow, leerRow, loverRow, browseRow,
			chatRow, albumRow, searchRow, serviceRow, activityRow, storyRow;
	/**
	 * Holds the head image URL read from preferences when the view is created. It is not refreshed
	 * afterwards.
	 */
	private String avatarUrl = "";

	/**
	 * Requires rootView to be inflated first, because every lookup goes through it. onCreateView
	 * keeps that order.
	 */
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
		// All thirteen clickable views share this fragment's onClick, which dispatches on the view
		// id.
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

		// The header is filled from stored preferences rather than from a network call, so it
		// shows whatever values were last saved.
		PrefsStore prefs = new PrefsStore(activity);
		avatarUrl = prefs.getHeadImgUrl();
		ImageLoaderManager.getInstance().displaySimpleImage(avatarUrl, avatarView);
		nameView.setText(prefs.getNickname());
		cityView.setText(prefs.getCity());
		LevelIconHelper.setGradeIcon(levelView, prefs.getUserLevel());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// activity is kept from onAttach and used for every Intent and startActivity call, so the
		// click handling assumes the fragment is attached.
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The "from" values sent to HomeActivity are mine, email, delegate, leer, lover, browse,
		// chat and search, one per click.
		switch (view.getId()) {
		case R.id.menu_icon_settings:
			activity.startActivity(new Intent(activity,
					SystemSettingActivity.class));
			break;
		case R.id.menu_image_avatar:
			Intent mineIntent = new Intent();
			mineIntent.putExtra("from", "mine");
			mineIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(mineIntent);
			// On each HomeActivity route, finishOthers is called only after startActivity has been
			// called.
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_email:
			Logger.log("MenuFragment", "您点击了邮件");
			Intent emailIntent = new Intent();
			emailIntent.putExtra("from", "email");
			emailIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(emailIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_delegate:
			Intent delegateIntent = new Intent();
			delegateIntent.putExtra("from", "delegate");
			delegateIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(delegateIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_leer:
			Intent leerIntent = new Intent();
			leerIntent.putExtra("from", "leer");
			leerIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(leerIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_lover:
			Intent loverIntent = new Intent();
			loverIntent.putExtra("from", "lover");
			loverIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(loverIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_browse:
			Intent browseIntent = new Intent();
			browseIntent.putExtra("from", "browse");
			browseIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(browseIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_chat:
			Intent chatIntent = new Intent();
			chatIntent.putExtra("from", "chat");
			chatIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(chatIntent);
			ActivityStack.getInstance().finishOthers();
			break;
		case R.id.menu_item_album:
			// Album, like settings, service, activity and story, opens without a "from" extra and
			// without finishOthers.
			activity.startActivity(new Intent(activity,
					PhotoAlbumActivity.class));
			break;
		case R.id.menu_item_search:
			Intent searchIntent = new Intent();
			searchIntent.putExtra("from", "search");
			searchIntent.setClass(activity, HomeActivity.class);
			activity.startActivity(searchIntent);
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
		// Keeps this fragment object across configuration changes. onAttach and onCreateView still
		// run again, which refreshes activity and the views.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so no container's layout parameters are
		// applied to its root.
		rootView = inflater.inflate(R.layout.fragment_menu, null);
		initViews();
		return rootView;
	}
}
