package net.quabeno.biaoai.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.quabeno.biaoai.util.PrefsStore;

// The HTTP layer as the app uses it: RequestAdapter answers an entrust request through ApiConfig.buildParams and
// HttpRequests.requestGet; the server on loopback sees the parameters, and ResponseHandler's toast comes only when
// the main looper runs, even after a garbage collection.
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
	private HttpServer server;
	/**
	 * Holds four requests; add throws once full, so more unread requests would fail inside the
	 * handler.
	 */
	private final BlockingQueue<String> requests = new ArrayBlockingQueue<String>(4);

	@Before
	public void startServer() throws Exception {
		// Port 0 takes any free port on loopback only.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// return_content is the text the app toasts.
				byte[] body = "{\"return_type\":true,\"return_content\":\"已拒绝\"}".getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
				// Recorded after the reply is closed; a request without a query records "null"
				// after the '?'.
				requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
			}
		});
		server.start();
		// The /phoneapi.php/ prefix comes back in the request path checked below.
		System.setProperty("biaoai.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/phoneapi.php/");
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so later tests do not reach this stopped server.
		System.clearProperty("biaoai.api");
	}

	@Test
	public void refusingAnEntrustSendsItsParametersAndToastsTheAnswerOnTheMainLooper() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PrefsStore prefs = new PrefsStore(context);
		prefs.setUid("1001");
		prefs.setUuid("token-1001");

		new RequestAdapter(context, 0).sendResponse(4, "m42");

		// Null after 30 s without a request, which then fails on substring.
		String request = requests.poll(30, TimeUnit.SECONDS);
		assertEquals("/phoneapi.php/entrust/isAccept", request.substring(0, request.indexOf('?')));
		List<String> params = Arrays.asList(request.substring(request.indexOf('?') + 1).split("&"));
		// Sorted so the order the parameters are sent in does not matter.
		Collections.sort(params);
		assertEquals("[flag=4, mid=m42, uid=1001, uuid=token-1001]", params.toString());

		// the answer is on its way back; until the main looper runs, the callback's handling does not,
		// and nothing but the request keeps the callback: a collection meanwhile must not lose the answer
		Thread.sleep(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		// If the request held the callback only weakly, this collection could drop it and the
		// toast would never come.
		System.gc();

		long deadline = System.currentTimeMillis() + 30000;
		// Runs the main looper repeatedly until the toast appears or 30 s pass.
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("已拒绝", ShadowToast.getTextOfLatestToast());
	}
}
