/*
 * Tests another member's page: profile, partner wishes, impressions, photos and the photo viewer.
 * call and session let the test act as other members' clients over plain HTTP against the backend:
 * it signs them in, saves partner wishes, uploads album photos and gives impression tags. Then it
 * signs in through the app, opens the page for visituid 10002 and checks each tab against that
 * data. The second test opens a uid the backend doesn't know and expects a toast, plus a local
 * refusal when chat is tapped.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import phoneapi.PhoneApi;

// J10: another member's page (member): profile, partner wishes, impressions, photos and the photo viewer.
public class OtherHomeActivityTest extends AppTest {

	/** what another member's client does to the backend: the answer to a request (path?query, body posted if given) */
	public static String call(PhoneApi api, String query, byte[] multipart) throws IOException {
		// The query is appended straight to baseUrl, so it must start with a path and carry its
		// own parameters. With no body the request stays a GET.
		HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + query).openConnection();
		// setDoOutput makes HttpURLConnection send a POST. The boundary in the header must match
		// the one that upload writes into the body.
		if (multipart != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
			OutputStream out = c.getOutputStream();
			out.write(multipart);
			// Closing the stream finishes the request body before the response is read.
			out.close();
		}
		// For an error status, getInputStream throws IOException, so a failing call fails the test
		// instead of returning an error page.
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The answer is read byte by byte to -1 and decoded only once at the end, so multibyte
		// UTF-8 characters are not split.
		for (int b; (b = in.read()) >= 0;) {
			bos.write(b);
		}
		return new String(bos.toByteArray(), StandardCharsets.UTF_8);
	}

	/** signs the member in as his own client would: "uid=..&uuid=.." for the next calls */
	public static String session(PhoneApi api, String phone) throws Exception {
		// Every member it is used for is signed in with the same password, and uid and uuid are
		// read from the answer's return_content object.
		JSONObject login = new JSONObject(call(api, "login/commonLogin?fromsys=7&password=abc123&username=" + phone, null));
		JSONObject user = login.getJSONObject("return_content");
		// The result has no leading '&'; callers add one before it when joining it to other
		// parameters.
		return "uid=" + user.getString("uid") + "&uuid=" + user.getString("uuid");
	}

	/** a JPEG's first bytes, uploaded into the member's album */
	private void upload(String session) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The part is named mainimg with the file name a.jpg, which the upload endpoint reads as
		// the album image.
		body.write("--b0undary\r\nContent-Disposition: form-data; name=\"mainimg\"; filename=\"a.jpg\"\r\n\r\n".getBytes("UTF-8"));
		body.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 16 });
		// The closing boundary carries two trailing dashes, which ends the multipart body.
		body.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
		// Success is judged only by "true" appearing somewhere in the answer text.
		assertTrue(call(api, "site/uptim?type=1&" + session, body.toByteArray()).contains("true"));
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private void tag(String phone, String tid) throws Exception {
		// The tag always goes to vid 10002, so only that member's impressions change; tid chooses
		// the impression given.
		assertTrue(call(api, "tag/tag2?vid=10002&tid=" + tid + "&" + session(api, phone), null).contains("true"));
	}

	@Test
	public void theMembersPageShowsHerProfileWishesImpressionsAndPhotos() throws Exception {
		String xiaoyu = session(api, "13800000002");
		// Each cSave call sets one field. The page later shows them as "28-38岁" and as the label
		// for education code 5.
		call(api, "material/cSave?age1=28&age2=38&" + xiaoyu, null);
		call(api, "material/cSave?education=5&" + xiaoyu, null);
		upload(xiaoyu);
		upload(xiaoyu);
		// given once first, 幽默风趣 twice after: the most given comes first
		tag("13800000006", "25");
		tag("13800000001", "27");
		tag("13800000004", "27");

		HomeActivity home = signIn("13800000001", "abc123");
		// The page is opened directly with an Intent carrying visituid, with no list in between.
		final OtherHomeActivity page = launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", "10002"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The name appears once the profile request has answered, so every later read on
				// this page sees loaded data.
				return text(page.getWindow().getDecorView(), R.id.tv_other_name).equals("小雨");
			}
		});
		View root = page.getWindow().getDecorView();
		assertEquals(Period.between(LocalDate.of(1991, 9, 3), LocalDate.now()).getYears() + "岁", text(root, R.id.tv_other_age));
		assertEquals("163cm", text(root, R.id.tv_other_height));
		assertEquals("北京东城区", text(root, R.id.tv_other_location));
		assertEquals("3001-5000元", text(root, R.id.tv_other_income));
		assertEquals("未婚", text(root, R.id.tv_other_marriage));
		// Tab contents are read right after each click without waiting, so they must already have
		// been filled by the single profile load.
		click(page, R.id.iv_tab_option_2);
		assertEquals("28-38岁", text(root, R.id.tv_other_prefer_age));
		assertEquals("大学本科", text(root, R.id.tv_other_prefer_education));
		click(page, R.id.iv_tab_option_3);
		assertEquals("幽默风趣", text(root, R.id.tv_other_vote_option_1));
		assertEquals("精明能干", text(root, R.id.tv_other_vote_option_2));

		// her photos, in the viewer from the first; a tap closes it
		click(page, R.id.iv_tab_option_1);
		click(page, R.id.img_other_photo1);
		PhotoViewActivity viewer = awaitLaunch(PhotoViewActivity.class);
		// The viewer gets the photo paths in the "key" extra, one per upload. The path is passed
		// as the assertion message, so a failure shows it.
		ArrayList<String> urls = viewer.getIntent().getStringArrayListExtra("key");
		assertEquals(2, urls.size());
		assertTrue(urls.get(0), urls.get(0).matches("upload/.+\\.jpg"));
		AdapterView<?> gallery = (AdapterView<?>) viewer.findViewById(R.id.photo_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		// Tapping a gallery item closes the viewer.
		gallery.performItemClick(null, 0, 0);
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void anUnknownMemberIsToldAndHisPageStaysEmpty() throws Exception {
		HomeActivity home = signIn("13800000001", "abc123");
		// Earlier toasts are cleared so the wait below can only be satisfied by this page.
		ShadowToast.reset();
		OtherHomeActivity page = launch(new Intent(home, OtherHomeActivity.class).putExtra("visituid", "99999"));
		await(new Callable<Boolean>() {
			public Boolean call() {
				// showedToast checks every toast shown since the reset, so a later toast can't
				// hide this one.
				return ShadowToast.showedToast("该会员不存在");
			}
		});
		click(page, R.id.tv_other_chat_online);
		// With no profile loaded, chat is refused on the device and nothing is started.
		assertEquals("会员资料加载失败~", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
