package com.obsez.android.lib.filechooser;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Stand-in for the old file chooser library's file filter: folders always pass, files pass by
 * extension, and "*" lets every file pass.
 */
public final class ExtensionFilter implements FileFilter {
    final String[] extensions;

    public ExtensionFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (extension.equals("*") || name.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }
}
