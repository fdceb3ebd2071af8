/*
 * Once the permission handler grants access, builds a file chooser dialog that starts at external
 * storage, uses a "*" extension filter and has only a cancel button. Each picked file is wired to
 * FileChooserCallback. Below API 23 the dialog is shown directly. From API 23 on, the chooser's
 * permission listener is registered under a random request code, and PermissionActivity is started
 * to ask for READ_EXTERNAL_STORAGE. Between those steps it reads theme attributes, creates the
 * list adapter and makes the chooser the list, key and dismiss handler of the AlertDialog it
 * builds.
 */
package app.listeners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.obsez.android.lib.filechooser.ChooseFolderListener;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.obsez.android.lib.filechooser.DismissListener;
import com.obsez.android.lib.filechooser.ExtensionFilter;
import com.obsez.android.lib.filechooser.FileListAdapter;
import com.obsez.android.lib.filechooser.PermissionListener;
import com.obsez.android.lib.filechooser.ShowListener;
import com.obsez.android.lib.filechooser.permissions.PermissionActivity;
import com.obsez.android.lib.filechooser.permissions.PermissionRequests;
import com.lorbeto.binfileopener.MainActivity;
import com.lorbeto.binfileopener.R;

import java.io.File;

/**
 * Builds the file chooser dialog and shows it, requesting storage permission where needed.
 */
public final class StoragePermissionCallback extends com.nabinbhandari.android.permissions.PermissionHandler {
    public final MainActivity activity;

    public StoragePermissionCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        ChooserDialog fileChooser = new ChooserDialog(activity);
        fileChooser.setStartFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
        fileChooser.titleRes = R.string.app_name;
        fileChooser.okRes = R.string.str_ok;
        fileChooser.cancelRes = R.string.str_cancel;
        fileChooser.setStartFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        String[] filters = {"*"};
        // With chooseFolderButton false, no positive button is added below, so the dialog gets only
        // a cancel button.
        fileChooser.chooseFolderButton = false;
        fileChooser.filter = new ExtensionFilter(filters);
        fileChooser.B = true;
        fileChooser.C = true;
        // A chosen file goes to FileChooserCallback.onChosen, which builds its Uri, enforces the
        // 100 MB limit and runs the ad flow.
        fileChooser.chosenListener = new FileChooserCallback(activity);

