/*
 * Shows another member's profile: a header plus a three-page ViewPager for profile, partner
 * preferences and votes. onCreate reads visituid, binds the header views and the session, inflates
 * the pages and binds their widgets into fixed lists of seven photo slots and seven vote slots. It
 * then requests the member's details, handing an OtherHomeCallback; handleDetailResponse parses
 * the JSON reply and fills every area, mapping codes to labels through OptionCodes. The click
 * handler switches pages, confirms and sends a report, opens the greet and flirt popups, and adds
 * the member to attention. It also opens the chat or matchmaker screen with visituid.
 */
package net.quabeno.biaoai.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.adapter.ImagePagerAdapter;
import net.quabeno.biaoai.common.AdHelper;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;
import net.quabeno.biaoai.widget.GreetPopupWindow;
import net.quabeno.biaoai.widget.SendFlirtPopupWindow;

public class OtherHomeActivity extends BaseActivity {

	Activity mActivity = this;
	private String visituid = "";
	/**
	 * Stays empty until a successful detail reply sets it; the chat button refuses to open while
	 * it is empty.
	 */
	private String visitImgUrl = "";
	
	// 会员信息区域
	private ImageView ivOtherHeadImg, ivOtherHomeImg;
	private ImageView ivOtherGender, ivTabAvatar1, ivTabAvatar2, ivTabAvatar3;
	private TextView tvOtherName, tvOtherAge, tvOtherHeight;
	ImageView tabCursor;
	private ViewPager viewPager;
	/**
	 * Ordered profile, condition, vote, so pager indexes 0, 1 and 2 match the three tab buttons in
	 * doClick.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	int screenWidth = 0;
	int pageIndex = 0;
	
	// 照片区域
	private ImageView photo1, photo2, photo3, photo4, photo5, photo6, photo7;
	private LinearLayout llOtherPhoto;
	/**
	 * Holds the seven photo slots in order, which caps how many photos the profile page shows.
	 */
	private ArrayList<View> photoViews = new ArrayList<View>();
	
	// 自我介绍
	private TextView tvOtherIntroduce;
	// 基本资料
	private TextView tvOtherNickname, tvOtherHeightCm,
		tvOtherLocation, tvOtherEducation, tvOtherIncome, tvOtherStatus, 
		tvOtherChildren, tvOtherHouse, tvOtherCar, tvOtherBodyTypes,
		tvOtherPersonality, tvFamilyNum, tvReligion, tvOccupation;
	
	// 择偶条件
	private TextView tvPreferAge, tvPreferHeight, tvPreferIncome, tvPreferEducation, 
		tvPreferWorkPlace, tvPreferStatus;
	
	// 投票区域
	private TextView tvVoteOption0, tvVoteOption1, tvVoteOption2, tvVoteOption3,
		tvVoteOption4, tvVoteOption5, tvVoteOption6;
	private TextView tvNoVotes;
	/**
	 * Seven vote text slots; voteOptions collects the vote titles, which are appended in
	 * handleDetailResponse and not cleared there.
	 */
	private ArrayList<View> voteViews = new ArrayList<View>();
	private ArrayList<String> voteOptions = new ArrayList<String>();
	
