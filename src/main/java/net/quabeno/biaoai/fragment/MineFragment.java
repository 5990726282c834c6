/*
 * Shows and edits the signed-in user's own profile in a header plus a three-page ViewPager:
 * personal details with photos, partner preferences, and impression tags taken from votes.
 * onCreateView looks up every view and fills the view lists before onResume runs. onResume either
 * requests the profile from the server through MineDataCallback or re-parses the copy cached in a
 * local file, depending on the static dataLoaded flag. parseProfile is the one place that fills
 * the pages from the JSON. Edits either open another activity with a field key, or open wheel
 * dialogs whose helper listeners receive this fragment and call back into saveArea or saveRange to
 * send GET requests.
 */
package net.quabeno.biaoai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import net.quabeno.biaoai.activity.BriefIntroductActivity;
import net.quabeno.biaoai.activity.PickLoverInfoModifyActivity;
import net.quabeno.biaoai.activity.UserInfoModifyActivity;
import net.quabeno.biaoai.activity.UserNickNameActivity;
import net.quabeno.biaoai.adapter.ArrayWheelAdapter;
import net.quabeno.biaoai.adapter.ImagePagerAdapter;
import net.quabeno.biaoai.adapter.NumericWheelAdapter;
import net.quabeno.biaoai.citydb.CityDatabaseHelper;
import net.quabeno.biaoai.model.Area;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.FileUtil;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageBlurHelper;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.OptionCodes;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;
import net.quabeno.biaoai.util.DrawableUtil;
import net.quabeno.biaoai.widget.PhotoPickPopupWindow;
import net.quabeno.biaoai.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

/**
 * The NewApi suppression covers calls such as View.setBackground in parseProfile, which the
 * platform added at API level 16. dataLoaded and photoPopup are static, so every instance shares
 * them and they outlive this fragment.
 */
@SuppressLint("NewApi")
public class MineFragment extends FormFragment implements View.OnClickListener {
    /**
     * 为true时从本地缓存文件加载资料，否则从服务器加载
     */
    public static boolean dataLoaded = false;
    /**
     * 显示选择头像的popupwindow
     */
    public static PhotoPickPopupWindow photoPopup;
    /**
     * 字符串数组，保存地区（城市）名称
     */
    String[] cities;
    /**
     * 滚轮表单,显示征友范围:地区
     */
    TextView regionRangeText;
    /**
     * 任务栏 模块icon1
     */
    private ImageView tabImage1;
    /**
     * 任务栏 模块icon2
     */
    private ImageView tabImage2;
    /**
     * 任务栏 模块icon3
     */
    private ImageView tabImage3;
    /**
     * Shows the user's province and city joined with no separator. It is package-private, so
     * classes in this package that hold this fragment can update it.
     */
    TextView regionText;
    private TextView natureText;
    /**
     * Despite its place among the detail fields, initHeader looks this up in the header, not on a
     * page.
     */
    private TextView heightText;
    private TextView educationText;
    private TextView revenueText;
    private TextView marriageText;
    private TextView childrenText;
    private TextView houseText;
    private TextView vehicleText;
    private TextView bodyText;
    private TextView familyText;
    private TextView religionText;
    private TextView occupationText;
    /**
     * The three partner-preference texts live on page 2 and are filled only by parseProfile.
     */
    private TextView partnerSalaryText;
    private TextView partnerEducationText;
    private TextView partnerMarriageText;
    /**
     * Package-private. parseProfile leaves these unchanged when either bound in the response is
     * "0".
     */
    TextView ageRangeText;
    TextView heightRangeText;
    /**
     * Holds the seven impression slots, impressionText1 to impressionText7, in that order.
     * impressionText0 is left out because it is hidden rather than filled.
     */
    private ArrayList votedTextViews = new ArrayList();
    /**
     * Vote titles from the latest parse. They are cleared at the start of each parse so repeated
     * resumes don't pile up titles.
     */
    private ArrayList votedStrings = new ArrayList();

    /**
     * activity
     */
    Activity activity;
    /**
     * Created in onCreateView from the attached activity. It supplies uid, uuid and the header
     * values, and it stores the avatar URL from each parse.
     */
    PrefsStore userInfo;

    /**
     * Clicking it opens the photo popup in mode 0.
     */
    private ImageView avatarView;
    /**
     * Gets a blurred copy of MenuFragment's avatar image as its background, not this fragment's
     * own avatarView.
     */
    private ImageView backgroundView;
    /**
     * 表单，显示主页用户的中文名称
     */
    private TextView nicknameText;
    /**
     * Its current text is passed on as the "key" extra when the introduction editor opens.
     */
    private TextView introText;
    private ImageView genderIcon;

    /**
     * Filled from PrefsStore rather than from the response. summaryText shows the stored height.
     */
    private TextView nameText;
    private TextView summaryText;
    /**
     * 滑动viewpager
     */
    ViewPager mPager;
    /**
     * 适配器
     */
    private ImagePagerAdapter adapter;

