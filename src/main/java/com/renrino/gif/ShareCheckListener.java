/*
 * Turns the Facebook and Twitter checkboxes of the share screen into share choices. Checking a box
 * for a service that is not linked calls shareTo for it instead of marking it bound; checking a
 * linked one sets its bound flag, and unchecking clears the flag.
 */
package com.renrino.gif;

import android.widget.CompoundButton;

final class ShareCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShareActivity activity;

    ShareCheckListener(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if(compoundbutton.equals(activity.facebookCheck))
            if(flag) {
                // facebookBound stays false on this path; only a later check, once facebookLinked
                // is true, sets it.
                if(!activity.facebookLinked)
                    activity.shareTo("facebook");
                else
                    activity.facebookBound = true;
            } else {
                activity.facebookBound = false;
            }
        else
        if(compoundbutton.equals(activity.twitterCheck))
            if(flag) {
                // Same rule as for Facebook: twitterBound is set only when twitterLinked is
                // already true.
                if(!activity.twitterLinked)
                    activity.shareTo("twitter");
                else
                    activity.twitterBound = true;
            } else {
                activity.twitterBound = false;
            }
    }
}
