package com.obsez.android.lib.filechooser;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's show listener: puts the item selector on the list.
 */
public final class ShowListener implements DialogInterface.OnShowListener {
    final ChooserDialog chooser;
    final int selectorRes;

    public ShowListener(ChooserDialog chooser, int selectorRes) {
        this.chooser = chooser;
        this.selectorRes = selectorRes;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        chooser.listView.setSelector(selectorRes);
    }
}
