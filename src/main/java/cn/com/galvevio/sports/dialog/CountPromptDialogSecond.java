/*
 * Shows a centered prompt whose text is the count_prompt_text_second resource formatted with a
 * count. One button only closes it, and a confirm button calls the caller's listener first. The
 * back key dismisses it, but touching outside does not.
 */
package cn.com.galvevio.sports.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.galvevio.sports.utils.UiUtils;

import com.sina.wbsupergroup.main.R;

public class CountPromptDialogSecond extends Dialog {
	private View.OnClickListener clickListener;
	private int count;
	private TextView countText;
	public CountPromptDialogSecond(Context context, int count, View.OnClickListener clickListener) {
		super(context, R.style.CenterConfirmDialog);
		this.clickListener = clickListener;
		this.count = count;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_left_count);
		countText = findViewById(R.id.count_tv);
		countText.setText(String.format(UiUtils.getString(R.string.count_prompt_text_second), count));
		findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, and a null listener is skipped so that confirm
				// still closes the dialog.
				if (clickListener != null)  clickListener.onClick(v);
				dismiss();
			}
		});
		
		Window window = this.getWindow();
		if(null != window){
			window.setGravity(Gravity.CENTER);
		}
		// The back key closes the dialog, but the outside-touch flag below stops taps beyond it
		// from doing so.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}
}
