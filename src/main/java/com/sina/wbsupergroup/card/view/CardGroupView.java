/*
 * Placeholder card for a CardGroup: a centred "loading" text that is 0dp tall when the group is
 * not async and 100dp tall while it is. In the async case update hands the group to
 * AsyncExcutePool. When the pool calls done, the list's data-set observer is asked to refresh its
 * adapter so the list is drawn again.
 */
package com.sina.wbsupergroup.card.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.wbsupergroup.card.AsyncExcutePool;
import com.sina.wbsupergroup.card.sdk.model.CardGroup;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.utils.LayoutParamUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;

public class CardGroupView extends BaseCardView {

    private TextView textView;

    public CardGroupView(WeiboContext context) {
        super(context);
    }

    @Override
    protected View initLayout() {
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getResources().getString(R.string.str_loading));

        return textView;
    }

    @Override
    protected void postInit() {
        super.postInit();

        setMarginValues(0, 0);
    }

    @Override
    protected void update() {
        PageCardInfo pageCardInfo = getPageCardInfo();
        if (!(pageCardInfo instanceof CardGroup)) {
            return;
        }
        // The cast is safe because of the instanceof check above. A null or non-CardGroup info
        // returns early and keeps the current height.
        final CardGroup cardGroup = (CardGroup) pageCardInfo;
        boolean asyncCard = cardGroup.isCurrentAsync();
        if (!asyncCard) {
            // A height of zero hides a group that is not async while still keeping its row in the
            // list.
            LayoutParamUtils.setLayoutParams(textView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(0));
            return;
        }
        LayoutParamUtils.setLayoutParams(textView, ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(100));

        AsyncExcutePool.excute(mContext, cardGroup, new AsyncExcutePool.AsyncCallBack() {
            @Override
            public void done() {
                // If no observer has been attached, the result of the async work causes no adapter
                // refresh.
                if (cardListDataSetObserver != null) {
                    cardListDataSetObserver.notifyAdapterChanged();
                }
            }
        });
    }
}
