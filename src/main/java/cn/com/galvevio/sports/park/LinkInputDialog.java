/*
 * Builds an AlertDialog around a single EditText in the constructor. The field starts with
 * currentUrl, the positive button reads the field when pressed, and the negative button has no
 * listener, so it only closes the dialog.
 */
package cn.com.galvevio.sports.park;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for the web link a park post carries, starting from the current one; OK hands on the
 * trimmed text.
 */
public class LinkInputDialog extends AlertDialog {

    public interface OnLinkConfirmListener {
        void onLinkConfirmed(String url);
    }

    public LinkInputDialog(Context context, String currentUrl, final OnLinkConfirmListener listener) {
        super(context);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        input.setHint("请输入链接");
        // A null currentUrl shows as an empty field, because setText treats null as empty text.
        input.setText(currentUrl);
        setTitle("添加链接");
        setView(input);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed, and OK then only closes the dialog. The text is
                // trimmed, so " x.com " arrives as "x.com".
                if (listener != null) {
                    listener.onLinkConfirmed(input.getText().toString().trim());
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
