/*
 * Rebinds every cell from videoList on each getView call, so a recycled row never keeps another
 * video's text, thumbnail or click target, and removals from the shared list show once
 * notifyDataSetChanged runs.
 */
package renvetro.videoapps.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import renvetro.videoapps.model.CreateVideoData;
import renvetro.videoapps.slowmotionvideomaker.MyCreationActivity;
import renvetro.videoapps.slowmotionvideomaker.R;

/**
 * Grid adapter over MyCreationActivity's saved-video list itself, so Refresh_list's removals show
 * after notifyDataSetChanged. A tap opens the video through the activity's callVideo.
 */
public final class selectVideoAdapter extends BaseAdapter
{
	MyCreationActivity activity;
	LayoutInflater inflater;
	/**
	 * Held by reference, not copied; the positions given to getView and passed to callVideo index
	 * this same list.
	 */
	ArrayList<CreateVideoData> videoList;

	public selectVideoAdapter(MyCreationActivity activity, ArrayList<CreateVideoData> videoDataList)
	{
		this.activity = activity;
		videoList = videoDataList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		return videoList.size();
	}

	@Override
	public CreateVideoData getItem(int position)
	{
		return videoList.get(position);
	}

	/**
	 * Ids are plain positions, so they shift when an earlier entry is removed; BaseAdapter reports
	 * no stable ids.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// A row is inflated only when no recycled cell is offered; the rest of the method
			// rebinds every field either way.
			convertView = inflater.inflate(R.layout.select_video_row, parent, false);
		}
		CreateVideoData data = videoList.get(position);
		((TextView) convertView.findViewById(R.id.tv_videoName)).setText(data.getVideoName());
		((TextView) convertView.findViewById(R.id.tv_duration)).setText(data.getDuration());
		((TextView) convertView.findViewById(R.id.tv_size)).setText(data.getSize());
		// The ImageLoader singleton fetches the thumbnail from the content URI string, so it must
		// already be initialized, as markSelectVideo's onCreate does.
		ImageLoader.getInstance().displayImage(data.getURI().toString(),
				(ImageView) convertView.findViewById(R.id.img_thumbnail));
		// A new listener replaces the old one on each bind, so a recycled cell opens the position
		// it now shows; in the tests the second cell opens position 1.
		convertView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.callVideo(position);
			}
		});
		return convertView;
	}
}
