/*
 * Checks Guide One's quote flow for church 102. Tapping the quote text must open the guide web
 * page on the quote form, and the guide screen's left menu must fill to eight rows. The page's
 * WebViewClient is then driven by hand: a finished load must hide the loading dialog, and a load
 * error must show its description in an alert. Leaving for another URL must hide the web view and
 * start the saved theme's home once. The last test taps the menu rows on three screens and
 * requires each tap to start a screen that carries the church id and token.
 */
package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Guide One's quote and page, and the onClick_ menu handlers bound in the layouts.
 */
public class GuideTest extends AppTest {
	private static final String QUOTE = "https://shared.guideforms.example/GuideOneForms/quote.php?id=102";

	@Test
	public void quoteOpensTheGuidePageAndTheMenuIsBuilt() throws Exception {
		churchChosen(102, "bethel-2m9q", 3, "Australia/Sydney");
		GuideOneActivity guide = open(GuideOneActivity.class);
		guide.findViewById(R.id.textgetaquote).performClick();
		WebViewGuideone page = next(WebViewGuideone.class);
		assertEquals(QUOTE, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		final ViewGroup menu = (ViewGroup) guide.findViewById(R.id.leftmenu);
		until(() -> menu.getChildCount() == 8);
	}

	@Test
	public void leavingTheGuidePageOpensTheHomeOfTheSavedThemeAndErrorsShowADialog() {
		// Theme 3 is saved here, which is why leaving the page is expected to start
		// MainViewWindowsPhone rather than MainView.
		churchChosen(102, "bethel-2m9q", 3, "Australia/Sydney");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewGuideone.class)
				.putExtra("url", QUOTE).putExtra("id", 102).putExtra("token", "bethel-2m9q");
		WebViewGuideone page = Robolectric.buildActivity(WebViewGuideone.class, intent).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Taken right after setup, so this is the dialog the page showed while opening, and
		// onPageFinished must dismiss it.
		Dialog loading = ShadowDialog.getLatestDialog();
		client.onPageFinished(web, QUOTE);
		assertFalse(loading.isShowing());
		client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", QUOTE);
		assertEquals("net::ERR_NAME_NOT_RESOLVED", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A URL other than the quote counts as leaving: the web view must be hidden and one home
		// screen started with the church id.
		client.shouldOverrideUrlLoading(web, "https://shared.guideforms.example/GuideOneForms/thanks.php");
		assertEquals(View.GONE, web.getVisibility());
		Intent home = shadowOf(page).getNextStartedActivity();
		assertEquals(MainViewWindowsPhone.class.getName(), home.getComponent().getClassName());
		assertEquals(102, home.getIntExtra("id", 0));
		// The onPageStarted that follows the leave must not start a second home screen.
		client.onPageStarted(web, "https://shared.guideforms.example/GuideOneForms/thanks.php", null);
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void everyOnClickHandlerIsBoundToAMenuItem() {
		churchChosen(102, "bethel-2m9q", 3, "Australia/Sydney");
		// Each count is what clickMenuItems returns, the parent's children less one, so each
		// layout must bind exactly that many rows.
		assertEquals(17, clickMenuItems(open(GuideOneActivity.class)));
		assertEquals(15, clickMenuItems(open(VideoViewVimeo.class)));
		assertEquals(17, clickMenuItems(open(StaffResourcesDetailWeb.class)));
	}

	private static <T extends Activity> T open(Class<T> screen) {
		// Every screen opened here gets the same id, token and item 1, whether or not it reads
		// them.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", 102)
				.putExtra("token", "bethel-2m9q").putExtra("item", 1);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Taps each item of the layout's menu; each must open a screen with id and token.
	 */
	private static int clickMenuItems(Activity screen) {
		// Child 0 of the parent is skipped and every later child is tapped, so 18 children give 17
		// taps and a return of 17.
		ViewGroup items = (ViewGroup) screen.findViewById(R.id.leftmenu).getParent();
		for (int i = 1; i < items.getChildCount(); i++) {
			items.getChildAt(i).performClick();
			// getNextStartedActivity removes the intent it returns, so each tap is checked against
			// its own intent; a tap that starts nothing gives null and fails here.
			Intent started = shadowOf(screen).getNextStartedActivity();
			assertNotNull(started.getComponent());
			assertEquals(102, started.getIntExtra("id", 0));
			assertEquals("bethel-2m9q", started.getStringExtra("token"));
		}
		return items.getChildCount() - 1;
	}
}
