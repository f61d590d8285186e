/*
 * Starts playback as soon as the screen is created. The interstitial loaded at start is shown only
 * when the user leaves by back, and only if it has finished loading.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.app.Activity;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Plays the video at extra "song". Delete removes the file and its MediaStore row and, when
 * opened from My Creation ("frommain" false), its entry at extra "pos".
 */
public class ViewPlay extends Activity {
	VideoView videoView;
	String song;
	boolean frommain;
	int pos;
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_play);
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		entryInterstitialAd.loadAd(new AdRequest.Builder().build());

		Bundle extras = getIntent().getExtras();
		// Keys absent from the bundle give null, false and 0; "song" is both the path played and
		// the key for the MediaStore delete.
		song = extras.getString("song");
		frommain = extras.getBoolean("frommain");
		pos = extras.getInt("pos");

		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(song);
		videoView.start();

		findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.imageViewDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Playback stops before the file goes away; the MediaStore row is matched on its
				// DATA path so the library no longer lists the deleted file.
				videoView.stopPlayback();
				new File(song).delete();
				getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Video.Media.DATA + "=?", new String[] { song });
				// pos indexes My Creation's list, so it is used only when that screen opened this
				// one; the convert screen passes frommain true and no pos.
				if (!frommain) {
					MyCreationActivity.Refresh_list(pos);
				}
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// finish comes first, so the ad appears over whatever screen lies below.
		finish();
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}
}
