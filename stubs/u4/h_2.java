package u4;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's show listener: puts the item selector on the list.
 */
public final class h_2 implements DialogInterface.OnShowListener {
    final e_2 chooser;
    final int selectorRes;

    public h_2(e_2 chooser, int selectorRes) {
        this.chooser = chooser;
        this.selectorRes = selectorRes;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        chooser.s.setSelector(selectorRes);
    }
}
