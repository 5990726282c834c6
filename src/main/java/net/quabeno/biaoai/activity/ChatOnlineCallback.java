/*
 * Handles the reply to a chat message sent from ChatOnlineActivity, showing its loading dialog
 * while the request runs and ending the chat list's refresh state in onFinish. If return_type is
 * true, it reloads the first page of messages and clears the input. If it is false, it shows the
 * server's return_content in a dialog whose upgrade button opens the membership screen.
 */
package net.quabeno.biaoai.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ChatOnlineCallback extends HttpCallback {

	final ChatOnlineActivity activity;

	ChatOnlineCallback(ChatOnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("他人主页：在线聊天->发送消息", "content:" + content);
		JSONObject reader = null;
		try {
			reader = new JSONObject(content);
			boolean returnType = reader.getBoolean("return_type");
			// A false return_type means the send was refused. The dialog's negative button carries
			// the upgrade action; the positive one only closes the dialog.
			if (!returnType) {
				// 发送失败时提示升级会员
				AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(activity.context);
				confirmDialogBuilder.setTitle("温馨提示");
				confirmDialogBuilder.setMessage(reader.getString("return_content"));
				confirmDialogBuilder.setNegativeButton("升级会员", new UpgradeMemberClickListener(this));
				confirmDialogBuilder.setPositiveButton("取消", null);
				confirmDialogBuilder.create().show();
			} else {
				// Resetting page to 1 keeps the activity's paging counter in step with the reload
				// of page 1.
				activity.page = 1;
				activity.loadMessages(1, false);
				activity.inputEdit.setText("");
			}
		} catch (JSONException e) {
			// A malformed reply is only printed; no dialog or reload happens.
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.showLoading();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.hideLoading();
		activity.chatList.onRefreshComplete();
	}

}
