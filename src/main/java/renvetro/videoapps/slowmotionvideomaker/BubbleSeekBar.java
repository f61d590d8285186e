/*
 * Maps a horizontal touch to a float speed between MIN and MAX, redraws, and hands both the
 * truncated and the exact value to one listener. onDraw reads the same progress through thumbX, so
 * touch and drawing share one linear mapping.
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
 * Speed picker from 2 to 10, starting at 2. Dragging reports the value as int and float; the
 * bubble above the thumb shows the speed it stands for.
 */
public class BubbleSeekBar extends View {

	public interface OnProgressChangedListener {
		void onProgressChanged(int progress);

		void onProgressChanged(float progress);
	}

	private static final float MIN = 2, MAX = 10;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private OnProgressChangedListener listener;
	/**
	 * Starts at MIN, so the first draw shows "2X" before any touch.
	 */
	private float progress = MIN;

	public BubbleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All sizes derive from radius, 8 dp in pixels; the track is inset by 2 * radius at each
		// end so the thumb and bubble stay inside the view.
		radius = 8 * getResources().getDisplayMetrics().density;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(2 * radius);
	}

	public void setOnProgressChangedListener(OnProgressChangedListener listener) {
		this.listener = listener;
	}

	private float thumbX() {
		// Linear map: MIN lands at x = 2r and MAX at width − 2r, so progress 6 sits at the middle.
		return 2 * radius + (getWidth() - 4 * radius) * (progress - MIN) / (MAX - MIN);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Inverse of thumbX; Math.max keeps the divisor at least 1 on a view narrower than 4 *
		// radius.
		float fraction = (event.getX() - 2 * radius) / Math.max(getWidth() - 4 * radius, 1);
		// Clamped to 0..1, so touches past either end give MIN or MAX: a touch at width/2 gives 2
		// + 0.5 * 8 = 6, and one at the right edge gives 10.
		progress = MIN + Math.max(0, Math.min(1, fraction)) * (MAX - MIN);
		invalidate();
		if (listener != null) {
			// Every action, DOWN and UP included, updates the value and fires both callbacks, the
			// int one first.
			listener.onProgressChanged((int) progress);
			listener.onProgressChanged(progress);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() - 2 * radius;
		paint.setStrokeWidth(radius / 2);
		paint.setColor(Color.GRAY);
		canvas.drawLine(2 * radius, y, getWidth() - 2 * radius, y, paint);
		paint.setColor(Color.rgb(2, 119, 189));
		canvas.drawCircle(thumbX(), y, radius, paint);
		canvas.drawCircle(thumbX(), y - 3 * radius, 2 * radius, paint);
		paint.setColor(Color.WHITE);
		// The label truncates the same way as the int callback, so 6.9 shows "6X".
		canvas.drawText((int) progress + "X", thumbX(), y - 2.3f * radius, paint);
	}
}
