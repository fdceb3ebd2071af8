package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.obsez.android.lib.filechooser.permissions.PermissionActivity;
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
    public void r() {
        MainActivity context = activity;
        int counter = MainActivity.adCounter;
        u4.e_2 fileChooser = new u4.e_2(context);
        fileChooser.d(Environment.getExternalStorageDirectory().getAbsolutePath());
        fileChooser.w = R.string.app_name;
        fileChooser.x = R.string.str_ok;
        fileChooser.y = R.string.str_cancel;
        fileChooser.d(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        String[] filters = {"*"};
        // With u false, no positive button is added below, so the dialog gets only a cancel
        // button.
        fileChooser.u = false;
        fileChooser.v = new v4.a_2(filters);
        fileChooser.B = true;
        fileChooser.C = true;
        fileChooser.t = new FileChooserCallback(context);

        // The dialog is built only when the dialog or its list is still missing, so a chooser that
        // is already set up is reused.
        if (fileChooser.r == null || fileChooser.s == null) {
            Context chooserContext = fileChooser.q;
            int[] styleAttrs = u4.e_2.ATTRS;
            // Indexes 1, 3 and 17 are read from the same attribute set. Each falls back to the
            // app's own style or drawable when it is unset.
            TypedArray array = chooserContext.obtainStyledAttributes(styleAttrs);
            AlertDialog.Builder builder = new AlertDialog.Builder(fileChooser.q,
                    array.getResourceId(1, R.style.FileChooserDialogStyle));
            int listItemStyle = array.getResourceId(3, R.style.FileChooserListItemStyle);
            // A TypedArray has to be recycled once read, and no reads follow.
            array.recycle();
            // The list item style is applied as a theme, so the selector at index 17 comes from
            // that theme.
            Context themedContext = new android.view.ContextThemeWrapper(fileChooser.q, listItemStyle);
            TypedArray listItemArray = themedContext.obtainStyledAttributes(styleAttrs);
            int selectorRes = listItemArray.getResourceId(17, R.drawable.listview_item_selector);
            listItemArray.recycle();
            fileChooser.o = new w4.a_2(themedContext);
            fileChooser.b();
            w4.a_2 adapter = fileChooser.o;
            builder.setAdapter(adapter, fileChooser);
            int titleRes = fileChooser.w;
            // -1 marks a resource field as unset and selects the library default. w, x and y are
            // set above, so their defaults do not apply here.
            if (titleRes != -1) {
                builder.setTitle(titleRes);
            } else {
                builder.setTitle(R.string.choose_file);
            }
            int iconRes = fileChooser.z;
            if (iconRes != -1) {
                builder.setIcon(iconRes);
            }
            int layoutRes = fileChooser.A;
            if (layoutRes != -1) {
                builder.setView(layoutRes);
            }
            if (fileChooser.u) {
                u4.a_2 positiveListener = new u4.a_2(fileChooser);
                int okRes = fileChooser.x;
                if (okRes != -1) {
                    builder.setPositiveButton(okRes, positiveListener);
                } else {
                    builder.setPositiveButton(R.string.title_choose, positiveListener);
                }
            }
            int cancelRes = fileChooser.y;
            if (cancelRes != -1) {
                // The cancel button gets no listener of its own.
                builder.setNegativeButton(cancelRes, null);
            } else {
                builder.setNegativeButton(R.string.dialog_cancel, null);
            }
            builder.setOnKeyListener(fileChooser);
            u4.g_2 dismissListener = new u4.g_2(fileChooser);
            builder.setOnDismissListener(dismissListener);
            fileChooser.r = builder.create();
            // Touches outside the dialog do not cancel it.
            fileChooser.r.setCanceledOnTouchOutside(false);
            fileChooser.r.setOnShowListener(new u4.h_2(fileChooser, selectorRes));
            // s is the list view of the dialog just built, and item clicks go to the chooser.
            fileChooser.s = fileChooser.r.getListView();
            fileChooser.s.setOnItemClickListener(fileChooser);
            if (fileChooser.F) {
                fileChooser.s.setSelector(selectorRes);
                fileChooser.s.setDrawSelectorOnTop(true);
                fileChooser.s.setItemsCanFocus(true);
                // 1 is ListView.CHOICE_MODE_SINGLE.
                fileChooser.s.setChoiceMode(1);
            }
            fileChooser.s.requestFocus();
        }

        // Below API 23 no runtime permission request is made.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 23) {
            // c() is called directly, without going through PermissionActivity.
            fileChooser.c();
        } else {
            // The permission listener is created once and reused on later calls.
            if (fileChooser.E == null) {
                fileChooser.E = new u4.c_2(fileChooser);
            }
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
            Context chooserContext = fileChooser.q;
            u4.c_2 permissionListener = fileChooser.E;
            // This is always true, since this branch already requires sdkInt >= 23, so the else-if
            // branch is not reached.
            if (sdkInt >= 23) {
                // The code is random in 0..1023. The listener is stored under it, and the same
                // code is passed to PermissionActivity as REQUEST_CODE.
                int requestCode = com.obsez.android.lib.filechooser.permissions.a_2.b.nextInt(1024);
                com.obsez.android.lib.filechooser.permissions.a_2.a.put(requestCode, permissionListener);
                // NO_ANIMATION keeps the start of PermissionActivity from showing a transition.
                chooserContext.startActivity(new Intent(chooserContext, PermissionActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        .putExtra("PERMISSIONS", permissions)
                        .putExtra("REQUEST_CODE", requestCode));
            } else if (permissionListener != null) {
                permissionListener.a(permissions);
            }
        }
    }
}
