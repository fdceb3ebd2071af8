package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lorbeto.binfileopener.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the old file chooser library's chooser: its caller builds the dialog around the
 * list adapter; the chooser lists the current folder (folders first, by name), enters a folder
 * when clicked, goes back up on the back key, and hands a picked file to its chosen listener.
 */
public final class ChooserDialog implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener {

    /**
     * Stands in for the library's styleable: index 1 is the dialog style, 3 the list item style,
     * 17 the item selector; the other indexes hold no attribute.
     */
    public static final int[] ATTRS = {0, R.attr.fileChooserDialogStyle, 0, R.attr.fileChooserListItemStyle,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.attr.fileChooserItemSelector};

    /** Called with the picked file. */
    public interface OnChosenListener {
        void onChosen(File file);
    }

    public final Context context;
    public FileListAdapter adapter;
    public AlertDialog dialog;
    public ListView listView;
    public OnChosenListener chosenListener;
    // Adds the positive button, which picks the folder shown.
    public boolean chooseFolderButton;
    public ExtensionFilter filter;
    // Title, positive text, negative text, icon and custom view layout; -1 is unset.
    public int titleRes = -1;
    public int okRes = -1;
    public int cancelRes = -1;
    public int iconRes = -1;
    public int layoutRes = -1;
    // Set by the caller, not read by this stand-in.
    public boolean B;
    public boolean C;
    public PermissionListener permissionListener;
    // Puts the item selector on the list for key navigation.
    public boolean useItemSelector;

    File startFolder;
    File folder;

    public ChooserDialog(Context context) {
        this.context = context;
    }

    /**
     * Starts the chooser in the folder at path; a path that is not a folder leaves the start as it
     * was.
     */
    public void setStartFolder(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            startFolder = file;
            folder = file;
        }
    }

    /**
     * Fills the adapter with the current folder's entries that pass the filter.
     */
    public void refreshList() {
        File[] files = folder.listFiles(filter);
        adapter.clear();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File first, File second) {
                    if (first.isDirectory() != second.isDirectory()) {
                        return first.isDirectory() ? -1 : 1;
                    }
                    return first.getName().compareToIgnoreCase(second.getName());
                }
            });
            adapter.addAll(files);
        }
    }

    /**
     * Shows the dialog with a fresh listing, as the permission may have just been granted.
     */
    public void show() {
        refreshList();
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = adapter.getItem(position);
        if (file.isDirectory()) {
            folder = file;
            refreshList();
        } else {
            dialog.dismiss();
            chosenListener.onChosen(file);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onItemClick(listView, null, which, which);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back leaves an entered folder; in the start folder it cancels the dialog as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || folder.equals(startFolder)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            folder = folder.getParentFile();
            refreshList();
        }
        return true;
    }
}
