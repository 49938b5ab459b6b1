/*
 * Static helpers for single-title list rows. createHolder finds the title TextView and stores the
 * holder in the view's tag. open takes the URL from a DisplayItem whose type is 1 or 2, records it
 * with ReadStateUtil.markSeen and fades that row's title to 40% opacity.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.adapter.holder.SingleTextHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;
import cn.com.galvevio.sports.utils.ReadStateUtil;

import com.sina.wbsupergroup.main.R;

public class DisplayItemHelper {

    public static SingleTextHolder createHolder(View view) {
        SingleTextHolder holder = new SingleTextHolder();
        holder.textView = (TextView) view.findViewById(R.id.tv_title);
        view.setTag(holder);
        return holder;
    }

    public static void open(View view, DisplayItem item) {
        String url = null;
        switch (item.getType()) {
            case 1: {
                url = ((DisplayNews) item.getData()).getUrl();
                break;
            }
            case 2: {
                url = ((DisplayNews) item.getData()).getUrl();
                break;
            }
        }
        // Other item types leave url null, so they are neither marked nor dimmed, and the same
        // goes for an empty URL.
        if (!TextUtils.isEmpty(url)) {
            ReadStateUtil.markSeen(url);
            // dim the title to show the item has been opened
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            if (textView != null) {
                textView.setAlpha(0.4f);
            }
        }
    }
}
