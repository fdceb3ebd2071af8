/*
 * Divides two whole numbers or takes the remainder with BigInteger, reading both operands and
 * writing the result in radix 2 or 10. The radix field is the state every step shares: operand
 * parses with it, calculate prints with it, and setSystem converts the three texts from the old
 * radix before it stores the new one. An empty or badly formed operand, or a zero divisor, ends in
 * a toast and an empty result. The dec button starts disabled because radix starts at 10.
 */
package com.lorbeto.numbersystemcalculator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbeto.binfileopener.R;

import java.math.BigInteger;

import base.BaseActivity;

import app.listeners.ActionClickListener;
import app.listeners.FileOpenClickListener;
import app.listeners.MainNavClickListener;
import app.listeners.MenuClickListener;
import app.listeners.ToolbarClickListener;

import common.BannerAdLoader;

/**
 * Divides two numbers, or takes the remainder, in binary or in decimal. Both operands and the
 * result are in the chosen system.
 */
public class NumberBaseCalculatorActivity extends BaseActivity {
    /**
     * Radix in which all three texts are read and written; setSystem sets only 2 or 10.
     */
    public int radix = 10;

    public EditText firstNumber, secondNumber;
    public TextView resultView;
    public Button binButton, decButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_base_calculator);
        firstNumber = findViewById(R.id.firstNumber);
        secondNumber = findViewById(R.id.secondNumber);
        resultView = findViewById(R.id.result);
        binButton = findViewById(R.id.bin);
        decButton = findViewById(R.id.dec);
        binButton.setOnClickListener(new ActionClickListener(this, 1));
        decButton.setOnClickListener(new ToolbarClickListener(this, 1));
        findViewById(R.id.divide).setOnClickListener(new FileOpenClickListener(this, 1));
        findViewById(R.id.mod).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.copy).setOnClickListener(new MainNavClickListener(this, 1));
        // Disabled to match the starting radix of 10, by the same rule setSystem applies on every
        // change.
        decButton.setEnabled(false);
        BannerAdLoader.load(this, findViewById(R.id.layoutAdContainer));
    }

    public void bin(View view) {
        setSystem(2);
    }

    public void dec(View view) {
        setSystem(10);
    }

    public void Divide(View view) {
        calculate(false);
    }

    public void Mod(View view) {
        calculate(true);
    }

    public void copyToClipboard(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Copied Text", resultView.getText()));
        Toast.makeText(this, "Result copied to Clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rewrites the operands and the result in the new system; a text that is not a number of the
     * old system stays as it is. The button of the current system is disabled.
     */
    private void setSystem(int newRadix) {
        for (TextView view : new TextView[]{firstNumber, secondNumber, resultView}) {
            try {
                // Parsed in the old radix and printed in the new one: going to binary turns "6"
                // into "110". An empty text throws and so stays empty.
                view.setText(new BigInteger(view.getText().toString(), radix).toString(newRadix));
            } catch (NumberFormatException exception) {
                // Left unchanged.
            }
        }
        // Set only after the loop, because each parse above needs the old radix.
        radix = newRadix;
        binButton.setEnabled(radix != 2);
        decButton.setEnabled(radix != 10);
    }

    private void calculate(boolean modulo) {
        // Cleared first, so any failed check below leaves no stale result on screen.
        resultView.setText("");
        BigInteger first = operand(firstNumber);
        // The second field is read only when the first one parsed, so at most one toast is shown.
        BigInteger second = first == null ? null : operand(secondNumber);
        if (second == null) {
            return;
        }
        // Checked before BigInteger.divide or remainder, which would throw ArithmeticException on
        // a zero divisor.
        if (second.signum() == 0) {
            Toast.makeText(this, "Cannot divide by zero!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both round toward zero, and the remainder takes the first number's sign: -7 and 2 give
        // -3, or -1 with Mod.
        BigInteger result = modulo ? first.remainder(second) : first.divide(second);
        resultView.setText(result.toString(radix));
    }

    /**
     * Returns the field's number, or null after a toast when the field is empty or holds a digit
     * the system does not allow.
     */
    private BigInteger operand(EditText field) {
        String text = field.getText().toString();
        String message;
        if (text.isEmpty()) {
            message = "Please enter both numbers!";
        } else {
            try {
                return new BigInteger(text, radix);
            } catch (NumberFormatException exception) {
                // Any parse failure, including a lone minus sign, gets the digit message for the
                // current radix.
                message = radix == 2 ? "Binary numbers can contain only the digits 0 and 1!"
                        : "Decimal numbers can contain only the digits 0 to 9!";
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        return null;
    }
}
