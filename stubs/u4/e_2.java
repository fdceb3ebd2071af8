package u4;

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
 * list adapter o; the chooser lists the current folder (folders first, by name), enters a folder
 * when clicked, goes back up on the back key, and hands a picked file to t.
 */
public final class e_2 implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener,
        DialogInterface.OnKeyListener {

    /**
     * Stands in for the library's styleable: index 1 is the dialog style, 3 the list item style,
     * 17 the item selector; the other indexes hold no attribute.
     */
    public static final int[] ATTRS = {0, R.attr.fileChooserDialogStyle, 0, R.attr.fileChooserListItemStyle,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, R.attr.fileChooserItemSelector};

    /** Called with the picked file. */
    public interface b_2 {
        void a(File file);
    }

    public final Context q;
    public w4.a_2 o;
    public AlertDialog r;
    public ListView s;
    public b_2 t;
    // u adds the positive button, which picks the folder shown.
    public boolean u;
    public v4.a_2 v;
    // Title, positive text, negative text, icon and custom view layout; -1 is unset.
    public int w = -1;
    public int x = -1;
    public int y = -1;
    public int z = -1;
    public int A = -1;
    // Set by the caller, not read by this stand-in.
    public boolean B;
    public boolean C;
    public c_2 E;
    // F puts the item selector on the list for key navigation.
    public boolean F;

    File startFolder;
    File folder;

    public e_2(Context context) {
        q = context;
    }

    /**
     * Starts the chooser in the folder at path; a path that is not a folder leaves the start as it
     * was.
     */
    public void d(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            startFolder = file;
            folder = file;
        }
    }

    /**
     * Fills the adapter with the current folder's entries that pass the filter.
     */
    public void b() {
        File[] files = folder.listFiles(v);
        o.clear();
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
            o.addAll(files);
        }
    }

    /**
     * Shows the dialog with a fresh listing, as the permission may have just been granted.
     */
    public void c() {
        b();
        r.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = o.getItem(position);
        if (file.isDirectory()) {
            folder = file;
            b();
        } else {
            r.dismiss();
            t.a(file);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        onItemClick(s, null, which, which);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back leaves an entered folder; in the start folder it cancels the dialog as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || folder.equals(startFolder)) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            folder = folder.getParentFile();
            b();
        }
        return true;
    }
}
