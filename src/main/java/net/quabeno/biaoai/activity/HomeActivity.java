/*
 * Hosts the main screen: a sliding side menu plus a bottom bar of five tabs. Each tab replaces the
 * fragment in the content container and highlights its own icon and label. onCreate sets the
 * layouts, registers the activity in ActivityStack, reads the "from" extra, binds views,
 * configures the sliding menu and then routes to the tab that matches the extra. The show methods
 * are public, and slidingMenu and badgeText are static, so other classes can switch tabs or update
 * them. A back press either takes the default path or needs a second press within two seconds,
 * which clears image caches, cancels requests and exits.
 */
package net.quabeno.biaoai.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.R;
import net.quabeno.biaoai.common.AdHelper;
import net.quabeno.biaoai.fragment.ImpressionFragment;
import net.quabeno.biaoai.fragment.MenuFragment;
import net.quabeno.biaoai.fragment.MessageFragment;
import net.quabeno.biaoai.fragment.MineFragment;
import net.quabeno.biaoai.fragment.RecommendFragment;
import net.quabeno.biaoai.fragment.TabFragment;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.ImageLoaderManager;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.ScreenUtil;

/**
 * 主页
 */
@SuppressLint("NewApi")
public class HomeActivity extends SlidingActivity {

    /**
     * Static: it holds the menu of the most recently created HomeActivity and keeps that reference
     * after the activity is destroyed.
     */
    public static SlidingMenu slidingMenu; // 侧边栏
    private TextView          titleText;  // 标题

    // 标签
    private ImageView         mineIcon, impressionIcon, homeIcon, searchIcon,
                              messageIcon;
    private TextView          mineLabel, impressionLabel, homeLabel,
                              searchLabel, messageLabel;
    /**
     * Static like slidingMenu and set in initViews; any class can update the badge of the latest
     * instance through it.
     */
    public static TextView    badgeText;

    private FragmentManager   fragmentManager;

    /***********************************
     * 页面路由
     ***********************************/

    private String            fromTag              = ""; // 来源页面

    /**
     * 切换标签图标
     * 
     * @param iconView
     * @param labelView
     * @param tab
     */
    private void selectTab(ImageView iconView, TextView labelView,
            int tab) {
        // 未选中的色彩样式
        mineIcon.setImageResource(R.drawable.tab_mine);
        impressionIcon.setImageResource(R.drawable.tab_impression);
        homeIcon.setImageResource(R.drawable.tab_home);
        searchIcon.setImageResource(R.drawable.tab_search);
        messageIcon.setImageResource(R.drawable.tab_message);
        // 未选中的文字颜色
        mineLabel.setTextColor(getResources()
                .getColor(R.color.label_gray));
        impressionLabel.setTextColor(getResources().getColor(
                R.color.label_gray));
        homeLabel.setTextColor(getResources()
                .getColor(R.color.label_gray));
        searchLabel.setTextColor(getResources().getColor(
                R.color.label_gray));
        messageLabel.setTextColor(getResources().getColor(
                R.color.label_gray));
        // 选中的色彩样式
        switch (tab) {
            case 1:
                iconView.setImageResource(R.drawable.tab_mine_selected);
                labelView.setTextColor(getResources().getColor(R.color.pink));
                break;
            case 2:
                iconView.setImageResource(R.drawable.tab_impression_selected);
                labelView.setTextColor(getResources().getColor(R.color.pink));
                break;
            case 3:
                iconView.setImageResource(R.drawable.tab_home_selected);
                labelView.setTextColor(getResources().getColor(R.color.pink));
                break;
            case 4:
                iconView.setImageResource(R.drawable.tab_search_selected);
                labelView.setTextColor(getResources().getColor(R.color.pink));
                break;
            case 5:
                iconView.setImageResource(R.drawable.tab_message_selected);
                labelView.setTextColor(getResources().getColor(R.color.pink));
                break;
        }
    }

