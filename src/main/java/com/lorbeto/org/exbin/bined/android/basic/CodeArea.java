/*
 * A custom View that lays the content's bytes out in rows of codes, a text preview or both, and
 * draws only the rows in view. bytesPerRow is the base of the layout: rowCount, rowText, the
 * scroll limits and onDraw all derive from it, so each setter ends in refresh, which clamps the
 * scroll position and redraws. A drag scrolls directly, while a fling starts the OverScroller,
 * which computeScroll advances frame by frame. The selection is a half-open byte range shared with
 * ClipboardActions, whose copy reads it through codes and whose edits go through replaceSelection.
 */
package com.lorbeto.org.exbin.bined.android.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import commands.ClipboardActions;

import data.ActivityStatics;

import org.exbin.bined.CodeAreaUtils;
import org.exbin.bined.CodeCharactersCase;
import org.exbin.bined.CodeType;
import org.exbin.bined.RowWrappingMode;
import org.exbin.bined.basic.BasicBackgroundPaintMode;
import org.exbin.bined.basic.CodeAreaViewMode;

import java.util.Arrays;

/**
 * The viewer's area: draws the content's bytes in rows of codes and their text preview, scrolls
 * by dragging and flinging, and keeps the selection the clipboard actions work on.
 */
public class CodeArea extends View {
    public final ClipboardActions clipboardActions;
    /**
     * Byte indexes of the half-open selection [selectionStart, selectionEnd); replaceSelection
     * needs 0 <= start <= end <= length.
     */
    public int selectionStart;
    public int selectionEnd;
    private ActivityStatics contentData = new ActivityStatics();
    private CodeType codeType = CodeType.HEXADECIMAL;
    private CodeAreaViewMode viewMode = CodeAreaViewMode.DUAL;
    private BasicBackgroundPaintMode backgroundPaintMode = BasicBackgroundPaintMode.STRIPED;
    private RowWrappingMode rowWrapping = RowWrappingMode.NO_WRAPPING;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripePaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private final int lineHeight;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public CodeArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentData.bytes = new byte[0];
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF212121);
        stripePaint.setColor(0xFFE3EBF5);
        selectionPaint.setColor(0x6642A5F5);
        // Rows are 1.4 text sizes high: a 14 px text gives round(19.6) = 20 px.
        lineHeight = Math.round(textPaint.getTextSize() * 1.4f);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Stops a running fling. Returning true is what lets the detector go on to report
                // scrolls and flings.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
                // The distances are the old point minus the new one, so adding them moves the
                // content along with the finger; the scrollTo override clamps the result.
                scrollTo(getScrollX() + (int) distanceX, getScrollY() + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent first, MotionEvent event, float velocityX, float velocityY) {
                // Velocity is negated because the scroll offset moves against the finger. The
                // limits are the same ones scrollTo uses.
                scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY,
                        0, contentWidth() - getWidth(), 0, rowCount() * lineHeight - getHeight());
                // Starts the frame loop in which computeScroll follows the scroller.
                postInvalidateOnAnimation();
                return true;
            }
        });
        clipboardActions = new ClipboardActions(this);
    }

    public void setContentData(ActivityStatics contentData) {
        // A failed load leaves no bytes: the area then shows none.
        if (contentData.bytes == null) {
            contentData.bytes = new byte[0];
        }
        // The holder object is kept, not copied, so replaceSelection writes its new bytes back
        // into the caller's ActivityStatics.
        this.contentData = contentData;
        // Reset because indexes into the old content could lie past the end of the new content.
        selectionStart = 0;
        selectionEnd = 0;
        refresh();
    }

    public CodeType getCodeType() {
        return codeType;
    }

    public void setCodeType(CodeType codeType) {
        this.codeType = codeType;
        refresh();
    }

    public void setViewMode(CodeAreaViewMode viewMode) {
        this.viewMode = viewMode;
        refresh();
    }

    public void setBackgroundPaintMode(BasicBackgroundPaintMode backgroundPaintMode) {
        this.backgroundPaintMode = backgroundPaintMode;
        refresh();
    }

    public void setRowWrapping(RowWrappingMode rowWrapping) {
        this.rowWrapping = rowWrapping;
        refresh();
    }

    /**
     * Keeps the scroll position inside the content, which may have become smaller, and redraws.
     */
    public void refresh() {
        scrollTo(getScrollX(), getScrollY());
        invalidate();
    }

    /**
     * Selects all bytes.
     */
    public void selectAll() {
        selectionStart = 0;
        selectionEnd = contentData.bytes.length;
        refresh();
    }

    /**
     * Whether some bytes are selected.
     */
    public boolean hasSelection() {
        return selectionEnd > selectionStart;
    }

    /**
     * Whether the content may be changed.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * Puts the bytes in place of the selection and leaves the caret just after them.
     */
    public void replaceSelection(byte[] inserted) {
        byte[] bytes = contentData.bytes;
        // New length is the old length minus the selected bytes plus the inserted ones. For
        // example, 10 bytes with selection 2 to 5 and one byte inserted give 8, the tail from 5
        // moves to 3, and the caret ends at 3.
        byte[] result = new byte[bytes.length - (selectionEnd - selectionStart) + inserted.length];
        System.arraycopy(bytes, 0, result, 0, selectionStart);
        System.arraycopy(inserted, 0, result, selectionStart, inserted.length);
        System.arraycopy(bytes, selectionEnd, result, selectionStart + inserted.length, bytes.length - selectionEnd);
        contentData.bytes = result;
        selectionStart += inserted.length;
        selectionEnd = selectionStart;
        refresh();
    }

    /**
     * The codes of the bytes from start to end in the code type, separated by spaces.
     */
    public String codes(int start, int end) {
        // One cell is a byte's digits plus a separating space: 3 columns for hexadecimal, 9 for
        // binary.
        int cell = codeType.getMaxDigitsForByte() + 1;
        // No space follows the last code, hence the minus one; an empty range gives an empty
        // string instead of a negative size. Three hexadecimal bytes take 3 * 3 - 1 = 8 chars.
        char[] chars = new char[Math.max(0, (end - start) * cell - 1)];
        Arrays.fill(chars, ' ');
        for (int i = start; i < end; i++) {
            CodeAreaUtils.byteToCharsCode(contentData.bytes[i], codeType, chars, (i - start) * cell, CodeCharactersCase.UPPER);
        }
        return new String(chars);
    }

    /**
     * The text drawn in a row: the codes of its bytes, their preview (printable ASCII, else '.'),
     * or both, as the view mode says.
     */
    public String rowText(int row) {
        byte[] bytes = contentData.bytes;
        int perRow = bytesPerRow();
        int start = row * perRow;
        int end = Math.min(bytes.length, start + perRow);
        StringBuilder text = new StringBuilder();
        if (viewMode != CodeAreaViewMode.TEXT_PREVIEW) {
            text.append(codes(start, end));
        }
        // A short last row is padded so that its preview stands under the rows above.
        while (viewMode == CodeAreaViewMode.DUAL && text.length() < previewColumn(perRow)) {
            text.append(' ');
        }
        for (int i = start; i < end && viewMode != CodeAreaViewMode.CODE_MATRIX; i++) {
            // Bytes are signed, so those from 0x80 up are negative and are also shown as '.'.
            text.append(bytes[i] >= 0x20 && bytes[i] < 0x7F ? (char) bytes[i] : '.');
        }
        return text.toString();
    }

    /**
     * A fixed 16 bytes a row without wrapping; with wrapping, as many as the width holds.
     */
    public int bytesPerRow() {
        if (rowWrapping == RowWrappingMode.NO_WRAPPING) {
            return 16;
        }
        // Width in character columns, using the width of "0" from the monospace paint. Before
        // layout the width is 0, and the floor of 1 below then applies.
        int columns = (int) (getWidth() / textPaint.measureText("0"));
        int cell = codeType.getMaxDigitsForByte() + 1;
        int perRow;
        if (viewMode == CodeAreaViewMode.DUAL) {
            // A byte costs its cell plus one preview char, and the row costs one extra space:
            // perRow * (cell + 1) + 1 columns. So 100 columns in hexadecimal hold (100 - 1) / 4 =
            // 24 bytes.
            perRow = (columns - 1) / (cell + 1);
        } else if (viewMode == CodeAreaViewMode.CODE_MATRIX) {
            // Codes alone need perRow * cell - 1 columns, because the last code has no trailing
            // space.
            perRow = (columns + 1) / cell;
        } else {
            perRow = columns;
        }
        return Math.max(1, perRow);
    }

    public int rowCount() {
        int perRow = bytesPerRow();
        // Rounds up: 19 bytes at 16 a row make 2 rows, and no bytes make 0.
        return (contentData.bytes.length + perRow - 1) / perRow;
    }

    /**
     * The column where the preview starts: after the codes, each with a space, and one space more.
     */
    private int previewColumn(int perRow) {
        return viewMode == CodeAreaViewMode.TEXT_PREVIEW ? 0 : perRow * (codeType.getMaxDigitsForByte() + 1) + 1;
    }

    private int contentWidth() {
        // Row 0 is the widest row. Later rows hold no more bytes, and in dual mode a short row is
        // only padded to the same preview column.
        return (int) Math.ceil(textPaint.measureText(rowText(0)));
    }

    @Override
    public void scrollTo(int x, int y) {
        // The inner min caps the offset at the last position. The outer max is applied second, so
        // content smaller than the view pins the offset to 0.
        super.scrollTo(Math.max(0, Math.min(x, contentWidth() - getWidth())),
                Math.max(0, Math.min(y, rowCount() * lineHeight - getHeight())));
    }

    @Override
    public void computeScroll() {
        // True while the fling runs; each frame posts the next one until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, and the result is true when either the detector or
        // the view's own handling took the event.
        boolean handled = gestureDetector.onTouchEvent(event);
        // The view's own handling still runs, for the long press that opens the context menu.
        return super.onTouchEvent(event) || handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes canPaste for clipboard changes missed while detached, then starts listening;
        // onDetachedFromWindow removes the same listener.
        clipboardActions.onPrimaryClipChanged();
        clipboardActions.clipboard.addPrimaryClipChangedListener(clipboardActions);
    }

    @Override
    protected void onDetachedFromWindow() {
        clipboardActions.clipboard.removePrimaryClipChangedListener(clipboardActions);
        super.onDetachedFromWindow();
    }

    /**
     * Draws the visible rows: the background, the selection, then the row's text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int perRow = bytesPerRow();
        int cell = codeType.getMaxDigitsForByte() + 1;
        float charWidth = textPaint.measureText("0");
        // Stops one row past the last line fully covered, capped by rowCount: scroll 0, height 100
        // and 20 px rows give rows 0 to 5.
        int endRow = Math.min(rowCount(), (getScrollY() + getHeight()) / lineHeight + 1);
        if (backgroundPaintMode != BasicBackgroundPaintMode.TRANSPARENT) {
            // Both plain and striped modes fill white; transparent mode leaves whatever is behind
            // the view.
            canvas.drawColor(0xFFFFFFFF);
        }
        for (int row = getScrollY() / lineHeight; row < endRow; row++) {
            int top = row * lineHeight;
            if (backgroundPaintMode == BasicBackgroundPaintMode.STRIPED && row % 2 == 1) {
                // The canvas is already shifted by the scroll, so the stripe starts at getScrollX
                // to cover the visible width.
                canvas.drawRect(getScrollX(), top, getScrollX() + getWidth(), top + lineHeight, stripePaint);
            }
            // The selection is clipped to this row and given as offsets within it. With 16 bytes a
            // row and bytes 10 to 20 selected, row 0 gets 10 to 16, row 1 gets 0 to 4, and later
            // rows get an empty range.
            int from = Math.max(selectionStart, row * perRow) - row * perRow;
            int to = Math.min(selectionEnd, row * perRow + perRow) - row * perRow;
            if (from < to && viewMode != CodeAreaViewMode.TEXT_PREVIEW) {
                // Spans the selected codes but not the space after the last one.
                canvas.drawRect(from * cell * charWidth, top, (to * cell - 1) * charWidth, top + lineHeight, selectionPaint);
            }
            if (from < to && viewMode != CodeAreaViewMode.CODE_MATRIX) {
                int column = previewColumn(perRow);
                // The preview has one char per byte, so the same offsets are shifted by the
                // preview column.
                canvas.drawRect((column + from) * charWidth, top, (column + to) * charWidth, top + lineHeight, selectionPaint);
            }
            // The baseline sits three quarters of the way down the row.
            canvas.drawText(rowText(row), 0, top + lineHeight * 0.75f, textPaint);
        }
    }
}
