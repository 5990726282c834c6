/*
 * Offers five flirt types as radio buttons and sends the chosen one to another user. Each radio
 * button has its own listener that writes its type number into selectedType. The send button reads
 * that field, sends a GET request with the stored uid and uuid, and dismisses the popup.
 * FlirtResponseCallback reports the outcome through the activity field.
 */
package net.quabeno.biaoai.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * 送秋波弹窗
 */
public class SendFlirtPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Package-private so that FlirtResponseCallback can show toasts on it.
     */
    Activity activity;

    private RadioButton radioType1;

    private RadioButton radioType2;

    private RadioButton radioType3;

    private RadioButton radioType4;

    private RadioButton radioType5;

    private Button sendButton;

    private String targetUid;

    private PrefsStore session;

    /**
     * Starts at 1 and changes only when one of the five listeners sees its button checked, so its
     * value is always between 1 and 5.
     */
    int selectedType = 1;

    public SendFlirtPopupWindow(Activity activity, String targetUid) {
        super(activity);
        this.activity = activity;
        this.targetUid = targetUid;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_send_flirt_window, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        session = new PrefsStore(activity);

        radioType1 = (RadioButton) view.findViewById(R.id.send_flirt_type1);
        radioType2 = (RadioButton) view.findViewById(R.id.send_flirt_type2);
        radioType3 = (RadioButton) view.findViewById(R.id.send_flirt_type3);
        radioType4 = (RadioButton) view.findViewById(R.id.send_flirt_type4);
        radioType5 = (RadioButton) view.findViewById(R.id.send_flirt_type5);

        // Each button gets its own listener class, which carries its fixed type number, 1 to 5 in
        // order.
        radioType1.setOnCheckedChangeListener(new FlirtTypeOneListener(this));
        radioType2.setOnCheckedChangeListener(new FlirtTypeTwoListener(this));
        radioType3.setOnCheckedChangeListener(new FlirtTypeThreeListener(this));
        radioType4.setOnCheckedChangeListener(new FlirtTypeFourListener(this));
        radioType5.setOnCheckedChangeListener(new FlirtTypeFiveListener(this));

        sendButton = (Button) view.findViewById(R.id.greet_send_greet_button);

        // 添加点击事件
        sendButton.setOnClickListener(this);
    }

    /**
     * 发送秋波
     */
    private void sendFlirt() {
        String uid = session.getUid();
        String uuid = session.getUuid();
        String otherUid = targetUid;
        // The type goes to the server as the sendinfo parameter, for example "3".
        String type = selectedType + "";
        RequestParams params = ApiConfig
                .buildParams(new String[] { "uid", "uuid", "otheruid", "sendinfo" }, new String[] {
                                uid, uuid, otherUid, type });
        String url = ApiConfig.getApiUrl("leer/AjaxSendLeer");

        Logger.log("他人主页：送秋波", "url:" + url + "?" + params.toString());

        // Asynchronous; the popup is dismissed right after, and the callback needs only the
        // activity.
        HttpRequests.requestGet(url, params, new FlirtResponseCallback(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.greet_send_greet_button:
                sendFlirt();
                dismiss();
                break;
            default:
                break;
        }
    }
}
