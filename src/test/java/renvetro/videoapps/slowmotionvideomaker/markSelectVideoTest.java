/*
 * Seeds two videos, opens the picker activity, and checks two things: the grid shows one cell per
 * video, and tapping a cell starts ConvertVideoActivity with that video's path. The rows must be
 * added before the activity is built so that its first load finds them.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class markSelectVideoTest {

	@Test
	public void gridShowsDeviceVideosAndTapOpensConvertScreen() {
		VideoStoreProvider.register();
		VideoStoreProvider.add("/sdcard/DCIM/first.mp4", 1000, 4000, 2);
		VideoStoreProvider.add("/sdcard/DCIM/second.mp4", 2000, 5000, 1);
		// AsyncTasks then run at once on the calling thread, so the load finishes during setup;
		// the idle after it runs whatever was posted to the main thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		markSelectVideo activity = Robolectric.buildActivity(markSelectVideo.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		GridView grid = activity.findViewById(R.id.VideogridView);
		assertEquals(2, grid.getChildCount());
		TextView name = grid.getChildAt(1).findViewById(R.id.tv_videoName);
		assertEquals("second.mp4", name.getText().toString());
		grid.getChildAt(1).performClick();
		Intent convert = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConvertVideoActivity.class.getName(), convert.getComponent().getClassName());
		assertEquals("/sdcard/DCIM/second.mp4", convert.getStringExtra("VideoPath"));
	}
}
