package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.OtherHomeActivity;

class EmailItemClickListener implements AdapterView.OnItemClickListener {
	final MailboxFragment fragment;

	EmailItemClickListener(MailboxFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String uid = fragment.leerReceivedAdapter.getUser(position - 1).getOtherUid();
		Intent intent = new Intent();
		intent.setClass(fragment.activity, OtherHomeActivity.class);
		intent.putExtra("visituid", uid);
		fragment.activity.startActivity(intent);
	}
}
