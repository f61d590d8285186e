/*
 * Previews a chosen video and lets the user pick a time range and a slow-down factor, then slows
 * only that range with ffmpeg and opens ViewPlay on the result. The path through the code is: the
 * slice seek bar listener stores the range in videoPlayerState, the bubble seek bar listener
 * stores the factor in speed, and the mute button flips the static audio flag. CompressTask reads
 * all three on a background thread, builds the ffmpeg argument array and hands it to FFmpegcmd.
 * Its onPostExecute then registers the output file, clears the temp folder and starts ViewPlay.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import renvetro.videoapps.model.VideoPlayerState;
import renvetro.videoapps.util.markFileUtils;

public class ConvertVideoActivity extends Activity {
	ProgressDialog pd;
	ProgressDialog mProgressDialog;
	TextView video_name;
	ImageView btnplay;
	/**
	 * Static, so it is shared by every instance and keeps its value across launches of this
	 * screen. When true, CompressTask keeps the audio track and slows it with atempo. When false,
	 * it passes -an and the output has no audio.
	 */
	static boolean audio = false;
	ImageView imageViewBack, imageViewMute;
	/**
	 * Written as "<n>X" by the bubble seek bar and parsed back into a number in CompressTask; "2X"
	 * is the value until the bar first reports a change.
	 */
	String speed="2X";
	int seekTime = 0, seekTime2 = 0;
	VideoView vvScreen;
	VideoSliceSeekBar videoSliceSeekBar;
	String videoName;
	String videoPath;
	String VideoDuration;
	String outputFile;
	String outputformat;
	private ArrayList<String> format_items_list;
	ArrayAdapter<String> listAdapter;
	PopupWindow pwindo;
	ImageView ivBtnNext;
	int VideoDurInt;
	String inputFile;

	Bundle extras;
	float quality;
	BubbleSeekBar bar;
	ImageView imageViewSpeed;
	private TextView textViewLeft;
	private TextView textViewRight;
	LinearLayout llWithoutAudio, lllayout, llSpeed;
	boolean isseekbar = false;
	View seekbar1;
	private PowerManager pm;
	private PowerManager.WakeLock wl;
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_convertvideo);
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		markFileUtils.is_trimming = false;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Acquired in onResume and released in onPause, so each acquire is matched by one release.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,  "My Tag");
		vvScreen = (VideoView) findViewById(R.id.videoView);
		imageViewMute = (ImageView) findViewById(R.id.imageViewMute);

		// imageViewMute must already be looked up at this point, because FindViewById attaches its
		// click listener.
		FindViewById();
		extras = getIntent().getExtras();
		if (extras != null) {
			videoPath = extras.getString("VideoPath");
			// Only the file name goes into videoPlayerState here; the start and stop values are
			// set later, when the slice seek bar reports a change.
			videoPlayerState.setFilename(videoPath);
			thumb = ThumbnailUtils.createVideoThumbnail(videoPlayerState.getFilename(), MediaStore.Video.Thumbnails.MINI_KIND);

		}
		ivBtnNext = (ImageView) findViewById(R.id.ivBtnNext);
		ivBtnNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stops the preview and resets the play icon and plypush before encoding, so the
				// toggle state still matches the player when the task runs.
				if (vvScreen.isPlaying()) {
					vvScreen.pause();
					plypush = false;
					btnplay.setBackgroundResource(R.drawable.ic_music_play);
				}
				new CompressTask().execute();

			}
		});
		initVideoView();
	}

	@Override
	public void onBackPressed() {
		// The activity is finished first; the interstitial is shown only if it has already
		// finished loading.
		finish();
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}
	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public static String formatTimeUnit(long millis) throws ParseException {

		// Minutes are not wrapped at 60. For example, 125000 ms gives 2 minutes and 125 - 120 = 5
		// seconds, so "02:05", while 3900000 ms gives "65:00".
		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
						.toMinutes(millis)));
	}
	Handler handler = new Handler();
	/**
	 * Performs the same navigation as CompressTask.onPostExecute: it finishes, opens ViewPlay with
	 * the output path under "song", then ends the process.
	 */
	Runnable seekrunnable = new Runnable() {

		@Override
		public void run() {
			finish();
			Intent obj = new Intent(ConvertVideoActivity.this, ViewPlay.class);
			obj.putExtra("frommain", true);
			obj.putExtra("song", outputFile);
			obj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			obj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(obj);
			System.exit(0);
		}
	};
	Bitmap thumb;
	Boolean isPlay = false;
	/**
	 * Drives the 50 ms polling loop that moves the playing-position marker on the slice bar and
	 * stops playback at the right thumb.
	 */
	private StateObserver videoStateObserver = new StateObserver();
	private VideoPlayerState videoPlayerState = new VideoPlayerState();
	String startTime = "00";
	Boolean plypush = false; 

	private void FindViewById() {
		markFileUtils.SpeedPosition = 1;
		video_name = (TextView) findViewById(R.id.txt_filename);
		btnplay = (ImageView) findViewById(R.id.imageViewPlay);
		imageViewBack = (ImageView) findViewById(R.id.ivBtnBack);
		imageViewSpeed = (ImageView) findViewById(R.id.imageViewSpeed);
		bar = (BubbleSeekBar)findViewById(R.id.seekBar);
		llWithoutAudio = (LinearLayout) findViewById(R.id.llWithoutAudio);
		lllayout=(LinearLayout)findViewById(R.id.lllayout);
		seekbar1=findViewById(R.id.seekbar1);
		
		
		imageViewBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});
		
		
		// Flips the static audio flag that CompressTask later reads to choose between an atempo
		// audio chain and -an.
		imageViewMute.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (audio) {
					audio = false;
					imageViewMute.setImageResource(R.drawable.btn_cut_mute_unpress);

				} else {
					audio = true;
					imageViewMute.setImageResource(R.drawable.btn_cut_mute_press);
				}
			}
		});

		// Shows or hides the speed bar container and swaps the icon; isseekbar tracks which of the
		// two states is showing.
		imageViewSpeed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isseekbar) {
					seekbar1.setVisibility(View.INVISIBLE);
					isseekbar = false;
					imageViewSpeed
					.setImageResource(R.drawable.btn_cut_6x_unpress);
				} else {
					seekbar1.setVisibility(View.VISIBLE);
					isseekbar = true;
					imageViewSpeed
					.setImageResource(R.drawable.btn_cut_6x_press);
				}
			}
		});

		// The int callback clears mStringBuilder and the float callback appends to it; only the
		// float callback changes speed.
		bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
			@Override
			public void onProgressChanged(int progress) {
				mStringBuilder.delete(0, mStringBuilder.length());
				mStringBuilder.append("(listener) int:").append(progress);
			}

			@Override
			public void onProgressChanged(float progress) {
				mStringBuilder.append(", float:").append(progress);
				Log.d("progress",""+progress);
				// The float is truncated, so a progress of 3.7 becomes "3X".
				speed = (int) progress + "X";
			}
		});
		textViewLeft = (TextView) findViewById(R.id.left_pointer);
		textViewRight = (TextView) findViewById(R.id.right_pointer);
		videoSliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
		format_items_list = new ArrayList<>();
		format_items_list.add("1X");
		format_items_list.add("2X");
		format_items_list.add("3X");
		format_items_list.add("4X");
		format_items_list.add("5X");
		format_items_list.add("6X");
		
		
	}
	
	/**
	 * Maps a step count to a factor one step at a time from 1.0; for example, 5 gives 1.0 + 0.5 =
	 * 1.5.
	 */
	public float getConvertedValue(int intVal) {
		return 1.0f + (0.1f * intVal);
	}
	
	/**
	 * Maps a step count to a factor one step at a time from zero; for example, 5 gives 0.5.
	 */
	public float getConvertedValue2(int intVal) {
		return 0.1f * intVal;
	}
	
	private void initVideoView() {
		vvScreen.setVideoPath(videoPath);
		// Seeks 200 ms in so the view shows a frame instead of a blank surface before playback.
		vvScreen.seekTo(200);

		vvScreen.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(getApplicationContext(),
						"Video Player Not Supproting", Toast.LENGTH_SHORT)
						.show();
				return true;
			}
		});
		
		// At the end of the clip, rewinds to 0 and resets the play toggle so the next tap starts
		// playback again.
		vvScreen.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				vvScreen.pause();
				vvScreen.seekTo(0);
				plypush = false;
				btnplay.setBackgroundResource(R.drawable.ic_music_play);

			}
		});
		
		vvScreen.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(final MediaPlayer mp) {
				// Registered only once the player is prepared, because the bar's range depends on
				// mp.getDuration().
				videoSliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {

					@Override
					public void SeekBarValueChanged(int leftThumb, int rightThumb) {
						// Only dragging the left thumb moves the preview. Both thumbs update the
						// labels, the start and end text, and the millisecond start and stop in
						// videoPlayerState.
						int selectedThumb = videoSliceSeekBar.getSelectedThumb();
						if (selectedThumb == VideoSliceSeekBar.SELECT_THUMB_LEFT) {
							vvScreen.seekTo(videoSliceSeekBar.getLeftProgress());
						}
						textViewLeft.setText(formatTimeUnit(leftThumb));
						textViewRight.setText(formatTimeUnit(rightThumb));
						startTime = getTimeForTrackFormat(leftThumb, true);
						videoPlayerState.setStart(leftThumb);
						endTime = getTimeForTrackFormat(rightThumb, true);
						videoPlayerState.setStop(rightThumb);
					}
				});
				endTime = getTimeForTrackFormat(
						mp.getDuration(), true);
				
				// The bar works in milliseconds from 0 to the duration. Both thumbs start at the
				// full range, and a minimum gap of 0 lets them meet.
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				videoSliceSeekBar.setLeftProgress(0);
				videoSliceSeekBar.setRightProgress(mp.getDuration());
				videoSliceSeekBar.setProgressMinDiff(0);
				vvScreen.seekTo(200);
				// The play listener is attached here, so taps before the player is prepared do
				// nothing. The icon flips before performVideoViewClick decides from isPlaying
				// whether to pause or start.
				btnplay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!plypush){
							btnplay.setBackgroundResource(R.drawable.ic_music_pause);
							plypush = true;
						}
						else
						{
							btnplay.setBackgroundResource(R.drawable.ic_music_play);
							plypush = false;
						}

						performVideoViewClick();
					}
				});
			}
		});
		endTime = getTimeForTrackFormat(vvScreen
				.getDuration(), true);
	}
	String endTime;
	private void performVideoViewClick() {
		// Pausing unblocks the slice bar and removes the position marker. Starting always seeks to
		// the left thumb first, so playback covers only the selected range.
		if (vvScreen.isPlaying()) {
			vvScreen.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		} else {
			vvScreen.seekTo(videoSliceSeekBar.getLeftProgress());
			vvScreen.start();
			videoSliceSeekBar
			.videoPlayingProgress(videoSliceSeekBar.getLeftProgress());
			videoStateObserver.startVideoProgressObserving();
		}
	}

	/**
	 * Keeps polling the player position on the main thread's handler while the video plays inside
	 * the selection.
	 */
	private class StateObserver extends Handler {

		/**
		 * Prevents a second message from being queued while one is already pending, so repeated
		 * starts do not run parallel loops.
		 */
		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}
		/**
		 * Clears the guard first so the re-post below can queue the next tick.
		 */
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(vvScreen
					.getCurrentPosition());
			if (vvScreen.isPlaying()
					&& vvScreen.getCurrentPosition() < videoSliceSeekBar
					.getRightProgress()) {
				// Each tick re-posts observerWork 50 ms later, and observerWork calls
				// startVideoProgressObserving again, which continues the loop.
				postDelayed(observerWork, 50);
			} else {
				// Reached when playback stopped or passed the right thumb; it pauses the player
				// and resets the toggle and slice bar to the idle state.
				if (vvScreen.isPlaying()) {
					vvScreen.pause();
					plypush = false;
					btnplay.setBackgroundResource(R.drawable.ic_music_play);
				}

				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			}
		}
	}

	public static String getTimeForTrackFormat(
			int timeInMills, boolean display2DigitsInMinsSection) {
		// For example, 3725000 ms gives hour 1, minutes 62 and seconds (3725000 - 3720000) / 1000
		// = 5. With padding on, that is "01:02:05", and with padding off, "1:2:05".
		int hour = timeInMills / (60 * 60 * 1000);
		int minutes = timeInMills / (60 * 1000);
		int seconds = (timeInMills - (minutes * 60 * 1000)) / 1000;
		String time = "";
		time += ( ( display2DigitsInMinsSection && hour < 10 ) ? "0" : "" ) + hour + ":";
		time += ( ( display2DigitsInMinsSection && minutes % 60 < 10 ) ? "0" : "" ) + (minutes % 60) + ":";
		if(seconds < 10)
		{
			time += "0" + seconds;
		}
		else{
			time += seconds;
		}
		return time;
	}	private void deleteTmpFile() {
		// Builds the path <external storage>/<folder_name>/temp and removes it with its contents.
		String tmpFolder = Environment.getExternalStorageDirectory()
				.getPath()
				+ "/"
				+ getResources().getString(R.string.folder_name)
				+ "/temp";

		File f = new File(tmpFolder);
		deleteTmpDir(f);
	}
	/**
	 * Deletes depth-first: children go before their parent, because a directory must be empty
	 * before it can be deleted. A plain file is deleted directly.
	 */
	public static boolean deleteTmpDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				// Stops at the first child that cannot be deleted and returns false, leaving the
				// rest in place.
				boolean success = deleteTmpDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	@Override
	protected void onResume() {
		wl.acquire();
		markFileUtils.is_trimming = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		wl.release();
		super.onPause();
	}


	@SuppressLint("NewApi")
	private class CompressTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The dialog is built and shown in the constructor, on the thread that creates the task.
		 * It cannot be cancelled, so it stays up until onPostExecute dismisses it.
		 */
		public CompressTask() {
			pd = new ProgressDialog(ConvertVideoActivity.this);
			pd.setMessage("Please Wait Processing Video...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... urls) {

			String audio_filter="";
			inputFile = videoPath;
			String FolderName = getResources()
					.getString(R.string.folder_name);
			outputFile = markFileUtils.getTargetFileName(inputFile,
					FolderName);

			// Starts at 2, so any speed string not matched below, such as "1X", keeps a factor of
			// 2.
			float quality=2;
			if (speed != null) {
				if(speed.equalsIgnoreCase("2X")){
					quality=2;
				}
				else if(speed.equalsIgnoreCase("3X")){
					quality=3;
				}
				else if(speed.equalsIgnoreCase("4X")){
					quality=4;
				}
				else if(speed.equalsIgnoreCase("5X")){
					quality=5;
				}
				else if(speed.equalsIgnoreCase("6X")){
					quality=6;
				}
				else if(speed.equalsIgnoreCase("7X")){
					quality=7;
				}
				else if(speed.equalsIgnoreCase("8X")){
					quality=8;
				}
				else if(speed.equalsIgnoreCase("9X")){
					quality=9;
				}
				else if(speed.equalsIgnoreCase("10X")){
					quality=10;
				}
				// Integer division gives whole seconds; for example, a stop of 12345 ms becomes
				// "12". A range is treated as reaching the end only when end and duration fall in
				// the same whole second.
				final String start=""+(videoPlayerState.getStart())/1000;
				final String end=""+(videoPlayerState.getStop())/1000;
				final String duration=""+(vvScreen.getDuration())/1000;

				// Each chain multiplies to 1/speed, matching the video stretch. For example, 3X
				// gives 0.5 × 0.6666667 ≈ 1/3, 7X gives 0.5³ × 0.5714286... wait, 0.5 × 0.5 ×
				// 0.5714286 ≈ 1/7, and 10X gives 0.125 × 0.8 = 0.1.
				if(audio){
					if(speed.equalsIgnoreCase("2X")){
						audio_filter="atempo=0.5";
					}
					else if(speed.equalsIgnoreCase("3X")){
						audio_filter="atempo=0.5,atempo=0.6666667";
					}
					else if(speed.equalsIgnoreCase("4X")){
						audio_filter="atempo=0.5,atempo=0.5";
					}
					else if(speed.equalsIgnoreCase("5X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.8";
					}
					else if(speed.equalsIgnoreCase("6X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.6666667";
					}
					else if(speed.equalsIgnoreCase("7X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.5714286";
					}
					else if(speed.equalsIgnoreCase("8X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.5";
					}
					else if(speed.equalsIgnoreCase("9X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.5,atempo=0.8888889";
					}
					else if(speed.equalsIgnoreCase("10X")){
						audio_filter="atempo=0.5,atempo=0.5,atempo=0.5,atempo=0.8";
					}
				}


				// Only the selected range is slowed down; parts before and after it keep normal speed
				String cmd[]=null;
				if (audio) {
					if(start.equals("0")&&end.equals(duration)){
						// The whole clip is selected, so a single setpts multiplies every
						// timestamp by the factor. Output is at 15 fps with a 2500k video bitrate.
						cmd = new String[]{"ffmpeg", "-y", "-ss",start,"-t",duration,"-i", inputFile,"-filter:v", "setpts="+quality+"*PTS","-filter:a", audio_filter, "-r", "15", "-b:v", "2500k", "-strict", "experimental", outputFile};
					}
					else if(start.equals("0")){
						// The range starts at 0, so the input splits at end into a slowed head and
						// an untouched tail. PTS-STARTPTS restarts each piece at zero before
						// concat joins them.
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+end+",setpts=PTS-STARTPTS[v1]; [0:v]trim=start="+end+",setpts=PTS-STARTPTS[v2];[v1]setpts=PTS*"+quality+"[slowv];[slowv][v2]concat=n=2:v=1[out1];[0:a]atrim=0:"+end+",asetpts=PTS-STARTPTS[a1];[0:a]atrim=start="+end+",asetpts=PTS-STARTPTS[a2];[a1]"+audio_filter+"[slowa];[slowa][a2]concat=v=0:a=1[out2]","-map", "[out1]","-map","[out2]", "-r", "15", "-b:v", "2500k", "-strict", "experimental", outputFile};
					}
					else if(end.equals(duration)){
						// The range runs to the end, so the input splits at start and only the
						// second piece is stretched.
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+start+",setpts=PTS-STARTPTS[v1]; [0:v]trim=start="+start+",setpts=PTS-STARTPTS[v2];[v2]setpts=PTS*"+quality+"[slowv];[v1][slowv]concat=n=2:v=1[out1];[0:a]atrim=0:"+start+",asetpts=PTS-STARTPTS[a1];[0:a]atrim=start="+start+",asetpts=PTS-STARTPTS[a2];[a2]"+audio_filter+"[slowa];[a1][slowa]concat=v=0:a=1[out2]","-map", "[out1]","-map","[out2]", "-r", "15", "-b:v", "2500k", "-strict", "experimental", outputFile};
					}
					else{
						// The input splits into three pieces. For example, with start 5, end 10
						// and factor 3, the 5 s middle piece becomes 15 s between the unchanged
						// head and tail. Audio is split the same way and joined by two concats.
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+start+",setpts=PTS-STARTPTS[v1]; [0:v]trim="+start+":"+end+",setpts=PTS-STARTPTS[v2];[0:v]trim=start="+end+",setpts=PTS-STARTPTS[v3];[v2]setpts=PTS*"+quality+"[slowv];[v1][slowv][v3]concat=n=3:v=1[out1];[0:a]atrim=0:"+start+",asetpts=PTS-STARTPTS[a1];[0:a]atrim="+start+":"+end+",asetpts=PTS-STARTPTS[a2];[0:a]atrim=start="+end+",asetpts=PTS-STARTPTS[a3];[a2]"+audio_filter+"[slowa];[a1][slowa]concat=v=0:a=1[a4];[a4][a3]concat=v=0:a=1[out2]","-map", "[out1]", "-map", "[out2]",  "-r", "15", "-b:v", "2500k", "-strict", "experimental", outputFile};
					}


				} else {
					if(start.equals("0")&&end.equals(duration)){
						// Same four range cases as above, but -an drops audio, so each graph
						// produces only a video output.
						cmd = new String[]{"ffmpeg", "-y", "-ss",start,"-t",duration,"-i", inputFile,"-filter:v", "setpts="+quality+"*PTS", "-an", "-r", "15", "-ab","128k","-vcodec","mpeg4","-b:v", "2500k", "-sample_fmt", "s16", "-strict", "experimental", outputFile};
					}
					else if(start.equals("0")){
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+end+",setpts=PTS-STARTPTS[v1]; [0:v]trim=start="+end+",setpts=PTS-STARTPTS[v2];[v1]setpts=PTS*"+quality+"[slowv];[slowv][v2]concat=n=2:v=1[out]","-map", "[out]", "-an", "-r", "15", "-ab","128k","-vcodec","mpeg4","-b:v", "2500k", "-sample_fmt", "s16", "-strict", "experimental", outputFile};
					}
					else if(end.equals(duration)){
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+start+",setpts=PTS-STARTPTS[v1]; [0:v]trim=start="+start+",setpts=PTS-STARTPTS[v2];[v2]setpts=PTS*"+quality+"[slowv];[v1][slowv]concat=n=2:v=1[out]","-map", "[out]","-an", "-r", "15", "-ab","128k","-vcodec","mpeg4","-b:v", "2500k", "-sample_fmt", "s16", "-strict", "experimental",  outputFile};
					}
					else{
						cmd = new String[]{"ffmpeg", "-y", "-i", inputFile,"-filter_complex", "[0:v]trim=0:"+start+",setpts=PTS-STARTPTS[v1]; [0:v]trim="+start+":"+end+",setpts=PTS-STARTPTS[v2];[0:v]trim=start="+end+",setpts=PTS-STARTPTS[v3];[v2]setpts=PTS*"+quality+"[slowv];[v1][slowv][v3]concat=n=3:v=1[out]","-map", "[out]", "-an", "-r", "15", "-ab","128k","-vcodec","mpeg4","-b:v", "2500k", "-sample_fmt", "s16", "-strict", "experimental", outputFile};
					}

				}


				// Runs synchronously on this background thread; onPostExecute runs only after it
				// returns.
				FFmpegcmd.vidprocmarkrobertsonslowvideomaker(cmd);

			} else {
				Toast.makeText(getApplicationContext(),"please select Quality",Toast.LENGTH_LONG).show();
			}
			return null;
		}
		@SuppressLint("ShowToast") @Override
		protected void onPostExecute(Void result) {
			// Asks the media scanner to index the new file so it shows up in media apps.
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(new File(outputFile)));
			sendBroadcast(intent);
			pd.dismiss();
			deleteTmpFile();
			finish();
			// FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP open ViewPlay with the output
			// path, and then System.exit ends the process.
			Intent obj = new Intent(ConvertVideoActivity.this, ViewPlay.class);
			obj.putExtra("frommain", true);
			obj.putExtra("song", outputFile);
			obj.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			obj.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(obj);
			System.exit(0);

			if (entryInterstitialAd.isLoaded()) {
				entryInterstitialAd.show();
			}

		}
	}

	StringBuilder mStringBuilder = new StringBuilder();
}
