/*
 * Drives the keypad converter. choose sets the from and to spinners and idles the main looper.
 * convert clears the input, clicks digit keys by view id, presses Convert and reads resultView.
 * Typed digits build numberView, which refuses digits outside the chosen base and stops at 14
 * digits, with a toast for each refusal. Paste and copy go through the system clipboard.
 */
package com.lorbeto.numbersystemcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.lorbeto.binfileopener.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberBaseConverterActivityTest {
    private NumberBaseConverterActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NumberBaseConverterActivity.class).setup().get();
    }

    private void click(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    // Spinner positions: 0 Binary, 1 Decimal, 2 Octal, 3 Hexadecimal.
    private void choose(int from, int to) {
        activity.fromSpinner.setSelection(from);
        activity.toSpinner.setSelection(to);
        // Spinner selection callbacks are posted rather than called at once. Without idling, the
        // activity would still convert with the previous bases.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String convert(int from, int to, int... keys) {
        choose(from, to);
        // Clearing first keeps digits left from an earlier conversion in the same test out of the
        // new input.
        click(R.id.clear);
        click(keys);
        click(R.id.convert);
        return activity.resultView.getText().toString();
    }

    private String number() {
        return activity.numberView.getText().toString();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void typedDigitsAreConvertedFromEachBase() {
        // Decimal 12 is binary 1100, binary 11010 (26) is hex 1A, octal 77 is decimal 63, and hex
        // FF is octal 377.
        assertEquals("1100", convert(1, 0, R.id.one, R.id.two));
        assertEquals("1A", convert(0, 3, R.id.one, R.id.one, R.id.imgZero, R.id.one, R.id.imgZero));
        assertEquals("63", convert(2, 1, R.id.seven, R.id.seven));
        assertEquals("377", convert(3, 2, R.id.f, R.id.f));
    }

    @Test
    public void digitOutsideTheBaseIsRefused() {
        choose(2, 0);
        // 8 is not an octal digit, so only 7 is kept, and the toast names the base and the digit.
        click(R.id.seven, R.id.eight);
        assertEquals("7", number());
        assertEquals("Octal numbers cannot contain the digit 8", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inputStopsAtFourteenDigits() {
        // Fifteen presses, one past the cap: fourteen nines remain and the last press shows the
        // limit toast.
        for (int i = 0; i < 15; i++) {
            click(R.id.nine);
        }
        assertEquals("99999999999999", number());
        assertEquals("Insertion limited to 14 digit!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteDropsLastDigitAndClearEmpties() {
        // 456 with its last digit deleted is 45.
        click(R.id.four, R.id.five, R.id.six, R.id.del);
        assertEquals("45", number());
        click(R.id.clear);
        assertEquals("", number());
    }

    @Test
    public void pastedNumberIsConverted() {
        clipboard().setPrimaryClip(ClipData.newPlainText("number", "FF"));
        choose(3, 1);
        // tvPastText takes FF from the clipboard, and hex FF converts to decimal 255.
        click(R.id.tvPastText, R.id.convert);
        assertEquals("255", activity.resultView.getText().toString());
    }

    @Test
    public void copyPutsResultOnClipboard() {
        // Decimal 255 converts to hex FF, which the copy icon puts on the clipboard.
        convert(1, 3, R.id.two, R.id.five, R.id.five);
        click(R.id.imgCopyToClipboard);
        assertEquals("FF", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyInputShowsError() {
        // With no digits typed, Convert gives an empty result and an error toast.
        assertEquals("", convert(1, 0));
        assertEquals("Error! Please check your input!", ShadowToast.getTextOfLatestToast());
    }
}
