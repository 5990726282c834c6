/*
 * Pages through the sent leer list for MessageFragment, keeping the page counter in the fragment's
 * leerSentPage field.
 */
package net.quabeno.biaoai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LeerSendRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MessageFragment fragment;

	LeerSendRefreshListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down restarts at page 1 and passes false. Pull-up advances the counter and passes
		// true, so two pull-ups from page 1 request page 3.
		fragment.leerSentPage = 1;
		fragment.loadPage("leer/ajaxLeerList?table=send", fragment.leerSentPage, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.leerSentPage++;
		fragment.loadPage("leer/ajaxLeerList?table=send", fragment.leerSentPage, true);
	}
}
