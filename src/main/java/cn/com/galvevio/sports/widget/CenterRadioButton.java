/*
 * A radio button that splits text longer than five characters onto two lines by inserting a line
 * break after the fourth character.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CenterRadioButton extends AppCompatRadioButton {
    public CenterRadioButton(Context context) {
        super(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null, empty and texts of up to five characters pass through unchanged; "ABCDEF" becomes
        // "ABCD\nEF".
        if (!TextUtils.isEmpty(text) && text.length() > 5) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                buffer.append(text.charAt(i));
                if (i == 3) {
                    buffer.append("\n");
                }
            }
            text = buffer.toString();
        }
        // Overriding this overload also catches plain setText(CharSequence) calls, since TextView
        // routes those here.
        super.setText(text, type);
    }
}
