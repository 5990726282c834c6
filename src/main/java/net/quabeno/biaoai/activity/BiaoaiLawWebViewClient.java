/*
 * WebView client for the law page. It hides the activity's loading indicator once a page finishes
 * loading and leaves URL handling to the default WebViewClient.
 */
package net.quabeno.biaoai.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BiaoaiLawWebViewClient extends WebViewClient {
    final BiaoaiLawActivity activity;

    BiaoaiLawWebViewClient(final BiaoaiLawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.hideLoading();
        super.onPageFinished(view, url);
    }

    /**
     * Returning the superclass result lets the WebView itself load the clicked URL, as the default
     * client does.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
}
