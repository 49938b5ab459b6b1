/*
 * Helpers for the title-only row holder and for marking an item as read. markReaded adds the
 * item's URL to the StaticVariable read set, the same set NewsCellHelper checks to color titles,
 * and dims the row's title at once.
 */
package cn.com.galvevio.sports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.ContentTextHolder;
import cn.com.galvevio.sports.parser.DisplayItem;
import cn.com.galvevio.sports.parser.DisplayNews;

import com.lorlator.util.StaticVariable;

public class NewsReadHelper {

    public static ContentTextHolder createTitleHolder(View item) {
        ContentTextHolder holder = new ContentTextHolder();
        holder.contentTv = (TextView) item.findViewById(R.id.tv_title);
        item.setTag(holder);
        return holder;
    }

    /**
     * Types 1 and 2 both carry a DisplayNews; any other type leaves url null, so nothing is
     * recorded and the view is left alone. Alpha 0.4 dims the title at once without rebinding the
     * row.
     */
    public static void markReaded(View view, DisplayItem item) {
        String url = null;
        switch (item.getType()) {
            case 1:
                url = ((DisplayNews) item.getData()).getUrl();
                break;
            case 2:
                url = ((DisplayNews) item.getData()).getUrl();
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            StaticVariable.addReaded(url);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            if (titleTv != null) titleTv.setAlpha(0.4f);
        }
    }
}
