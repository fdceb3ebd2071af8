/*
 * Drives the viewer through the real pick flow. A test provider and a registered input stream
 * serve FILE, pick clicks the main screen's entry and answers the document picker, and loaded
 * waits until the background load is done. Drawing is checked by passing a recording Canvas to the
 * area, and codes builds the expected code strings. The static size is shared state: each test
 * sets it through pick before the screen opens, and the provider reads it on each query.
 */
package com.lorbeto.binfileopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Picking a file on Android 10 and up, the viewer drawing its bytes, and its four settings. */
@RunWith(RobolectricTestRunner.class)
public class BinaryViewerTest {
    static final Uri FILE = Uri.parse("content://test.files/data.bin");
    /**
     * Static because Robolectric creates the provider, which has no other way to get the test's
     * value.
     */
    static long size;

    /** The document provider behind FILE: its name and the size given to the test, or no row and no size column for a size below 0. */
    public static class Files extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // A cursor with no rows at all, so no display name is found and the title stays empty.
            if (size < 0) return new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{"data.bin", size});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** Clicks the main screen's binary viewer and answers the document picker with FILE; returns what opens. */
    static CodeViewerActivity pick(byte[] bytes, long fileSize) throws Exception {
        size = fileSize;
        // Registered under FILE's authority, so the resolver's queries for FILE reach Files.
        Robolectric.setupContentProvider(Files.class, "test.files");
        // Each open gets a new stream over the same bytes, so the file can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(FILE, () -> new ByteArrayInputStream(bytes));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layoutBinaryViewer).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Delivers the picker's answer to the main screen, as if a document had been chosen.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(FILE));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when the main screen started nothing, as happens with a refused file.
        return next == null ? null : loaded(Robolectric.buildActivity(CodeViewerActivity.class, next).setup().get());
    }

    /** Waits for the background load to reach the area. */
    static CodeViewerActivity loaded(CodeViewerActivity viewer) throws Exception {
        View progress = viewer.findViewById(R.id.layoutProgressBar);
        // At most 500 rounds of 10 ms, about five seconds. Each idle runs what the background load
        // has posted to the main thread.
        for (int i = 0; i < 500 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
        return viewer;
    }

    /** What the area draws: its rows' texts, "#fill" for a filled background, "#rect" for a shaded row or selection. */
    static List<String> drawn(CodeViewerActivity viewer) {
        List<String> out = new ArrayList<>();
        // draw calls onDraw with this canvas, whose overrides only record the calls.
        viewer.codeArea.draw(new Canvas() {
            @Override public void drawText(String text, float x, float y, Paint paint) { out.add(text); }
            @Override public void drawRect(float l, float t, float r, float b, Paint paint) { out.add("#rect"); }
            @Override public void drawColor(int color) { out.add("#fill"); }
        });
        return out;
    }

    /** The characters' codes in the radix, zero-padded to the digits, separated by spaces. */
    static String codes(String text, int radix, int digits) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            String code = Integer.toString(c, radix).toUpperCase();
            // Pads each code to the fixed width: 'A' is 1000001 in binary, so one zero gives
            // 01000001.
            out.append(out.length() == 0 ? "" : " ").append("0".repeat(digits - code.length())).append(code);
        }
        return out.toString();
    }

    @Test
    public void pickedFileIsDrawnAsBinaryRowsWithPreview() throws Exception {
        // 19 bytes fill one row of 16 and a second row of 3; the zero byte previews as '.'.
        CodeViewerActivity viewer = pick("Hello\0world, bytes!".getBytes("ISO-8859-1"), 19);
        assertEquals("data.bin", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        // Binary codes of 8 digits. The odd second row gets a stripe, and its 3 codes are padded
        // to column 145, which is 16 * 9 + 1, so its preview lines up with the first row's.
        assertEquals(List.of("#fill",
                codes("Hello\0world, byt", 2, 8) + "  Hello.world, byt",
                "#rect", String.format("%-145s", codes("es!", 2, 8)) + "es!"), drawn(viewer));
    }

    @Test
    public void fileOver100MbIsRefused() throws Exception {
        // 101 MiB is over the limit, so no viewer opens and only the toast remains.
        assertNull(pick(new byte[1], 101L * 1024 * 1024));
        assertEquals("File size is too large, Size limit up to 100 Mb", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileWithoutSizeOrNameIsStillShown() throws Exception {
        // A size of -1 makes the provider return no row, leaving the file with no name and no
        // size.
        CodeViewerActivity viewer = pick("AB".getBytes("US-ASCII"), -1);
        assertEquals("", ((TextView) viewer.findViewById(R.id.tvTitle)).getText().toString());
        // The row ends with the preview of the two bytes, after a space.
        assertTrue(viewer.codeArea.rowText(0).endsWith(" AB"));
    }

    @Test
    public void eachDialogsPickChangesTheDrawingAndIsKept() throws Exception {
        String text = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmn";
        CodeViewerActivity viewer = pick(text.getBytes("US-ASCII"), 40);
        // Each pair is a settings row and the option to pick in its dialog.
        int[][] picks = {{R.id.layoutCodeType, R.id.radioHexaDecimal}, {R.id.layoutEditorMode, R.id.radioCodeMatrix},
                {R.id.layoutEditorBackground, R.id.radioPlain}, {R.id.layoutRowWrap, R.id.radioWrapping}};
        List<String> before = drawn(viewer);
        for (int[] pick : picks) {
            viewer.findViewById(pick[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(pick[1]).performClick();
            assertFalse(dialog.isShowing());
            // The first argument is read before the assignment, so the old drawing is compared
            // with the new one, which then becomes before.
            assertNotEquals(before, before = drawn(viewer));
            viewer.findViewById(pick[0]).performClick();
            // Opening the dialog again shows the choice just made as checked.
            assertTrue(((CompoundButton) ShadowDialog.getLatestDialog().findViewById(pick[1])).isChecked());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Hexadecimal codes only, one background colour, and all 40 in one row, as the width holds them
        // (Robolectric measures a character 1 px wide).
        assertEquals(List.of("#fill", codes(text, 16, 2)), before);
        // The viewer opened again starts with the four saved choices.
        assertEquals(before, drawn(loaded(Robolectric.buildActivity(CodeViewerActivity.class).setup().get())));
    }
}
