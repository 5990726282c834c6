package net.quabeno.biaoai.service;

import com.c.a.a.f;

/**
 * 版本检查结果
 */
class CheckUpdateCallback extends f {
	final CheckUpdateService service;

	CheckUpdateCallback(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public void a(String content) {
		service.handleVersion(content);
	}

	@Override
	public void d() {
		super.d();
		service.stopSelf();
	}
}
