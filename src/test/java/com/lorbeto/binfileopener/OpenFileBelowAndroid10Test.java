/*
 * Drives the file-opening flow on a faked Android 9 device. Each test clicks the main screen's
 * binary-viewer entry, runs the PermissionActivity that the click's intent names, and picks a row
 * from the chooser dialog's list by file name. setUp builds MainActivity before it changes
 * SDK_INT, so only the later clicks and picks run at level 28. tearDown puts the saved level back
 * because SDK_INT is a static field that later tests would otherwise inherit. Test files are
 * written directly under the emulated external storage root, where the tests expect the chooser to
 * open.
 */
package com.lorbeto.binfileopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obsez.android.lib.filechooser.permissions.PermissionActivity;

import common.FileUri;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Opening a file below Android 10: permission, the old chooser, the 100 MB limit, the viewer. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileBelowAndroid10Test {
    /**
     * SDK_INT as Robolectric set it, kept so tearDown can restore it.
     */
    private int sdk;
    private File storage;
    private MainActivity main;

    @Before
    public void setUp() {
        sdk = Build.VERSION.SDK_INT;
        storage = Environment.getExternalStorageDirectory();
        // Robolectric does not start manifest providers by itself, so FileProvider is registered
        // here before any file is picked.
        Robolectric.setupContentProvider(FileProvider.class);
        // openChooser expects the chooser dialog right after the permission activity is set up,
        // which relies on read permission already being held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after the activity is built, so onCreate ran at Robolectric's level and only the
        // user actions below see Android 9.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Clicks the main screen's entry and runs the chooser's permission activity; returns the chooser's list. */
    private ListView openChooser() {
        main.findViewById(R.id.layoutBinaryViewer).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        // Fails here if the click started any activity other than the chooser library's permission
        // screen.
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        Robolectric.buildActivity(PermissionActivity.class, request).setup();
        // The chooser is the latest AlertDialog, and its list rows are File objects, which pick
        // casts to.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * Searches the rows by file name, clicks the first match with its position also used as the
     * id, and fails the test if no row has that name.
     */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((File) list.getItemAtPosition(i)).getName().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail(name + " is not listed");
    }

    @Test
    public void pickedFileIsShownInTheViewer() throws Exception {
        // The bytes are zero, the letter A, a byte with the top bit set, and 0x7f, so the row
        // check below covers the bit groups and the dotted preview.
        byte[] bytes = {0x00, 0x41, (byte) 0xff, 0x7f};
        Files.write(new File(storage, "data.bin").toPath(), bytes);
        pick(openChooser(), "data.bin");
        // The interstitial loaded with the main screen is shown; its dismissal opens the viewer.
        shadowOf(Looper.getMainLooper()).idle();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(CodeViewerActivity.class.getName(), viewer.getComponent().getClassName());
        CodeViewerActivity activity = Robolectric.buildActivity(CodeViewerActivity.class, viewer).setup().get();
        // The load needs real time as well as looper turns. This loop sleeps 10 ms and idles up to
        // 500 times (about 5 s) until codeArea has a row.
        for (int i = 0; i < 500 && activity.codeArea.rowCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("data.bin", FileUri.title);
        String row = activity.codeArea.rowText(0);
        // 0x00, 0x41, 0xff and 0x7f render as 00000000 01000001 11111111 01111111. In the trailing
        // preview only 0x41 shows, as A, and the others show as dots. The row text is the failure
        // message.
        assertTrue(row, row.startsWith("00000000 01000001 11111111 01111111 ") && row.endsWith(" .A.."));
    }

    @Test
    public void folderIsEntered() throws Exception {
        // A folder holding one file shows that clicking a directory row relists the same ListView
        // with that folder's contents.
        File folder = new File(storage, "docs");
        folder.mkdir();
        Files.write(new File(folder, "inner.txt").toPath(), new byte[]{1});
        ListView list = openChooser();
        pick(list, "docs");
        // Exactly one row, the folder's only file, with no row for going back up.
        assertEquals(1, list.getCount());
        pick(list, "inner.txt");
        // Picking a file sets the static FileUri.title to its name, and this test stops there.
        assertEquals("inner.txt", FileUri.title);
    }

    @Test
    public void fileOver100MbIsRefused() throws Exception {
        // setLength sizes the file to 150 × 1024 × 1024 = 157,286,400 bytes without writing
        // content, which is over the 100 MB limit in the toast.
        try (RandomAccessFile file = new RandomAccessFile(new File(storage, "big.bin"), "rw")) {
            file.setLength(150L * 1024 * 1024);
        }
        pick(openChooser(), "big.bin");
        // Runs whatever the pick posted, so a viewer started late would still be caught by the
        // null check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File size is too large, Size limit up to 100 Mb", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
