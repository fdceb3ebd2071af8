/*
 * Saves and applies the code type picked in the dialog that CodeTypeClickListener builds. For each
 * known radio id it stores a short name under codeType, sets the matching CodeType on the
 * activity's code area and closes the dialog. The names stored here must equal the ones
 * CodeTypeClickListener compares to preselect a button.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;

import org.exbin.bined.CodeType;

public final class CodeTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CodeViewerActivity activity;
    public final AlertDialog dialog;

    public CodeTypeCheckListener(CodeViewerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // An id matching none of the four buttons changes nothing and leaves the dialog open.
        if (id == R.id.radioBinary) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("codeType", "bin");
            // apply writes the preference asynchronously, so the code area is updated without
            // waiting for the write to finish.
            editor.apply();
            activity.codeArea.setCodeType(CodeType.BINARY);
            dialog.dismiss();
        } else if (id == R.id.radioHexaDecimal) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("codeType", "hexa");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setCodeType(CodeType.HEXADECIMAL);
        } else if (id == R.id.radioOctal) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("codeType", "oct");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setCodeType(CodeType.OCTAL);
        } else if (id == R.id.radioDecimal) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("codeType", "dec");
            editor.apply();
            activity.codeArea.setCodeType(CodeType.DECIMAL);
            dialog.dismiss();
        }
    }
}
