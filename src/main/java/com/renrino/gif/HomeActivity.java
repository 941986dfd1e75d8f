/*
 * Main menu screen: each of the six buttons starts one screen (camera, local photos, album, online
 * works, settings, about) through a HomeOpenListener bound to that activity class.
 */
package com.renrino.gif;

import android.os.Bundle;

public class HomeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated views use it.
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
        getSupportActionBar().setTitle(getString(R.string.app_name));

        // Each button gets its own listener holding only the target class, so adding a screen
        // takes one more line here.
        findViewById(R.id.camera_button).setOnClickListener(new HomeOpenListener(this, CameraPortraitPreview.class));
        findViewById(R.id.local_photos_button).setOnClickListener(new HomeOpenListener(this, LocalPhotosActivity.class));
        findViewById(R.id.album_button).setOnClickListener(new HomeOpenListener(this, GifAlbumActivity.class));
        findViewById(R.id.online_button).setOnClickListener(new HomeOpenListener(this, OnlinePicsActivity.class));
        findViewById(R.id.settings_button).setOnClickListener(new HomeOpenListener(this, SettingsActivity.class));
        findViewById(R.id.about_button).setOnClickListener(new HomeOpenListener(this, AboutActivity.class));
    }
}
