/*
 * Mutable holder with no validation: stop is not kept above start, and until set the name is null
 * and both times are 0.
 */
package renvetro.videoapps.model;

/**
 * The video being converted and the marked range, start and stop in milliseconds.
 */
public class VideoPlayerState {
	private String filename;
	private int start;
	private int stop;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getStop() {
		return stop;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}
}
