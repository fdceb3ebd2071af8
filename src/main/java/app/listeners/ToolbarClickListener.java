/*
 * Mode 0 opens the code viewer's row wrapping dialog, with the saved choice preselected and
 * RowWrapCheckListener handling changes. Mode 1 passes the click to the calculator's dec. Any
 * other mode copies the converter's last result to the clipboard as plain text and shows a
 * confirmation toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public ToolbarClickListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                CodeViewerActivity activity = (CodeViewerActivity) host;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.create();
                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogLayout = inflater.inflate(R.layout.layout_dialog_row_wrapping, null);
                RadioGroup radioGroup = dialogLayout.findViewById(R.id.radioGroupRowWrap);
                CompoundButton radioNoWrapping = dialogLayout.findViewById(R.id.radioNoWrapping);
                CompoundButton radioWrapping = dialogLayout.findViewById(R.id.radioWrapping);
                dialog.setView(dialogLayout);
                // UN_WRAP is the default when nothing is saved, so the no-wrapping button starts
                // checked. Any other stored string leaves both buttons unchecked.
                String rowWrapModeName = activity.preferences.getString("rowWrap", "UN_WRAP");
                if (rowWrapModeName.equals("UN_WRAP")) {
                    radioNoWrapping.setChecked(true);
                } else if (rowWrapModeName.equals("WRAP")) {
                    radioWrapping.setChecked(true);
                }
                // Set after the preselection so the initial setChecked does not trigger a save and
                // dismiss.
                RadioGroup.OnCheckedChangeListener listener = new RowWrapCheckListener(activity, dialog);
                radioGroup.setOnCheckedChangeListener(listener);
                dialog.show();
                return;
            }
            case 1: {
                NumberBaseCalculatorActivity calculator = (NumberBaseCalculatorActivity) this.host;
                calculator.dec(view);
                return;
            }
        }
        // Reached for every mode other than 0 and 1. It copies resultText, which ModeClickListener
        // fills with the last conversion result.
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        ClipboardManager clipboardManager = (ClipboardManager) converter.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copied Text" is only the clip's label; the copied content is resultText. resultText is
        // empty when the last conversion gave no result, and it still holds an older result when
        // the last attempt threw.
        ClipData clipData = ClipData.newPlainText("Copied Text", converter.resultText);
        Toast.makeText(converter, "Result copied to Clipboard", Toast.LENGTH_SHORT).show();
        clipboardManager.setPrimaryClip(clipData);
    }
}
