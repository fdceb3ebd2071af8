/*
 * Handles a click in one of three ways picked by mode, which also fixes what type the host must
 * be. Mode 0 opens a dialog for choosing the code viewer's editor background; the saved choice is
 * preselected and EditorBgCheckListener saves and applies a new pick. Mode 1 forwards the click to
 * the calculator's bin method, and every other mode forwards it to the converter's deleteDigit.
 * The cast in each branch throws ClassCastException if the host is a different activity.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseCalculatorActivity;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Set at construction and never changed afterwards. 0 and 1 have their own branches, and any
     * other value takes the converter path.
     */
    public final int mode;
    public final BaseActivity host;

    public ActionClickListener(BaseActivity host, int id) {
        this.mode = id;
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
                View dialogLayout = inflater.inflate(R.layout.layout_dialog_editor_bg, null);
                RadioGroup radioGroup = dialogLayout.findViewById(R.id.radioGroupEditorBg);
                CompoundButton radioStriped = dialogLayout.findViewById(R.id.radioStriped);
                CompoundButton radioPlain = dialogLayout.findViewById(R.id.radioPlain);
                CompoundButton radioTransparent = dialogLayout.findViewById(R.id.radioTransparent);
                dialog.setView(dialogLayout);
                // Striped is the default when nothing is saved. A stored value other than the
                // three names leaves no radio button checked.
                String editorBgModeName = activity.preferences.getString("editorBG", "Striped");
                if (editorBgModeName.equals("Striped")) {
                    radioStriped.setChecked(true);
                } else if (editorBgModeName.equals("Plain")) {
                    radioPlain.setChecked(true);
                } else if (editorBgModeName.equals("Transparent")) {
                    radioTransparent.setChecked(true);
                }
                // The listener is attached only after the preselection above, so setChecked does
                // not fire it. Opening the dialog therefore neither saves nor dismisses anything.
                RadioGroup.OnCheckedChangeListener listener = new EditorBgCheckListener(activity, dialog);
                radioGroup.setOnCheckedChangeListener(listener);
                dialog.show();
                return;
            }
            case 1: {
                NumberBaseCalculatorActivity activity = (NumberBaseCalculatorActivity) this.host;
                activity.bin(view);
                return;
            }
        }
        NumberBaseConverterActivity activity = (NumberBaseConverterActivity) this.host;
        activity.deleteDigit(view);
    }
}
