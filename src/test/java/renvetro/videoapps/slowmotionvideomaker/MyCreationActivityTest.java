/*
 * Fills a test video provider with four rows and opens My Creation with AsyncTasks run inline. The
 * tests check what the grid lists, what a tap passes to ViewPlay, that a delete there removes the
 * file, the row and the cell, and that two overlapping loads list each video once.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
	File folder;
	MyCreationActivity activity;
	GridView grid;

	@Before
	public void savedVideos() throws Exception {
		folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.folder_name));
		folder.mkdirs();
		VideoStoreProvider.register();
		// Four rows: two in the folder with nonzero sizes, one outside the folder, and one in the
		// folder with size 0.
		VideoStoreProvider.add(folder + "/slow-000-old.mp4", 2500000, 125000, 1);
		VideoStoreProvider.add("/sdcard/DCIM/other.mp4", 1000, 4000, 2);
		VideoStoreProvider.add(folder + "/slow-001-empty.mp4", 0, 4000, 3);
		VideoStoreProvider.add(folder + "/slow-002-new.mp4", 1536, 4000, 4);
		// Only this video gets a real file, so the delete test can watch it disappear.
		assertTrue(new File(folder, "slow-002-new.mp4").createNewFile());
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(MyCreationActivity.class);
		// Idling delivers the load's onPostExecute, so the grid is filled before each test.
		shadowOf(Looper.getMainLooper()).idle();
		grid = activity.findViewById(R.id.VideogridView);
	}

	static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsSavedVideosNewestFirstAndTapOpensViewPlay() {
		// Two cells: the row outside the folder and the row of size 0 are left out.
		assertEquals(2, grid.getChildCount());
		View newest = grid.getChildAt(0);
		assertEquals("slow-002-new.mp4", text(newest, R.id.tv_videoName));
		// 4000 ms shows as "00:04" and 1536 bytes as "1.5 kB"; the 125000 ms below is 2 min 5 s,
		// "02:05".
		assertEquals("00:04", text(newest, R.id.tv_duration));
		assertEquals("1.5 kB", text(newest, R.id.tv_size));
		assertEquals("slow-000-old.mp4", text(grid.getChildAt(1), R.id.tv_videoName));
		assertEquals("02:05", text(grid.getChildAt(1), R.id.tv_duration));

		grid.getChildAt(1).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewPlay.class.getName(), play.getComponent().getClassName());
		assertEquals(folder + "/slow-000-old.mp4", play.getStringExtra("song"));
		// pos is the tapped cell's index, and frommain false marks My Creation as the opener.
		assertEquals(1, play.getIntExtra("pos", -1));
		assertFalse(play.getBooleanExtra("frommain", true));
	}

	@Test
	public void viewPlayPlaysAndDeletesFileRowAndCell() {
		grid.getChildAt(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ViewPlay play = Robolectric.buildActivity(ViewPlay.class, intent).setup().get();
		assertEquals(folder + "/slow-002-new.mp4", shadowOf((android.widget.VideoView) play.findViewById(R.id.videoView)).getVideoPath());

		// Delete must remove the file, its MediaStore row and, through Refresh_list, the grid cell
		// at pos 0.
		play.findViewById(R.id.imageViewDelete).performClick();
		assertTrue(play.isFinishing());
		assertFalse(new File(folder, "slow-002-new.mp4").exists());
		Cursor rows = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, MediaStore.Video.Media.DATA + "=?", new String[] { folder + "/slow-002-new.mp4" }, null);
		assertEquals(0, rows.getCount());
		// The static list, and the adapter over it, now hold only the older video.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("slow-000-old.mp4", MyCreationActivity.videoDataList.get(0).getVideoName());

		// opened from the convert screen, delete leaves the list alone
		Intent fromConvert = new Intent(activity, ViewPlay.class).putExtra("frommain", true)
				.putExtra("song", folder + "/slow-000-old.mp4");
		Robolectric.buildActivity(ViewPlay.class, fromConvert).setup().get()
				.findViewById(R.id.imageViewDelete).performClick();
		// frommain true skips Refresh_list, so the count stays 1 even though the file and its row
		// are removed.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void reopeningWhileLoadingListsEachVideoOnce() {
		List<Runnable> loads = new ArrayList<>();
		// Loads are queued instead of run, so the second screen opens before either load starts.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		Robolectric.setupActivity(MyCreationActivity.class);
		MyCreationActivity reopened = Robolectric.setupActivity(MyCreationActivity.class);
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		// videoDataList is static and shared; after both queued loads run, it still holds each of
		// the two videos once.
		assertEquals(2, MyCreationActivity.videoDataList.size());
		assertEquals(2, ((GridView) reopened.findViewById(R.id.VideogridView)).getAdapter().getCount());
	}
}
