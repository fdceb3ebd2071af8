/*
 * Drives the two-operand calculator through its views. calculate writes into the activity's
 * firstNumber and secondNumber fields, clicks an operation button by id, and reads the result
 * TextView. The bin button switches to binary: operands and result already shown are rewritten in
 * binary, and later input is read as binary. A refused input leaves the result empty and shows a
 * toast.
 */
package com.lorbeto.numbersystemcalculator;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.lorbeto.binfileopener.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NumberBaseCalculatorActivityTest {
    private NumberBaseCalculatorActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(NumberBaseCalculatorActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String calculate(String first, String second, int operation) {
        activity.firstNumber.setText(first);
        activity.secondNumber.setText(second);
        activity.findViewById(operation).performClick();
        return text(R.id.result);
    }

    @Test
    public void dividesAndTakesModuloInDecimal() {
        // 17 / 5 truncates to 3, and 17 mod 5 is 2.
        assertEquals("3", calculate("17", "5", R.id.divide));
        assertEquals("2", calculate("17", "5", R.id.mod));
    }

    @Test
    public void dividesAndTakesModuloInBinary() {
        activity.findViewById(R.id.bin).performClick();
        // The same sums in binary: 10001 is 17 and 101 is 5, so 11 is 3 and 10 is 2.
        assertEquals("11", calculate("10001", "101", R.id.divide));
        assertEquals("10", calculate("10001", "101", R.id.mod));
    }

    @Test
    public void switchToBinaryRewritesOperandsAndResult() {
        // 12 / 5 gives 2 in decimal. After the switch, 12 shows as 1100, 5 as 101 and 2 as 10.
        calculate("12", "5", R.id.divide);
        activity.findViewById(R.id.bin).performClick();
        assertEquals("1100", text(R.id.firstNumber));
        assertEquals("101", text(R.id.secondNumber));
        assertEquals("10", text(R.id.result));
    }

    @Test
    public void copyPutsResultOnClipboard() {
        // 100 / 7 truncates to 14. Copy sends the result text, not the operands.
        calculate("100", "7", R.id.divide);
        activity.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("14", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private void assertRefused(String first, String second, String toast) {
        // A refused sum must leave the result empty, and the toast text must match exactly.
        assertEquals("", calculate(first, second, R.id.divide));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badOperandsShowToastAndNoResult() {
        assertRefused("", "5", "Please enter both numbers!");
        assertRefused("8", "0", "Cannot divide by zero!");
        activity.findViewById(R.id.bin).performClick();
        // 12 contains the digit 2, so binary mode refuses it.
        assertRefused("101", "12", "Binary numbers can contain only the digits 0 and 1!");
    }
}
