package renvetro.videoapps.util;

import java.util.concurrent.TimeUnit;

public class markTimeUtils {

    /**
     * Formats a duration in milliseconds as "mm:ss", e.g. 125000 gives "02:05".
     */
    public static String toFormattedTime(int millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
    }
}
