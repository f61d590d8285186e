/*
 * Backs a list or grid of videos with a private copy of the given list. Each row shows the video's
 * name and a thumbnail that the shared ImageLoader loads asynchronously, and a tap passes the row
 * position to the hosting markSelectVideo activity through callIntent. Rows are recycled with a
 * ViewHolder kept in the view's tag, so inflation and view lookups happen only when no convertView
 * is supplied.
 */
package renvetro.videoapps.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import renvetro.videoapps.model.markVideoData;
import renvetro.videoapps.slowmotionvideomaker.R;
import renvetro.videoapps.slowmotionvideomaker.markSelectVideo;
import renvetro.videoapps.util.markFileUtils;

public final class markVideoSelectListAdapter extends BaseAdapter
{
	Context ctx;
	LayoutInflater inflater;
	 /**
	  * This is the caller's instance, used as is, and it must be initialized before getView runs.
	  */
	 ImageLoader imageLoader = null;
	ArrayList<markVideoData> videoList;

	public markVideoSelectListAdapter(Context context, ArrayList<markVideoData> videoDataList,ImageLoader imgloader)
	{
		ctx = context;
		imageLoader=imgloader;
		// Copies the references into a new list, so later adds or removes on the caller's list
		// don't change what this adapter shows. The item objects themselves stay shared.
		videoList = new ArrayList<markVideoData>();
		videoList.addAll(videoDataList);
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount()
	{
		return videoList.size();
	}

	@Override
	public markVideoData getItem(int position)
	{
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions; the shown code never changes the list after construction, so
		// they don't shift.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.markrow_select_videolist, null);

			holder.videoName = (TextView) convertView.findViewById(R.id.tv_videoName);
			holder.img_thumbnail = (ImageView) convertView.findViewById(R.id.img_thumbnail);
			holder.ll_background=(LinearLayout)convertView.findViewById(R.id.ll_background);
			// Both sides are set to half of markFileUtils.getScreenWidth(), which makes the cell
			// square. This runs only on inflation, and recycled rows keep these params.
			holder.ll_background.getLayoutParams().height=markFileUtils.getScreenWidth()/2;
			holder.ll_background.getLayoutParams().width=markFileUtils.getScreenWidth()/2;
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
			
		}
		holder.videoName.setText(videoList.get(position).getVideoName());
		 // resetViewBeforeLoading clears a recycled row's old thumbnail before the new one
		 // arrives. IN_SAMPLE_POWER_OF_2 decodes at a reduced power-of-two sample size, and each
		 // load waits 100 ms before starting.
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.color.trans)
					.cacheInMemory(true)
					.resetViewBeforeLoading(true)
					.cacheInMemory()
					.cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.delayBeforeLoading(100)
					.displayer(new SimpleBitmapDisplayer())
					.build();
		 imageLoader.displayImage(videoList.get(position).getVideoThumbUri(), holder.img_thumbnail, options);
		 
		 // The listener is replaced on every bind, so a recycled row reports its current position.
		 // ctx must be a markSelectVideo, or the cast throws ClassCastException.
		 convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					
					((markSelectVideo) ctx).callIntent(position);
				
				}
			});
		return convertView;
	}
	public class ViewHolder
	{
		TextView videoName;
		ImageView img_thumbnail;
		LinearLayout ll_background;
		
	}
}
