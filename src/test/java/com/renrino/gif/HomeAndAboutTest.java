/*
 * Checks the application's start-up wiring, the home screen's About button, and the About screen's
 * version text and buttons. Each button is judged by what it starts or records, an intent or a
 * remembered caller, not by a screen actually opening.
 */
package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;


import listen5.tech.util.DeviceUtil;
import listen5.tech.util.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeAndAboutTest {

    @Test
    public void startShowsHomeAndItsAboutButtonOpensAbout() {
        // These hold before any activity exists, so they come from the application's own start-up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GifStudioApplication);
        assertSame(RuntimeEnvironment.getApplication(), DeviceUtil.getTag());
        assertNotNull(EventBus.handler);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Button about = (Button) home.findViewById(R.id.about_button);
        assertEquals("About", about.getText().toString());
        about.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutShowsVersionAndItsButtonsReachThePageAndFeedback() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.version_text);
        assertEquals("GIF Studio V1.0", version.getText().toString());

        about.findViewById(R.id.info_button).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        // The info page goes out as a VIEW intent whose data is the info_url string resource.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.getString(R.string.info_url), page.getDataString());

        about.findViewById(R.id.contact_us_button).performClick();
        // Contact is checked only by the About activity being the recorded last caller.
        assertSame(about, com.umeng.fb.b_2.lastCaller);
    }
}
