/*
 * Shows nine greeting options and a send button in a full-width popup, and lets the user send one
 * greeting to another user. Each click on an option highlights it and records its number in
 * selectedIndex. The send button builds a GET request from the stored uid and uuid, the target uid
 * and that number, and dismisses the popup. GreetResponseCallback reports the outcome through this
 * popup's activity field.
 */
package net.quabeno.biaoai.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * 打招呼弹窗
 */
public class GreetPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Package-private so that GreetResponseCallback can show toasts on it after the popup is
     * dismissed.
     */
    Activity activity;

    private LinearLayout optionLayout1;

    private LinearLayout optionLayout2;

    private LinearLayout optionLayout3;

    private LinearLayout optionLayout4;

    private LinearLayout optionLayout5;

    private LinearLayout optionLayout6;

    private LinearLayout optionLayout7;

    private LinearLayout optionLayout8;

    private LinearLayout optionLayout9;

    private Button sendButton;

    /**
     * The receiving user's uid, sent as receiveuid.
     */
    private String targetUid;

    /**
     * Holds the chosen option, 1 to 9. It is sent as fid, and highlightOption must always be
     * called with the same number so that the highlight and the sent value match.
     */
    private int selectedIndex = 0;

    /**
     * Supplies the sender's uid and uuid when the request is built.
     */
    private PrefsStore session;

    /**
     * The popup is as wide as the parent and as tall as its content. It is focusable so that it
     * takes key events such as back.
     */
    public GreetPopupWindow(Activity activity, String targetUid) {
        super(activity);
        this.activity = activity;
        this.targetUid = targetUid;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_greet_window, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        session = new PrefsStore(activity);

        optionLayout1 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option1);
        optionLayout2 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option2);
        optionLayout3 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option3);
        optionLayout4 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option4);
        optionLayout5 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option5);
        optionLayout6 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option6);
        optionLayout7 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option7);
        optionLayout8 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option8);
        optionLayout9 = (LinearLayout) view.findViewById(R.id.greet_popup_layout_option9);
        sendButton = (Button) view.findViewById(R.id.greet_send_greet_button);

        // 添加点击事件
        optionLayout1.setOnClickListener(this);
        optionLayout2.setOnClickListener(this);
        optionLayout3.setOnClickListener(this);
        optionLayout4.setOnClickListener(this);
        optionLayout5.setOnClickListener(this);
        optionLayout6.setOnClickListener(this);
        optionLayout7.setOnClickListener(this);
        optionLayout8.setOnClickListener(this);
        optionLayout9.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // 默认选中1
        highlightOption(1);
        selectedIndex = 1;
    }

    /**
     * 发送打招呼
     */
    private void sendGreeting() {
        // The uid and uuid are read from preferences at send time, not when the popup is built.
        String uid = session.getUid();
        String uuid = session.getUuid();
        String receiveUid = targetUid;
        // The option number becomes a decimal string; option 7 gives fid "7".
        String fid = selectedIndex + "";
        RequestParams params = ApiConfig.buildParams(
                new String[] {"uid", "uuid", "receiveuid", "fid"},
                new String[] {uid, uuid, receiveUid, fid});
        String url = ApiConfig.getApiUrl("greet/greet.html");

        Logger.log("他人主页：打招呼", "url:" + url + "?" + params.toString());

        // The request runs asynchronously; the result arrives later in GreetResponseCallback.
        HttpRequests.requestGet(url, params, new GreetResponseCallback(this));
    }

    /**
     * 高亮激活第i个选项
     */
    private void highlightOption(int i) {
        // Every option is reset to the plain background first, so only one option stays
        // highlighted after any click.
        optionLayout1.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout2.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout3.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout4.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout5.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout6.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout7.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout8.setBackgroundResource(R.drawable.popup_chat_options_background);
        optionLayout9.setBackgroundResource(R.drawable.popup_chat_options_background);
        switch (i) {
            case 1:
                optionLayout1.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 2:
                optionLayout2.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 3:
                optionLayout3.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 4:
                optionLayout4.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 5:
                optionLayout5.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 6:
                optionLayout6.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 7:
                optionLayout7.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 8:
                optionLayout8.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            case 9:
                optionLayout9.setBackgroundResource(R.drawable.popup_chat_options_background_hightlight);
                break;
            // A number outside 1 to 9 leaves all options plain.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each option's view id maps to its number; the send button sends the greeting, and any
        // other id is ignored.
        switch (v.getId()) {
            case R.id.greet_popup_layout_option1:
                highlightOption(1);
                selectedIndex = 1;
                break;
            case R.id.greet_popup_layout_option2:
                highlightOption(2);
                selectedIndex = 2;
                break;
            case R.id.greet_popup_layout_option3:
                highlightOption(3);
                selectedIndex = 3;
                break;
            case R.id.greet_popup_layout_option4:
                highlightOption(4);
                selectedIndex = 4;
                break;
            case R.id.greet_popup_layout_option5:
                highlightOption(5);
                selectedIndex = 5;
                break;
            case R.id.greet_popup_layout_option6:
                highlightOption(6);
                selectedIndex = 6;
                break;
            case R.id.greet_popup_layout_option7:
                highlightOption(7);
                selectedIndex = 7;
                break;
            case R.id.greet_popup_layout_option8:
                highlightOption(8);
                selectedIndex = 8;
                break;
            case R.id.greet_popup_layout_option9:
                highlightOption(9);
                selectedIndex = 9;
                break;
            case R.id.greet_send_greet_button:
                // The request is queued before dismiss, and the callback needs only the activity,
                // so closing the popup at once does not lose the result.
                sendGreeting();
                dismiss();
                break;
            default:
                break;
        }
    }
}
