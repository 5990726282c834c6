/*
 * Shows one other member's profile so the user can rate them with impression tags. onCreateView
 * inflates the layout, wires the views and requests the first profile. ImpressionRequestCallback
 * then feeds the response to showProfile, which fills the header, stores the member's uid and
 * loads the photo gallery. The change button requests the next profile, the avatar opens that
 * member's home page, and each tag button sends a fixed tag id through tagUser, whose result
 * TagRequestCallback reports. The uid field links these steps: it is empty until a profile loads
 * and is sent as "vid" in later requests.
 */
package net.quabeno.biaoai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.activity.OtherHomeActivity;
import net.quabeno.biaoai.adapter.GalleryAdapter;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.LevelIconHelper;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.GuideGallery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

public class ImpressionFragment extends FormFragment implements
		View.OnClickListener {
	/**
	 * Gallery URLs, shared with PhotoItemClickListener. After showProfile runs without a parse
	 * error, the list holds at least one entry, using a single empty string when there are no
	 * photos.
	 */
	ArrayList photoUrls = new ArrayList();
	Activity activity;
	private View rootView;
	private ImageView avatarView, genderView, gradeView;
	private TextView nicknameView, ageView, heightView, locationView;
	private GuideGallery gallery;
	private GalleryAdapter photoAdapter;
	private PrefsStore session;
	/**
	 * The uid of the member on screen. It stays empty until showProfile parses a successful
	 * response.
	 */
	private String uid = "";

	private void bindClick(View view, int resId) {
		view.findViewById(resId).setOnClickListener(this);
	}

	/**
	 * Expects JSON with a boolean return_type. When it is true, return_content holds a User object
	 * and a photo array; otherwise return_content is a message shown as a toast. Any missing key
	 * throws JSONException, which shows a parse-error toast.
	 */
	void showProfile(String content) {
		try {
			JSONObject json = new JSONObject(content);
			boolean returnType = json.getBoolean("return_type");
			if (returnType) {
				JSONObject returnContent = json.getJSONObject("return_content");
				JSONObject userInfo = returnContent.getJSONObject("User");
				JSONArray photos = returnContent.getJSONArray("photo");
				uid = userInfo.getString("uid");
				String avatarCode = userInfo.getString("mainimg");
				String nickname = userInfo.getString("nickname");
				String gender = userInfo.getString("gender");
				String gradeCode = userInfo.getString("s_cid");
				String age = new StringBuilder(String.valueOf(userInfo
						.getInt("age"))).toString();
				String height = userInfo.getString("height");
				String province = userInfo.getString("province");
				String city = userInfo.getString("city");
				// The location is the province name followed directly by the city name, with no
				// separator, and both are resolved through OptionCodes.regionName.
				String location = new StringBuilder(String.valueOf(
						OptionCodes.regionName(activity, province))).append(
						OptionCodes.regionName(activity, city)).toString();
				if (avatarCode.equals("")) {
					avatarView.setBackgroundResource(R.drawable.ic_empty_head);
				} else {
					ImageLoaderManager
							.getInstance()
							.displayImage(
									"http://pic.example/" + avatarCode,
									avatarView);
				}
				// Gender "0" selects the male icon and "1" the female icon. Any other value leaves
				// the previous icon in place.
				if (gender.equals("0")) {
					genderView.setImageResource(R.drawable.ic_male_space);
				} else if (gender.equals("1")) {
					genderView.setImageResource(R.drawable.ic_female_space);
				}
				LevelIconHelper.setGradeIcon(gradeView, gradeCode);
				nicknameView.setText(nickname);
				ageView.setText(new StringBuilder(String.valueOf(age)).append(
						"岁").toString());
				heightView.setText(new StringBuilder(String.valueOf(height))
						.append("cm").toString());
				locationView.setText(location);
				// The list is cleared before it is refilled, so photos from two members are never
				// mixed.
				photoUrls.clear();
				for (int i = 0; i < photos.length(); i++) {
					JSONObject photo = photos.getJSONObject(i);
					String url = photo.getString("imgurl");
					photoUrls.add(url);
				}
				// An empty photo array becomes a one-item list holding an empty string, so the
				// gallery always gets at least one entry.
				if (photoUrls.size() != 0) {
					photoAdapter.setUrls(photoUrls);
				} else {
					photoUrls.add("");
					photoAdapter.setUrls(photoUrls);
				}
			} else {
				Toast.makeText(activity, json.getString("return_content"),
						Toast.LENGTH_SHORT).show();
				// A rejected request also resets the gallery to that single empty entry, while uid
				// keeps its previous value.
				photoUrls.clear();
				photoUrls.add("");
				photoAdapter.setUrls(photoUrls);
			}
		} catch (JSONException e) {
			Toast.makeText(activity, "Json解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	// 请求用户信息
	private void loadProfile(boolean first) {
		// The first request sends the third parameter under an empty key. Only later requests
		// carry the shown member's uid under "vid".
		String vidKey = first ? "" : "vid";
		String uidValue = session.getUid();
		String uuidValue = session.getUuid();
		String vidValue = uid;
		RequestParams params = ApiConfig.buildParams(
				new String[] { "uid", "uuid", vidKey }, new String[] {
						uidValue, uuidValue, vidValue });
		String url = ApiConfig.getApiUrl("tag/voteNextInfo");
		Logger.log("ImpressionFragment", "url:" + url);
		// ImpressionRequestCallback shows loading around the request and hands the body to
		// showProfile.
		HttpRequests.requestGet(url, params, new ImpressionRequestCallback(this));
	}

	// 印象贴标签
	private void tagUser(String tid) {
		// Sends the tag id together with the viewer's uid and uuid and the shown member's uid as
		// vid. If no profile has loaded yet, vid is empty.
		String uidValue = session.getUid();
		String uuidValue = session.getUuid();
		String vidValue = uid;
		RequestParams params = ApiConfig.buildParams(new String[] { "uid",
				"uuid", "vid", "tid" }, new String[] { uidValue, uuidValue,
				vidValue, tid });
		String url = ApiConfig.getApiUrl("tag/tag2");
		Logger.log("ImpressionFragment:贴标签", "url:" + url);
		HttpRequests.requestGet(url, params, new TagRequestCallback(this));
	}

	/**
	 * Must run after rootView is inflated, and it creates the session that loadProfile and tagUser
	 * read. The adapter is created only once, so a rebuilt view reuses the existing adapter and
	 * its URLs.
	 */
	private void initViews() {
		this.session = new PrefsStore(this.activity);
		if (photoAdapter == null) {
			photoAdapter = new GalleryAdapter(this.activity);
		}
		gallery = (GuideGallery) rootView
				.findViewById(R.id.tab3_gallery_userphotos);
		gallery.setAdapter(photoAdapter);
		gallery.setOnItemClickListener(new PhotoItemClickListener(this));
		avatarView = (ImageView) rootView.findViewById(R.id.tab3_image_avatar);
		genderView = (ImageView) rootView
				.findViewById(R.id.tab3_icon_gender_avatar);
		gradeView = (ImageView) rootView.findViewById(R.id.tab3_icon_grade);
		nicknameView = (TextView) rootView
				.findViewById(R.id.tab3_text_nickname);
		ageView = (TextView) rootView.findViewById(R.id.tab3_text_age);
		heightView = (TextView) rootView.findViewById(R.id.tab3_text_height);
		locationView = (TextView) rootView
				.findViewById(R.id.tab3_text_province_city);
		bindClick(rootView, R.id.tab3_button_change);
		bindClick(rootView, R.id.tab3_image_avatar);
		bindClick(rootView, R.id.tab3_button_jigan);
		bindClick(rootView, R.id.tab3_button_tezhi);
		bindClick(rootView, R.id.tab3_button_youmo);
		bindClick(rootView, R.id.tab3_button_qigai);
		bindClick(rootView, R.id.tab3_button_sida);
		bindClick(rootView, R.id.tab3_button_jiadeng);
		bindClick(rootView, R.id.tab3_button_xiaoqiao);
		bindClick(rootView, R.id.tab3_button_yaogan);
		bindClick(rootView, R.id.tab3_button_chenzhong);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tab3_button_change:
			loadProfile(false);
			break;
		case R.id.tab3_image_avatar:
			// uid is empty until a profile has loaded, so the home page cannot be opened before
			// then.
			if (uid.equals("")) {
				Toast.makeText(activity, "会员资料加载失败,请刷新~",
						Toast.LENGTH_SHORT).show();
				break;
			}
			Intent userIntent = new Intent();
			userIntent.putExtra("visituid", uid);
			userIntent.setClass(activity, OtherHomeActivity.class);
			activity.startActivity(userIntent);
			break;
		// Each tag button maps to a fixed tag id string that is passed unchanged to tagUser.
		case R.id.tab3_button_jigan:
			tagUser("25");
			break;
		case R.id.tab3_button_tezhi:
			tagUser("26");
			break;
		case R.id.tab3_button_youmo:
			tagUser("27");
			break;
		case R.id.tab3_button_qigai:
			tagUser("48");
			break;
		case R.id.tab3_button_sida:
			tagUser("39");
			break;
		case R.id.tab3_button_jiadeng:
			tagUser("30");
			break;
		case R.id.tab3_button_xiaoqiao:
			tagUser("32");
			break;
		case R.id.tab3_button_yaogan:
			tagUser("36");
			break;
		case R.id.tab3_button_chenzhong:
			tagUser("29");
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews needs rootView, and loadProfile(true) needs the session and views that
		// initViews sets up, so this order must hold.
		rootView = inflater.inflate(R.layout.fragment_tab3, null);
		initViews();
		loadProfile(true);
		return rootView;
	}
}
