/*
 * Saves and applies the code area view mode picked in the dialog that ModeClickListener's mode 0
 * opens. The strings Dual, Code_Matrix and TEXT_PREVIEW stored under editorMode must match the
 * names ModeClickListener compares, case included. If they differ, the saved mode is not
 * preselected next time.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;

import org.exbin.bined.basic.CodeAreaViewMode;

public final class EditorModeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CodeViewerActivity activity;
    public final AlertDialog dialog;

    public EditorModeCheckListener(CodeViewerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Each branch saves the choice, switches the code area to DUAL, CODE_MATRIX or
        // TEXT_PREVIEW and closes the dialog. An unknown id does none of these.
        if (id == R.id.radioDual) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorMode", "Dual");
            editor.apply();
            activity.codeArea.setViewMode(CodeAreaViewMode.DUAL);
            dialog.dismiss();
        } else if (id == R.id.radioCodeMatrix) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorMode", "Code_Matrix");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setViewMode(CodeAreaViewMode.CODE_MATRIX);
        } else if (id == R.id.radioTextPreview) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorMode", "TEXT_PREVIEW");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setViewMode(CodeAreaViewMode.TEXT_PREVIEW);
        }
    }
}
