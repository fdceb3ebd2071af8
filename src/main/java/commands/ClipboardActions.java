package commands;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorbeto.org.exbin.bined.android.basic.CodeArea;

import org.exbin.bined.CodeAreaUtils;

/**
 * The code area's clipboard commands. The clipboard carries the selected bytes as their codes in
 * the area's code type, separated by spaces, as the area shows them.
 */
public final class ClipboardActions implements ClipboardManager.OnPrimaryClipChangedListener {
    public final CodeArea area;
    public final ClipboardManager clipboard;
    public boolean canPaste;

    public ClipboardActions(CodeArea area) {
        this.area = area;
        clipboard = (ClipboardManager) area.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Initial paste state. The area reads it again each time it is attached.
        onPrimaryClipChanged();
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipDescription description = clipboard.getPrimaryClipDescription();
        // Only a clip with text can be pasted, since paste reads it as text.
        canPaste = description != null && description.hasMimeType("text/*");
    }

    public void copy() {
        // An empty selection copies an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText("Codes", area.codes(area.selectionStart, area.selectionEnd)));
    }

    public void cut() {
        // Copies before deleting, because deleting discards the selected bytes.
        copy();
        deleteSelection();
    }

    public void deleteSelection() {
        area.replaceSelection(new byte[0]);
    }

    /**
     * Puts the bytes whose codes the clipboard holds in place of the selection. Text that is not
     * such codes is not pasted.
     */
    public void paste() {
        // Trimmed so that leading or trailing whitespace gives no empty code in the split.
        String text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(area.getContext()).toString().trim();
        // Splitting "" would give one empty code, so an empty text pastes zero bytes and just
        // deletes the selection.
        String[] codes = text.isEmpty() ? new String[0] : text.split("\\s+");
        byte[] bytes = new byte[codes.length];
        try {
            for (int i = 0; i < codes.length; i++) {
                bytes[i] = CodeAreaUtils.stringCodeToByte(codes[i], area.getCodeType());
            }
        } catch (IllegalArgumentException exception) {
            return;
        }
        area.replaceSelection(bytes);
    }
}
