package u4;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's dismiss listener: a chooser shown again starts in
 * its start folder.
 */
public final class g_2 implements DialogInterface.OnDismissListener {
    final e_2 chooser;

    public g_2(e_2 chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        chooser.folder = chooser.startFolder;
    }
}