    /**
     * 页面1
     */
    private View page1View;
    /**
     * 页面2
     */
    private View page2View;
    /**
     * 页面3
     */
    private View page3View;

    /**
     * 页面容器
     */
    private ArrayList pageContainer = new ArrayList();
    /**
     * 图片显示标示位
     */
    ImageView indicatorDisplay;
    /**
     * 屏幕
     */
    int screenWidth = 0;
    int offset = 0;
    /**
     * 表单RootView。
     */
    private View rootView;


    /**
     * Header age, set once in initHeader from PrefsStore and not touched by parseProfile.
     */
    private TextView ageText;
    /**
     * Impression text 1.
     */
    private TextView impressionText1;
    /**
     * Impression text 2.
     */
    private TextView impressionText2;
    /**
     * Impression text 3.
     */
    private TextView impressionText3;
    /**
     * Impression text 0.
     */
    private TextView impressionText0;



    /**
     * Seven photo slots on page 1. Their order in imgViews decides which photo index each one
     * shows.
     */
    private ImageView photoImg1;
    private ImageView photoImg2;
    private ImageView photoImg3;
    private ImageView photoImg4;
    private ImageView photoImg5;
    private ImageView photoImg6;
    private ImageView photoImg7;
    /**
     * Caps the shown photos at seven. parseProfile fills the first min(photoCount, 7) of these
     * views.
     */
    private ArrayList imgViews = new ArrayList();

    /**
     * Impression slots 4 to 7 on page 3, filled after slots 1 to 3.
     */
    private TextView impressionText4;
    private TextView impressionText5;
    private TextView impressionText6;
    private TextView impressionText7;

    /**
     * Replaced each time showCityPicker opens. Index i matches wheel row i, and it is
     * package-private so the picker's helper classes can read it.
     */
    ArrayList provinceData = new ArrayList();
    /**
     * Starts with the children of one fixed parent code when the picker opens.
     */
    ArrayList cityData = new ArrayList();

    /**
     * 信息条点击监听。
     * 
     * @param parent
     *            父布局
     * @param id
     *            条目ID
     */
    private void bindClick(View parent, int id) {
        // Every bound view routes to onClick, which switches on the view id. If parent lacks the
        // id, findViewById returns null and this line throws.
        parent.findViewById(id).setOnClickListener(this);
    }

