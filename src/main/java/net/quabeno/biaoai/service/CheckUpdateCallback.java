/*
 * Hands the body of the version-check reply to CheckUpdateService.handleVersion and ends the
 * service when the request is over.
 */
package net.quabeno.biaoai.service;

import net.quabeno.biaoai.util.HttpCallback;

/**
 * 版本检查结果
 */
class CheckUpdateCallback extends HttpCallback {
	final CheckUpdateService service;

	CheckUpdateCallback(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String content) {
		service.handleVersion(content);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onFinish follows success and failure alike, so the service stops either way.
		service.stopSelf();
	}
}
