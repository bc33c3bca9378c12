package com.melrirel.citylife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melrirel.model.ArkClientModel;
import com.melrirel.utl.SlideHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The start: launches the app from its launcher screen with an empty database, under Robolectric
 * (its host), against the backend stand-in, follows it as a user would and prints what each
 * screen shows. Run it with: mvn -B -q test -Dtest=StartExample
 */
public class StartExample extends AppTest {

	@Test
	public void start() throws Exception {
		Strat strat = Robolectric.buildActivity(Strat.class).setup().get();
		print("Launcher (Strat)", shows(strat));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		final viewPageActivity select = next(viewPageActivity.class);
		final ListView churches = (ListView) select.findViewById(R.id.listView1);
		until(() -> churches.getChildCount() > 0);
		print("Church select (viewPageActivity)", shows(select));

		int bethel = 0;
		while (!((ArkClientModel) churches.getItemAtPosition(bethel)).getName().equals("Bethel Church")) {
			bethel++;
		}
		System.out.println("-- tapping Bethel Church");
		churches.performItemClick(churches.getChildAt(bethel), bethel, bethel);

		final MainViewWindowsPhone home = next(MainViewWindowsPhone.class);
		until(() -> ((ViewGroup) home.findViewById(R.id.leftmenu)).getChildCount() > 0);
		((SlideHolder) home.findViewById(R.id.slideHolder)).open();
		shadowOf(Looper.getMainLooper()).idle();
		print("Home of Bethel Church (MainViewWindowsPhone), menu open", shows(home));
	}

	private static void print(String screen, String shows) {
		System.out.println("== " + screen + "\n" + shows);
	}
}