    /**
     * 数据解析。
     * 
     * @param data
     */
    private void parseProfile(String data) {
        // Any missing key or wrong type among the getters below throws JSONException and jumps to
        // the error toast. Views already set keep their new values, and the rest are left as they
        // were.
        try {
            JSONObject json = new JSONObject(data);
            // When return_type is false, return_content holds a message string rather than an
            // object, and the else branch shows it.
            if (json.getBoolean("return_type")) {
                // The raw response is written only while dataLoaded is false. Once it is true,
                // onResume feeds this same file back in, so there is nothing new to write.
                if (!dataLoaded) {
                    // The flag is set only for replies whose return_type is true, so an error
                    // reply is never cached.
                    FileUtil.writeFile("mine_fragment.txt", data, activity);
                    dataLoaded = true;
                }

                JSONObject jsonContent = json.getJSONObject("return_content");
                JSONArray jsonPhoto = jsonContent.getJSONArray("photo");
                JSONObject jsonInfoDetail = jsonContent
                        .getJSONObject("infodetail");
                JSONObject jsonUserchoice = jsonContent
                        .getJSONObject("userchoice");
                JSONArray jsonVoted = jsonContent.getJSONArray("votedList");

                String mainimgStr = jsonInfoDetail.getString("mainimg");
                String introduceStr = jsonInfoDetail.getString("introduce_check");
                String educationStr = jsonInfoDetail.getString("education");
                String salaryStr = jsonInfoDetail.getString("salary");
                String marriageStr = jsonInfoDetail.getString("marriage");
                String childrenStr = jsonInfoDetail.getString("children");
                String houseStr = jsonInfoDetail.getString("house");
                String vehicleStr = jsonInfoDetail.getString("vehicle");
                String bodyStr = jsonInfoDetail.getString("body");
                String natureStr = jsonInfoDetail.getString("nature");
                // family is read with getInt and turned into a string. A value that isn't numeric
                // throws here, while the other fields are read as strings.
                String familyStr = jsonInfoDetail.getInt("family") + "";
                String religionStr = jsonInfoDetail.getString("religion");
                String occupationStr = jsonInfoDetail.getString("occupation");
                // The result is discarded, but the call still throws when images_ischeck is
                // absent, which stops the parse.
                jsonInfoDetail.getString("images_ischeck");

                // For the range bounds, "0" means unset, as checked further down.
                String partnerMinAge = jsonUserchoice.getString("age1");
                String partnerMaxAge = jsonUserchoice.getString("age2");
                String partnerMinHeight = jsonUserchoice.getString("height1");
                String partnerMaxHeight = jsonUserchoice.getString("height2");
                String partnerSalary = jsonUserchoice.getString("salary");
                String partnerEducation = jsonUserchoice
                        .getString("education");
                String partnerMarriage = jsonUserchoice
                        .getString("marriage");
                String partnerProvince = jsonUserchoice
                        .getString("workprovince");
                String partnerCity = jsonUserchoice.getString("workcity");

                // The URL is stored first and then read back for display, so the avatar shows
                // whatever PrefsStore returns.
                userInfo.setHeadImgUrl(mainimgStr);
                ImageLoaderManager.getInstance().displayImage(
                        userInfo.getHeadImgUrl(), avatarView);
                // Blurs the drawable currently shown in MenuFragment's avatar view, passing 20 to
                // ImageBlurHelper. The blurred result becomes this header's background.
                Bitmap avatarBitmap = ImageBlurHelper.blur(activity,
                        DrawableUtil.drawableToBitmap(MenuFragment.avatarView.getDrawable()),
                        20);
                Drawable avatarDrawable = DrawableUtil.bitmapToDrawable(avatarBitmap);
                backgroundView.setBackground(avatarDrawable);
                // Photo paths are collected in server order.
                ArrayList photoData = new ArrayList();
                for (int i = 0; i < jsonPhoto.length(); i++) {
                    JSONObject recordPhoto = jsonPhoto.getJSONObject(i);
                    String imageUrl = recordPhoto.getString("imgurl");
                    photoData.add(imageUrl);
                }
                // Only the first min(photos, 7) slots are filled. With 3 photos, slots 0-2 get
                // images and slots 3-6 keep whatever they showed before; with 9 photos, all seven
                // slots fill. Each filled slot's listener holds the whole list, including photos
                // past the seventh.
                if (photoData.size() <= imgViews.size()) {
                    for (int i = 0; i < photoData.size(); i++) {
                        // imgurl is treated as a path and appended to a fixed photo base address.
                        ImageLoaderManager.getInstance().displayImage(
                                "http://photos.example/"
                                        + ((String) photoData.get(i)),
                                (ImageView) imgViews.get(i));

                        ((ImageView) imgViews.get(i))
                                .setOnClickListener(new PhotoListClickListener(
                                        this, photoData));
                    }
                } else if (photoData.size() > imgViews.size()) {
                    for (int i = 0; i < imgViews.size(); i++) {
                        ImageLoaderManager.getInstance().displayImage(
                                "http://photos.example/"
                                        + ((String) photoData.get(i)),
                                (ImageView) imgViews.get(i));

                        ((ImageView) imgViews.get(i))
                                .setOnClickListener(new PhotoListClickListener(
                                        this, photoData));
                    }
                }

                String introduction;
                // An empty string and the literal text "null" both count as no introduction, so
                // the text falls back to a string resource.
                if (!introduceStr.equals("")&&!introduceStr.equals(null)&&!introduceStr.equals("null")){
                	introduction = introduceStr;
                } else {
                	introduction = getResources().getString(2131099682);
                }
                introText.setText(introduction);
                nameText.setText(userInfo.getNickname());
                summaryText.setText(userInfo.getHeight());
                // Province and city are joined directly, for example "A" and "B" give "AB".
                regionText.setText(userInfo.getProvince()
                        + userInfo.getCity());
                // Each code string from infodetail is turned into display text by OptionCodes.
                educationText.setText(OptionCodes.educationLabel(educationStr));
                revenueText.setText(OptionCodes.incomeLabel(salaryStr));
                marriageText.setText(OptionCodes.marriageLabel(marriageStr));
                childrenText.setText(OptionCodes.childrenLabel(childrenStr));
                houseText.setText(OptionCodes.housingLabel(houseStr));
                vehicleText.setText(OptionCodes.carLabel(vehicleStr));
                bodyText.setText(OptionCodes.bodyTypeLabel(bodyStr));
                natureText.setText(OptionCodes.personalityLabel(natureStr));
                familyText.setText(OptionCodes.familyLabel(familyStr));
                religionText
                        .setText(OptionCodes.religionLabel(religionStr));
                occupationText
                        .setText(OptionCodes.occupationLabel(occupationStr));

                // The range text is replaced only when both bounds are nonzero. For example, age1
                // 22 and age2 30 show "22-30岁", while age1 "0" leaves the earlier text in place.
                if (!partnerMinAge.equals("0") && !partnerMaxAge.equals("0")) {
                    ageRangeText.setText(partnerMinAge + "-" + partnerMaxAge + "岁");
                }
                if (!partnerMinHeight.equals("0")
                        && !partnerMaxHeight.equals("0")) {
                    heightRangeText.setText(partnerMinHeight + "-"
                            + partnerMaxHeight + "cm");
                }
                partnerSalaryText.setText(OptionCodes.incomeLabel(partnerSalary));
                partnerEducationText.setText(OptionCodes
                        .educationLabel(partnerEducation));
                partnerMarriageText.setText(OptionCodes
                        .marriageLabel(partnerMarriage));
                // Province and city codes are resolved to names and joined. The result is shown
                // unless it is empty or "0".
                String partnerRegion = OptionCodes.regionName(activity, partnerProvince)
                        + OptionCodes.regionName(activity, partnerCity);
                if (!partnerRegion.equals("") && !partnerRegion.equals("0")) {
                    regionRangeText.setText(partnerRegion);
                }
                votedStrings.clear();
                for (int i = 0; i < jsonVoted.length(); i++) {
                    JSONObject recordVoted = jsonVoted.getJSONObject(i);
                    String title = recordVoted.getString("title");
                    votedStrings.add(title);
                }
                // With 1 to 7 titles, the placeholder impressionText0 is hidden and slots fill in
                // order. With none, the placeholder keeps its current visibility. Slots past the
                // title count keep their old text.
                if (votedStrings.size() > 0
                        && votedStrings.size() <= votedTextViews.size()) {
                    impressionText0.setVisibility(View.GONE);
                    for (int i = 0; i < jsonVoted.length(); i++) {
                        ((TextView) votedTextViews.get(i)).setText(
                                (CharSequence) votedStrings.get(i));
                    }
                }
                // With more than seven titles, for example 10, all seven slots fill and titles 8
                // to 10 are dropped.
                if (votedStrings.size() > votedTextViews.size()) {
                    impressionText0.setVisibility(View.GONE);
                    for (int i = 0; i < votedTextViews.size(); i++) {
                        ((TextView) votedTextViews.get(i)).setText(
                                (CharSequence) votedStrings.get(i));
                    }
                }

            } else {
                // Shows the server's message string when return_type is false.
                Toast.makeText(activity,
                        json.getString("return_content"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "Json解析错误~",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Modify profile.
     * 
     * @param key
     *            参数名
     * @param action
     *            0为自己，1为择偶
     */
    private void openModifyPage(String key, int action) {
        // Both branches pass the same "key" extra, and only the target activity differs. Any
        // action other than 0 or 1 opens nothing.
        if (action == 0) {// 自己
            Intent myIntent = new Intent();
            myIntent.putExtra("key", key);
            myIntent.setClass(activity, UserInfoModifyActivity.class);
            startActivity(myIntent);
        } else if (action == 1) {// 择偶
            Intent myIntent = new Intent();
            myIntent.putExtra("key", key);
            myIntent.setClass(activity, PickLoverInfoModifyActivity.class);
            startActivity(myIntent);
        }
    }

    /**
     * 保存省级及地级的地区。
     * 
     * @param province
     *            父节点地区
     * @param city
     *            子节点地区
     * @param action
     *            0为保存自己的所在地区，1为保存择偶的工作地区
     */
    private void saveArea(final Area province, final Area city, final int action) {
        // Names go to RegionUpdateCallback along with action. Only the codes are sent to the
        // server.
        final String parentName = province.name;
        final String childName = city.name;
        final String parentCode = province.code;
        final String childCode = city.code;

        String uid = userInfo.getUid();
        String uuId = userInfo.getUuid();
        String parentKey = "";
        String childKey = "";
        String url = "";

        // action chooses both the parameter names and the endpoint. For any other value, the keys
        // and URL stay empty strings and the request is still sent.
        if (action == 0) {
            parentKey = "province";
            childKey = "city";
            url = ApiConfig.getApiUrl("material/basesave");

        } else if (action == 1) {
            parentKey = "workprovince";
            childKey = "workcity";
            url = ApiConfig.getApiUrl("material/cSave");

        }

        // Keys and values are parallel arrays matched by position, so uid pairs with "uid",
        // parentCode with parentKey, and so on.
        RequestParams params = ApiConfig.buildParams(new String[] { "uid",
                "uuid", parentKey, childKey }, new String[] { uid, uuId,
                parentCode, childCode });
        Logger.log("修改地区", "params:" + params);
        Logger.log("修改地区", "url:" + url);
        HttpRequests.requestGet(url, params, new RegionUpdateCallback(this,
                action, parentName, childName));
    }

    /**
     * 供回调类调用，解析资料数据。
     */
    static void callParseProfile(MineFragment fragment, String data) {
        // The static bridges let package classes reach these private methods. The fragment passed
        // in must already have its views built by onCreateView.
        fragment.parseProfile(data);
    }

    /**
     * 供回调类调用，保存所选地区。
     */
    static void callSaveArea(MineFragment fragment, Area province, Area city, int action) {
        // Called by the picker's confirm listener with the Areas chosen on the two wheels.
        fragment.saveArea(province, city, action);
    }

    /**
     * 保存择偶条件中的数字范围，比如年龄、身高
     * 
     * @param fromValue
     * @param toValue
     * @param action
     */
    final void saveRange(int fromValue, int toValue, final int action) {

        String uid = userInfo.getUid();
        String uuId = userInfo.getUuid();

        String minKey = "";
        String maxKey = "";
        // action 3 is age and 2 is height, matching what onClick passes to showRangePicker. Both
        // go to the partner-preference endpoint. Any other action leaves both keys empty.
        if (action == 3) {// 年龄
            minKey = "age1";
            maxKey = "age2";
        } else if (action == 2) {
            minKey = "height1";
            maxKey = "height2";
        }
        // The ints are sent as decimal strings, so 25 and 30 become "25" and "30".
        RequestParams params = ApiConfig.buildParams(new String[] { "uid",
                "uuid", minKey, maxKey }, new String[] { uid, uuId, fromValue + "",
                toValue + "" });

        String url = ApiConfig.getApiUrl("material/cSave");
        Logger.log("修改择偶资料身高或年龄", "params:" + params);
        Logger.log("修改择偶资料身高或年龄", "url:" + url);
        // The callback gets action and both values to work with alongside the response.
        HttpRequests.requestGet(url, params, new RangeTextCallback(this, action,
                fromValue, toValue));

    }

    /**
     * 初始化头部。
     */
    private void initHeader() {
        // Must run after rootView is inflated and userInfo is created, which onCreateView does in
        // that order.
        avatarView = (ImageView) rootView.findViewById(2131231122);
        backgroundView = (ImageView) rootView.findViewById(2131231121);
        genderIcon = (ImageView) rootView.findViewById(2131231124);
        nicknameText = (TextView) rootView.findViewById(2131231126);
        ageText = (TextView) rootView.findViewById(2131231123);
        heightText = (TextView) rootView.findViewById(2131231125);
        tabImage1 = (ImageView) rootView.findViewById(2131231128);
        tabImage2 = (ImageView) rootView.findViewById(2131231130);
        tabImage3 = (ImageView) rootView.findViewById(2131231132);

        // Only the avatar gets a listener here. initPages binds the tab containers.
        avatarView.setOnClickListener(this);
        nicknameText.setText(userInfo.getNickname());
        heightText.setText(userInfo.getHeight());
        ageText.setText(userInfo.getAge());
        // Gender "0" picks one icon, and any other value picks the other.
        if (userInfo.getGender().equals("0")) {
            genderIcon.setBackgroundResource(2130837647);
        } else {
            genderIcon.setBackgroundResource(2130837657);
        }
    }

    /**
     * 初始化页面。
     */
    private void initPages() {
        // The three pages are inflated with no parent and handed to the adapter through
        // pageContainer.
        mPager = (ViewPager) rootView.findViewById(2131231134);
        LayoutInflater inflater = LayoutInflater.from(activity);
        page1View = inflater.inflate(2130903120, null);
        page2View = inflater.inflate(2130903121, null);
        page3View = inflater.inflate(2130903119, null);

        // The lists are cleared before refilling because onCreateView can run again for the same
        // fragment instance, and these fields survive it.
        pageContainer.clear();
        pageContainer.add(page1View);
        pageContainer.add(page2View);
        pageContainer.add(page3View);

        // The adapter is built only on the first call. Later calls reuse it with pageContainer
        // refilled above.
        if (adapter == null) {
            adapter = new ImagePagerAdapter(pageContainer);
        }
        mPager.setAdapter(adapter);
        mPager.setCurrentItem(0);
        // The listener receives this fragment, whose highlightTab methods set all three tab icons
        // for a page.
        mPager.setOnPageChangeListener(new PagerPageChangeListener(this));
        indicatorDisplay = (ImageView) rootView
                .findViewById(2131231133);

        // Stored in a package-private field together with indicatorDisplay for use outside this
        // method.
        screenWidth = ScreenUtil.getScreenWidth(activity);

        // The three tab containers switch to pages 0, 1 and 2 through onClick.
        bindClick(rootView, 2131231127);
        bindClick(rootView, 2131231129);
        bindClick(rootView, 2131231131);

        photoImg1 = (ImageView) page1View.findViewById(2131231146);
        photoImg2 = (ImageView) page1View.findViewById(2131231147);
        photoImg3 = (ImageView) page1View.findViewById(2131231148);
        photoImg4 = (ImageView) page1View.findViewById(2131231149);
        photoImg5 = (ImageView) page1View.findViewById(2131231150);
        photoImg6 = (ImageView) page1View.findViewById(2131231151);
        photoImg7 = (ImageView) page1View.findViewById(2131231152);

        // The order here fixes which JSON photo index each view shows.
        imgViews.clear();
        imgViews.add(photoImg1);
        imgViews.add(photoImg2);
        imgViews.add(photoImg3);
        imgViews.add(photoImg4);
        imgViews.add(photoImg5);
        imgViews.add(photoImg6);
        imgViews.add(photoImg7);

        introText = (TextView) page1View.findViewById(2131231153);

        nameText = (TextView) page1View.findViewById(2131231157);
        summaryText = (TextView) page1View.findViewById(2131231159);

        regionText = (TextView) page1View.findViewById(2131231161);
        educationText = (TextView) page1View.findViewById(2131231163);
        revenueText = (TextView) page1View.findViewById(2131231165);
        marriageText = (TextView) page1View.findViewById(2131231167);
        childrenText = (TextView) page1View.findViewById(2131231169);
        houseText = (TextView) page1View.findViewById(2131231171);
        vehicleText = (TextView) page1View.findViewById(2131231173);
        bodyText = (TextView) page1View.findViewById(2131231175);
        natureText = (TextView) page1View.findViewById(2131231177);
        familyText = (TextView) page1View.findViewById(2131231179);
        religionText = (TextView) page1View.findViewById(2131231181);
        occupationText = (TextView) page1View.findViewById(2131231183);

        // Opens the photo popup in mode 1, unlike the avatar's mode 0.
        bindClick(page1View, 2131231145);

        // Detail rows. Each id has a case in onClick that opens a modify page, the introduction or
        // nickname editor, or the city picker.
        bindClick(page1View, 2131231154);
        bindClick(page1View, 2131231155);
        bindClick(page1View, 2131231158);
        bindClick(page1View, 2131231160);
        bindClick(page1View, 2131231162);
        bindClick(page1View, 2131231164);
        bindClick(page1View, 2131231166);
        bindClick(page1View, 2131231168);
        bindClick(page1View, 2131231170);
        bindClick(page1View, 2131231172);
        bindClick(page1View, 2131231174);
        bindClick(page1View, 2131231176);
        bindClick(page1View, 2131231178);
        bindClick(page1View, 2131231180);
        bindClick(page1View, 2131231182);

        // Partner-preference rows on page 2. Each row is bound to onClick with the id just before
        // its text's id.
        ageRangeText = (TextView) page2View.findViewById(2131231185);
        heightRangeText = (TextView) page2View.findViewById(2131231187);
        partnerSalaryText = (TextView) page2View.findViewById(2131231189);
        partnerEducationText = (TextView) page2View.findViewById(2131231191);
        regionRangeText = (TextView) page2View.findViewById(2131231193);
        partnerMarriageText = (TextView) page2View.findViewById(2131231195);
        bindClick(page2View, 2131231184);
        bindClick(page2View, 2131231186);
        bindClick(page2View, 2131231188);
        bindClick(page2View, 2131231190);
        bindClick(page2View, 2131231192);
        bindClick(page2View, 2131231194);

        // impressionText0 is the placeholder hidden once votes exist. It is not in votedTextViews.
        impressionText0 = (TextView) page3View.findViewById(2131231136);
        impressionText1 = (TextView) page3View.findViewById(2131231137);
        impressionText2 = (TextView) page3View.findViewById(2131231138);
        impressionText3 = (TextView) page3View.findViewById(2131231139);
        impressionText4 = (TextView) page3View.findViewById(2131231140);
        impressionText5 = (TextView) page3View.findViewById(2131231141);
        impressionText6 = (TextView) page3View.findViewById(2131231142);
        impressionText7 = (TextView) page3View.findViewById(2131231143);

        // Order here fixes which vote title each slot shows.
        votedTextViews.clear();
        votedTextViews.add(impressionText1);
        votedTextViews.add(impressionText2);
        votedTextViews.add(impressionText3);
        votedTextViews.add(impressionText4);
        votedTextViews.add(impressionText5);
        votedTextViews.add(impressionText6);
        votedTextViews.add(impressionText7);

    }

    /**
     * 从服务器获取资料。
     */
    private void loadProfile() {
        // The same uid fills both uid and visituid, so the request asks for the user's own record.
        String uidStr = userInfo.getUid();
        String visituidStr = userInfo.getUid();

        RequestParams params = ApiConfig.buildParams(
                new String[] { "uid", "visituid" }, new String[] { uidStr,
                        visituidStr });
        String url = ApiConfig.getApiUrl("member");
        Logger.log("MineFragment", "params:" + params);
        Logger.log("MineFragment", "url:" + url);
        // The callback shows and hides the loading view and passes the body to parseProfile.
        HttpRequests.requestGet(url, params, new MineDataCallback(this));
    }

    /**
     * 第一页的标签图标选中。
     */
    final void highlightTab1() {
        // Each highlightTabN sets all three icons at once, so the previous page's icon is replaced
        // whatever was highlighted before.
        tabImage1.setImageResource(2130837667);
        tabImage2.setImageResource(2130837668);
        tabImage3.setImageResource(2130837664);
    }

    /**
     * 第二页的标签图标选中。
     */
    final void highlightTab2() {
        tabImage1.setImageResource(2130837666);
        tabImage2.setImageResource(2130837669);
        tabImage3.setImageResource(2130837664);
    }

    /**
     * 第三页的标签图标选中。
     */
    final void highlightTab3() {
        tabImage1.setImageResource(2130837666);
        tabImage2.setImageResource(2130837668);
        tabImage3.setImageResource(2130837665);
    }

    /**
     * Province names parallel to provinceData, rebuilt on every showCityPicker call.
     */
    private String[] provinces;

    /**
     * 地点边框对话框。
     * 
     * @param action
     *            0=我的，1=择偶
     */
    public void showCityPicker(final int action) {
        // The local area database is queried each time the dialog opens.
        CityDatabaseHelper cityDB = new CityDatabaseHelper(activity);
        // 获取省份数据信息
        provinceData = cityDB.findChildAreas("CN");
        // The names array is parallel to provinceData, so wheel row i is provinceData.get(i).
        provinces = new String[provinceData.size()];
        for (int i = 0; i < provinceData.size(); i++) {
            provinces[i] = ((Area) provinceData.get(i)).name;
            Logger.log("MineFragment",
                    "provinces:" + provinces[i]);
        }


        // 获取该省份下的所有城市数据信息
        cityData = cityDB.findChildAreas("10102000");
        // The first city list comes from one fixed parent code, not from the user's saved area.
        // ProvinceWheelListener is given both wheels to handle province changes.
        cities = new String[cityData.size()];
        for (int i = 0; i < cityData.size(); i++) {
            cities[i] = ((Area) cityData.get(i)).name;
            Logger.log("MineFragment", "citys:" + cities[i]);
        }

        // 加载对话框布局
        View view = View.inflate(activity, 2130903087, null);

        // 自定义控件 省份
        final WheelView provinceWheel = (WheelView) view
                .findViewById(2131230954);
        provinceWheel.setAdapter(new ArrayWheelAdapter(provinces));// 设置省份的显示数据
        provinceWheel.setLabel(""); // 添加文字
        provinceWheel.setVisibleItems(5); // 设置显示行数
        // The province wheel starts at row 1 and the city wheel at row 0, whatever area the user
        // has saved.
        provinceWheel.setCurrentItem(1);

        // 自定义控件 市
        final WheelView cityWheel = (WheelView) view
                .findViewById(2131230955);
        cityWheel.setAdapter(new ArrayWheelAdapter(cities));// 设置城市的显示数据
        cityWheel.setLabel("");// 添加文字
        cityWheel.setVisibleItems(5);// 设置显示行数
        cityWheel.setCurrentItem(0);

        // 选择省份显示不同的城市数据
        provinceWheel.addScrollingListener(new ProvinceWheelListener(this,
                provinceWheel, cityWheel));

        // 创建Dialog对象 显示省级、地级地区对话框
        final Dialog dialog = new Dialog(activity, 2131165328);
        // Shown before the confirm button is wired, and it has no setCanceledOnTouchOutside call,
        // unlike the range picker.
        dialog.setContentView(view);
        dialog.show();

        // 获取button，添加点击事件
        Button wheelButton = (Button) view.findViewById(2131230956);
        // The confirm listener receives the dialog, both wheels and action. Action 0 or 1 then
        // selects the save target in saveArea.
        wheelButton.setOnClickListener(new RegionPickConfirmListener(this, dialog,
                provinceWheel, cityWheel, action));

    }

    /**
     * 弹出数字选择对话框，比如身高、年龄，由滚轮选择。
     * 
     * @param lowerLimit
     *            最小值
     * @param higherLimit
     *            最大值
     * @param action
     *            操作ID，2为身高，3为年龄
     */
    public void showRangePicker(int lowerLimit, int higherLimit, int action) {
        // 加载对话框布局
        View view = View.inflate(activity, 2130903085, null);

        final WheelView fromValueWheel = (WheelView) view
                .findViewById(2131230943);
        final WheelView toValueWheel = (WheelView) view
                .findViewById(2131230944);
        TextView dialogTitle = (TextView) view
                .findViewById(2131230841);
        if (action == 2) {// 身高
            dialogTitle.setText("请选择身高");
        } else if (action == 3) {// 年龄
            dialogTitle.setText("请选择年龄");
        }
        // The upper wheel runs one higher than the lower one. Bounds 18 and 45 give 18..45 and
        // 19..46, so the top choice can exceed the lowest bottom choice.
        fromValueWheel.setAdapter(new NumericWheelAdapter(lowerLimit,
                higherLimit));
        toValueWheel.setAdapter(new NumericWheelAdapter(lowerLimit + 1,
                higherLimit + 1));
        // Records the wheels' starting positions in the shared fields before any scrolling. The
        // two scroll listeners get this fragment and the opposite wheel.
        minIndex = fromValueWheel.getCurrentItem();
        maxIndex = toValueWheel.getCurrentItem();
        // 最小值与最大值两个滚轮联动
        fromValueWheel.addScrollingListener(new MinValueWheelListener(this,
                toValueWheel));

        // The two wheels are linked both ways: each listener knows the other wheel.
        toValueWheel.addScrollingListener(new MaxValueWheelListener(this,
                fromValueWheel));

        // 创建Dialog对象
        final Dialog dialog = new Dialog(activity, 2131165328);

        // 获取button，添加点击事件
        Button wheelButton = (Button) view
                .findViewById(2131230945);
        // Confirm receives the dialog, both wheels, lowerLimit and action.
        wheelButton.setOnClickListener(new RangeDialogConfirmListener(this, dialog,
                fromValueWheel, lowerLimit, toValueWheel, action));
        dialog.setContentView(view);
        // Unlike the city picker, this dialog can be dismissed by touching outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Overwritten by showRangePicker with the wheels' starting positions each time a range dialog
     * opens.
     */
    int minIndex = 0;
    int maxIndex = 1;

    /**
     * 绑定activity。
     * 
     * @param activity
     *            Activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the Context for the whole class. It is set before onCreateView, which needs it
        // for PrefsStore.
        this.activity = activity;
    }

    /**
     * 控件点击监听器。
     * 
     * @param view
     *            View
     */
    @Override
    public void onClick(View view) {
        // Ids match those bound in initHeader and initPages. Any other id falls to default and
        // does nothing.
        switch (view.getId()) {
        case 2131231122://点击头像更改头像
            // The popup opens only when external storage is mounted. Otherwise a toast asks for an
            // SD card.
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                // Stored in the static field, replacing any earlier popup.
                photoPopup = new PhotoPickPopupWindow(activity, 0);
                photoPopup.setOutsideTouchable(true);
                // A PopupWindow needs a background drawable to respond to outside touches on older
                // Android releases.
                photoPopup.setBackgroundDrawable(new BitmapDrawable());
                photoPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Toast.makeText(activity, "请插入SD卡~", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        // The tab containers map to pager pages 0, 1 and 2.
        case 2131231127:
            mPager.setCurrentItem(0);
            break;
        case 2131231129:
            mPager.setCurrentItem(1);
            break;
        case 2131231131:
            mPager.setCurrentItem(2);
            break;
        case 2131231145:
            String statusStr = Environment.getExternalStorageState();
            if (statusStr.equals(Environment.MEDIA_MOUNTED)) {
                photoPopup = new PhotoPickPopupWindow(activity, 1);
                photoPopup.setOutsideTouchable(true);
                photoPopup.setBackgroundDrawable(new BitmapDrawable());
                photoPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                Toast.makeText(activity, "请插入SD卡~", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        case 2131231154:
            Intent introIntent = new Intent();
            introIntent.setClass(activity, BriefIntroductActivity.class);
            // The current introduction text goes to the editor as the "key" extra.
            introIntent.putExtra("key", introText.getText().toString());
            startActivity(introIntent);
            break;
        case 2131231155:
            Intent nicknameIntent = new Intent(activity, UserNickNameActivity.class);
            startActivity(nicknameIntent);
            break;
        case 2131231158:
            // Own-profile fields use action 0, with the JSON field name as the key.
            openModifyPage("height", 0);
            break;
        case 2131231160:
            // The user's own area is edited through the city picker with action 0.
            showCityPicker(0);
            break;
        case 2131231162:
        	openModifyPage("education", 0);
        	break;
        case 2131231164:
        	openModifyPage("salary", 0);
        	break;
        case 2131231166:
        	openModifyPage("marriage", 0);
        	break;
        case 2131231168:
        	openModifyPage("children", 0);
        	break;
        case 2131231170:
        	openModifyPage("house", 0);
        	break;
        case 2131231172:
        	openModifyPage("vehicle", 0);
        	break;
        case 2131231174:
        	openModifyPage("body", 0);
        	break;	
        case 2131231176:
        	openModifyPage("nature", 0);
        	break;
        case 2131231178:
        	openModifyPage("family", 0);
        	break;
        case 2131231180:
        	openModifyPage("religion", 0);
        	break;
        case 2131231182:
        	openModifyPage("occupation", 0);
        	break;

        // Partner age uses picker bounds 18 to 45 with action 3. Partner height uses 140 to 220
        // with action 2.
        case 2131231184:
            showRangePicker(18, 45, 3);
            break;

        case 2131231186:
            showRangePicker(140, 220, 2);
            break;

        // Partner salary, education and marriage open the partner modify page with action 1.
        case 2131231188:
            openModifyPage("salary", 1);
            break;
        case 2131231190:
            openModifyPage("education", 1);
            break;
        case 2131231192:
            // The partner's work area is edited through the city picker with action 1.
            showCityPicker(1);
            break;
        case 2131231194:
            openModifyPage("marriage", 1);
            break;

        default:
            break;
        }
    }

    /**
     * 表单创建。
     * 
     * @param savedInstanceState
     *            保存实例化状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建rootview。
     * 
     * @param inflater
     *            加载器
     * @param container
     *            容器
     * @param savedInstanceState
     *            保留实例状态
     * @return 表单
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root.
        rootView = inflater.inflate(2130903118, null);
        // Must come before initHeader, which reads from it.
        userInfo = new PrefsStore(activity);
        initHeader();
        initPages();
        return rootView;
    }

    /**
     * 重启表单。
     */
    @Override
    public void onResume() {
        super.onResume();
        // The first resume in a process fetches from the server. While dataLoaded stays true,
        // later resumes re-parse the cached file, so server-side changes made elsewhere are not
        // fetched.
        if (!MineFragment.dataLoaded) {
            Logger.log("MineFragment", "加载网络数据");
            loadProfile();
        } else {
            Logger.log("MineFragment", "加载本地数据");
            // The file written by the first successful parseProfile call is parsed again with the
            // same code path.
            String data = FileUtil.readFile("mine_fragment.txt", activity);
            parseProfile(data);
        }
    }

}
