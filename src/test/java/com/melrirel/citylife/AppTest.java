package com.melrirel.citylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.melrirel.dao.ChurchSelectDao;
import com.melrirel.model.ArkClientModel;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the tests share: the backend stand-in, reached only through the JVM's proxy settings; a
 * wait on the main looper; the screen that an action started; and what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static Backend backend;

	/**
	 * Started in the first test, once Robolectric has put its TLS provider in place.
	 */
	@Before
	public void startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start();
			backend.useAsProxy();
			failRequestsOnTheMainThread(Looper.getMainLooper().getThread());
		}
	}

	/**
	 * As on a device, a request made on the main thread fails.
	 */
	private static void failRequestsOnTheMainThread(final Thread main) {
		final ProxySelector proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if (Thread.currentThread() == main) {
					throw new IllegalStateException("network on the main thread: " + uri);
				}
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
	}

	/**
	 * Leaves what choosing a church leaves: the base URL and the church saved.
	 */
	static void churchChosen(int id, String token, int hometheme, String timezone) {
		ChurchSelectDao dao = new ChurchSelectDao(RuntimeEnvironment.getApplication());
		dao.addfirsturl();
		ArkClientModel client = new ArkClientModel();
		client.setId(id);
		client.setToken(token);
		client.setHometheme(hometheme);
		client.setTimezone(timezone);
		dao.addone(client);
	}

	/**
	 * Runs the main looper until check holds; fails after 10 s.
	 */
	static void until(Callable<Boolean> check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		shadowOf(Looper.getMainLooper()).idle();
		while (!check.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * The next screen that the app started, which must be of type; created and shown.
	 */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The text of every shown TextView of the screen, one a line.
	 */
	static String shows(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}
}
