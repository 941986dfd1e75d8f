/*
 * Lets the user pick the maximum frame count, which is stored in private shared preferences under
 * max_frame_count with a default of 20, and shows whether Facebook and Twitter accounts are bound.
 * onCreate turns the stored count into a seek bar position and gives the seek listener, the click
 * listener and the handler this activity. saveSettings writes maxFrameCount and disables the save
 * button. refreshButtons rebuilds both account labels on every resume.
 */
package com.renrino.gif;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renrino.social.FacebookAccountStore;
import com.renrino.social.TwitterAccountStore;
import com.renrino.social.TwitterLogin;

public class SettingsActivity extends BaseActivity {

    /**
     * Static, so a single value is shared by every instance of this activity.
     */
    static TwitterLogin twitterLogin;

    int maxFrameCount;
    boolean settingsChanged = false;
    TextView frameCountLabel;
    Button saveButton;
    Button facebookButton;
    Button twitterButton;
    Handler handler = new SettingsHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        setUpActionBar(R.string.settings_action_bar_title);

        frameCountLabel = (TextView) findViewById(R.id.frame_count_label);
        saveButton = (Button) findViewById(R.id.save_button);
        facebookButton = (Button) findViewById(R.id.facebook_button);
        twitterButton = (Button) findViewById(R.id.twitter_button);
        SettingsClickListener clickListener = new SettingsClickListener(this);
        saveButton.setOnClickListener(clickListener);
        facebookButton.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);

        SeekBar seekBar = (SeekBar) findViewById(R.id.frame_count_seek);
        SettingsSeekListener seekListener = new SettingsSeekListener(this);
        // Reads the stored count and maps it to a position as (count - 10) / 5 using integer
        // division: the default 20 gives 2, and 33 gives 4.
        int progress = (getSharedPreferences(SettingsActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .getInt("max_frame_count", 20) - 10) / 5;
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // setProgress ran before the listener was attached, so the listener is called once by hand
        // to apply the starting position.
        seekListener.onProgressChanged(seekBar, progress, false);
        // Disabled only after that manual call, so the button always starts off, whatever the call
        // did.
        saveButton.setEnabled(false);
        settingsChanged = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a binding made on another screen shows up when the user
        // comes back.
        refreshButtons();
    }

    final void enableSaveButton() {
        saveButton.setEnabled(true);
    }

    /**
     * Uses the same preferences name and key that onCreate reads; commit writes the value
     * synchronously before the button is disabled.
     */
    final void saveSettings() {
        getSharedPreferences(SettingsActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit()
                .putInt("max_frame_count", maxFrameCount).commit();
        saveButton.setEnabled(false);
    }

    final void refreshButtons() {
        // Creates a new store on each call and picks the bound or unbound label from isBound.
        facebookButton.setText(new FacebookAccountStore(this).isBound() ? R.string.facebook_bound : R.string.facebook_bind);
        twitterButton.setText(new TwitterAccountStore(this).isBound() ? R.string.twitter_bound : R.string.twitter_bind);
    }
}
