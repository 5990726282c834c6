/*
 * Sends every GET and POST through one shared asynchronous client and keeps each request's handle
 * so that cancel can stop them all. keep drops the handles of finished requests whenever a new one
 * starts, so the list holds only unfinished requests plus the newest. Each request gets its own
 * HttpContext layered over the client's shared one.
 */
package net.quabeno.biaoai.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * 网络请求：所有请求共用一个AsyncHttpClient，回调在发起请求的线程（主线程）上执行
 */
public class HttpRequests {
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// 每个请求用自己的HttpContext（以共用的为父）：共用的一个在并发请求间串用连接
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};
	/**
	 * Handles of requests started through this class; only keep and cancel change it.
	 */
	private static List<RequestHandle> pending = new ArrayList<RequestHandle>();

	public static void requestGet(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		// For a GET, the RequestParams are appended to the URL as its query string.
		keep(client.get(url, params, handler));
	}

	// 参数放在请求体里：表单（如密码），带文件时为multipart（上传文件）
	public static void requestPost(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		keep(client.post(url, params, handler));
	}

	// 取消挂起的请求（请求不按Context登记，全部取消）
	public static void cancel(Context context) {
		for (RequestHandle handle : pending) {
			// true lets the cancel interrupt a request already in progress.
			handle.cancel(true);
		}
		pending.clear();
	}

	private static void keep(RequestHandle handle) {
		// Prunes finished handles before adding: three kept handles, two of them finished, leave
		// one, and the new handle makes two.
		for (Iterator<RequestHandle> it = pending.iterator(); it.hasNext();) {
			if (it.next().isFinished()) {
				it.remove();
			}
		}
		pending.add(handle);
	}
}
