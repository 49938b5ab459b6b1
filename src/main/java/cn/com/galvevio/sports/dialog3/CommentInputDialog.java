/*
 * A dialog that shows a comment box with a send button and passes the typed text to a registered
 * listener when send is tapped. The click handler reads the listener field at tap time, so the
 * listener can be set before or after the dialog is shown. With no listener, taps do nothing.
 */
package cn.com.galvevio.sports.dialog3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.galvevio.sports.R;

public class CommentInputDialog extends AlertDialog {
    private EditText inputView;
    private OnSubmitListener listener;
    public CommentInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_input);
        // AlertDialog blocks the soft keyboard by default; clear those flags so the EditText can receive input
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The keyboard starts hidden, and adjust-resize shrinks the window when the keyboard opens
        // so the send button stays visible above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputView = (EditText)findViewById(R.id.input_view);
        View sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The text is trimmed, so input of only spaces arrives as an empty string, and
                    // the listener has to handle that. The view passed is the send button.
                    listener.onSubmit(v, inputView.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public CommentInputDialog setOnSubmitListener(OnSubmitListener listener){
        this.listener = listener;
        return this;
    }

    public interface OnSubmitListener {
        void onSubmit(View view, String input);
    }
}