        // The AlertDialog is built only if the chooser does not already hold both a dialog and a
        // list view.
        if (fileChooser.dialog == null || fileChooser.listView == null) {
            Context chooserContext = fileChooser.context;
            int[] styleAttrs = ChooserDialog.ATTRS;
            // getResourceId falls back to the app's own style or drawable when the current theme
            // leaves the attribute at that index of ChooserDialog.ATTRS unset.
            TypedArray array = chooserContext.obtainStyledAttributes(styleAttrs);
            AlertDialog.Builder builder = new AlertDialog.Builder(fileChooser.context,
                    array.getResourceId(1, R.style.FileChooserDialogStyle));
            int listItemStyle = array.getResourceId(3, R.style.FileChooserListItemStyle);
            // recycle() hands the TypedArray back after both ids have been read into locals, so
            // the array must not be used past this point.
            array.recycle();
            // The list-item style is applied through a ContextThemeWrapper. The selector drawable
            // and the adapter's rows are then resolved against that style rather than the
            // dialog's.
            Context themedContext = new android.view.ContextThemeWrapper(fileChooser.context, listItemStyle);
            TypedArray listItemArray = themedContext.obtainStyledAttributes(styleAttrs);
            int selectorRes = listItemArray.getResourceId(17, R.drawable.listview_item_selector);
            listItemArray.recycle();
            fileChooser.adapter = new FileListAdapter(themedContext);
            fileChooser.refreshList();
            FileListAdapter adapter = fileChooser.adapter;
            // The chooser itself is the click listener for the adapter's rows.
            builder.setAdapter(adapter, fileChooser);
            int titleRes = fileChooser.titleRes;
            // -1 marks a resource field as unset and selects the library default. titleRes, okRes and cancelRes are
            // set above, so their defaults do not apply here.
            if (titleRes != -1) {
                builder.setTitle(titleRes);
            } else {
                builder.setTitle(R.string.choose_file);
            }
            // The icon and the custom layout are optional, and with -1 the builder gets neither.
            int iconRes = fileChooser.iconRes;
            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }
            int layoutRes = fileChooser.layoutRes;
            if (layoutRes != -1) {
                builder.setView(layoutRes);
            }
            if (fileChooser.chooseFolderButton) {
                ChooseFolderListener positiveListener = new ChooseFolderListener(fileChooser);
                int okRes = fileChooser.okRes;
                if (okRes != -1) {
                    builder.setPositiveButton(okRes, positiveListener);
                } else {
                    builder.setPositiveButton(R.string.title_choose, positiveListener);
                }
            }
            int cancelRes = fileChooser.cancelRes;
            if (cancelRes != -1) {
                // A null listener leaves the negative button with AlertDialog's default behaviour,
                // which only dismisses the dialog.
                builder.setNegativeButton(cancelRes, null);
            } else {
                builder.setNegativeButton(R.string.dialog_cancel, null);
            }
            builder.setOnKeyListener(fileChooser);
            DismissListener dismissListener = new DismissListener(fileChooser);
            builder.setOnDismissListener(dismissListener);
            fileChooser.dialog = builder.create();
            // Touches outside the dialog do not cancel it.
            fileChooser.dialog.setCanceledOnTouchOutside(false);
            // ShowListener receives the selector resource that was read from the list-item theme.
            fileChooser.dialog.setOnShowListener(new ShowListener(fileChooser, selectorRes));
            // listView is the list view of the dialog just built, and item clicks go to the chooser.
            fileChooser.listView = fileChooser.dialog.getListView();
            fileChooser.listView.setOnItemClickListener(fileChooser);
            // With useItemSelector set, the list uses single-choice mode and draws the themed
            // selector over the rows, so one row at a time can be marked.
            if (fileChooser.useItemSelector) {
                fileChooser.listView.setSelector(selectorRes);
                fileChooser.listView.setDrawSelectorOnTop(true);
                fileChooser.listView.setItemsCanFocus(true);
                fileChooser.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            fileChooser.listView.requestFocus();
        }

        // Below API 23 no runtime permission request is made.
        int sdkInt = Build.VERSION.SDK_INT;
        // Runtime permission requests exist only from API 23 (M); on older versions the manifest
        // declaration is enough.
        if (sdkInt < Build.VERSION_CODES.M) {
            // show() is called directly, without going through PermissionActivity.
            fileChooser.show();
        } else {
            // An existing permission listener on the chooser is reused, and a new one is created
            // only when none is set.
            if (fileChooser.permissionListener == null) {
                fileChooser.permissionListener = new PermissionListener(fileChooser);
            }
            String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
            Context chooserContext = fileChooser.context;
            PermissionListener permissionListener = fileChooser.permissionListener;
            if (sdkInt >= Build.VERSION_CODES.M) {
                // nextInt(1024) gives a request code from 0 to 1023. The listener is stored under
                // that code in the static PermissionRequests.listeners map, and the same code goes
                // to PermissionActivity as the REQUEST_CODE extra.
                int requestCode = PermissionRequests.random.nextInt(1024);
                PermissionRequests.listeners.put(requestCode, permissionListener);
                // FLAG_ACTIVITY_NO_ANIMATION starts the permission activity without a transition.
                // PERMISSIONS carries the single READ_EXTERNAL_STORAGE entry.
                chooserContext.startActivity(new Intent(chooserContext, PermissionActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .putExtra("PERMISSIONS", permissions)
                        .putExtra("REQUEST_CODE", requestCode));
            } else if (permissionListener != null) {
                permissionListener.onGranted(permissions);
            }
        }
    }
}
