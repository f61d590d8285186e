/*
 * Shows in a grid the videos whose stored file path contains the app's folder name. onCreate sets
 * up the ads and the image loader, then starts loadCursordata, which queries MediaStore off the UI
 * thread; when it finishes, it fills the static videoDataList and binds a new selectVideoAdapter.
 * Refresh_list and callVideo index into that static list, so the positions passed to them follow
 * the order of the last completed load, newest first by date taken. The screen stays on while this
 * activity is shown.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import renvetro.videoapps.adapter.selectVideoAdapter;
import renvetro.videoapps.model.CreateVideoData;
import renvetro.videoapps.util.markContentUtil;

public class MyCreationActivity extends Activity {
	ImageView  imageViewBack;

	ImageLoader imgLoader;
	InterstitialAd entryInterstitialAd;

	View.OnClickListener onclickBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	/**
	 * Static so Refresh_list can be called without an activity reference. adapter stays null until
	 * the background load finishes.
	 */
	public static ArrayList<CreateVideoData> videoDataList = new ArrayList<CreateVideoData>();
	GridView VideogridView;
	public static selectVideoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.newhome_act);
		
	
		entryInterstitialAd = new InterstitialAd(MyCreationActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest1);
		
		
		AdView banAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 banAdView.loadAd(adRequest);

		initImageLoader();
		VideogridView = (GridView) findViewById(R.id.VideogridView);
		imageViewBack = (ImageView) findViewById(R.id.imageViewBack);
		new loadCursordata().execute();


		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				if(entryInterstitialAd.isLoaded())
				{
					entryInterstitialAd.show();
				}
			}
		});

	}

	/**
	 * item must be between 0 and size minus 1, or remove throws IndexOutOfBoundsException; after
	 * removing, the grid is redrawn.
	 */
	public static void Refresh_list(int item) {
		videoDataList.remove(item);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Returns the _data column of the first row for contentUri, or null when the query returns no
	 * rows.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String vpath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,null, null);
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			vpath = cursor.getString(column_index);
		}
		cursor.close();
		return vpath;
	}

	/**
	 * Picks the largest power of the unit that doesn't exceed the value. For 1500 bytes with si
	 * true, unit is 1000 and exp is floor(log 1500 / log 1000) = 1, so the prefix is k and the
	 * result is 1.5 kB. With si false the same value gives 1.5 KiB. Values below one unit print as
	 * plain bytes, such as 999 B.
	 */
	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1)+ (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the keep-screen-on flag added in onCreate, then shows the interstitial only if it
		// has already loaded.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		finish();
		if(entryInterstitialAd.isLoaded())
		{
			entryInterstitialAd.show();
		}
	}

	
	private void initImageLoader() {
		// These options become the defaults for displayImage calls that pass none: disk and memory
		// caching, decoding to the target view's exact size, and the trans colour resource for
		// empty URIs. The weak memory cache lets the garbage collector reclaim bitmaps under
		// memory pressure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.color.trans).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Opens ViewPlay with the file path under song, the list position under pos, and frommain set
	 * to false. position must index the current videoDataList.
	 */
	public void callVideo(int position) {
		
		Intent convert = new Intent(MyCreationActivity.this, ViewPlay.class);
		Bundle b = new Bundle();
		b.putString("song", videoDataList.get(position).getVideoPath());
		b.putInt("pos", position);
		b.putBoolean("frommain", false);
		convert.putExtras(b);
		startActivity(convert);
		if(entryInterstitialAd.isLoaded())
		{
			entryInterstitialAd.show();
		}

	}

	/**
	 * Rows are gathered into loaded on the worker thread and copied to the static list only in
	 * onPostExecute, so the list the adapter reads changes only on the UI thread.
	 */
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {

		Cursor ecursor = null;
		ArrayList<CreateVideoData> loaded = new ArrayList<CreateVideoData>();

		@Override
		protected void onPreExecute() {
		}

		@SuppressLint("NewApi")
		@Override
		protected Boolean doInBackground(Void... arg0) {

			Log.e("", "is entering video ");

			String folderName = getResources().getString(R.string.folder_name);
			String[] parameters = { MediaStore.Video.VideoColumns._ID,
					MediaStore.Video.VideoColumns.DATA,
					MediaStore.Video.VideoColumns.DISPLAY_NAME,
					MediaStore.Video.VideoColumns.SIZE,
					MediaStore.Video.VideoColumns.DURATION,
					MediaStore.Video.VideoColumns.DATE_ADDED };
			// The selection matches any _data path that contains the folder name anywhere, because
			// the pattern has % on both sides. Rows are sorted by date taken, newest first.
			ecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					parameters,"_data like ? ",
					new String[] { "%" + folderName + "%" },
					MediaStore.Video.Media.DATE_TAKEN + " DESC");
			if (ecursor.moveToFirst()) {
				do {

					Uri uri = Uri.withAppendedPath(
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							markContentUtil.getId(ecursor));

					int NameColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME);
					String videoName = ecursor.getString(NameColumnIndex);

					int pathcolumnIndex = ecursor.getColumnIndex(
							MediaStore.Video.Media.DATA);
					String videoPath = ecursor.getString(pathcolumnIndex);

					int durationColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
					long duration = ecursor.getLong(durationColumnIndex);
					// Formats milliseconds as minutes:seconds, where seconds is the remainder
					// after whole minutes. For example, 125000 ms gives 2 minutes and 125 - 120 =
					// 5 seconds, so 02:05. Past 99 minutes, the minutes field simply grows wider.
					String converted = String.format("%02d:%02d",
							TimeUnit.MILLISECONDS.toMinutes(duration),
							TimeUnit.MILLISECONDS.toSeconds(duration)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(duration)));

					int sizeColumnIndex = ecursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
					long recordedVideoFileSize = ecursor.getLong(sizeColumnIndex);


					Log.e("", " name " + videoPath);
					
					// Entries with a size of zero or less are left out of the list.
					if (recordedVideoFileSize > 0) {
						CreateVideoData videodata = new CreateVideoData(videoName, videoPath, converted, humanReadableByteCount(recordedVideoFileSize, true), uri);
						loaded.add(videodata);
					}

					
				} while (ecursor.moveToNext());
			}

			// Always reports success, so onPostExecute rebinds the grid even when no rows matched.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.e("", "== done ==");
			if (result) {
				// The list is static and outlives this activity, so it is replaced here, on the UI
				// thread, with this query's rows. Otherwise reopening the screen would add every entry again.
				videoDataList.clear();
				videoDataList.addAll(loaded);
				adapter = new selectVideoAdapter(MyCreationActivity.this, videoDataList);
				VideogridView.setAdapter(adapter);
			}
		}
	}
}
