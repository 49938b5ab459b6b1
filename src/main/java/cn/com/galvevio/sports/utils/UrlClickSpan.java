/*
 * A clickable text span that, when tapped, hands its stored string and Activity to JumpModel.url.
 */
package cn.com.galvevio.sports.utils;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.galvevio.sports.model.JumpModel;

public class UrlClickSpan extends ClickableSpan{
	private String mSpan;
	private Activity context;
	public UrlClickSpan(Activity c,String span){
		mSpan=span;
		context=c;
	}
	@Override
	public void onClick(View widget) {
		JumpModel.url(context, mSpan);
	}

}
