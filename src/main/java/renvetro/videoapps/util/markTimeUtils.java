/*
 * Hands time formatting to ConvertVideoActivity, so the picker and the convert screen show
 * durations the same way.
 */
package renvetro.videoapps.util;

import renvetro.videoapps.slowmotionvideomaker.ConvertVideoActivity;

public class markTimeUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss", e.g. 125000 gives "02:05", through the
     * convert screen's own formatter.
     */
    public static String toFormattedTime(int millis) {
        return ConvertVideoActivity.formatTimeUnit(millis);
    }
}
