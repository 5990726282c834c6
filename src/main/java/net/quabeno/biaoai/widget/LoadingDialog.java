/*
 * A progress dialog that shows a custom sending layout in a partly transparent window and can be
 * cancelled.
 */
package net.quabeno.biaoai.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import net.quabeno.biaoai.R;

/**
 * 发送中动画（加载中）
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        // This runs in the constructor, before onCreate, and changes the window's attributes
        // directly.
        dimBackground();
    }

    private void dimBackground() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // An alpha of 0.8 makes the whole dialog window 80% opaque.
        attributes.alpha = 0.8f;
        getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom layout takes the place of the progress dialog's standard content.
        setContentView(R.layout.loading_send_dialog);
        setCancelable(true);
    }

}
