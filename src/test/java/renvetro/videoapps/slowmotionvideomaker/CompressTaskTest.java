/*
 * Runs the real conversion end to end: ffmpeg makes a 4 s clip with sound, the convert screen
 * marks a range and a speed, and the Next click runs CompressTask. Because the task ends the
 * process, a security manager turns System.exit into an exception that the test catches. The
 * output path comes from the ViewPlay intent the task starts, and ffprobe measures the result.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompressTaskTest {

	/**
	 * Runs a command with stderr merged into stdout and fails, showing that output, unless the
	 * command exits with 0.
	 */
	static String run(String... cmd) throws Exception {
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes()).trim();
		assertEquals(out, 0, process.waitFor());
		return out;
	}

	static double duration(String path) throws Exception {
		// Container duration in seconds, as ffprobe prints it.
		return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
	}

	/** Marks a range of the 4 s input, converts, and returns the path handed to ViewPlay. */
	static String convert(File input, boolean audio, int left, int right, String speed) {
		ConvertVideoActivity activity = ConvertVideoActivityTest.open(input.getPath(), 4000);
		VideoSliceSeekBar range = activity.findViewById(R.id.seek_bar);
		range.setLeftProgress(left);
		range.setRightProgress(right);
		// speed is the "NX" label string; audio is static, so each call sets it again and the
		// value carries over between conversions.
		activity.speed = speed;
		ConvertVideoActivity.audio = audio;
		// Every permission is allowed except exit, which becomes an exception carrying the status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			activity.findViewById(R.id.ivBtnNext).performClick();
			// Idling the main looper lets the task's queued work run until it calls exit.
			shadowOf(Looper.getMainLooper()).idle();
			fail("CompressTask ends the process");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Removed in finally so later tests run without it even if an assertion fails.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(ViewPlay.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getBooleanExtra("frommain", false));
		String output = play.getStringExtra("song");
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast must ask the media scanner to index exactly the new file.
		Intent scan = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(new File(output)), scan.getData());
		return output;
	}

	@Test
	public void convertSlowsOnlyTheMarkedRange() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.setupActivity(MainActivity.class); // creates the app folder
		File folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.folder_name));
		File input = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
		// Test input: 4 s of 160x120 video at 15 fps plus a sine tone, with both streams cut to
		// the shorter one.
		run("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=160x120:rate=15",
				"-f", "lavfi", "-i", "sine=duration=4", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", input.getPath());

		String withSound = convert(input, true, 1000, 3000, "3X");
		// The first output is numbered 000, and each later convert in this test takes the next
		// number.
		assertEquals(new File(folder, "slow-000-clip.mp4").getPath(), withSound);
		// 1 s + 2 s at 3X + 1 s
		assertEquals(8.0, duration(withSound), 0.5);
		// the sound is slowed by the same factor, so it lasts as long as the picture
		assertEquals(8.0, Double.parseDouble(run("ffprobe", "-v", "error", "-select_streams", "a",
				"-show_entries", "stream=duration", "-of", "csv=p=0", withSound)), 0.5);

		// With audio off the picture is still slowed to 8 s, but the file has no audio stream, so
		// ffprobe prints nothing.
		String mute = convert(input, false, 1000, 3000, "3X");
		assertEquals(new File(folder, "slow-001-clip.mp4").getPath(), mute);
		assertEquals(8.0, duration(mute), 0.5);
		assertEquals("", run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries",
				"stream=codec_type", "-of", "csv=p=0", mute));

		// the whole clip marked: all of it is slowed, none cut off
		String whole = convert(input, true, 0, 4000, "2X");
		assertEquals(new File(folder, "slow-002-clip.mp4").getPath(), whole);
		// 4 s at 2X gives 8 s.
		assertEquals(8.0, duration(whole), 0.5);
	}
}
