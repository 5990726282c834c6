/*
 * Pages the received leer list. A pull down resets leerReceivedPage to 1 and replaces the list; a
 * pull up advances the page and appends it.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LeerRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	LeerRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.leerReceivedPage = 1;
		fragment.loadPage("leer/ajaxLeerList?table=receive", fragment.leerReceivedPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.leerReceivedPage++;
		fragment.loadPage("leer/ajaxLeerList?table=receive", fragment.leerReceivedPage, true);
	}
}
