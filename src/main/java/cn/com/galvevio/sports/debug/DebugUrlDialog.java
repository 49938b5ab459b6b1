/*
 * Shows a debug dialog with a URL field and a confirm button; tapping the button hands the trimmed
 * text to the listener set through setTestListener, if there is one.
 */
package cn.com.galvevio.sports.debug;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.galvevio.sports.R;

public class DebugUrlDialog extends AlertDialog {
    public DebugUrlDialog(Context context) {
        super(context);
    }

    private UrlTestListener testListener;
    private EditText urlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_dialog_edit);
        // Clearing these flags lets the window take focus and lets the EditText receive
        // soft-keyboard input, which an AlertDialog window can otherwise block.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        urlInput = (EditText)findViewById(R.id.et_url);
        findViewById(R.id.btn_test_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the dialog
                // is shown; with none set, the tap does nothing.
                if(testListener != null) {
                    testListener.onTestClick(v, urlInput.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DebugUrlDialog setTestListener(UrlTestListener testListener) {
        this.testListener = testListener;
        return this;
    }

    public interface UrlTestListener {
        void onTestClick(View v, String url);
    }
}
