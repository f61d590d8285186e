/*
 * Checks the start screen: it is the launcher activity, it creates the app folder on setup, and
 * its buttons open the picker, My Creation and the store page. A second test makes unresolved
 * intents throw and expects a toast instead of a crash.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherStartScreenCreatesFolderAndOpensEachScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// The package's launcher intent must resolve to MainActivity.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		// Setup alone creates the folder named by folder_name on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name)).isDirectory());

		ShadowActivity shadow = shadowOf(activity);
		// Each click's started intent is taken in turn, so the order of clicks matches the order
		// of checks.
		activity.findViewById(R.id.button_Start).performClick();
		assertEquals(markSelectVideo.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.button_mycreation).performClick();
		assertEquals(MyCreationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.button_RateUs).performClick();
		Intent market = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Rate Us opens the package's page through a market: URI.
		assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

		// Menu inflation and the settings click are checked on a bare RoboMenu, and the click must
		// report that it was handled.
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(app.getString(R.string.action_settings), menu.findItem(R.id.action_settings).getTitle());
		assertTrue(shadow.clickMenuItem(R.id.action_settings));
	}

	@Test
	public void rateUsWithNoStoreStaysOnStartScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// With activity checking on, starting an intent that nothing resolves throws, as on a
		// device with no store.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.button_RateUs).performClick();
		assertFalse(activity.isFinishing());
		assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
	}
}
