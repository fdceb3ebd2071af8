/*
 * Shows the file chosen on the main screen, whose URI and title sit in static FileUri fields, in a
 * CodeArea. onCreate first restores four display settings from the private BINARY_VIEWER
 * preferences. Then, only when a URI is present, it shows the progress row and hands loading to a
 * ContentLoader on a single background thread, along with a main-thread Handler. The settings rows
 * get listeners built with this activity, and those listeners reach codeArea and the preferences
 * through the public fields. A long press on the code area builds a five-entry menu whose enabled
 * state follows editability and selection, and onContextItemSelected sends the chosen entry to the
 * area's clipboard actions.
 */
package com.lorbeto.binfileopener;

import org.exbin.bined.CodeType;
import org.exbin.bined.RowWrappingMode;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import commands.ClipboardActions;

import com.lorbeto.org.exbin.bined.android.basic.CodeArea;

import common.BannerAdLoader;
import common.FileUri;

import data.ActivityStatics;

import org.exbin.bined.basic.BasicBackgroundPaintMode;
import org.exbin.bined.basic.CodeAreaViewMode;

import base.BaseActivity;

import app.listeners.ActionClickListener;
import app.listeners.CodeTypeClickListener;
import app.listeners.ContentLoader;
import app.listeners.ModeClickListener;
import app.listeners.ToolbarClickListener;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CodeViewerActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; onCreate replaces it only when FileUri.uri is set and
     * otherwise leaves whatever an earlier viewer stored.
     */
    public static ActivityStatics loadedContent;
    public CodeArea codeArea;
    public SharedPreferences preferences;
    /**
     * A single editor made in onCreate for callers that change the settings; its edits reach the
     * preferences file only once they are applied or committed.
     */
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Menu items are told apart by their order value, not their id, because every item is
        // added with the view's id; orders 0 to 4 match the five entries, Cut to Select All,
        // built in onCreateContextMenu.
        switch (item.getOrder()) {
            case 0 -> codeArea.clipboardActions.cut();
            case 1 -> codeArea.clipboardActions.copy();
            // Paste puts the clipboard's codes in place of the selection.
            case 2 -> codeArea.clipboardActions.paste();
            case 3 -> {
                ClipboardActions actions = codeArea.clipboardActions;
                // Rechecked here although the menu already disables Delete on a read-only area;
                // refresh redraws the view after the selection is removed.
                if (actions.area.isEditable()) {
                    actions.deleteSelection();
                    actions.area.refresh();
                }
            }
            // Order 4 is the Select All entry.
            case 4 -> codeArea.selectAll();
            default -> {
                // Returning false for any other order lets the framework pass the item on to its
                // other handlers.
                return false;
            }
        }
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_viewer);
        // Private preferences file that holds the four display choices as strings; values written
        // under any other file name are never seen here, and these reads fall back to their
        // defaults.
        preferences = getSharedPreferences("BINARY_VIEWER", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(FileUri.title);

        codeArea = findViewById(R.id.codeArea);
        LinearLayoutCompat layoutProgressBar = findViewById(R.id.layoutProgressBar);

        // The default "bin" selects binary. Matching is exact, so a stored value such as "hex" or
        // "Hexa" matches no branch and the CodeArea keeps its own code type.
        String readType = preferences.getString("codeType", "bin");

        if (readType.equals("bin")) {
            codeArea.setCodeType(CodeType.BINARY);
            // binary
        } else if (readType.equals("hexa")) {
            codeArea.setCodeType(CodeType.HEXADECIMAL);
        } else if (readType.equals("oct")) {
            codeArea.setCodeType(CodeType.OCTAL);
        } else if (readType.equals("dec")) {
            codeArea.setCodeType(CodeType.DECIMAL);
        }

        // Spellings differ from branch to branch ("Dual", "Code_Matrix", "TEXT_PREVIEW") and must
        // be stored exactly so; an unmatched value leaves the view mode unchanged.
        String editorMode = preferences.getString("editorMode", "Dual");

        if (editorMode.equals("Dual")) {
            codeArea.setViewMode(CodeAreaViewMode.DUAL);
        } else if (editorMode.equals("Code_Matrix")) {
            codeArea.setViewMode(CodeAreaViewMode.CODE_MATRIX);
        } else if (editorMode.equals("TEXT_PREVIEW")) {
            codeArea.setViewMode(CodeAreaViewMode.TEXT_PREVIEW);
        }

        String editorBackground = preferences.getString("editorBG", "Striped");
        if (editorBackground.equals("Striped")) {
            codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.STRIPED);
        } else if (editorBackground.equals("Plain")) {
            codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.PLAIN);
        } else if (editorBackground.equals("Transparent")) {
            codeArea.setBackgroundPaintMode(BasicBackgroundPaintMode.TRANSPARENT);
        }

        // Only two values are recognised: UN_WRAP, the default, and WRAP; anything else leaves
        // wrapping as it was.
        String rowWrapping = preferences.getString("rowWrap", "UN_WRAP");
        if (rowWrapping.equals("UN_WRAP")) {
            codeArea.setRowWrapping(RowWrappingMode.NO_WRAPPING);
        } else if (rowWrapping.equals("WRAP")) {
            codeArea.setRowWrapping(RowWrappingMode.WRAPPING);
        }

        LinearLayoutCompat layoutCodeType = findViewById(R.id.layoutCodeType);
        LinearLayoutCompat layoutEditorMode = findViewById(R.id.layoutEditorMode);
        LinearLayoutCompat layoutEditorBackground = findViewById(R.id.layoutEditorBackground);
        LinearLayoutCompat layoutRowWrap = findViewById(R.id.layoutRowWrap);

        // Without this registration a long press on the area would never call onCreateContextMenu.
        registerForContextMenu(codeArea);

        // With no URI nothing is loaded, the settings rows get no listeners and no banner is
        // shown; this happens once MainActivity has been destroyed and has cleared FileUri.
        if (FileUri.uri != null) {
            // A fresh static holder is made for each opening, so a later activity replaces what an
            // earlier one held.
            loadedContent = new ActivityStatics();
            Executor executor = Executors.newSingleThreadExecutor();
            // The handler is bound to the main looper so the loader, running on the executor's
            // thread, can post work that touches views such as layoutProgressBar back to the main
            // thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // Shown before the task is queued, so it is visible for the whole load.
            layoutProgressBar.setVisibility(View.VISIBLE);

            executor.execute(new ContentLoader(this, handler, layoutProgressBar));

            // Each settings row gets its own listener, built with this activity and 0.
            layoutCodeType.setOnClickListener(new CodeTypeClickListener(this, 0));
            layoutEditorMode.setOnClickListener(new ModeClickListener(this, 0));
            layoutEditorBackground.setOnClickListener(new ActionClickListener(this, 0));
            layoutRowWrap.setOnClickListener(new ToolbarClickListener(this, 0));

            FrameLayout layoutAdContainer = findViewById(R.id.layoutAdContainer);
            BannerAdLoader.load(this, layoutAdContainer);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        int menuId = v.getId();

        // Cut and Delete need an editable area with a selection, Copy needs only a selection,
        // Paste needs an editable area whose clipboard actions report canPaste, and Select All is
        // always enabled.
        menu.add(0, menuId, 0, "Cut").setEnabled(codeArea.isEditable() && codeArea.hasSelection());
        menu.add(0, menuId, 1, "Copy").setEnabled(codeArea.hasSelection());
        menu.add(0, menuId, 2, "Paste").setEnabled(codeArea.isEditable() && codeArea.clipboardActions.canPaste);
        menu.add(0, menuId, 3, "Delete").setEnabled(codeArea.isEditable() && codeArea.hasSelection());
        menu.add(0, menuId, 4, "Select All");
    }
}
