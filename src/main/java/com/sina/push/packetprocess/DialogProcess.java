/*
 * Base class for push dialogs. The constructor turns the packet's MPS into the title, the message,
 * the button layout and the icon, which subclasses then read in createDialog.
 */
package com.sina.push.packetprocess;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.sina.push.response.MPS;
import com.sina.push.response.PushDataPacket;

public abstract class DialogProcess {
	protected Context context;
	protected PushDataPacket packet;
	protected String title = "";
	protected String content = "";	
	// 2: two buttons, 1: a single button
	protected int buttonType;
	protected String buttonText;
	protected int iconRes = 0;
	
	public DialogProcess(Context context, PushDataPacket packet) {
		this.context = context;
		this.packet = packet;
		
		//init buttonText 
		MPS mps =this.packet.getMps();
		// A null value gives two buttons with the positive one labelled "查看". An empty string
		// gives one button labelled "OK". Any other text gives two buttons, with that text as the
		// label.
		String actButton =mps.getActButton();
		if(actButton !=null){
			if(actButton.equals("")){
				buttonText ="OK";
				buttonType = 1;
			}else{
				buttonType = 2;
				buttonText =actButton;
			}
		}else{
			buttonType = 2;
			buttonText ="查看";
		}
		
		int type =mps.getType();
		// The keyword array becomes the varargs, so only its first element fills %1$s: the
		// keywords ["News","Sport"] give the title "News". An empty list makes String.format
		// throw.
		String titleA =String.format("%1$s", mps.getKeywords().toArray());
		this.title =titleA;

		//根据content类型,内容替换
		if(type==0){//text类型
			this.content = mps.getData();
		}else{
			this.content = mps.getDesc();
		}
		
		//icon type; 默认应用的图标
        String iconStr = mps.getIcon();
        if (!TextUtils.isEmpty(iconStr)) {
            String iconType = "drawable";
            if (iconStr.contains(".")) {
            	iconStr = iconStr.substring(0, iconStr.indexOf("."));
            }
            // Looks the drawable up by its fully qualified name; for example, the icon "logo.png"
            // becomes "<package>:drawable/logo". getIdentifier returns 0 when no such resource
            // exists, which leads to the app icon below.
            int iconId = this.context.getResources().getIdentifier(this.context.getPackageName() + ":" + iconType + "/" + iconStr, null, null);
            iconRes = iconId;
        }
        if (iconRes == 0) {
        	//默认图标
        	iconRes = context.getApplicationInfo().icon;
        }
	}
	
	public abstract AlertDialog createDialog();
}
