/*
 * Saves and applies the row wrapping choice from the dialog that ToolbarClickListener's mode 0
 * opens. UN_WRAP maps to NO_WRAPPING and WRAP maps to WRAPPING; the name is stored under rowWrap,
 * and then the dialog closes.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;

import org.exbin.bined.RowWrappingMode;

public final class RowWrapCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CodeViewerActivity activity;
    public final AlertDialog dialog;

    public RowWrapCheckListener(CodeViewerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // The stored names must equal the ones ToolbarClickListener compares. An id matching
        // neither button changes nothing and keeps the dialog open.
        if (id == R.id.radioNoWrapping) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("rowWrap", "UN_WRAP");
            editor.apply();
            activity.codeArea.setRowWrapping(RowWrappingMode.NO_WRAPPING);
            dialog.dismiss();
        } else if (id == R.id.radioWrapping) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("rowWrap", "WRAP");
            editor.apply();
            activity.codeArea.setRowWrapping(RowWrappingMode.WRAPPING);
            dialog.dismiss();
        }
    }
}
