/*
 * A number-base converter screen: two spinners choose the source and target bases, and a hex
 * keypad builds the input string in digits, which numberView displays. getDigit uses the current
 * fromSystem to check each tapped key before appending it, and it caps the input at 14 characters.
 * deleteDigit removes the last character and clear empties the input; both work on the same digits
 * field and display. Several keys, the convert button and the toolbar images get listener objects
 * built with this activity and an int. A banner ad is loaded into the container at the bottom of
 * onCreate.
 */
package com.lorbeto.numbersystemcalculator;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbeto.binfileopener.R;

import base.BaseActivity;

import app.listeners.CalculatorNavClickListener;
import app.listeners.ChartNavClickListener;
import app.listeners.CodeTypeClickListener;
import app.listeners.FileOpenClickListener;
import app.listeners.ActionClickListener;
import app.listeners.ModeClickListener;
import app.listeners.ToolbarClickListener;

import common.BannerAdLoader;


public class NumberBaseConverterActivity extends BaseActivity {
    /**
     * These hold labels from the number_base string array at the selected spinner positions.
     * getDigit's switch matches "Binary", "Octal" and "Decimal", and any other label accepts every
     * key.
     */
    public String fromSystem, toSystem;
    /**
     * Serves as scratch space: getDigit stores the current length in it, and deleteDigit stores
     * the length minus one.
     */
    public int digitCount;
    /**
     * The entered number as typed; it starts empty and grows by one character for each accepted
     * key.
     */
    public String digits = "";
    public String resultText = "";
    public static final int defaultIndex = 0;

