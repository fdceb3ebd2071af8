/*
 * Robolectric tests of the main screen's entries: the three number tools, the share action, the
 * chart's table and the app-open ad. The entry tests for the tools go through checkEntry, which
 * clicks the same item three times and reads what starts after each click. MainActivity.adCounter
 * is static, so it is reset before every test to give each test the same starting state. Started
 * intents are read with getNextStartedActivity, which takes each one off the queue, so every click
 * is checked on its own.
 */
package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;
import com.lorbeto.numbersystemcalculator.NumberSystemChartActivity;
import com.lorbeto.java.util.AppOpenManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private MainActivity main;

    @Before
    public void startMainScreen() {
        // Reset before the screen is built, since a static counter would otherwise carry clicks
        // over from an earlier test.
        MainActivity.adCounter = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Null when the click started nothing right away.
        return shadowOf(main).getNextStartedActivity();
    }

    /** First click: the ad comes first and its dismissal starts the screen; second: no ad; third: the next ad. */
    private void checkEntry(int id, Class<?> screen) {
        assertNull(click(id));
        // Runs the work posted to the main thread; only after it has the screen started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // The third click again starts nothing right away, as the first one did.
        assertNull(click(id));
    }

    @Test
    public void converterEntry() {
        checkEntry(R.id.layoutNumConverter, NumberBaseConverterActivity.class);
    }

    @Test
    public void calculatorEntry() {
        checkEntry(R.id.layoutNumCalculator, NumberBaseCalculatorActivity.class);
    }

    @Test
    public void chartEntry() {
        checkEntry(R.id.layoutNumChart, NumberSystemChartActivity.class);
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void shareWithNetworkOffersTheApp() {
        // An active, connected Wi-Fi network, so the share check finds a connection.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent chooser = click(R.id.layoutShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the plain-text send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.app_name) + " - Download App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message is followed directly by the package name, with no separator.
        assertEquals(main.getString(R.string.share_message) + main.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareWithoutNetworkSaysSo() {
        // No active network counts as offline: nothing starts and only the toast appears.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        assertNull(click(R.id.layoutShare));
        assertEquals("No internet connection found, Please Connect to the internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chartShowsZeroToFifteenInFourBases() {
        NumberSystemChartActivity chart = Robolectric.buildActivity(NumberSystemChartActivity.class).setup().get();
        TableLayout table = chart.findViewById(R.id.chartTable);
        // A header row, plus one row for each of 0 to 15.
        assertEquals(17, table.getChildCount());
        for (int n = 0; n < 16; n++) {
            TableRow row = (TableRow) table.getChildAt(n + 1);
            // Columns are decimal, binary padded to 4 digits, octal and uppercase hexadecimal: 10
            // gives "10", "1010", "12", "A".
            String[] expected = {Integer.toString(n), String.format("%4s", Integer.toBinaryString(n)).replace(' ', '0'),
                    Integer.toOctalString(n), Integer.toHexString(n).toUpperCase()};
            for (int column = 0; column < 4; column++) {
                assertEquals(expected[column], ((TextView) row.getChildAt(column)).getText().toString());
            }
        }
    }

    /** A sandbox of its own: ProcessLifecycleOwner and the startup initializer are set up once per process. */
    @Test
    @Config(instrumentedPackages = "com.lorbeto.java.util")
    public void appOpenAdShowsOnSecondForeground() {
        // Runs the androidx startup initializers, which set up ProcessLifecycleOwner to track the
        // app going to the background and back.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.lorbeto.binfileopener.androidx-startup");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first time the app comes to the foreground, no ad is showing.
        assertFalse(AppOpenManager.isShowingAd);
        screen.pause().stop();
        // ProcessLifecycleOwner reports the stop only after a short delay, so a second passes
        // before the app returns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screen.start();
        // Shown during start itself, before any idle.
        assertTrue(AppOpenManager.isShowingAd);
        shadowOf(Looper.getMainLooper()).idle();
        // Once idle, the ad has ended and the flag is cleared again.
        assertFalse(AppOpenManager.isShowingAd);
    }
}
