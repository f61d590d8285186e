/*
 * Holds one video's name, thumbnail URI, file path, duration text, size text and a bitmap, all set
 * by the constructor in that order. The fields are public, so code can change them without going
 * through the getters.
 */
package renvetro.videoapps.model;

import android.graphics.Bitmap;

public class markVideoData
{
	public String videoName;
	public String VideoThumbUri;
	public String VideoPath;
	public String Duration;
	public String Size;
	public Bitmap bp;

	public markVideoData(String name, String uri, String path,String duration, String VideoSize, Bitmap bitmap)
	{
		this.videoName = name;
		this.VideoThumbUri = uri;
		this.VideoPath=path;
		this.Duration=duration;
		this.Size=VideoSize;
		this.bp=bitmap;
	}

	public String getVideoName()
	{
		return videoName;
	}
	public String getVideoPath()
	{
		return VideoPath;
	}
	public String getVideoThumbUri()
	{
		return VideoThumbUri;
	}
	public String getVideoDuration(){
		return Duration;
	}
	public String getVideoSize(){
		return Size;
	}
	public Bitmap getVideoBitmap(){
	
		return bp;
	}
}