    /**
     * 初始化路由
     */
    private void routeFromTag() {
        // 如果第一次进入程序
        if (fromTag == null || fromTag.equals("register") || fromTag.equals("login")
                || fromTag.equals("")) {
            showHome();
        }
        // 如果从“我的”页面点击后进入
        else if (fromTag.equals("mine")) {
            showMine();
        }
        // 如果从“搜索”页面点击后进入
        else if (fromTag.equals("search")) {
            showSearch();
        }
        // 如果从邮件消息点击
        else if (fromTag.equals("email")) {
            // initialTab is static and has to be set before showMessages creates the new
            // MessageFragment.
            MessageFragment.initialTab = 0;
            showMessages();
        }
        // 如果从委托消息点击
        else if (fromTag.equals("delegate")) {
            MessageFragment.initialTab = 1;
            showMessages();
        }
        else if (fromTag.equals("leer")) {
            MessageFragment.initialTab = 2;
            showMessages();
        }
        else if (fromTag.equals("lover")) {
            MessageFragment.initialTab = 3;
            showMessages();
        }
        else if (fromTag.equals("browse")) {
            MessageFragment.initialTab = 4;
            showMessages();
        }
        // 如果从聊天消息点击
        else if (fromTag.equals("chat")) {
            MessageFragment.initialTab = 5;
            showMessages();
        }
    }

