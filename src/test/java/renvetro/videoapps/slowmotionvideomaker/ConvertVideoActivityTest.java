/*
 * Drives the convert screen through touches and clicks on a Robolectric video view. open feeds the
 * screen a prepared player of a chosen duration; touch, drag and background build the events and
 * read the drawable ids that both tests check.
 */
package renvetro.videoapps.slowmotionvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConvertVideoActivityTest {

	/** Opens the screen on a video and reports the player prepared with the given duration. */
	static ConvertVideoActivity open(String path, final int duration) {
		// The path travels under "VideoPath", the same key the picker uses.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConvertVideoActivity.class)
				.putExtra("VideoPath", path);
		ConvertVideoActivity activity = Robolectric.buildActivity(ConvertVideoActivity.class, intent).setup().get();
		// First checks that the screen handed the path to the video view.
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
		assertEquals(path, video.getVideoPath());
		// Both the shadow and the onPrepared callback report this duration, so the screen sizes
		// its range from it.
		video.setDuration(duration);
		video.getOnPreparedListener().onPrepared(new MediaPlayer() {
			@Override
			public int getDuration() {
				return duration;
			}
		});
		return activity;
	}

	static void touch(View view, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// One pointer at the view's vertical middle, with down time and event time both now.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
	}

	static void drag(View view, float fromX, float toX) {
		// DOWN picks the nearer thumb, MOVE drags it, and UP drops the selection.
		touch(view, MotionEvent.ACTION_DOWN, fromX);
		touch(view, MotionEvent.ACTION_MOVE, toX);
		touch(view, MotionEvent.ACTION_UP, toX);
	}

	static int background(View view) {
		// The resource id the background drawable was created from, used to tell the play icon
		// from the pause icon.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rangeFollowsThumbsAndPreviewStopsAtRightThumb() {
		ConvertVideoActivity activity = open("/sdcard/DCIM/clip.mp4", 10000);
		VideoSliceSeekBar range = activity.findViewById(R.id.seek_bar);
		TextView left = activity.findViewById(R.id.left_pointer);
		TextView right = activity.findViewById(R.id.right_pointer);
		VideoView video = activity.findViewById(R.id.videoView);
		// After preparing, the range spans the whole 10000 ms clip.
		assertEquals(0, range.getLeftProgress());
		assertEquals(10000, range.getRightProgress());
		assertEquals("00:10", right.getText().toString());

		// A DOWN at x 0 is nearest the left thumb; moving it to the middle gives 5000, which also
		// seeks the video.
		drag(range, 0, range.getWidth() / 2f);
		assertEquals(5000, range.getLeftProgress());
		assertEquals("00:05", left.getText().toString());
		assertEquals(5000, video.getCurrentPosition());
		// Starting at the right edge grabs the right thumb, and 0.8 of the width lands between
		// 5000 and 10000.
		drag(range, range.getWidth(), range.getWidth() * 0.8f);
		assertTrue(range.getRightProgress() > 5000 && range.getRightProgress() < 10000);
		assertEquals(ConvertVideoActivity.formatTimeUnit(range.getRightProgress()), right.getText().toString());
		// A DOWN at 0.8 of the width is nearer the right thumb, so dragging to 0 pushes it down
		// only as far as the left one.
		drag(range, range.getWidth() * 0.8f, 0);
		assertEquals("the right thumb stays right of the left one", 5000, range.getRightProgress());
		drag(range, range.getWidth(), range.getWidth() * 0.8f);

		ImageView play = activity.findViewById(R.id.imageViewPlay);
		// Play starts the preview from the left thumb and switches the icon to pause.
		play.performClick();
		assertTrue(video.isPlaying());
		assertEquals(5000, video.getCurrentPosition());
		assertEquals(R.drawable.ic_music_pause, background(play));
		int before = range.getRightProgress();
		// The preview blocks the slice bar, so this drag changes nothing.
		drag(range, range.getWidth(), range.getWidth() / 2f);
		assertEquals("no dragging while the preview plays", before, range.getRightProgress());

		// Once playback reaches the right thumb, the preview stops within 100 ms of looper time
		// and the icon returns to play.
		video.seekTo(range.getRightProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.ic_music_play, background(play));
	}

	@Test
	public void speedBarSetsLabelAndMuteFlipsAudio() {
		ConvertVideoActivity activity = open("/sdcard/DCIM/clip.mp4", 10000);
		View panel = activity.findViewById(R.id.seekbar1);
		ImageView speedButton = activity.findViewById(R.id.imageViewSpeed);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		speedButton.performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(R.drawable.btn_cut_6x_press, shadowOf(speedButton.getDrawable()).getCreatedFromResId());

		// Speed starts at "2X"; a touch at the middle maps to 2 + 0.5 * 8 = 6, and moving to the
		// right edge clamps to 10.
		BubbleSeekBar speed = activity.findViewById(R.id.seekBar);
		assertEquals("2X", activity.speed);
		touch(speed, MotionEvent.ACTION_DOWN, speed.getWidth() / 2f);
		assertEquals("6X", activity.speed);
		touch(speed, MotionEvent.ACTION_MOVE, speed.getWidth());
		assertEquals("10X", activity.speed);
		speedButton.performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());

		ImageView mute = activity.findViewById(R.id.imageViewMute);
		// audio is static and may carry over from other tests, so its current value is taken as
		// the baseline.
		boolean audio = ConvertVideoActivity.audio;
		mute.performClick();
		assertEquals(!audio, ConvertVideoActivity.audio);
		mute.performClick();
		assertEquals(audio, ConvertVideoActivity.audio);
		// After two clicks the icon matches the restored state: the pressed mute drawable when
		// audio is on.
		assertEquals(audio ? R.drawable.btn_cut_mute_press : R.drawable.btn_cut_mute_unpress,
				shadowOf(mute.getDrawable()).getCreatedFromResId());
	}
}
