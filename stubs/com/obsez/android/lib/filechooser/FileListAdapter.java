package com.obsez.android.lib.filechooser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the old file chooser library's list adapter: a row per file, folders ending in
 * the separator.
 */
public final class FileListAdapter extends ArrayAdapter<File> {

    public FileListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        File file = getItem(position);
        view.setText(file.isDirectory() ? file.getName() + File.separator : file.getName());
        return view;
    }
}
