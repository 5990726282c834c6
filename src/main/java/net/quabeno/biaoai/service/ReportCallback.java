/*
 * Logs a statistics reply or failure under its uri and, when given a Service, stops it after the
 * request. A failure is only logged and never retried.
 */
package net.quabeno.biaoai.service;

import android.app.Service;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 统计报告结果，完成后停止发起的service
 */
class ReportCallback extends HttpCallback {
	final String uri;
	final Service service;

	ReportCallback(String uri, Service service) {
		this.uri = uri;
		this.service = service;
	}

	@Override
	public void onSuccess(String content) {
		Logger.log("统计报告", uri + ":" + content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		Logger.log("统计报告", uri + " 失败:" + error);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// service is null for reports from ActionRecorder.record, so there is nothing to stop.
		if (service != null) {
			service.stopSelf();
		}
	}
}
