// Stand-in for the app's binding to a native ffmpeg build: it runs the same arguments (the first
// is "ffmpeg") through the machine's ffmpeg program and returns its exit code when it has finished.
package renvetro.videoapps.slowmotionvideomaker;

import java.io.IOException;

/**
 * Output is discarded, a missing ffmpeg program throws, and an interrupt returns -1.
 */
public class FFmpegcmd {

	public static int vidprocmarkrobertsonslowvideomaker(String[] cmd) {
		try {
			Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			return process.waitFor();
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
