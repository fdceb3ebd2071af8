package com.lorbeto.binfileopener;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as a device would (README's start command): the manifest's
 * providers, MyApplication, the launcher activity, then whatever it starts once the splash is over.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Sets up the manifest's providers and starts the launcher activity. */
    public static Activity launch() throws Exception {
        // Providers are set up before the activity starts, as on a device, where they run first.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FileProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is resolved from the manifest's launcher intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name a component whose class is on the test classpath, or this throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the two-second splash pass and starts the activity it hands over to. */
    public static Activity afterSplash(Activity splash) throws Exception {
        // Moves the main looper's clock on by 2000 ms so the splash's delayed posts run.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        // If the splash started nothing, the intent is null and start throws.
        return start(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Appends the text of each visible TextView, depth first, one per line with a two-space
     * indent.
     */
    public static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity splash = launch();
        Activity front = afterSplash(splash);
        StringBuilder out = new StringBuilder();
        texts(front.getWindow().getDecorView(), out);
        // Nothing is asserted: the test fails only if a step throws, and it prints what is on
        // screen.
        System.out.println("Launcher: " + splash.getClass().getSimpleName()
                + "\nIn front after the splash: " + front.getClass().getSimpleName() + "\n" + out);
    }
}
