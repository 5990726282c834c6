package net.quabeno.biaoai.service;

import android.app.Service;

import com.c.a.a.f;

import net.quabeno.biaoai.util.Logger2;

/**
 * 统计报告结果，完成后停止发起的service
 */
class ReportCallback extends f {
	final String uri;
	final Service service;

	ReportCallback(String uri, Service service) {
		this.uri = uri;
		this.service = service;
	}

	@Override
	public void a(String content) {
		Logger2.log("统计报告", uri + ":" + content);
	}

	@Override
	public void a(Throwable error, String content) {
		Logger2.log("统计报告", uri + " 失败:" + error);
	}

	@Override
	public void d() {
		super.d();
		if (service != null) {
			service.stopSelf();
		}
	}
}
