/*
 * Builds the views for a marquee of notices: each NoticeItem becomes a single-line, 13dp, gray
 * TextView that ends in an ellipsis when its text is too long.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.NoticeItem;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.widget.marquee.AbstractMarqueeManager;

public class CardLoopMarqueeAdapter extends AbstractMarqueeManager<TextView,NoticeItem> {


    @Override
    public TextView generateItemView(NoticeItem item) {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
        textView.setTextColor(mContext.getResources().getColor(R.color.sg_res_common_gray_32));
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A null item still yields an empty styled TextView rather than null.
        if(item !=null) {
            textView.setText(item.text);
        }
        return textView;
    }
}
