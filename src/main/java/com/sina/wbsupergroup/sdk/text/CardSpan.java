/*
 * Clickable span for a card embedded in a post. A tap picks one action in a fixed order: open the
 * card's pictures in a gallery, else open its ori_url as a scheme, else open its short_url. A null
 * card or empty links make the tap do nothing.
 */
package com.sina.wbsupergroup.sdk.text;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.sdk.models.MblogCard;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.WeiboClicker;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class CardSpan extends WeiboClicker {
    private MblogCard card;
    private Status mblog;
    private String sourceType;

    public CardSpan(Context context, String url, MblogCard card, Status mblog, String sourceType) {
        super(context);
        this.card = card;
        this.mblog = mblog;
        this.sourceType = sourceType;
    }

    /**
     * Opens the gallery at the given index over the card's full picture list; getPicInfosList must
     * not return null, since isEmpty is called on it.
     */
    private void viewBigsizeBmp(int position) {

		Context context = getContext();
		if (context == null) return;

        if (card != null && !card.getPicInfosList().isEmpty()) {
            new GalleryBuilder(context)
                    .setPicInfoList(card.getPicInfosList())
                    .setShowIndex(position)
                    .go();
        }
    }

    public MblogCard getCard() {
        return card;
    }

    @Override
    public void onClick(View v) {
        
		Context context = getContext();
		if (context == null) return;
		
        // Pictures win over links: a card with both pictures and an ori_url opens the gallery at
        // index 0 and never the url.
        if (card != null && !card.getPicInfosList().isEmpty()) {
            int pos = 0;
            viewBigsizeBmp(pos);
        } else if (card != null && !TextUtils.isEmpty(card.getOri_url())) {
            String ori_url = card.getOri_url();
            if (TextUtils.isEmpty(ori_url)) {
                return;
            }
            SchemeUtils.openSchemeWithContext(context, ori_url);
        } else {
            // Reached when the card is null or has no pictures and an empty ori_url; a null card
            // leaves short_url null, so the empty check below returns.
            String short_url = null;
            if (card != null) {
                short_url = card.getShort_url();
                if (short_url != null && short_url.startsWith("local_v://")) {
                    // 本地 local_v 链接，点击不做处理
                    return;
                }
            }
            if (TextUtils.isEmpty(short_url)) {
                return;
            }
            SchemeUtils.openSchemeWithContext(context, short_url);
        }
    }

}
