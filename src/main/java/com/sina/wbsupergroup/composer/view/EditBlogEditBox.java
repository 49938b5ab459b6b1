/*
 * Hosts the composer's text field as an accessory view that reports its text as a
 * SendWeiboAccessory and its size as a GBK byte count. Insert helpers for mentions, topics, super
 * topics and emotions write at the cursor or over the selection. Before inserting, most of them
 * run PatternUtil.matcher on the text so it carries its styled spans. A TextWatcher opens the
 * contact or topic search screen when a lone @ or # is typed, reparses cards after every change
 * and calls notifyDataChanged. updateViewData fills the text and hint according to the page type,
 * which setPageType must set first.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;

import com.sina.wbsupergroup.composer.send.data.SendWeiboAccessory;
import com.sina.wbsupergroup.composer.utils.CTools;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.PatternUtil;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.KeyboardUtils;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.spannableparse.ParseManager;

import java.io.UnsupportedEncodingException;

public class EditBlogEditBox extends AccessoryView<SendWeiboAccessory> {

    private EditBlogView inputText;
    /**
     * Zero is the default page; other values turn on the 280-byte limit in isContentValid and
     * change how updateViewData treats incoming content.
     */
    private int currentPageType = 0;
    private MyInputListener myInputListener;
    /**
     * Taken from updateViewData and copied into each accessory that getAccessory builds.
     */
    private String superTopicId;

    public EditBlogEditBox(Context context) {
        this(context, null);
    }

    public EditBlogEditBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditBlogEditBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.composer_editbox_layout, EditBlogEditBox.this, true);
        inputText = (EditBlogView) findViewById(R.id.composer_input_edit);
        myInputListener = new MyInputListener();
        inputText.addTextChangedListener(myInputListener);
        inputText.setOnSelectionListener(new SelectionListener());
        // After the first layout pass the listener removes itself and opens the keyboard for the
        // field, so this runs once per view.
        inputText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getContext() == null) return;
                if (inputText != null) {
                    inputText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    CTools.showSoftInput(inputText, 0L);
                }
            }
        });
    }

    @Override
    public SendWeiboAccessory getAccessory() {
        // Send and hint content are set only when the field has text; an empty field yields an
        // accessory carrying just the super topic id.
        SendWeiboAccessory accessory = new SendWeiboAccessory();
        if (!TextUtils.isEmpty(inputText.getText().toString())) {
            accessory.setSendContent(inputText.getText().toString());
            accessory.setHintContent(inputText.getHint().toString());
        }
        accessory.setSuperTopicId(superTopicId);
        return accessory;
    }

    @Override
    public boolean checkContentValid() {
        return true;
    }

    @Override
    public int getContentLength() {
        if (TextUtils.isEmpty(inputText.getText().toString())) {
            return 0;
        }
        try {
            // Measures GBK bytes, where ASCII takes one byte and Chinese characters take two, so
            // "ab中" counts 4. An unsupported encoding falls back to 0.
            return inputText.getText().toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public void insertAt(Intent data) {
        // The contact text arrives in the "contact" intent extra; a missing or empty extra does
        // nothing.
        String at = data.getStringExtra("contact");
        if (TextUtils.isEmpty(at)) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(at);
        PatternUtil.matcher(getContext().getApplicationContext(), ssb);
        int selectionStart = inputText.getSelectionStart();
        int selectionEnd = inputText.getSelectionEnd();

        // With a valid cursor the text goes in at the selection start; if the character just
        // before it is @, the contact's first character is dropped. With no usable selection the
        // text is appended at the end.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart <= selectionEnd) {
            Editable editable = inputText.getText();
            if (selectionStart > 0) {
                char charAt = editable.charAt(selectionStart - 1);
                if (charAt == '@') {
                    ssb = new SpannableStringBuilder(at.substring(1));
                    PatternUtil.matcher(getContext().getApplicationContext(), ssb);
                    editable.insert(selectionStart, ssb);
                } else {
                    editable.insert(selectionStart, ssb);
                }
            } else {
                editable.insert(selectionStart, ssb);
            }
        } else {
            inputText.append(ssb);
        }
        // The keyboard is reopened 300 ms later rather than at once.
        inputText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(getContext(), inputText);
            }
        }, 300);
    }

    public void insertSuperTopic(final String superTopic) {
        SpannableStringBuilder ss = new SpannableStringBuilder(superTopic);
        PatternUtil.matcher(getContext().getApplicationContext(), ss);//解析超话表情

        // Replaces the selected text when a range is selected, else inserts at the cursor.
        int selectionStart = inputText.getSelectionStart();
        int selectionEnd = inputText.getSelectionEnd();
        Editable editable = inputText.getText();
        if (selectionEnd > selectionStart) {//文字被选中时
            editable.replace(selectionStart, selectionEnd, ss);
        } else {
            editable.insert(selectionStart, ss);//文字没被选中时
        }
    }

    /**
     * 插入话题
     *
     * @param topicName 想要插入的话题名
     * @param removeTag true表示i插入的该不带#, false表示要插入的话题带#
     */
    public void insertTopic(final String topicName, final boolean removeTag) {
        // Empty names are ignored. A selection is replaced by the full name. Otherwise removeTag
        // chooses between the full name and the name minus its first character: with removeTag
        // true, "#abc#" inserts "abc#".
        if (TextUtils.isEmpty(topicName)) {
            return;
        }
        SpannableStringBuilder topicTag = new SpannableStringBuilder(topicName);
        PatternUtil.matcher(getContext().getApplicationContext(), topicTag);
        int topicBegin = inputText.getSelectionStart();
        int topicEnd = inputText.getSelectionEnd();
        if (topicEnd > topicBegin) {
            inputText.getText().replace(topicBegin, topicEnd, topicTag);
        } else {
            SpannableStringBuilder insertStr = new SpannableStringBuilder(topicName.substring(1));
            PatternUtil.matcher(getContext().getApplicationContext(), insertStr);
            inputText.getText().insert(topicBegin, removeTag ? insertStr : topicTag);
        }
    }

    @Override
    public boolean isContentValid() {
        // Empty text is invalid. On a nonzero page type, more than 280 GBK bytes is also invalid:
        // 141 Chinese characters give 282. An unsupported encoding skips the length check.
        if (TextUtils.isEmpty(inputText.getText().toString())) {
            return false;
        }
        try {
            if (currentPageType != 0 && inputText.getText().toString().getBytes("GBK")
                    .length > 280) {
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    public void onEmotionClicked(int id, String emotionName, byte type) {
        int selectionStart = inputText.getSelectionStart();
        int selectionEnd = inputText.getSelectionEnd();
        // The delete icon removes a selected range, or else hands the cursor position to
        // ParseManager.deleteElement; nothing happens in empty text or with the cursor at 0.
        if (id == R.drawable.emotion_delete_icon) {
            Editable editable = inputText.getText();
            if (editable.length() > 0 && selectionStart > 0) {
                if (selectionEnd != selectionStart) {//如果有选择区域
                    editable.delete(selectionStart, selectionEnd);
                    return;
                }
                ParseManager.deleteElement(editable, selectionEnd);
            }
        } else if (id == R.drawable.d_zuiyou) {
            if (selectionEnd > selectionStart) {
                inputText.getText().replace(selectionStart, selectionEnd, "→_→");
            } else {
                inputText.getText().insert(selectionStart, "→_→");
            }
        } else {
            if (selectionEnd > selectionStart) {
                inputText.getText().replace(selectionStart, selectionEnd, emotionName);
            } else {
                inputText.getText().insert(selectionStart, emotionName);
            }
        }
    }

    public void setInputFocus(boolean focus) {
        // Only the focusable flag follows the argument; touch-mode focusability is set true and
        // focus is requested whatever is passed.
        inputText.setFocusable(focus);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
    }

    public void setPageType(int type) {
        currentPageType = type;
    }

    public void setText(CharSequence text) {
        inputText.setText(text);
    }

    @Override
    public void updateViewData(SendWeiboAccessory data) {
        superTopicId = data.getSuperTopicId();
        // The hint is set from getHideContent first; page types 1 and 3 may overwrite it below.
        inputText.setHint(data.getHideContent());

        String sendContent = data.getSendContent();
        if (!TextUtils.isEmpty(sendContent)) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(sendContent);
            PatternUtil.matcher(getContext().getApplicationContext(), spannableString);
            // Types 0 and unknown types always show the content. Types 1 and 3 show it only for
            // drafts, and otherwise show a comment hint or the reply string followed by @ and the
            // content.
            if (currentPageType == 0) {
                inputText.setText(spannableString);
            } else if (currentPageType == 1) {
                if (data.isDraft() && !TextUtils.isEmpty(sendContent)) {
                    inputText.setText(spannableString);
                } else {
                    inputText.setHint(getResources().getString(R.string.comment_content_hint));
                }
            } else if (currentPageType == 3) {
                if (data.isDraft() && !TextUtils.isEmpty(sendContent)) {
                    inputText.setText(spannableString);
                } else {
                    inputText.setHint(getResources().getString(R.string.sg_wcff_reply) + "@" + spannableString);
                }
            } else {
                inputText.setText(spannableString);
            }
            //如果sendContent以"//"开头，则不将光标移动到最后
            if (!sendContent.startsWith("//")) {
                setTextInputCursorToEnd();
            }
        }
    }


    /**
     * Moves the cursor after the last character; null or empty text leaves it where it is.
     */
    private void setTextInputCursorToEnd() {
        if (inputText == null) {
            return;
        }
        if (inputText.getText() == null) {
            return;
        }
        String content = inputText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            inputText.setSelection(content.length());
        }
    }

    /**
     * Selection changes are received but ignored.
     */
    private class SelectionListener implements EditBlogView.OnSelectionListener {

        @Override
        public void onSelectionChanged(int selStart, int selEnd) {
        }

    }

    private class MyInputListener implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String lastChar;
            // count > 0 means characters were added, and only the last one added is examined, so @
            // or # pasted along with other text opens nothing.
            if (count > 0) {
                lastChar = s.subSequence(start, start + count).charAt(count - 1) + "";
                // A single typed @ hides the keyboard and opens contact search with request code
                // 1002.
                if ("@".equals(lastChar) && count == 1) {
                    KeyboardUtils.hideSoftInput(getContext(), inputText);
                    Router.getInstance()
                            .build("/contact/search")
                            .requestCode(1002)
                            .navigation(WeiboContextUtils.getWeiboContext(EditBlogEditBox.this));
                } else if ("#".equals(lastChar) && count == 1 && before == 0) {
                    KeyboardUtils.hideSoftInput(getContext(), inputText);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("softkeyboard", true);
                    Router.getInstance().build("/composer/topic_search").with(bundle).requestCode(1004).navigation(WeiboContextUtils.getWeiboContext(EditBlogEditBox.this));
                }
            }

            // Runs on every change, deletions included, over the changed range from start to start
            // + count.
            ParseManager.getParseCardList(getContext(), (Spannable) s, false, start, count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Tells the accessory host after each edit, so length and validity can be read again.
            notifyDataChanged();
        }
    }
}
