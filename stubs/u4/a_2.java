package u4;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's positive button listener: picks the folder shown.
 */
public final class a_2 implements DialogInterface.OnClickListener {
    final e_2 chooser;

    public a_2(e_2 chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chooser.t.a(chooser.folder);
    }
}