	private PrefsStore session;
	
	
	final void handleDetailResponse(String responseStr){
		try {
			JSONObject json = new JSONObject(responseStr);
			// A true return_type means return_content is an object with the profile data; false
			// means it is a message shown as a toast.
			if(json.getBoolean("return_type")){
				JSONObject content = json.getJSONObject("return_content");
				// All four parts must be present. A missing one throws before any view is touched,
				// so the screen keeps its layout defaults.
				JSONObject infoDetail = content.getJSONObject("infodetail");
				JSONArray photoArray = content.getJSONArray("photo");
				JSONObject userChoice = content.getJSONObject("userchoice");
				JSONArray votedList = content.getJSONArray("votedList");
				
				String mainimg = infoDetail.getString("mainimg"); 
				String gender = infoDetail.getString("gender");
				String nickname = infoDetail.getString("nickname");
				// Age is read as an int and suffixed, e.g. 25 becomes "25岁"; height is kept as
				// text, so "170" becomes "170cm".
				String age = new StringBuilder(String.valueOf(infoDetail.getInt("age"))).append("岁").toString();
				String height = new StringBuilder(String.valueOf(infoDetail.getString("height"))).append("cm").toString();
				String introduce = infoDetail.getString("introduce_check");
				String province = infoDetail.getString("province");
				String city = infoDetail.getString("city");
				String education = infoDetail.getString("education");
				String salary = infoDetail.getString("salary");
				String marriage = infoDetail.getString("marriage");
				String children = infoDetail.getString("children");
				String house = infoDetail.getString("house");
				String vehicle = infoDetail.getString("vehicle");
				String body = infoDetail.getString("body");
				String nature = infoDetail.getString("nature");
				// family is read as an int, so a non-numeric value throws, then converted to text
				// for familyLabel.
				String family = new StringBuilder(String.valueOf(infoDetail.getInt("family"))).toString();
				String religion = infoDetail.getString("religion");
				String occupation = infoDetail.getString("occupation");
				
				String pref_age1 = userChoice.getString("age1");
				String pref_age2 = userChoice.getString("age2");
				String pref_height1 = userChoice.getString("height1");
				String pref_height2 = userChoice.getString("height2");
				String pref_income = userChoice.getString("salary");
				String pref_education = userChoice.getString("education");
				String pref_marriage = userChoice.getString("marriage");
				String pref_workprovince = userChoice.getString("workprovince");
				String pref_workcity = userChoice.getString("workcity");
				
				// set the header mainimg
				visitImgUrl = mainimg;
				// visitImgUrl is stored first so the chat screen can receive it; the relative
				// image path is appended to a fixed host prefix before loading.
				ImageLoaderManager.getInstance().displayImage("http://pic.datingapp.example/"+mainimg, ivOtherHeadImg);
				// set gender
				if(gender.equals("0")){
					// Gender "0" shows the male icon and "1" the female icon; any other value
					// leaves the icon as it was.
					ivOtherGender.setBackgroundResource(R.drawable.img_male_small);
				}else if(gender.equals("1")){
					ivOtherGender.setBackgroundResource(R.drawable.img_female_small);
				}
				// set name, age and height
				tvOtherName.setText(nickname);
				tvOtherAge.setText(age);
				tvOtherHeight.setText(height);
				// set photos
				final ArrayList<String> urls = new ArrayList<String>();
				// An empty photo array hides the whole photo row instead of showing empty slots.
				if(photoArray.length() != 0){
					// show the photo layout
					llOtherPhoto.setVisibility(View.VISIBLE);
					for(int i=0;i<photoArray.length();i++){
						JSONObject photoJson = photoArray.getJSONObject(i);
						String imgurl = photoJson.getString("imgurl");
						urls.add(imgurl);
					}
					// Together the two branches fill min(photos, 7) slots. With 3 urls, slots 0 to
					// 2 are filled and 3 to 6 are left untouched; with 10, all seven are filled.
					// Each listener gets the full url list, including entries beyond the seventh,
					// not the slot index.
					if(urls.size() <= photoViews.size()){
						for(int i=0;i<urls.size();i++){
							String singleUrl = urls.get(i);
							ImageLoaderManager.getInstance().displayImage("http://pic.datingapp.example/"+singleUrl, (ImageView)photoViews.get(i));
							photoViews.get(i).setOnClickListener(new OtherHomePhotoClickListener(this, urls));
						}
					}else if(urls.size() > photoViews.size()){
						for(int i=0;i<photoViews.size();i++){
							String singleUrl = urls.get(i);
							ImageLoaderManager.getInstance().displayImage("http://pic.datingapp.example/"+singleUrl, (ImageView)photoViews.get(i));
							photoViews.get(i).setOnClickListener(new OtherHomePhotoClickListener(this, urls));
						}
					}
					
				}else{
					llOtherPhoto.setVisibility(View.GONE);
				}
				// set introduction
				if(introduce.equals("") || introduce.equals(null) || introduce.equals("null")){
					// An empty introduction or the literal text "null" is replaced by the
					// default_profile string resource.
					introduce = getResources().getString(R.string.default_profile);
				}
				tvOtherIntroduce.setText(introduce);
				// set nickname
				tvOtherNickname.setText(nickname);
				tvOtherHeightCm.setText(height);
				// The province and city labels are joined with no separator between them.
				tvOtherLocation.setText(new StringBuilder(String.valueOf(OptionCodes.regionName(mActivity, province)))
					.append(OptionCodes.regionName(mActivity, city)).toString() );
				tvOtherEducation.setText(OptionCodes.educationLabel(education));
				tvOtherIncome.setText(OptionCodes.incomeLabel(salary));
				tvOtherStatus.setText(OptionCodes.marriageLabel(marriage));
				tvOtherChildren.setText(OptionCodes.childrenLabel(children));
				tvOtherHouse.setText(OptionCodes.housingLabel(house));
				tvOtherCar.setText(OptionCodes.carLabel(vehicle));
				tvOtherBodyTypes.setText(OptionCodes.bodyTypeLabel(body));
				tvOtherPersonality.setText(OptionCodes.personalityLabel(nature));
				tvFamilyNum.setText(OptionCodes.familyLabel(family));
				tvReligion.setText(OptionCodes.religionLabel(religion));
				tvOccupation.setText(OptionCodes.occupationLabel(occupation));
				// set the chosen attributes
				
				if(!pref_age1.equals("0") && !pref_age2.equals("0")){
					// The age range is written only when both bounds are non-"0", e.g. 25 and 30
					// give "25-30岁". Otherwise the view keeps its layout text; the height range
					// below follows the same rule.
					tvPreferAge.setText(new StringBuilder(String.valueOf(pref_age1)).append("-")
							.append(pref_age2).append("岁").toString());
				}
				
				if(!pref_height1.equals("0") && !pref_height2.equals("0")){
					tvPreferHeight.setText(new StringBuilder(String.valueOf(pref_height1)).
						append("-").append(pref_height2).append("cm").toString());
				}
				
				tvPreferIncome.setText(OptionCodes.incomeLabel(pref_income));
				tvPreferEducation.setText(OptionCodes.educationLabel(pref_education));
				tvPreferStatus.setText(OptionCodes.marriageLabel(pref_marriage));
				
				String prefer_workplace = new StringBuilder(String.valueOf(OptionCodes.regionName(mActivity, pref_workprovince)))
						.append(OptionCodes.regionName(mActivity, pref_workcity)).toString();
				// The joined workplace label is skipped when it is empty or exactly "0", leaving
				// the layout text in place.
				if(!prefer_workplace.equals("") && !prefer_workplace.equals("0")){
					tvPreferWorkPlace.setText(prefer_workplace);
				}
				// setVoteOptions
				for(int i=0;i<votedList.length();i++){
					// Only each entry's title is kept; the titles fill the vote slots in order.
					JSONObject voteJson = votedList.getJSONObject(i);
					String title = voteJson.getString("title");
					voteOptions.add(title);
				}
				// One to seven titles hide the no-votes text and fill the first slots in order.
				// With more than seven, the next block fills all seven slots. With none, the
				// no-votes text stays visible.
				if(voteOptions.size() > 0 && voteOptions.size()<=voteViews.size()){
					tvNoVotes.setVisibility(View.GONE);
					for(int i=0;i<votedList.length();i++){
						((TextView)voteViews.get(i)).setText(voteOptions.get(i));
					}
				}
				if(voteOptions.size() > voteViews.size()){
					tvNoVotes.setVisibility(View.GONE);
					for(int i=0;i<voteViews.size();i++){
						((TextView)voteViews.get(i)).setText(voteOptions.get(i));
					}
				}
				
			}else{
				// The server's failure message is shown as is.
				Toast.makeText(mActivity, json.getString("return_content"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			Toast.makeText(mActivity, "Json解析错误~", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化顶部会员信息区域
	 */
	private void initHeader(){
		// The session must exist before loadMemberInfo runs, which is why onCreate calls this
		// method first.
		session = new PrefsStore(mActivity);
		
		ivOtherHeadImg = (ImageView) findViewById(R.id.iv_other_head_image);
		ivOtherHomeImg = (ImageView) findViewById(R.id.iv_other_home_head_bg);
		ivOtherGender = (ImageView) findViewById(R.id.iv_other_gender);
		tvOtherName = (TextView) findViewById(R.id.tv_other_name);
		tvOtherAge = (TextView) findViewById(R.id.tv_other_age);
		tvOtherHeight = (TextView) findViewById(R.id.tv_other_height);
		ivTabAvatar1 = (ImageView) findViewById(R.id.tab_option_1_image);
		ivTabAvatar2 = (ImageView) findViewById(R.id.tab_option_2_image);
		ivTabAvatar3 = (ImageView) findViewById(R.id.tab_option_3_image);		
	}
	
	/**
	 * 初始化ViewPager区域
	 */
	private void initPages(){
		viewPager = (ViewPager) findViewById(R.id.other_viewpager);
		// Pages are inflated without a parent, so their widgets are looked up on each page view
		// rather than on the activity.
		View profilePage = LayoutInflater.from(mActivity).inflate(R.layout.other_page_profile, null);
		View conditionPage = LayoutInflater.from(mActivity).inflate(R.layout.other_page_condition, null);
		View votePage = LayoutInflater.from(mActivity).inflate(R.layout.other_page_vote, null);
		pageViews.add(profilePage);
		pageViews.add(conditionPage);
		pageViews.add(votePage);
		ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// TabPageChangeListener receives this activity, keeping tab images in step with swipes.
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		tabCursor = (ImageView) findViewById(R.id.other_home_back_icon);
		screenWidth = ScreenUtil.getScreenWidth(mActivity);
		// Looks up the same three tab images that initHeader already bound.
		ivTabAvatar1 = (ImageView) findViewById(R.id.tab_option_1_image);
		ivTabAvatar2 = (ImageView) findViewById(R.id.tab_option_2_image);
		ivTabAvatar3 = (ImageView) findViewById(R.id.tab_option_3_image);
		
		// 照片区域
		llOtherPhoto = (LinearLayout) profilePage.findViewById(R.id.ll_other_photos);
		photo1 = (ImageView) profilePage.findViewById(R.id.img_other_photo1);
		photo2 = (ImageView) profilePage.findViewById(R.id.img_other_photo2);
		photo3 = (ImageView) profilePage.findViewById(R.id.img_other_photo3);
		photo4 = (ImageView) profilePage.findViewById(R.id.img_other_photo4);
		photo5 = (ImageView) profilePage.findViewById(R.id.img_other_photo5);
		photo6 = (ImageView) profilePage.findViewById(R.id.img_other_photo6);
		photo7 = (ImageView) profilePage.findViewById(R.id.img_other_photo7);
		photoViews.add(photo1);
		photoViews.add(photo2);
		photoViews.add(photo3);
		photoViews.add(photo4);
		photoViews.add(photo5);
		photoViews.add(photo6);
		photoViews.add(photo7);
		tvOtherIntroduce = (TextView) profilePage.findViewById(R.id.tv_custom_intro);
		
		// 会员资料区域
		tvOtherNickname = (TextView) profilePage.findViewById(R.id.tv_other_nickname);
		tvOtherHeightCm = (TextView) profilePage.findViewById(R.id.tv_other_profile_height);
		tvOtherLocation = (TextView) profilePage.findViewById(R.id.tv_other_location);
		tvOtherEducation = (TextView) profilePage.findViewById(R.id.tv_other_education);
		tvOtherIncome = (TextView) profilePage.findViewById(R.id.tv_other_income);
		tvOtherStatus = (TextView) profilePage.findViewById(R.id.tv_other_marriage);
		tvOtherChildren = (TextView) profilePage.findViewById(R.id.tv_other_cohabit);
		tvOtherHouse = (TextView) profilePage.findViewById(R.id.tv_other_house);
		tvOtherCar = (TextView) profilePage.findViewById(R.id.tv_other_car);
		tvOtherBodyTypes = (TextView) profilePage.findViewById(R.id.tv_other_body_types);
		tvOtherPersonality = (TextView) profilePage.findViewById(R.id.tv_other_nature);
		tvFamilyNum = (TextView) profilePage.findViewById(R.id.tv_others_family);
		tvReligion = (TextView) profilePage.findViewById(R.id.tv_others_religion);
		tvOccupation = (TextView) profilePage.findViewById(R.id.tv_others_occupation);
		
		// 择偶条件区域
		tvPreferAge = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_age);
		tvPreferHeight = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_height);
		tvPreferIncome = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_income);
		tvPreferEducation = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_education);
		tvPreferWorkPlace = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_workplace);
		tvPreferStatus = (TextView) conditionPage.findViewById(R.id.tv_other_prefer_status);
		
		// 投票区域		
		tvNoVotes = (TextView) votePage.findViewById(R.id.tv_other_vote_option_0);
		tvVoteOption0 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_1);
		tvVoteOption1 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_2);
		tvVoteOption2 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_3);
		tvVoteOption3 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_4);
		tvVoteOption4 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_5);
		tvVoteOption5 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_6);
		tvVoteOption6 = (TextView) votePage.findViewById(R.id.tv_other_vote_option_7);
		voteViews.add(tvVoteOption0);
		voteViews.add(tvVoteOption1);
		voteViews.add(tvVoteOption2);
		voteViews.add(tvVoteOption3);
		voteViews.add(tvVoteOption4);
		voteViews.add(tvVoteOption5);
		voteViews.add(tvVoteOption6);
	}
	
	/**
	 * 加载用户的信息
	 */
	private void loadMemberInfo(){
		// Uses the session created in initHeader; the reply is handled through OtherHomeCallback.
		String uid = session.getUid();
		
		RequestParams params = ApiConfig.buildParams(
				new String[]{"uid", "visituid"},
				new String[]{uid, visituid});
		String url = ApiConfig.getApiUrl("member");
		Logger.debug("OtherHomeActivity", "url:"+url+"?"+params.toString());
		
		HttpRequests.requestGet(url, params, new OtherHomeCallback(this));
	}
	
	/**
	 * 加为意中人
	 */
	private void addAttention(){
		String uid = session.getUid();
		String uuid = session.getUuid();
		
		RequestParams params = ApiConfig.buildParams(
				new String[]{"uid", "uuid", "vid"},
				new String[]{uid, uuid, visituid});
		// Sends uid and uuid with vid set to the visited member; the outcome is reported through
		// OtherHomeToastCallback.
		final String url = ApiConfig.getApiUrl("ajax/addAttention");
		Logger.debug("他人主页：加为意中人", "url:"+url+"?"+params.toString());
		
		HttpRequests.requestGet(url, params, new OtherHomeToastCallback(this));
	}
	
	/**
	 * 举报该用户
	 */
	final void reportUser(){
		String uid = session.getUid();
		String uuid = session.getUuid();
		
		RequestParams params = ApiConfig.buildParams(
				new String[]{"uid", "uuid", "erruid", "reson"},
				new String[]{uid, uuid, visituid, "2"});
		final String url = ApiConfig.getApiUrl("my/jubao.html");
		Logger.debug("他人主页：举报他人", "url:"+url+"?"+params.toString());
		
		HttpRequests.requestGet(url, params, new ReportUserCallback(this));
	}
	
	/**
	 * tab1
	 */
	final void selectTab1(){
		// Gives tab 1 its highlighted selector and resets the other two; selectTab2 and selectTab3
		// do the same for their own tabs.
		ivTabAvatar1.setImageResource(R.drawable.tab_button1_selector);
		ivTabAvatar2.setImageResource(R.drawable.tab_avatar_2_selector);
		ivTabAvatar3.setImageResource(R.drawable.tab_avatar_3_selector);
	}
	
	/**
	 * tab2
	 */
	final void selectTab2(){
		ivTabAvatar1.setImageResource(R.drawable.tab_avatar_1_selector);
		ivTabAvatar2.setImageResource(R.drawable.tab_button2_selector);
		ivTabAvatar3.setImageResource(R.drawable.tab_avatar_3_selector);
	}
	
	/**
	 * tab3
	 */
	final void selectTab3(){
		ivTabAvatar1.setImageResource(R.drawable.tab_avatar_1_selector);
		ivTabAvatar2.setImageResource(R.drawable.tab_avatar_2_selector);
		ivTabAvatar3.setImageResource(R.drawable.tab_button3_selector);
	}
	
	/**
	 * 按钮点击事件
	 */
	public void doClick(View view){
		switch(view.getId()){
		case R.id.other_home_back_button:
			finish();
			break;
		case R.id.iv_tab_option_1:
			viewPager.setCurrentItem(0);
			break;
		case R.id.iv_tab_option_2:
			viewPager.setCurrentItem(1);
			break;
		case R.id.iv_tab_option_3:
			viewPager.setCurrentItem(2);
			break;
		case R.id.other_home_report_button:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提醒");
			builder.setMessage("确认举报该会员么?");
			// The negative button, labelled confirm, carries the report listener; the positive
			// button, labelled cancel, has no listener.
			builder.setNegativeButton("确认", new OtherHomeDialogClickListener(this));
			builder.setPositiveButton("取消", null);
			builder.create().show();
			break;
		case R.id.iv_other_home_greet:
			GreetPopupWindow greet = new GreetPopupWindow(mActivity, visituid);
			greet.setOutsideTouchable(true);
			// The empty drawable gives the popup a background, which PopupWindow needs so that
			// touches outside it dismiss it.
			greet.setBackgroundDrawable(new BitmapDrawable());
			greet.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_other_home_send_flirt:
			SendFlirtPopupWindow flirt = new SendFlirtPopupWindow(mActivity, visituid);
			flirt.setOutsideTouchable(true);
			flirt.setBackgroundDrawable(new BitmapDrawable());
			flirt.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_other_home_heart:
			addAttention();
			break;
		case R.id.tv_other_chat_online:
			// Chat needs both the member id and the header image url, which only a successful
			// detail reply provides.
			if( visituid.equals("") || visitImgUrl.equals("") ){
				Toast.makeText(mActivity, "会员资料加载失败~", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intentChatOnline = new Intent();
			intentChatOnline.setClass(mActivity, ChatOnlineActivity.class);
			intentChatOnline.putExtra("visituid", visituid);
			intentChatOnline.putExtra("visitimg",visitImgUrl);
			mActivity.startActivity(intentChatOnline);
			break;
		case R.id.btn_other_match_maker:
			Intent intentMatch = new Intent();
			intentMatch.setClass(mActivity, MatchMakerActivity.class);
			// MatchMakerActivity reads this extra in its own onCreate.
			intentMatch.putExtra("visituid", visituid);
			this.startActivity(intentMatch);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_home);
		
		// The intent must carry extras with visituid; it is used by every request and popup on
		// this screen.
		visituid = getIntent().getExtras().getString("visituid");
		
		// Order matters: initHeader creates the session, initPages builds the slot lists, and only
		// then does loadMemberInfo request data to fill them.
		initHeader();
		initPages();
		loadMemberInfo();
		
		AdHelper.initPush(this);
	}


}
