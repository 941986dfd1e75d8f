/*
 * Common base for the app's screens, built on the ActionBarSherlock fragment activity. It offers
 * helpers that load a banner ad and style the action bar, and it closes the screen when the up
 * arrow is pressed. On every pause and resume it makes calls into outside libraries, and on resume
 * it registers the activity with ActivityTracker.
 */
package com.renrino.gif;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.umeng.a.a;

import listen5.tech.util.ActivityTracker;

public class BaseActivity extends SherlockFragmentActivity {

	String label = "";
	String tag = "";
	
	private AdView adView;
	
	protected final void loadBannerAd() {
		/** admob ad **/
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
		adView.loadAd(adRequest);
		/** admob ad **/
	}
	
	// the action bar as the screens have it: background, up to the screen before, title
	protected final void setUpActionBar(int title) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayHomeAsUpEnabled(true);
		// title is a string resource id, turned into text with getString.
		actionBar.setTitle(getString(title));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Subclasses that call super here get the same up-arrow handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.register(this);	
		a.b(this);
	}
	
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	}
}
