package com.obsez.android.lib.filechooser;

import android.content.DialogInterface;

/**
 * Stand-in for the old file chooser library's positive button listener: picks the folder shown.
 */
public final class ChooseFolderListener implements DialogInterface.OnClickListener {
    final ChooserDialog chooser;

    public ChooseFolderListener(ChooserDialog chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        chooser.chosenListener.onChosen(chooser.folder);
    }
}
