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

	public CreateVideoData(String Video_name, String video_path,String Duration,String Size,Uri Uri) {
		this.videoname = Video_name;
		this.videopath = video_path;
		this.videoduration = Duration;
		this.videosize=Size;
		this.uri= Uri;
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
