/*
 * Shows the about screen. After setting the theme and layout, it styles the action bar with an up
 * arrow and fills the version label from the package manager. It then hands the contact and info
 * buttons to click listeners built with this activity, and pressing up closes the screen.
 */
package com.renrino.gif;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import listen5.tech.util.Logger;

public class AboutActivity extends BaseActivity {
    
    Button infoButton;
    Button contactButton;
    TextView versionText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views take it.
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.about_action_bar_title));
        
        versionText = (TextView) findViewById(R.id.version_text);
        infoButton = (Button) findViewById(R.id.info_button);
        contactButton = (Button) findViewById(R.id.contact_us_button);

        try {
            // Looks up this app's own package; on any failure the exception is logged and the
            // label keeps its text from the layout.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The label reads the version_text string, then "V", then the versionName.
            versionText.setText(getString(R.string.version_text)+"V"+ packageInfo.versionName);
        } catch (Exception e) {
            Logger.log(e);
        }

        contactButton.setOnClickListener(new AboutClickListener(this));      
        infoButton.setOnClickListener(new InfoClickListener(this));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The up arrow ends this activity, returning to the screen beneath it; any other item goes
        // on to BaseActivity.
        if(item.getItemId()==android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

}
