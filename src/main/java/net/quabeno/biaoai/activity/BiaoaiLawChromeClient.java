/*
 * Chrome client for the law page's WebView; it keeps a reference to BiaoaiLawActivity but leaves
 * progress updates to the default WebChromeClient handling.
 */
package net.quabeno.biaoai.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BiaoaiLawChromeClient extends WebChromeClient {
    final BiaoaiLawActivity activity;

    BiaoaiLawChromeClient(final BiaoaiLawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
