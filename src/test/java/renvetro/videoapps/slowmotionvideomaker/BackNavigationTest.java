/*
 * Opens each screen that has a back control and checks that clicking it finishes the activity.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

	/**
	 * Clicks the given back control and asserts that the activity is finishing.
	 */
	static void assertBackCloses(Activity activity, int backId) {
		activity.findViewById(backId).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backControlClosesEachScreen() {
		// The provider is registered before the list screens query MediaStore.
		VideoStoreProvider.register();
		// AsyncTasks run inline, so the list loads finish during setup.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		assertBackCloses(Robolectric.setupActivity(markSelectVideo.class), R.id.imageViewBack);
		assertBackCloses(Robolectric.setupActivity(MyCreationActivity.class), R.id.imageViewBack);
		// The convert screen's back control has its own id, ivBtnBack.
		assertBackCloses(ConvertVideoActivityTest.open("/sdcard/DCIM/clip.mp4", 4000), R.id.ivBtnBack);
		// ViewPlay reads its extras in onCreate, so it needs an intent carrying "song"; frommain
		// true keeps it away from My Creation's list.
		Intent play = new Intent(RuntimeEnvironment.getApplication(), ViewPlay.class)
				.putExtra("song", "/sdcard/DCIM/clip.mp4").putExtra("frommain", true);
		assertBackCloses(Robolectric.buildActivity(ViewPlay.class, play).setup().get(), R.id.imageViewBack);
	}
}
