package com.renrino.gif;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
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
