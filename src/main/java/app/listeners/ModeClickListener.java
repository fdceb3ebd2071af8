/*
 * Mode 0 opens a dialog for choosing the code viewer's view mode (dual, code matrix or text
 * preview). It preselects the saved mode and passes changes to EditorModeCheckListener. Every
 * other mode runs a conversion on the converter screen, turning the text in numberView from
 * fromSystem to toSystem with NumberConverter. On success the result is stored in resultText and
 * shown in the result view. On failure the result view is cleared and an error toast appears.
 */
package app.listeners;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.CodeViewerActivity;
import com.lorbeto.binfileopener.R;
import com.lorbeto.numbersystemcalculator.NumberBaseConverterActivity;

import base.BaseActivity;
import convert.NumberConverter;

public final class ModeClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public ModeClickListener(BaseActivity host, int mode) {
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
                View dialogLayout = inflater.inflate(R.layout.layout_dialog_editor_mode, null);
                RadioGroup radioGroup = dialogLayout.findViewById(R.id.radioGroupEditorMode);
                CompoundButton radioDual = dialogLayout.findViewById(R.id.radioDual);
                CompoundButton radioCodeMatrix = dialogLayout.findViewById(R.id.radioCodeMatrix);
                CompoundButton radioTextPreview = dialogLayout.findViewById(R.id.radioTextPreview);
                dialog.setView(dialogLayout);
                // Dual is the default when nothing is saved. The comparisons use the exact strings
                // that EditorModeCheckListener stores, and any other value leaves every button
                // unchecked.
                String editorModeName = activity.preferences.getString("editorMode", "Dual");
                if (editorModeName.equals("Dual")) {
                    radioDual.setChecked(true);
                } else if (editorModeName.equals("Code_Matrix")) {
                    radioCodeMatrix.setChecked(true);
                } else if (editorModeName.equals("TEXT_PREVIEW")) {
                    radioTextPreview.setChecked(true);
                }
                // Attached after the preselection, so the setChecked calls above do not save and
                // dismiss the dialog as soon as it opens.
                RadioGroup.OnCheckedChangeListener listener = new EditorModeCheckListener(activity, dialog);
                radioGroup.setOnCheckedChangeListener(listener);
                dialog.show();
                return;
            }
        }
        NumberBaseConverterActivity converter = (NumberBaseConverterActivity) this.host;
        // The 50 ms vibration happens on every conversion click, including one that fails.
        converter.vibrator.vibrate(50L);
        String from = converter.fromSystem;
        String to = converter.toSystem;
        Log.i("num", String.valueOf(converter.numberView.getText().toString()));
        try {
            // The result is read straight after construction. An empty result and an exception
            // thrown here both end with the same error toast and a cleared result view.
            NumberConverter numberConverter = new NumberConverter(converter.numberView.getText().toString(), from, to);
            // resultText keeps the last result, and ToolbarClickListener copies it to the
            // clipboard. On an empty result it stays empty.
            converter.resultText = numberConverter.result;
            // An empty string counts as a failed conversion, even though no exception was thrown.
            if (!converter.resultText.equals("")) {
                converter.resultView.setText(converter.resultText);
                Log.i("", converter.resultText);
            } else {
                converter.resultView.setText("");
                Toast.makeText(converter, "Error! Please check your input!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // When the constructor throws, resultText is never assigned. It keeps the earlier
            // result, which ToolbarClickListener would still copy.
            converter.resultView.setText("");
            Toast.makeText(converter, "Error! Please check your input!", Toast.LENGTH_SHORT).show();
        }
    }
}
