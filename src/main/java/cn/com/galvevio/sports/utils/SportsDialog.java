/*
 * Builds and shows a centred prompt dialog whose body comes from one inflated layout holding a
 * title, a message and a button area. Builder collects text, listeners and flags, then
 * createDialog constructs a SportsDialog, fills in the title and message, and adds a one- or
 * two-button row chosen by the style constant. Every button goes through one shared click handler,
 * which calls the matching listener and then cancels the dialog. The content view is inflated in
 * the constructor so it can be filled before onCreate attaches it, and show and dismiss do nothing
 * while an owning Activity is finishing.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public class SportsDialog extends Dialog {
	
	public static final int STYLE_SIGAL_BUTTON = 1;
	public static final int STYLE_DOUBLE_BUTTON = 2;
	
	private Context mContext;
	private View mContainer;
	private TextView mTitle;
	private TextView mContent;
	
	/**
	 * Uses the given theme and never centres the title; Builder picks this constructor only when a
	 * theme was supplied.
	 */
	public SportsDialog(Context context, int theme) {
		super(context,theme);
		init(context,false);
	}
	
	/**
	 * Uses the prompt_dialog style and centres the title text only when asked.
	 */
	public SportsDialog(Context context,boolean isTitleCenter) {
		super(context, R.style.prompt_dialog);
		init(context,isTitleCenter);
	}
	
	/**
	 * A null or empty title hides the title view instead of leaving blank space.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if(TextUtils.isEmpty(title))mTitle.setVisibility(View.GONE);
		else mTitle.setText(title);
	}
	
	public void setContent(CharSequence message){
		if(TextUtils.isEmpty(message))mContent.setVisibility(View.GONE);
		else mContent.setText(message);
	}

	/**
	 * Inflates the layout with no parent and caches its title and message views, so the setters
	 * work before onCreate runs. Outside touches cancel by default, and Builder may override this
	 * afterwards.
	 */
	private void init(Context context,boolean isTitleCenter) {
		mContext = context;
		mContainer = LayoutInflater.from(context).inflate(R.layout.dialog_sport_tip, null);
		mTitle = (TextView) mContainer.findViewById(R.id.tv_dialog_title); 
		if(isTitleCenter)mTitle.setGravity(Gravity.CENTER);
		mContent = (TextView) mContainer.findViewById(R.id.tv_dialog_content);
		setCanceledOnTouchOutside(true);
	}

	private View getDectorView(){
		return mContainer;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view inflated in init becomes the window content here, so anything added to it
		// earlier, such as the button row, appears with it.
		setContentView(mContainer);
		getWindow().setGravity(Gravity.CENTER);
	}
	
	
	@Override
	public void show() {
        // Showing is skipped for an Activity that is finishing, since its window is going away.
        if (mContext instanceof Activity && ((Activity)mContext).isFinishing()){
        	return;
        }
		super.show();
	}
	
	@Override
	public void dismiss() {
		 // Does nothing when the dialog is not showing or has no context, and, as in show, when
		 // the owning Activity is finishing.
		 if(!isShowing() || mContext==null) {
			 return;
		 }
        if (mContext instanceof Activity && ((Activity)mContext).isFinishing()){
        	return;
        }
        
		super.dismiss();
	}


	/**
	 * Collects settings and produces a SportsDialog; the dialog field holds the one most recently
	 * created, and the button handler and dismissDialog act on that one.
	 */
	public static class Builder{

		public Context context;
		SportsDialog dialog;
		
		LayoutInflater inflater;
		private int dialogStyle;
		/**
		 * -1 means no theme was given; any other value selects the theme constructor.
		 */
		private int dialogTheme = -1;
		private CharSequence message;
		private CharSequence title;
		private CharSequence single_confirm;
		private CharSequence double_cancel;
		private CharSequence double_confirm;
		private DialogInterface.OnClickListener singleConfirmClick;
		private DialogInterface.OnClickListener doubleConfirmClick;
		private DialogInterface.OnClickListener doubleCancelClick;
		private DialogInterface.OnCancelListener mOnCancelListener;
		private OnKeyListener mOnKeyListener;
		
		boolean isTouchOutSideDismiss = true;
		boolean isTitleCenter = false;
		
		public Builder(Context context,int style){
			this.context = context;
			dialogStyle = style;
			inflater = LayoutInflater.from(context);
		}

		public Builder(Context context,int style,int theme){
			this.context = context;
			dialogStyle = style;
			dialogTheme=theme;
			inflater = LayoutInflater.from(context);
		}
		/**
		 * cancel, unlike dismiss, also fires the dialog's OnCancelListener, so that listener runs
		 * after a button click too.
		 */
		private void dismissDialog(){
			if(dialog!=null){
				if(dialog.isShowing()){
					dialog.cancel();
				}
			}
		}
		public Builder setOnKeyListener(OnKeyListener onKeyListener){
			mOnKeyListener=onKeyListener;
			return this;
		}
		public Builder setTouchOutSideDismiss(boolean isDismiss){
			isTouchOutSideDismiss=isDismiss;
			return this;
		}
		public Builder setTitleCenter(boolean isTitleCenter){
			this.isTitleCenter=isTitleCenter;
			return this;
		}
		public Builder setTitle(CharSequence title){
			this.title = title;
			return this;
		}
		
		public Builder setTitle(int resId){
			this.title = context.getText(resId);
			return this;
		}
		
		public Builder setMessage(int resId){
			this.message = context.getText(resId);
			return this;
		}
		
		public Builder setMessage(CharSequence message){
			this.message = message;
			return this;
		}
		
		public Builder setDoubleCancel(CharSequence double_cancel, final DialogInterface.OnClickListener l){
			this.double_cancel = double_cancel;
			this.doubleCancelClick = l;
			return this;
		}
		
		public Builder setDoubleCancel(int resId, final DialogInterface.OnClickListener l){
			this.double_cancel = context.getText(resId);
			this.doubleCancelClick = l;
			return this;
		}
		
		public Builder setDoubleConfirm(CharSequence double_confirm, final DialogInterface.OnClickListener l){
			this.double_confirm = double_confirm;
			this.doubleConfirmClick = l;
			return this;
		}
		
		public Builder setDoubleConfirm(int resId, final DialogInterface.OnClickListener l){
			this.double_confirm = context.getText(resId);
			this.doubleConfirmClick = l;
			return this;
		}
		
		public Builder setSingalConfirm(CharSequence single_confirm, final DialogInterface.OnClickListener l){
			this.single_confirm = single_confirm;
			this.singleConfirmClick= l;
			return this;
		}
		public Builder setOnCancelListener(OnCancelListener l){
			mOnCancelListener=l;
			return this;
		}
		
		/**
		 * Shared by every button: it finds the listener by view id, passes the dialog with
		 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and then cancels the dialog whether or not a
		 * listener was set.
		 */
		private View.OnClickListener defalutClick = new View.OnClickListener() {
			public void onClick(View view) {
				switch(view.getId()){
				case R.id.tv_dialog_single_confirm:
					if(singleConfirmClick!=null)singleConfirmClick.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
					break;
				case R.id.tv_dialog_double_confirm:
					if(doubleConfirmClick!=null)doubleConfirmClick.onClick(dialog, android.content.DialogInterface.BUTTON_POSITIVE);
					break;
				case R.id.tv_dialog_double_cancel:
					if(doubleCancelClick!=null)doubleCancelClick.onClick(dialog, android.content.DialogInterface.BUTTON_NEGATIVE);
					break;
				}
				dismissDialog();
			}
		};
		
		/**
		 * Example: new Builder(ctx, STYLE_DOUBLE_BUTTON, someTheme) takes the theme constructor,
		 * so setTitleCenter(true) has no effect; with the two-argument Builder, the prompt_dialog
		 * constructor centres the title when asked.
		 */
		public SportsDialog createDialog() {
			if (dialogTheme!=-1) {
			dialog = new SportsDialog(context,dialogTheme);
			}else{
				dialog = new SportsDialog(context,isTitleCenter);
			}

			// The button row is added to this group inside the already inflated content, before
			// the dialog is shown.
			ViewGroup container = (ViewGroup)dialog.getDectorView().findViewById(R.id.layout_dialog_button);
			dialog.setTitle(this.title);
			dialog.setContent(this.message);
			dialog.setOnCancelListener(mOnCancelListener);
			// Overrides the true that init set.
			dialog.setCanceledOnTouchOutside(isTouchOutSideDismiss);
			if(mOnKeyListener!=null){
				dialog.setOnKeyListener(mOnKeyListener);
			}
			
			// Any style other than the two constants adds no buttons.
			switch(dialogStyle){
			case SportsDialog.STYLE_SIGAL_BUTTON:
				container.addView(buildSingleButton());
				break;
			case SportsDialog.STYLE_DOUBLE_BUTTON:
				container.addView(buildDoubleButton());
				break;
			}
			
			return dialog;
		}
		
		/**
		 * The button text stays null if setSingalConfirm was never called; a click still cancels
		 * the dialog.
		 */
		public View buildSingleButton() {  
	        View view = inflater.inflate(R.layout.dialog_single_button, null);  
	        TextView button = (TextView)view.findViewById(R.id.tv_dialog_single_confirm);
	        button.setText(this.single_confirm);
	        button.setOnClickListener(defalutClick);
	        return view;
		}
		
		public View buildDoubleButton() {  
	        View view = inflater.inflate(R.layout.dialog_double_button, null);  
	        TextView button_cancel = (TextView)view.findViewById(R.id.tv_dialog_double_cancel);
	        TextView button_confirm = (TextView)view.findViewById(R.id.tv_dialog_double_confirm);
	        button_cancel.setText(this.double_cancel);
	        button_confirm.setText(this.double_confirm);
	        button_cancel.setOnClickListener(defalutClick);
	        button_confirm.setOnClickListener(defalutClick);
	        return view;
		}
		
		/**
		 * Creates a fresh dialog on each call and shows it, returning it so the caller can dismiss
		 * it later.
		 */
		public SportsDialog show(){
			dialog = createDialog();
			dialog.show();
			return dialog;
		}
	}
}
