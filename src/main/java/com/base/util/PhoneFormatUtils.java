/*
 * Inserts spaces into a phone number as it is typed, grouping the digits 3-4-4, and keeps the
 * cursor at the end. The constructor registers the object as a watcher on the given EditText. The
 * setText calls in onTextChanged fire the watcher again, but the new text then has a length the
 * checks ignore.
 */
package com.base.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneFormatUtils implements TextWatcher {
    private EditText numberEditText;

    public PhoneFormatUtils(EditText et) {
        this.numberEditText = et;
        numberEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        int size = text.length();
        // Deleting the digit after a space leaves a trailing space, which is trimmed: "123 4"
        // becomes "123 ", length 4, and is reset to "123".
        if (count == 0) { // 删除
            if (size == 4)
                numberEditText.setText(s.subSequence(0, 3));
            if (size == 9)
                numberEditText.setText(s.subSequence(0, 8));
        }
        // Only a single typed character triggers grouping, so pasted text is left as is. Typing
        // "1234" becomes "123 4". Reaching length 9 with "123 45678" gives "123 4567 8".
        if (count == 1) { // 输入
            if (size == 4) {
                String head = s.subSequence(0, 3).toString();
                String tail = s.subSequence(3, size).toString();
                numberEditText.setText(head + " " + tail);
            }
            if (size == 9) {
                String head = s.subSequence(0, 8).toString();
                String tail = s.subSequence(8, size).toString();
                numberEditText.setText(head + " " + tail);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText moves the cursor, so after every change it is put back at the end of the text.
        numberEditText.setSelection(numberEditText.getText().toString().length());
    }

    /**
     * 号码去空格
     */
    private String formatPhoneNum(String phoneNum) {
        // Spaces are stripped only when CommonUtil.isMobileNO accepts the string as given;
        // otherwise an empty string is returned.
        if (CommonUtil.isMobileNO(phoneNum)) {
            return phoneNum.replaceAll(" ", "");
        } else {
            return "";
        }
    }
}
