package net.quabeno.biaoai.activity;

import android.widget.Toast;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

class EmailDetailCallback extends f {

	final EmailDetailActivity activity;

	EmailDetailCallback(EmailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Throwable t, String content) {
		Toast.makeText(activity.context, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(String content) {
		Logger2.log("EmailDetailActivity:邮件详情", "content:" + content);
		activity.handleDetail(content);
	}

	@Override
	public void c() {
		super.c();
		activity.showLoading();
	}

	@Override
	public void d() {
		super.d();
		activity.hideLoading();
	}

}
