/*
 * Holds one process-wide manager that stores the app key and ids in Config, then starts plaque and
 * banner ads, wall activities, push messages and ad click handling. Callers get the instance
 * through getInstance and set listeners before calling showPlaque or showBanner, since those read
 * the listener fields when they run. dealViewClick routes a click either to a download
 * confirmation or to a dialog holding a WebView whose clients are inner classes bound to the
 * singleton.
 */
package pp66.com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tokudu.demo.PushService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pp66.com.typer.AdPush;
import pp66.com.typer.BannerAsyncTask;
import pp66.com.typer.DetailDialog;
import pp66.com.typer.Plaque;
import pp66.com.typer.SDKBanner;

public class AppManager {

    private AppListener bannerAppListener;

    /**
     * Config fields are overwritten on every call, even when the instance already exists, so the
     * last caller's key and version win; the version argument goes into Config.USERID.
     */
    public static AppManager getInstance(Context context, String appkey,
                                         String version) {
        Config.USERID = version;
        Config.APPKEY = appkey;
        System.out.println("我是APPKEY" + appkey);
        if (instance == null) {
            instance = getInstance(context);
        }
        return instance;
    }

    public static AppManager getInstance(Context context, String appkey,
                                         String version, String uid) {
        Config.USERID = version;
        Config.APPKEY = appkey;
        Config.UID = uid;
        System.out.println("我是APPKEY" + appkey);
        if (instance == null) {
            instance = getInstance(context);
        }
        return instance;
    }

    /**
     * Creates the instance through the synchronized init on first use; later calls return it and
     * ignore the context.
     */
    public static AppManager getInstance(Context context) {
        if (instance == null) {
            init(context, Config.USERID);
        }
        return instance;
    }

    /**
     * Keeps the first context passed in for the singleton's lifetime and builds a PhoneInfo from
     * it once.
     */
    private AppManager(Context context) {
        this.context = context;
        new PhoneInfo(context);
    }

    private static AppManager instance = null;
    /**
     * Raw list read by close, which casts each element to Activity, so only activities belong
     * here.
     */
    public static List activitys = new ArrayList();

    /**
     * The null check is repeated inside the lock so two threads racing past getInstance still
     * create one instance.
     */
    private static synchronized void init(Context context, String version) {
        if (instance == null) {
            instance = new AppManager(context);
        }
    }

    private Context context;
    private AppListener plaqueAppListener;
    private Plaque plaque;
    private SDKBanner banner;

    /**
     * Returns the singleton to allow chaining; the listener only reaches the plaque on the next
     * showPlaque call.
     */
    public AppManager setPlaqueListener(AppListener listener) {
        this.plaqueAppListener = listener;
        return instance;
    }

    public void setBannerNoDataListener(AppListener listener) {
        this.bannerAppListener = listener;
    }

    /**
     * Fetches the plaque with the current listener and loads its data; startPlaque, stopPlaque and
     * setPlaqueCancelable do nothing until this has run once.
     */
    public void showPlaque(Context context) {
        plaque = Plaque.getInstance(context, plaqueAppListener);
        plaque.loadData();
    }

    private void startPlaque() {
        if (null != plaque) {
            plaque.start();
        }
    }

    private void stopPlaque() {
        if (null != plaque) {
            plaque.stop();
        }
    }

    public void setPlaqueCancelable(boolean flag) {
        if (null != plaque) {
            plaque.setIsCancelable(flag);
        }
    }

    /**
     * A fresh task is built on each call since an AsyncTask instance may execute only once; it is
     * handed the layout, the context and the banner listener set beforehand.
     */
    public void showBanner(Context context, LinearLayout ll) {
        BannerAsyncTask bannerAsyncTask = new BannerAsyncTask(ll, context, bannerAppListener);
        bannerAsyncTask.execute("");
    }

    /**
     * The wall methods each open one activity from the passed context; only the integration wall
     * receives an extra, the key under "ak".
     */
    public void LMAppWall(Context context) {
        Intent intent = new Intent(context, AppWall.class);
        context.startActivity(intent);
    }

    public void LMDownloadWall(Context context) {
        Intent intent = new Intent(context, DownloadWall.class);
        context.startActivity(intent);
    }

    public void LMGameWall(Context context) {
        Intent intent = new Intent(context, GameWall.class);
        context.startActivity(intent);
    }

    public void LMIntegrationWall(Context context, String ak) { // 1.初始化
        Intent intent = new Intent(context, IntegrationWall.class); // 2.添加Intent对象
        intent.putExtra("ak", ak);
        context.startActivity(intent); // 3.打开一个Act
    }

    /* 关闭所有广告 */
    public void close() {
        // Dropping the banner listener keeps later showBanner calls from passing it on; the
        // activity list itself is not cleared.
        bannerAppListener = null;

        for (Iterator<Activity> it = activitys.iterator(); it.hasNext(); ) {
            Activity a = (Activity) it.next(); // 类型转换
            // Null entries and activities already finishing are skipped, so a second close does
            // not finish them again.
            if (null != a && !a.isFinishing()) {
                a.finish();
            }
        }

    }

    // -------------------------------------------------------消息推送功能

