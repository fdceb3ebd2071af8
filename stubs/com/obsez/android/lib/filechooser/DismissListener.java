package com.obsez.android.lib.filechooser;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's dismiss listener: a chooser shown again starts in
 * its start folder.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    final ChooserDialog chooser;

    public DismissListener(ChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        chooser.folder = chooser.startFolder;
    }
}
