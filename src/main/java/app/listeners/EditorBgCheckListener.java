/*
 * Saves and applies the editor background picked in the dialog that ActionClickListener's mode 0
 * builds. Each known button writes Striped, Plain or Transparent under editorBG, sets the matching
 * BasicBackgroundPaintMode on the code area and dismisses the dialog. ActionClickListener reads
 * the same names back to preselect a button.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;

import org.exbin.bined.basic.BasicBackgroundPaintMode;

public final class EditorBgCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final CodeViewerActivity activity;
    public final AlertDialog dialog;

    public EditorBgCheckListener(CodeViewerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any other id falls through every branch, so nothing is saved and the dialog stays open.
        if (id == R.id.radioStriped) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorBG", "Striped");
            editor.apply();
            activity.codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.STRIPED);
            dialog.dismiss();
        } else if (id == R.id.radioPlain) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorBG", "Plain");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.PLAIN);
        } else if (id == R.id.radioTransparent) {
            SharedPreferences.Editor editor = activity.preferencesEditor.putString("editorBG", "Transparent");
            editor.apply();
            dialog.dismiss();
            activity.codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.TRANSPARENT);
        }
    }
}
