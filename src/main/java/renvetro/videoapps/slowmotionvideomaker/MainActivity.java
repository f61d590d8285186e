/*
 * Acts as the start screen: on creation it loads a banner ad and an interstitial, makes sure the
 * app's output folder exists on external storage, and wires three buttons. Two buttons open the
 * video picker or the saved-videos list, then show the interstitial only if it has finished
 * loading. The third opens the store page for this package. The interstitial is requested once in
 * onCreate and shared by both navigation buttons.
 */
package renvetro.videoapps.slowmotionvideomaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainActivity extends Activity 
{
	ImageButton button_Start,button_mycreation,button_RateUs;
	File folder;
	/**
	 * Request code passed when the store page is opened.
	 */
	int RESULT_FROM_SHARE=111;
	InterstitialAd entryInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		entryInterstitialAd = new InterstitialAd(MainActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest1);
		
		AdView banAdView = (AdView) findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 banAdView.loadAd(adRequest);
		 
		Create_Folder();
		
		button_Start=(ImageButton)findViewById(R.id.button_Start);
		
		button_mycreation =(ImageButton)findViewById(R.id.button_mycreation);
		button_RateUs =(ImageButton)findViewById(R.id.button_RateUs);
		button_Start.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(MainActivity.this,markSelectVideo.class);
    			startActivity(intent);
    			
    			// The next activity starts first; if the ad is still loading it is skipped, not
    			// waited for.
    			if(entryInterstitialAd.isLoaded())
    			{
    				entryInterstitialAd.show();
    			}
				
			}
		});
		
		button_mycreation.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent=new Intent(MainActivity.this,MyCreationActivity.class);
    			startActivity(intent);
    			if(entryInterstitialAd.isLoaded())
    			{
    				entryInterstitialAd.show();
    			}
				
			}
		});
		
		button_RateUs.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				Uri uri = Uri.parse("market://details?id=" + MainActivity.this.getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivityForResult(goToMarket, RESULT_FROM_SHARE);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getApplicationContext(), "No app store found", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
	}
	
	public void Create_Folder()
	{
		final String TEMPORARY_FOLDER_NAME = getResources().getString(R.string.folder_name);
		// The name comes from the folder_name string resource, the same one MyCreationActivity
		// matches video paths against. mkdirs also creates any missing parent folders, and nothing
		// happens if the folder already exists.
		folder = new File(Environment.getExternalStorageDirectory() + "/"+TEMPORARY_FOLDER_NAME);
		if (!folder.exists())
		{
			folder.mkdirs();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();
		// The settings item is consumed without doing anything; every other item goes to the
		// default handling.
		if (id == R.id.action_settings) 
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
