/*
 * Tests the viewer's context menu on the three-byte file Hi!. setUp points the static FileUri.uri
 * at BinaryViewerTest's fixture URI, has Robolectric's content resolver answer that URI with those
 * bytes, and passes the new viewer through BinaryViewerTest.loaded. item rebuilds the menu on
 * every call, so each item's enabled state reflects the selection and clipboard at that moment.
 * Items are addressed by order: 0 Cut, 1 Copy, 2 Paste, 3 Delete, 4 Select All.
 */
package com.lorbeto.binfileopener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import common.FileUri;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The viewer's context menu: Cut, Copy, Paste, Delete and Select All at orders 0 to 4. */
@RunWith(RobolectricTestRunner.class)
public class ViewerContextMenuTest {
    /**
     * H, i and ! are 0x48, 0x69 and 0x21, written as space-separated 8-bit groups.
     */
    private static final String HI = "01001000 01101001 00100001";
    private CodeViewerActivity viewer;

    @Before
    public void setUp() throws Exception {
        FileUri.uri = BinaryViewerTest.FILE;
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(FileUri.uri, () -> new ByteArrayInputStream("Hi!".getBytes()));
        viewer = BinaryViewerTest.loaded(Robolectric.buildActivity(CodeViewerActivity.class).setup().get());
    }

    /** The menu a long press builds now, and its item at the order. */
    private MenuItem item(int order) {
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        // The activity's own onCreateContextMenu fills the menu for codeArea, with no menu info.
        viewer.onCreateContextMenu(menu, viewer.codeArea, null);
        return menu.getItem(order);
    }

    private void choose(int order) {
        MenuItem item = item(order);
        // Calling onContextItemSelected directly would ignore the enabled flag, so this check
        // limits the test to items a user could tap.
        assertTrue(item.getTitle() + " is disabled", item.isEnabled());
        viewer.onContextItemSelected(item);
    }

    private String clipboard() {
        return viewer.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void itemsNeedingSelectionOrClipboardAreDisabled() {
        // With nothing selected and an empty clipboard, orders 0 to 3 are off, and Select All
        // needs neither.
        for (int order = 0; order < 4; order++) {
            assertFalse(item(order).isEnabled());
        }
        assertTrue(item(4).isEnabled());
    }

    @Test
    public void selectAllThenCopyPutsTheCodesOnTheClipboard() {
        // Select All, then Copy.
        choose(4);
        choose(1);
        assertEquals(HI, clipboard());
        // The selection is shaded over the codes and over the preview.
        assertEquals(List.of("#fill", "#rect", "#rect", String.format("%-145s", HI) + "Hi!"), BinaryViewerTest.drawn(viewer));
    }

    @Test
    public void cutDeleteAndPasteChangeTheData() {
        choose(4);
        // Cut copies all three bytes to the clipboard and removes them, leaving only the
        // background fill drawn.
        choose(0);
        assertEquals(HI, clipboard());
        assertEquals(List.of("#fill"), BinaryViewerTest.drawn(viewer));
        // Each Paste inserts the clipboard's codes back as the three bytes, so two pastes give
        // Hi!Hi!.
        choose(2);
        choose(2);
        assertArrayEquals("Hi!Hi!".getBytes(), CodeViewerActivity.loadedContent.bytes);
        choose(4);
        // After Select All, Delete empties loadedContent.
        choose(3);
        assertEquals(0, CodeViewerActivity.loadedContent.bytes.length);
    }
}
