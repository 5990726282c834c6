/*
 * Covers the first registration step. One test opens the terms page, checks it loads its url in a
 * JavaScript-enabled WebView, and that a loading dialog shows until the page reports finished. It
 * then sends a valid, agreed phone number on to RegistSecondActivity as the "tel" extra. The other
 * test walks through the refusals in the order the screen checks them: empty phone, wrong phone,
 * then terms not agreed. None of these starts another screen.
 */
package net.quabeno.biaoai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import net.quabeno.biaoai.AppTest;
import net.quabeno.biaoai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// J5: the first registration step (declared, started by nothing in the app) and its terms page.
public class RegistFirstActivityTest extends AppTest {

	@Test
	public void theTermsPageOpensAndAnAgreedPhoneGoesOnToTheSecondStep() throws Exception {
		RegistFirstActivity first = launch(RegistFirstActivity.class);
		click(first, R.id.protocol);
		BiaoaiLawActivity law = awaitLaunch(BiaoaiLawActivity.class);
		assertEquals("使用条款", ((TextView) law.findViewById(R.id.title)).getText().toString());

		// the terms live outside: the WebView is asked for them (not fetched here), loading shows till the page ends
		WebView web = (WebView) law.findViewById(R.id.biaoai_law_webView);
		String terms = "http://www.datingsite.example/site/registerPDetail.html";
		// The WebView is only asked for the url; Robolectric loads nothing, which is why the test
		// fires page-finished by hand below.
		assertEquals(terms, shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// Calls the page's own WebViewClient with the same url, which is what closes the loading
		// dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, terms);
		assertFalse(loading.isShowing());
		click(law, R.id.back);
		assertTrue(law.isFinishing());

		// The agree box is left as it opens, so this run also shows the terms count as agreed by
		// default.
		type(first, R.id.phone_edit, "13900000009");
		click(first, R.id.next_button);
		RegistSecondActivity second = awaitLaunch(RegistSecondActivity.class);
		assertEquals("13900000009", second.getIntent().getStringExtra("tel"));
	}

	@Test
	public void anEmptyOrWrongPhoneOrTermsNotAgreedStayOnTheFirstStep() throws Exception {
		RegistFirstActivity first = launch(RegistFirstActivity.class);
		EditText phone = (EditText) first.findViewById(R.id.phone_edit);
		click(first, R.id.next_button);
		// An empty phone is marked as an error on the field itself, not shown as a toast.
		assertEquals("手机号不能为空", String.valueOf(phone.getError()));
		// Ten digits, one short of a mobile number, passes the empty check and is refused as
		// invalid.
		phone.setText("1390000000");
		click(first, R.id.next_button);
		assertEquals("无效的手机号~", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000009");
		// Clicking toggles the box off, so a valid phone is now refused only for the terms.
		first.findViewById(R.id.agree_protocol).performClick(); // a check box: it has no click listener
		click(first, R.id.next_button);
		assertEquals("您没有同意条款~", ShadowToast.getTextOfLatestToast());
		// No activity was started by any of the refused clicks.
		assertNull(nextStarted());
	}
}
