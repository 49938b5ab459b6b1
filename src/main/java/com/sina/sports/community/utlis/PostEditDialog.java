/*
 * A dialog that fills the screen and sits at the bottom, for editing post text that may be
 * prefilled, where an InputFilter rejects emoji input. Each close goes through dismiss, which
 * hides the keyboard and passes the current text to EditContentCallBack, whether the user taps the
 * empty area or the post button. Only the PostFragment constructors set the activity and callback;
 * the Context constructors leave both null, so those dialogs show no emoji tip and deliver no
 * text.
 */
package com.sina.sports.community.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.utils.AppUtils;

import com.sina.sports.community.fragment.PostFragment;

import custom.android.util.Config;

/**
 * 发表
 */
public class PostEditDialog extends Dialog implements OnClickListener {

	private EditText mEditText;
	private View mEmptyView;
	private InputMethodManager mIMM;
	private TextView tv_post;
	/**
	 * Used only to read the emoji tip string; when it is null the filter still drops emoji but
	 * shows no tip.
	 */
	private Activity mActivity;
	private String content;
	private EditContentCallBack mEditContentCallBack;
	public PostEditDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public PostEditDialog(Context context) {
		super(context);
	}
	
	/**
	 * @param fragment
	 * @param editContentCallBack
	 */
	public PostEditDialog(PostFragment fragment, EditContentCallBack editContentCallBack) {
		super(fragment.getContext(), R.style.prompt_dialog);
		this.mActivity=fragment.getActivity();
		this.mEditContentCallBack=editContentCallBack;
	}

	/**
	 * @param fragment
	 * @param content 初始文本
	 * @param editContentCallBack
	 */
	public PostEditDialog(PostFragment fragment, String content,EditContentCallBack editContentCallBack) {
		super(fragment.getContext(), R.style.prompt_dialog);
		this.mActivity=fragment.getActivity();
		this.content = content;
		this.mEditContentCallBack=editContentCallBack;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// dismiss relies on mEditText and mIMM, which are set here, so the dialog must have been
		// created before it is dismissed.
		setContentView(R.layout.dialog_post_edit);
		// 获得EditText对象
		mEditText = (EditText) findViewById(R.id.edit_post);
		mEmptyView = (View) findViewById(R.id.view_empty);
		tv_post = (TextView) findViewById(R.id.tv_post);
		mEditText.setFilters(new InputFilter[] { emojiFilter });// 添加过滤emoji图标
		mIMM=(InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		mEmptyView.setOnClickListener(this);
		tv_post.setOnClickListener(this);
		// The text given to the second PostFragment constructor prefills the editor; with the
		// other constructors the field is null and the editor starts empty.
		mEditText.setText(content);
		initWindow();
		
	}
	
	private void initWindow() {
		Window dialogWindow = getWindow();
		// The window fills the screen and ADJUST_RESIZE shrinks it above the keyboard, so the
		// editor stays in view.
		dialogWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	@Override
	public void onClick(View v) {
		// Each handled id only dismisses; the text is delivered from dismiss, not here.
		switch (v.getId()) {
		case R.id.view_empty:
			PostEditDialog.this.dismiss();
			break;
		case R.id.tv_post:
			PostEditDialog.this.dismiss();
			break;
		case R.id.edit_post:
			PostEditDialog.this.dismiss();
			break;
		}
	}
	
	@Override
	public void dismiss() {
		// The keyboard is hidden first, then the callback gets the current text, then the dialog
		// closes.
		HideKeyboard();
		if(mEditContentCallBack!=null){
			mEditContentCallBack.callBack(mEditText.getText().toString());
		}
		super.dismiss();
	}
	
	/**
	 * InputFilter接口过滤emoji表情
	 */
	InputFilter emojiFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// The whole inserted chunk is checked at once: if AppUtils.isEmoji flags it, returning
			// "" drops the entire chunk; otherwise the source is kept unchanged.
			boolean isEmoji = AppUtils.isEmoji(source);
			if (isEmoji) {
				if (mActivity != null) {
					Config.showTip(SportsApp.getContext(),  mActivity.getString(R.string.txt_emoji_not_support));
				}
				return "";
			} else {
				return source;
			}

		}
	};
	
	private void HideKeyboard() {
		// HIDE_NOT_ALWAYS lets the keyboard stay if the user opened it explicitly.
		mIMM.hideSoftInputFromWindow(mEditText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * 发布内容的接口回调
	 * 
	 */
	public interface EditContentCallBack {
	    /**
	     * Receives the editor's text each time the dialog is dismissed.
	     */
	    public  void callBack(String content);
	}
	
}