    public Spinner fromSpinner, toSpinner;
    public TextView numberView, resultView;
    public Vibrator vibrator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_base_converter);
        TextView tvPastText = findViewById(R.id.tvPastText);
        Button convertButton = findViewById(R.id.convert);
        ImageView imgCopyToClipboard = findViewById(R.id.imgCopyToClipboard);
        ImageView zero = findViewById(R.id.imgZero);
        ImageView one = findViewById(R.id.one);
        ImageView two = findViewById(R.id.two);
        ImageView three = findViewById(R.id.three);
        ImageView four = findViewById(R.id.four);
        ImageView five = findViewById(R.id.five);
        ImageView six = findViewById(R.id.six);
        ImageView seven = findViewById(R.id.seven);
        ImageView eight = findViewById(R.id.eight);
        ImageView nine = findViewById(R.id.nine);
        ImageView a = findViewById(R.id.a);
        ImageView b = findViewById(R.id.b);
        ImageView c = findViewById(R.id.c);
        ImageView d = findViewById(R.id.d);
        ImageView e = findViewById(R.id.e);
        ImageView f = findViewById(R.id.f);
        ImageView clear = findViewById(R.id.clear);
        ImageView del = findViewById(R.id.del);
        tvPastText.setOnClickListener(new CalculatorNavClickListener(this, 1));
        convertButton.setOnClickListener(new ModeClickListener(this, 1));
        imgCopyToClipboard.setOnClickListener(new ToolbarClickListener(this, 2));
        // The key that was tapped is identified by its view tag, not by which listener is attached
        // to it.
        zero.setOnClickListener(this::getDigit);
        one.setOnClickListener(this::getDigit);
        two.setOnClickListener(this::getDigit);
        three.setOnClickListener(this::getDigit);
        four.setOnClickListener(this::getDigit);
        five.setOnClickListener(new FileOpenClickListener(this, 2));
        six.setOnClickListener(this::getDigit);
        seven.setOnClickListener(new ChartNavClickListener(this, 1));
        eight.setOnClickListener(this::getDigit);
        nine.setOnClickListener(this::getDigit);
        a.setOnClickListener(this::getDigit);
        b.setOnClickListener(this::getDigit);
        c.setOnClickListener(this::getDigit);
        d.setOnClickListener(this::getDigit);
        e.setOnClickListener(this::getDigit);
        f.setOnClickListener(this::getDigit);
        clear.setOnClickListener(new CodeTypeClickListener(this, 1));
        del.setOnClickListener(new ActionClickListener(this, 2));

        fromSpinner = findViewById(R.id.fromSystem);

        toSpinner = findViewById(R.id.toSystem);

        numberView = findViewById(R.id.number);

        resultView = findViewById(R.id.result);

        // The display is disabled and has no visible cursor, so its text comes from the keypad
        // handlers' setText calls, not from typing.
        numberView.setFocusable(true);

        numberView.setEnabled(false);

        numberView.setCursorVisible(false);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Spinner positions index straight into this array, so its entries must be in the same
        // order as the spinner items.
        final String[] baseLabels = getResources().getStringArray(R.array.number_base);

        // Initial selections are index 1 for the source base and index 0 for the target base; the
        // listeners below turn these into labels.
        fromSpinner.setSelection(1);
        toSpinner.setSelection(0);

        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                fromSystem = baseLabels[position];

            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                toSystem = baseLabels[position];

            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {

            }
        });

        FrameLayout frameLayout =
                this.findViewById(R.id.layoutAdContainer);
        BannerAdLoader.load(this, frameLayout);
    }

    /**
     * Appends the tapped digit to digits if the selected source base allows it, and shows a toast
     * for an invalid digit or when the length limit is reached.
     */
    public void getDigit(View view) {

        // Each key press gives a 20 ms vibration as haptic feedback.
        vibrator.vibrate(20);

        digitCount = digits.length();

        numberView = findViewById(R.id.number);

        // The check is made before appending, so at most 14 characters are accepted; with 14
        // already entered, a tap shows the limit toast.
        if (digitCount < 14) {

            // The tag string is the digit text that is appended and compared, for example "A" or
            // "7".
            String digit = view.getTag().toString();

            // state becomes 1 when the key is accepted, and only a key left at 0 leads to the
            // error toast below.
            int state = 0;
            String message = "Please enter correct number!";
            switch (fromSystem) {
                case "Binary":

                    // Binary accepts only "0" and "1"; for example, tapping "2" leaves digits
                    // unchanged and sets the message to "Binary numbers cannot contain the digit
                    // 2".
                    if (digit.equals("1") || digit.equals("0")) {

                        state = 1;
                        digits = digits + digit;
                        numberView.setText(digits);

                    } else {

                        message = "Binary numbers cannot contain the digit " + digit;

                    }

                    break;

                case "Octal":

                    // Octal rejects 8, 9 and A to F, so with digits "17", tapping "8" keeps "17"
                    // and shows "Octal numbers cannot contain the digit 8".
                    if (digit.equals("A") || digit.equals("B") || digit.equals("C") || digit.equals("D") || digit.equals("E") || digit.equals("F") || digit.equals("9") || digit.equals("8")) {

                        message = "Octal numbers cannot contain the digit " + digit;

                    } else {

                        state = 1;
                        digits = digits + digit;
                        numberView.setText(digits);

                    }

                    break;
                case "Decimal":

                    // Decimal rejects only the letters A to F.
                    if (digit.equals("A") || digit.equals("B") || digit.equals("C") || digit.equals("D") || digit.equals("E") || digit.equals("F")) {

                        message = "Decimal numbers cannot contain the digit " + digit;

                    } else {

                        state = 1;
                        digits = digits + digit;
                        numberView.setText(digits);

                    }

                    break;

                default:

                    state = 1;
                    digits = digits + digit;
                    numberView.setText(digits);

                    break;

            }

            if (state == 0) {
                Toast toast = Toast.makeText(NumberBaseConverterActivity.this, message, Toast.LENGTH_SHORT);
                toast.show();
            }

        } else {

            Toast toast = Toast.makeText(NumberBaseConverterActivity.this, "Insertion limited to 14 digit!", Toast.LENGTH_SHORT);
            toast.show();

        }

    }

    public void deleteDigit(View view) {

        vibrator.vibrate(20);

        try {
            // Gives the new length; an empty input gives -1, so the guard below leaves digits
            // unchanged. For example, "101" gives 2 and becomes "10".
            digitCount = digits.length() - 1;
            if (digitCount >= 0) {


                digits = digits.substring(0, digitCount);
                numberView.setText(digits);

            }
        } catch (Exception ex) {

            ex.printStackTrace();

        }

    }

    public void clear(View view) {

        vibrator.vibrate(20);

        // Resets the input to empty and updates the display to match, and the next getDigit call
        // starts counting from zero.
        digits = "";
        numberView.setText(digits);

    }

}
