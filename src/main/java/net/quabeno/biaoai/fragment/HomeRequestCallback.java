package net.quabeno.biaoai.fragment;

import android.widget.Toast;

import net.quabeno.biaoai.util.Logger2;

class HomeRequestCallback extends com.c.a.a.f {
	final RecommendFragment fragment;

	HomeRequestCallback(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(String content) {
		// 加载成功
		Logger2.log("HomeFragment", "content:" + content);
		fragment.parseUsers(content);
	}

	@Override
	public void a(Throwable error, String content) {
		// 加载失败
		Toast.makeText(fragment.activity, "网络错误,请检查您的网络连接~", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void c() {
		// 开始加载
		super.c();
		fragment.showLoading();
	}

	@Override
	public void d() {
		// 加载结束
		super.d();
		fragment.dismissLoading();
	}
}
