/*
 * An editor for post text that treats each ClickableSpan as one unit. Selection changes are moved
 * out of span interiors, and a newly made range selection is widened to whole spans. Deleting the
 * last character of a span first selects the span instead of removing the character, so the next
 * delete removes it whole. On the three manufacturer and model pairs that doSeletionBeforeDeletion
 * rejects, a key listener deletes the whole span at once instead. Input-method commits and
 * compositions move the selection off ReplacementSpan interiors and clear a selected range before
 * text goes in.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

public class EditBlogView extends AppCompatEditText {

    public interface OnEnterListener {
        void onEnterKey();
    }

    public interface OnSelectionListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    /**
     * Every registered listener, in registration order. setOnSelectionListener appends, so
     * registering the same listener twice makes it run twice per change.
     */
    private List<OnSelectionListener> listeners;
    /**
     * The selection reported by the previous onSelectionChanged call, which is 0 and 0 before the
     * first call. A collapsed previous selection is how a newly made range is recognised.
     */
    private int oldSelectionStart;
    private int oldSelectionEnd;
    /**
     * When false, onSelectionChanged still corrects the selection but skips notifying listeners.
     * It is toggled through enableSelectionChanged.
     */
    private boolean canSelectionChanged = true;
    private OnEnterListener mOnEnterListener;

    public EditBlogView(Context context) {
        super(context);
        init();
    }

    public EditBlogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditBlogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        listeners = new ArrayList<>();
        // Installed first, so filters added later through addFilter run after it.
        setFilters(new InputFilter[]{ seletionFilter });
        //这些机型不走过滤器选中逻辑，改为在删除键按下时直接删除Span
        if (! doSeletionBeforeDeletion()){
            setOnKeyListener(elementDeletionListener);
        }

    }

    //除下列机型外，删除Span前先通过过滤器将其选中
    private boolean doSeletionBeforeDeletion(){
        // Returns false only for the three manufacturer and model pairs below, matched
        // case-insensitively. init consults it once to decide whether to install the key listener,
        // and deleteElement rechecks it on every call.
        if ("QiKU".equalsIgnoreCase(Build.MANUFACTURER)){
            return false;
        }else if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) && "r7plus".equalsIgnoreCase(Build.MODEL)){
            return false;
        }else if ("yulong".equalsIgnoreCase(Build.MANUFACTURER) && "coolpad".equalsIgnoreCase(Build.BRAND)){
            return false;
        }
        return true;
    }

    //将选区两端扩展到所在ClickableSpan的边界
    private int[] extractSelection(int selStart, int selEnd) {
        // Works on copies of the ends. An end that lies on a ClickableSpan is pushed outward: the
        // start to that span's start, the end to that span's end. Example: with a span over [3,
        // 8), a selection of (4, 7) becomes (3, 8). Ends not on any span stay as they are.
        int[] seletions = new int[]{selStart, selEnd};
        ClickableSpan oldHeadSpan = getSpanAtPosition(selStart, ClickableSpan.class);
        if (oldHeadSpan != null) {
            selStart = getText().getSpanStart(oldHeadSpan);
            seletions[0] = selStart;
        }
        ClickableSpan oldTailSpan = getSpanAtPosition(selEnd, ClickableSpan.class);
        if (oldTailSpan != null) {
            selEnd = getText().getSpanEnd(oldTailSpan);
            seletions[1] = selEnd;
        }
        return seletions;

    }

    /**
     * 新出现选区时将其扩展到完整的Span，否则将光标移出Span内部，并通知监听者。
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        int[] selection = null;
        // True only when the previous selection was a bare cursor and the new one is a range,
        // meaning a range has just appeared. Any other change, including resizing an existing
        // range, goes through reviseSelection instead.
        boolean isSelectAll = oldSelectionStart == oldSelectionEnd && (selStart != selEnd);

        // Recorded before any correction, so the next call compares against this call's input.
        oldSelectionStart = selStart;
        oldSelectionEnd = selEnd;
        if (isSelectAll) {
            selection = extractSelection(selStart, selEnd);
        } else {
            selection = reviseSelection(selStart, selEnd);
        }
        // The text selection is rewritten only when a correction moved an end. Listeners and the
        // superclass still receive the values this call was given, not the corrected ones.
        if (selection[0] != selStart || selection[1] != selEnd) {
            Selection.setSelection(getText(), selection[0], selection[1]);
        }
        super.onSelectionChanged(selStart, selEnd);

        if (canSelectionChanged) {
            if (listeners != null && !listeners.isEmpty()) {
                for (OnSelectionListener listener : listeners) {
                    listener.onSelectionChanged(selStart, selEnd);
                }
            }
        }
    }

    public void setOnEnterListener(OnEnterListener listener) {
        mOnEnterListener = listener;
    }

    public void setOnSelectionListener(OnSelectionListener listener) {
        listeners.add(listener);
    }

    /**
     * 将选区的两端分别移到所在ClickableSpan中较近的边界。
     */
    private int[] reviseSelection(int start, int end) {
        // A collapsed cursor is revised once and both ends set to the result, so it stays
        // collapsed. Otherwise each end is moved on its own.
        int[] tmp = new int[2];
        if (start == end) {
            tmp[0] = tmp[1] = reviseSelection(start);
        } else {
            tmp[0] = reviseSelection(start);
            tmp[1] = reviseSelection(end);
        }
        return tmp;
    }

    private int reviseSelection(int pos) {
        // Only positions strictly inside a ClickableSpan move, to whichever boundary is nearer,
        // with ties going to the start. Example: for a span over [3, 8), position 6 is 3 from the
        // start and 2 from the end, so it returns 8. Position 5 returns 3, and positions 3 and 8
        // come back unchanged.
        ClickableSpan span = getSpanAtPosition(pos, ClickableSpan.class);
        if(span == null) {
            return pos;
        }
        int spanStart = getText().getSpanStart(span);
        int spanEnd = getText().getSpanEnd(span);
        if(pos > spanStart && pos < spanEnd) {
            if (pos - spanStart > spanEnd - pos) {
                return spanEnd;
            }
            return spanStart;
        }
        return pos;
    }

    private <T> T getSpanAtPosition(int pos, Class<T> type) {
        // Returns the first span of the type that getSpans reports at the position, or null when
        // there is none. When spans overlap there, the others are ignored.
        T[] spans = getText().getSpans(pos, pos, type);
        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    /**
     * 光标落在ReplacementSpan上且不在其起点时，将其移到该Span的末端。
     *
     * @param pos 光标当前的位置。
     * @return 光标将要移动到的位置。
     */
    public int correctPosition(int pos) {
        // A position of -1, meaning no selection, passes through unchanged.
        if(pos == -1)
            return pos;
        Editable et = getText();
        // Positions at or past the end of the text are also returned unchanged, before any span
        // lookup.
        if (pos >= et.length()) {
            return pos;
        }
        // Only the first ReplacementSpan found is used. Example: with one over [4, 9), position 4
        // stays 4, while position 6 becomes 9.
        ReplacementSpan[] spans = et.getSpans(pos, pos, ReplacementSpan.class);
        if (spans != null && spans.length != 0) {
            int start = et.getSpanStart(spans[0]);
            int end = et.getSpanEnd(spans[0]);
            if (pos == start) {
                return pos;
            } else {
                return end;
            }
        }
        return pos;
    }


    /**
     * Turns a single-character deletion at the end of a ClickableSpan into a selection of that
     * span. onSelectionChanged then widens that selection to the whole span. The next delete
     * removes more than one character, which this filter lets through.
     */
    private InputFilter seletionFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Acts only when nothing is inserted and exactly one character is removed. Every other
            // edit gets null, which leaves it as requested.
            if (TextUtils.isEmpty(source) && dend - dstart == 1) {
                ClickableSpan[] spans = dest.getSpans(dstart, dend, ClickableSpan.class);
                if (spans == null || spans.length == 0)
                    return null;
                if (dest != null && dest instanceof Spannable) {
                    ClickableSpan deusft = null;
                    for (ClickableSpan span : spans) {
                        // Only a span ending exactly where the deleted character ends qualifies.
                        // Deleting inside or before a span goes ahead normally.
                        if (dest.getSpanEnd(span) == dend) {
                            deusft = span;
                            break;
                        }
                    }
                    if (deusft == null) {
                        return null;
                    }
                    int justbeforeStart = dest.getSpanStart(deusft);
                    int justbeforeEnd = dest.getSpanEnd(deusft);
                    // The new selection is pulled one position inside the span at each end,
                    // clamped so it never inverts. Example: for a span over [3, 8), start becomes
                    // 4 and end 7, giving (4, 7), which extractSelection then widens to (3, 8). A
                    // span at offset 0 keeps its start.
                    if (justbeforeStart > 0) {
                        justbeforeStart = justbeforeStart + 1;
                    }
                    int justbeforestart = justbeforeStart > justbeforeEnd ? justbeforeEnd : justbeforeStart;
                    int justbeforend = justbeforeEnd - 1 < justbeforestart ? justbeforestart : justbeforeEnd - 1;
                    Selection.setSelection((Spannable) dest, justbeforestart,
                            justbeforend);
                    // Handing back the original character makes the edit a no-op, so only the
                    // selection changes.
                    return dest.subSequence(dstart, dend);
                }
            }
            return null;
        }
    };

    public void addFilter(InputFilter filter) {
        // Null is ignored. The new filter is appended after all current ones, so earlier filters
        // such as the selection filter keep running first.
        if(filter == null) {
            return;
        }
        InputFilter[] old = getFilters();
        InputFilter[] newfilters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, newfilters, 0, old.length);
        newfilters[old.length] = filter;
        setFilters(newfilters);
    }

    /**
     * 无选区时按下删除键，若光标位于某个Span末端，则一次性删除整个Span。
     */
    private OnKeyListener elementDeletionListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a key-down Delete with a collapsed cursor is handled. When deleteElement
            // returns true the key is consumed, so the default one-character delete does not also
            // run.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                int edCursor = getSelectionStart();
                if (edCursor == getSelectionEnd()) {
                    boolean deleted = deleteElement(edCursor);
                    return deleted;
                }
            }
            return false;
        }
    };


    public boolean deleteElement(int edCursor) {
        // Returns false at once on devices that use the filter-based selection, leaving the key to
        // default handling.
        if(doSeletionBeforeDeletion()){
            return false;
        }
        Editable editable = getEditableText();
        if (editable == null) {
            return false;
        } else {
            //当用户在Span末端进行删除额时候，将其删除掉
            ClickableSpan[] spans = editable.getSpans(edCursor, edCursor, ClickableSpan.class);
            if (spans == null) {
                return false;
            } else {
                ClickableSpan theSpan = null;
                // Takes the first span whose end is exactly at the cursor. A cursor inside a span
                // or at its start deletes nothing here.
                for (ClickableSpan span : spans) {
                    if (editable.getSpanEnd(span) == edCursor) {
                        theSpan = span;
                        break;
                    }
                }
                if (theSpan != null) {
                    int start = editable.getSpanStart(theSpan);
                    // Removes the span's text from its start to the cursor in one replace.
                    // Example: cursor 8 after a span over [3, 8) removes five characters and
                    // returns true.
                    editable.replace(start, edCursor, "");
                    return true;
                }

            }
        }
        return false;

    }

    public void enableSelectionChanged(boolean enable) {
        canSelectionChanged = enable;
    }

    /**
     * 输入法提交或组合文字前，先将选区两端移出ReplacementSpan内部，并删除选中的文字。
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new InputConnectionWrapper(super.onCreateInputConnection(outAttrs), false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                Editable edt = getEditableText();
                int selStart = Selection.getSelectionStart(edt);
                int selEnd = Selection.getSelectionEnd(edt);
                if (selStart != -1 && selEnd != -1) {
                    // Each end is moved off a ReplacementSpan interior, and the pair is reordered
                    // if that inverted it. A range that is still non-empty is deleted so the
                    // incoming text replaces it.
                    int fixStart = correctPosition(selStart);
                    int fixEnd = correctPosition(selEnd);
                    if(fixStart > fixEnd){
                        int tmp = fixEnd;
                        fixEnd = fixStart;
                        fixStart = tmp;
                    }
                    if (fixStart != selStart || fixEnd != selEnd) {
                        //setSel
                        Selection.setSelection(edt,fixStart, fixEnd);
                    }
                    if (fixStart != fixEnd) {
                        //删除文字
                        getText().delete(fixStart, fixEnd);
                    }
                }
                boolean process = false;
                // An exception from the wrapped commit is caught and reported as false, so the
                // input method sees the commit as not processed.
                try {
                    process = super.commitText(text, newCursorPosition);
                } catch (Exception e) {
                }
                return process;
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                Editable edt = getEditableText();
                int selStart = Selection.getSelectionStart(edt);
                int selEnd = Selection.getSelectionEnd(edt);
                if (selStart != -1 && selEnd != -1) {
                    // Same correction as commitText. Unlike commitText, an exception from the
                    // delegate is not caught here.
                    int fixStart = correctPosition(selStart);
                    int fixEnd = correctPosition(selEnd);
                    if(fixStart > fixEnd){
                        int tmp = fixEnd;
                        fixEnd = fixStart;
                        fixStart = tmp;
                    }
                    if (fixStart != selStart || fixEnd != selEnd) {
                        //setSel
                        Selection.setSelection(edt,fixStart, fixEnd);
                    }
                    if (fixStart != fixEnd) {
                        //删除文字
                        getText().delete(fixStart, fixEnd);
                    }
                }
                boolean process = super.setComposingText(text, newCursorPosition);
                return process;

            }
        };
    }

	@Override    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener is told first, and the key still goes to the superclass, so Enter keeps its
        // default editing effect.
        if(keyCode == KeyEvent.KEYCODE_ENTER) {
            if(mOnEnterListener != null) {
                mOnEnterListener.onEnterKey();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
