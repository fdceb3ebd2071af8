/*
 * Checks the app's start: the splash screen, the timed hand-over to the main screen, and that each
 * of the main screen's five entries is labelled and clickable.
 */
package com.lorbeto.binfileopener;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashHandsOverToMainScreenAfterTwoSeconds() throws Exception {
        Activity splash = StartApp.launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // Just under two seconds, so nothing may have started yet.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Activity main = StartApp.afterSplash(splash);
        assertTrue(main instanceof MainActivity);
        // The splash screen is finishing once the main screen has taken over.
        assertTrue(splash.isFinishing());
        StringBuilder texts = new StringBuilder();
        StartApp.texts(main.findViewById(android.R.id.content), texts);
        for (String entry : new String[]{"Binary Viewer", "Number Base Converter", "Number Base Calculator",
                "Number System Chart", "Share"}) {
            // The collected text is the failure message, so a missing entry shows what was there
            // instead.
            assertTrue(texts.toString(), texts.toString().contains(entry));
        }
        for (int id : new int[]{R.id.layoutBinaryViewer, R.id.layoutNumConverter, R.id.layoutNumCalculator,
                R.id.layoutNumChart, R.id.layoutShare}) {
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
    }
}