    /***********************************
     * 界面初始化
     ***********************************/

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ImageView menuView = (ImageView) findViewById(R.id.title_menubtn);
        menuView.setImageResource(R.drawable.menu_btn);
        TextView titleText = (TextView) findViewById(R.id.home_title_text);
        titleText.setText("首页");
        TextView wallText = (TextView) findViewById(R.id.title_button_text);
        wallText.setText("推荐");
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 获取fragment管理器
        fragmentManager = getFragmentManager();
        // 标题
        titleText = (TextView) findViewById(R.id.home_title_text);
        // 标签图标
        mineIcon = (ImageView) findViewById(R.id.home_mine_icon);
        impressionIcon = (ImageView) findViewById(R.id.home_google_earth_icon);
        homeIcon = (ImageView) findViewById(R.id.home_home_icon);
        searchIcon = (ImageView) findViewById(R.id.home_search_icon);
        messageIcon = (ImageView) findViewById(R.id.home_message_icon);
        // 标签文字
        mineLabel = (TextView) findViewById(R.id.home_mine_label);
        impressionLabel = (TextView) findViewById(R.id.home_google_earth_label);
        homeLabel = (TextView) findViewById(R.id.home_home_label);
        searchLabel = (TextView) findViewById(R.id.home_search_label);
        messageLabel = (TextView) findViewById(R.id.home_message_label);
        // 徽标
        badgeText = (TextView) findViewById(R.id.home_badge_text);
        // 加载左侧滑出菜单
        fragmentManager
                .beginTransaction().replace(R.id.menu_fragment, new MenuFragment())
                .commit();
        // 加载主页内容
        fragmentManager
                .beginTransaction().replace(R.id.absListView1,
                        new RecommendFragment()).commit();
    }

    /**
     * 初始化侧拉菜单
     */
    private void initSlidingMenu() {
        // 侧边栏
        slidingMenu = getSlidingMenu();
        // 阴影的宽度
        slidingMenu.setShadowWidth(50);
        // 阴影效果的图像
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        // 渐变程度
        slidingMenu.setFadeDegree(0.5f);
        // 设置可以触屏的区域
        slidingMenu.setTouchModeAbove(1);
        // 当前屏幕方向，需要根据屏幕宽度计算菜单显示位置
        int orientation = getResources().getConfiguration().orientation;
        // The portrait offset is half the width minus 100: a 1080-pixel-wide screen leaves 440.
        // Landscape uses half the height minus 200: a height of 1080 gives 340. Any other
        // orientation keeps the library default.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = ScreenUtil.getScreenWidth(this);
            slidingMenu.setBehindOffset((width / 2) - 100);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int height = ScreenUtil.getScreenHeight(this);
            slidingMenu.setBehindOffset((height / 2) - 200);
        }
    }

    /**
     * 显示“我的”界面
     */
    public void showMine() {
        // Every show method follows the same four steps: title text, tab highlight, closing the
        // menu with showContent, then a fresh fragment in the content container. slidingMenu must
        // already be assigned when one runs.
        titleText.setText("我的");
        selectTab(mineIcon, mineLabel, 1);
        slidingMenu.showContent();
        fragmentManager
                .beginTransaction().replace(R.id.absListView1, new MineFragment())
                .commit();
    }

    /**
     * 显示“印象”界面
     */
    public void showImpression() {
        titleText.setText("印象");
        selectTab(impressionIcon, impressionLabel, 2);
        slidingMenu.showContent();
        fragmentManager.beginTransaction()
                .replace(R.id.absListView1, new ImpressionFragment()).commit();
    }

    /**
     * 显示“主页”界面
     */
    public void showHome() {
        titleText.setText("主页");
        selectTab(homeIcon, homeLabel, 3);
        slidingMenu.showContent();
        fragmentManager.beginTransaction()
                .replace(R.id.absListView1, new RecommendFragment()).commit();
    }

    /**
     * 显示“搜索”界面
     */
    public void showSearch() {
        titleText.setText("搜索");
        selectTab(searchIcon, searchLabel, 4);
        slidingMenu.showContent();
        fragmentManager.beginTransaction()
                .replace(R.id.absListView1, new TabFragment()).commit();
    }

    /**
     * 显示“消息”界面
     */
    public void showMessages() {
        titleText.setText("消息");
        selectTab(messageIcon, messageLabel, 5);
        slidingMenu.showContent();
        fragmentManager
                .beginTransaction().replace(R.id.absListView1,
                        new MessageFragment()).commit();
    }

    /***********************************
     * Activity生命周期
     ***********************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 设置侧滑菜单
        setBehindContentView(2130903094);
        // 加入活动栈
        ActivityStack.getInstance().addActivity(this);
        // 获取来源
        try {
            // When there are no extras, getExtras() returns null and the caught exception sets an
            // empty tag, which routes to the home tab.
            fromTag = getIntent().getExtras().getString("from");
        } catch (Exception e) {
            fromTag = "";
        }
        // 初始化批量控件
        initTitleBar();
        // Order matters: initViews binds titleText and the tab views, initSlidingMenu assigns
        // slidingMenu, and only then can routeFromTag call a show method that uses both.
        initViews();
        initSlidingMenu();
        routeFromTag();
    }

    /***********************************
     * 监听事件处理
     ***********************************/

    /**
     * 统一监听处理事件
     * 
     * @param view
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                // On this screen title_back toggles the side menu instead of closing the screen.
                getSlidingMenu().toggle();
                break;
            case R.id.title_button:
                AdHelper.showAppWall(this);
                break;
            case R.id.home_mine:
                showMine();
                break;
            case R.id.home_google_earth:
                showImpression();
                break;
            case R.id.home_home:
                showHome();
                break;
            case R.id.home_search:
                showSearch();
                break;
            case R.id.home_message:
                showMessages();
                break;
        }
    }

    /***********************************
     * 附加控件
     ***********************************/
    // 回调相机拍照结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调照相结果
        MineFragment.photoPopup.handleActivityResult(requestCode, resultCode, data);
    }

    /***********************************
     * 返回按钮
     ***********************************/

    private int  backPressCount   = 0; // 返回按钮点击次数
    /**
     * backPressCount counts presses since the last reset, and lastBackPressTime records when the
     * counted press happened; together they form the two-second exit window.
     */
    private long lastBackPressTime = 0; // 返回按钮点击时间

    /**
     * If this is the top activity and others remain in ActivityStack, the default back handling
     * runs. Otherwise a first press shows a toast and stores the time. A second press within 2000
     * ms exits, and a later one resets the count and is handled as a first press. Presses at 0 and
     * 1500 ms exit; presses at 0 and 2500 ms show the toast again and restart the window at 2500.
     */
    @Override
    public void onBackPressed() {
        Logger
                .log("HomeActivity", "调用了onBackPressed()");
        // 主页特殊退出处理
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack.currentActivity().equals(this)
                && activityStack.getActivities().size() > 1) {
            super.onBackPressed();
        } else {
            // 第一次按钮事件
            if (backPressCount == 0) {
                Toast.makeText(this, "再按一次退出表爱", Toast.LENGTH_SHORT).show();
                backPressCount++;
                lastBackPressTime = System.currentTimeMillis();
            }
            // 第二次按钮事件
            else {
                // The comparison is inclusive, so a gap of exactly 2000 ms still exits.
                if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                    // 清理资源
                    ImageLoaderManager.getInstance().clearMemoryCache();
                    ImageLoaderManager.getInstance().clearDiskCache();
                    ImageLoaderManager.getInstance().stop();
                    // 关闭挂起的网络请求
                    HttpRequests.cancel(this);
                    Logger.log("BaseActivity",
                            "退出表爱");
                    ActivityStack.getInstance().exitApp(this);
                } else {
                    backPressCount = 0;
                    // The recursion goes only one level deep: with the count reset to 0, the call
                    // takes the first-press branch.
                    onBackPressed();// 超过两秒：当作第一次按
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移出活动栈（如转屏重建时）
        ActivityStack.getInstance().removeActivity(this);
    }
}
