/*
 * Value object built from strings the list screens have already formatted; nothing here changes a
 * field after construction, though the fields are public.
 */
package renvetro.videoapps.model;

import android.net.Uri;

/**
 * One saved video: its name, file path, duration as "mm:ss", readable size and content URI.
 */
public class CreateVideoData {
	public String videoname;
	public String videopath;
	public String videoduration;
	public String videosize;
	public Uri uri;

	/**
	 * Arguments are stored as given, with no null or format check; for example 125000 ms arrives
	 * as "02:05".
	 */
	public CreateVideoData(String name, String path,String duration,String size,Uri uri) {
		this.videoname = name;
		this.videopath = path;
		this.videoduration = duration;
		this.videosize=size;
		this.uri= uri;
	}

	public String getVideoName() {
		return videoname;
	}

	public String getVideoPath() {
		return videopath;
	}
	public String getDuration() {
		return videoduration;
	}
	public String getSize() {
		return videosize;
	}
	public Uri getURI() {
	
		return uri;
	}
}
