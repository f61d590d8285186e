/*
 * Keeps two thumb values and a play mark in progress units 0..maxValue, converting them to pixels
 * through toX and back through toProgress, both inset by one thumb radius. A DOWN picks the nearer
 * thumb, MOVE drags it while keeping the two at least progressMinDiff apart, and any other action
 * drops the selection. Each thumb change, by drag or setter, redraws and reports both values to
 * the listener. Only setSliceBlocked(false) lifts the block that videoPlayingProgress sets.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range slider over 0..max with a left and a right thumb, and a progress mark while the preview
 * plays. Dragging is off while the slice is blocked; playback blocks it until the activity frees it.
 */
public class VideoSliceSeekBar extends View {

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	public static final int SELECT_THUMB_NON = 0, SELECT_THUMB_LEFT = 1, SELECT_THUMB_RIGHT = 2;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private SeekBarChangeListener listener;
	/**
	 * These defaults give a full 0..100 range until setMaxValue is called; the right thumb is not
	 * moved when the max changes.
	 */
	private int maxValue = 100, leftProgress = 0, rightProgress = 100, progressMinDiff = 0;
	private int selectedThumb = SELECT_THUMB_NON, videoProgress;
	private boolean blocked, isVideoStatusDisplay;

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbRadius = 10 * getResources().getDisplayMetrics().density;
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	/** SELECT_THUMB_LEFT or SELECT_THUMB_RIGHT while that thumb is dragged, SELECT_THUMB_NON otherwise. */
	public int getSelectedThumb() {
		return selectedThumb;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	/**
	 * Only rescales the drawing; the thumbs keep their values and the listener is not told.
	 */
	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	/**
	 * Stored as given, with no clamp to 0..maxValue or against the other thumb; only dragging
	 * clamps.
	 */
	public void setLeftProgress(int progress) {
		leftProgress = progress;
		notifyChanged();
	}

	public void setRightProgress(int progress) {
		rightProgress = progress;
		notifyChanged();
	}

	/**
	 * Takes effect on the next drag; the current thumbs are not adjusted and nothing is redrawn.
	 */
	public void setProgressMinDiff(int progressMinDiff) {
		this.progressMinDiff = progressMinDiff;
	}

	public void setSliceBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	/**
	 * Blocks dragging as a side effect; removeVideoStatusThumb hides the mark but leaves the block
	 * on.
	 */
	public void videoPlayingProgress(int progress) {
		blocked = true;
		isVideoStatusDisplay = true;
		videoProgress = progress;
		invalidate();
	}

	public void removeVideoStatusThumb() {
		isVideoStatusDisplay = false;
		invalidate();
	}

	private void notifyChanged() {
		invalidate();
		if (listener != null) {
			listener.SeekBarValueChanged(leftProgress, rightProgress);
		}
	}

	private float toX(int progress) {
		// Math.max keeps a maxValue of 0 from dividing by zero; with max 10000, progress 5000 maps
		// to the middle of the track.
		return thumbRadius + (getWidth() - 2 * thumbRadius) * progress / Math.max(maxValue, 1);
	}

	private int toProgress(float x) {
		float fraction = (x - thumbRadius) / Math.max(getWidth() - 2 * thumbRadius, 1);
		// Clamped and rounded, so a touch left of the track gives 0 and one right of it gives
		// maxValue.
		return Math.round(Math.max(0, Math.min(1, fraction)) * maxValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed while blocked, so no parent receives them and no thumb moves.
		if (blocked) {
			return true;
		}
		float x = event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Ties go to the left thumb, for example when both sit at the same value.
				selectedThumb = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress))
						? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedThumb == SELECT_THUMB_LEFT) {
					// The left thumb may not pass right − progressMinDiff; with a min diff of 0,
					// dragging it onto the right thumb stops there.
					leftProgress = Math.min(toProgress(x), rightProgress - progressMinDiff);
					notifyChanged();
				} else if (selectedThumb == SELECT_THUMB_RIGHT) {
					// Mirror rule for the right thumb: dragging it to 0 while left is 5000 and the
					// min diff is 0 leaves it at 5000.
					rightProgress = Math.max(toProgress(x), leftProgress + progressMinDiff);
					notifyChanged();
				}
				break;
			default:
				// UP, CANCEL and any other action end the drag, so later MOVEs change nothing
				// until the next DOWN.
				selectedThumb = SELECT_THUMB_NON;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 2);
		paint.setColor(Color.GRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(2, 119, 189));
		canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
		canvas.drawCircle(toX(leftProgress), y, thumbRadius, paint);
		canvas.drawCircle(toX(rightProgress), y, thumbRadius, paint);
		if (isVideoStatusDisplay) {
			paint.setColor(Color.rgb(249, 168, 37));
			// The play mark spans the full height and uses the same toX, so it lines up with the
			// thumbs.
			canvas.drawLine(toX(videoProgress), 0, toX(videoProgress), getHeight(), paint);
		}
	}
}
