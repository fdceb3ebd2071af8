/*
 * Mode 0 shows a dialog for choosing how the code viewer renders bytes: binary, hexadecimal, octal
 * or decimal. It preselects the saved choice and hands later changes to CodeTypeCheckListener. Any
 * other mode calls the converter's clear method with the clicked view.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;

public final class CodeTypeClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public CodeTypeClickListener(BaseActivity host, int mode) {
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
                // Inflated with a null root, because the layout gets its parent only when setView
                // hands it to the dialog.
                View dialogLayout = inflater.inflate(R.layout.layout_dialog_code_type, null);
                RadioGroup radioGroup = dialogLayout.findViewById(R.id.radioGroupCodeType);
                CompoundButton radioBinary = dialogLayout.findViewById(R.id.radioBinary);
                CompoundButton radioHexaDecimal = dialogLayout.findViewById(R.id.radioHexaDecimal);
                CompoundButton radioOctal = dialogLayout.findViewById(R.id.radioOctal);
                CompoundButton radioDecimal = dialogLayout.findViewById(R.id.radioDecimal);
                dialog.setView(dialogLayout);
                // bin is the default when nothing is saved. A stored value outside bin, hexa, oct
                // and dec leaves every button unchecked.
                String codeTypeName = activity.preferences.getString("codeType", "bin");
                if (codeTypeName.equals("bin")) {
                    radioBinary.setChecked(true);
                } else if (codeTypeName.equals("hexa")) {
                    radioHexaDecimal.setChecked(true);
                } else if (codeTypeName.equals("oct")) {
                    radioOctal.setChecked(true);
                } else if (codeTypeName.equals("dec")) {
                    radioDecimal.setChecked(true);
                }
                // Attached after the preselection so the setChecked above does not fire it. If
                // attached earlier, opening the dialog would save the current type and close the
                // dialog at once.
                RadioGroup.OnCheckedChangeListener listener = new CodeTypeCheckListener(activity, dialog);
                radioGroup.setOnCheckedChangeListener(listener);
                dialog.show();
                return;
            }
        }
        // Every mode except 0 lands here, so for those modes the host must be a
        // NumberBaseConverterActivity.
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        converter.clear(view);
    }
}