    public static void startPush(Context context) {
        // The id is saved under deviceID with commit, which writes synchronously, so it is stored
        // before the push service starts.
        SharedPreferences sp = context.getSharedPreferences(
                "DemoPushService", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString("deviceID", Config.USERID);
        spe.commit();
        PushService.actionStart(context);
    }

    public static void stopPush(Context context) {
        PushService.actionStop(context);
    }

    public static void setPushResId(Activity activity, int id) {
        AdPush.getInstance(activity).setIconResId(id);
    }

    public static void showPushAd(Activity activity) {
        AdPush.getInstance(activity).showPushAd();
    }

    // --------------------------------------------

    // -------------------------------------------底部点击事件
    public static Dialog dealViewClick(final Context context, final String url,
                                     final String packageName, final String adid, final int opentype) {
        // An empty or null url returns null, so callers must check for a missing dialog.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Only the text after the last dot decides the branch: a url ending in /app.apk yields
        // .apk and the download confirmation, while one ending in /page.html yields .html and the
        // WebView dialog.
        final int dot = url.lastIndexOf(".");
        // The click is recorded before either dialog appears, so it counts even if the user then
        // declines.
        Config.click(adid);
        if (dot != -1 && url.substring(dot).contains(".apk")) {
            return new AlertDialog.Builder(context).setTitle("确认")
                    .setMessage("确定下载吗？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        // 显示确认按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button starts DownApk, passing the application
                            // context rather than the dialog's.
                            new DownApk(context.getApplicationContext(), url,
                                    packageName, adid, opentype);
                        }
                    }).setNegativeButton("否", null).show();
        } else {
            return showDialog(context, url, packageName, adid);
        }
    }

    private static Dialog showDialog(final Context context, final String url,
                                   final String packageName, final String adid) {
        final LinearLayout ll = new LinearLayout(
                context.getApplicationContext());
        final WebView myWebView = new WebView(context.getApplicationContext());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDefaultTextEncodingName("gb2312");
        final ProgressBar bar = new ProgressBar(
                context.getApplicationContext());
        final DetailDialog dialog = new DetailDialog(context);
        // The no-title feature must be requested before setContentView, since Android rejects
        // requestFeature once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(initPage(context, ll, myWebView, bar));
        setListenerByDialog(context, myWebView, bar, url, packageName, adid);
        dialog.setCanceledOnTouchOutside(false);
        ll.setBackgroundColor(0xfff5f5ed);
        dialog.show();
        return dialog;
    }

    /**
     * 设置监听对象
     *
     * @param myWebView
     * @param bar
     */
    private static void setListenerByDialog(Context context,
                                            WebView myWebView, ProgressBar bar, String url,
                                            String packageName, String adid) {
        myWebView.getSettings().setJavaScriptEnabled(true);
        // The clients are created through instance, so getInstance must have run before any click
        // reaches here, or this throws NullPointerException.
        myWebView.setWebViewClient(instance.new DetailWebViewClient(bar,
                myWebView));
        myWebView.setDownloadListener(instance.new DetailDownLoadListener(
                context, url, packageName, adid));
        myWebView.setWebChromeClient(instance.new DetailWebChromeClient(bar));
        myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        myWebView.setHorizontalScrollBarEnabled(false); // 水平不显示小方块
        myWebView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块
        myWebView.setBackgroundColor(Color.TRANSPARENT);
        // The url is loaded last so the view, chrome and download clients are already in place for
        // the first page and any download it triggers.
        myWebView.loadUrl(url);

    }

    /**
     * 初始化页面
     *
     * @param context
     * @return
     */
    private static View initPage(Context context, LinearLayout ll,
                                 WebView myWebView, ProgressBar bar) {
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ListView.LayoutParams.FILL_PARENT,
                ListView.LayoutParams.FILL_PARENT);
        myWebView.setLayoutParams(param);
        ll.addView(myWebView, 0);
        myWebView.setVisibility(View.GONE);
        bar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Inserted at index 0 after the web view, so the bar comes first in the layout; with the
        // web view GONE and centre gravity, it sits alone in the middle until the page finishes.
        ll.addView(bar, 0);
        ll.setGravity(Gravity.CENTER);
        return ll;
    }

    /**
     * Created per dialog by setListenerByDialog; it keeps the package name and ad id so it can
     * hand them to DownApk.
     */
    public class DetailDownLoadListener implements DownloadListener {

        Context context;
        String url;
        String packageName;
        String adId;

        public DetailDownLoadListener(Context context,
                String url, String packageName, String adId) {
            super();
            this.context = context;
            this.url = url;
            this.packageName = packageName;
            this.adId = adId;
        }

        @Override
        public void onDownloadStart(final String url, final String userAgent, String contentDisposition, String mimetype, long contentLength) {

            // The url parameter from the WebView shadows the field, so the download uses the
            // address the page requested; opentype is fixed at 1 here, unlike dealViewClick, which
            // passes its own.
            new AlertDialog.Builder(context).setTitle("确认")
            .setMessage("确定下载吗？").setPositiveButton("是",
                    new DialogInterface.OnClickListener() { // 显示确认按钮

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new DownApk(context.getApplicationContext(), url, packageName, adId, 1);
                        }
                    }).setNegativeButton("否", null).show();

        }

    }

    public class DetailWebChromeClient extends WebChromeClient {

        ProgressBar bar;

        public DetailWebChromeClient(ProgressBar bar) {
            super();
            this.bar = bar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 as the WebView reports it and is copied straight to
            // the bar.
            bar.setProgress(newProgress);
        }

    }

    public class DetailWebViewClient extends WebViewClient {

        ProgressBar bar;
        WebView webview;

        public DetailWebViewClient(ProgressBar bar, WebView webview) {
            super();
            this.bar = bar;
            this.webview = webview;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Swapping visibility here reveals the page only once it has loaded; until then the
            // dialog shows just the bar.
            bar.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // the default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
}
