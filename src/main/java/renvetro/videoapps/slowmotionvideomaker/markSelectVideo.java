/*
 * Builds videoDataList on a background AsyncTask from a MediaStore query and attaches the grid
 * adapter only in onPostExecute, once the list is complete. The adapter calls back into callIntent
 * with a cell position, which indexes the same list to find the file path. ImageLoader is
 * initialized here, before any cell asks it for a thumbnail.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import renvetro.videoapps.adapter.markVideoSelectListAdapter;
import renvetro.videoapps.model.markVideoData;
import renvetro.videoapps.util.markContentUtil;

/**
 * Video picker: a grid of the device's videos from MediaStore. A tap opens ConvertVideoActivity
 * with the video's path.
 */
public class markSelectVideo extends Activity {
	ImageView imageViewBack;
	ImageLoader imgLoader;
	InterstitialAd entryInterstitialAd;
	/**
	 * Per-instance and filled only by loadVideodata; positions from the adapter index it.
	 */
	ArrayList<markVideoData> videoDataList = new ArrayList<markVideoData>();
	GridView VideogridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newhome_act);

		entryInterstitialAd = new InterstitialAd(markSelectVideo.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		// The interstitial loads now and is shown only on leaving by back.
		entryInterstitialAd.loadAd(new AdRequest.Builder().build());
		AdView banAdView = (AdView) findViewById(R.id.adView);
		banAdView.loadAd(new AdRequest.Builder().build());

		imgLoader = ImageLoader.getInstance();
		// The global singleton is set up on each screen creation with the default configuration,
		// and the adapter gets the same instance.
		imgLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		VideogridView = (GridView) findViewById(R.id.VideogridView);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The grid stays empty until the task's onPostExecute sets the adapter.
		new loadVideodata().execute();
	}

	@Override
	public void onBackPressed() {
		// The screen closes before the ad shows, so the ad covers the screen below.
		finish();
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}

	/**
	 * Called by markVideoSelectListAdapter with the tapped cell's position.
	 */
	public void callIntent(int position) {
		Intent intent = new Intent(markSelectVideo.this, ConvertVideoActivity.class);
		// Only the file path is passed; ConvertVideoActivity reads it under "VideoPath".
		intent.putExtra("VideoPath", videoDataList.get(position).getVideoPath());
		startActivity(intent);
	}

	class loadVideodata extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			// _ID builds the content URI, DATA is the file path, SIZE is in bytes and DURATION is
			// in milliseconds.
			String[] parameters = { MediaStore.Video.VideoColumns._ID,
					MediaStore.Video.VideoColumns.DATA,
					MediaStore.Video.VideoColumns.DISPLAY_NAME,
					MediaStore.Video.VideoColumns.SIZE,
					MediaStore.Video.VideoColumns.DURATION };
			// Sorted by DATE_TAKEN descending, so the newest recording comes first.
			Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					parameters, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
			while (cursor.moveToNext()) {
				// The row's content URI is the external video URI with the decimal _ID appended.
				Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						markContentUtil.getId(cursor));
				// The byte count becomes a readable size string through MyCreationActivity's
				// formatter, called with true as its second argument.
				String size = MyCreationActivity.humanReadableByteCount(cursor.getLong(
						cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE)), true);
				// Arguments in order: display name, content URI string, file path, duration as
				// "mm:ss" (125000 ms gives "02:05"), size, and null.
				videoDataList.add(new markVideoData(
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)),
						uri.toString(),
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)),
						markContentUtil.getTime(cursor, MediaStore.Video.VideoColumns.DURATION),
						size, null));
			}
			// Closed after the loop; the list is read on the main thread only after this method
			// returns.
			cursor.close();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after doInBackground, so the adapter sees the full list.
			VideogridView.setAdapter(new markVideoSelectListAdapter(markSelectVideo.this, videoDataList, imgLoader));
		}
	}
}
