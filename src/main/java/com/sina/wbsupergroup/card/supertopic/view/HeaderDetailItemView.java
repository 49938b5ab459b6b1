/*
 * A clickable row that shows the title and description of a HeaderDetailItem and opens the item's
 * scheme when tapped. The arrow is shown only when the item asks for it and has a non-empty
 * scheme, so it marks rows that can actually navigate.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.supertopic.models.HeaderDetailItem;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class HeaderDetailItemView extends RelativeLayout implements View.OnClickListener {
    private HeaderDetailItem item;
    private TextView tv1;
    private TextView tv2;
    private ImageView ivArrow;

    public HeaderDetailItemView(Context context) {
        super(context);
        init();
    }

    public HeaderDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.sg_foundation_header_detail_item_layout, this);
        ivArrow = (ImageView) rootView.findViewById(R.id.iv_arrow);
        tv1 = (TextView) rootView.findViewById(R.id.tv_content1);
        tv2 = (TextView) rootView.findViewById(R.id.tv_content2);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap before any update, or on an item with an empty scheme, does nothing.
        if (item == null) {
            return;
        }
        String scheme = item.scheme;
        if (!TextUtils.isEmpty(scheme)) {
            SchemeUtils.openSchemeWithContext(getContext(), scheme);
        }
    }

    public void update(HeaderDetailItem item) {
        // A null item is ignored and keeps the previously shown item and click target.
        if (item == null) {
            return;
        }
        this.item = item;
        if (tv1 != null) {
            tv1.setText(item.title);
        }
        if (tv2 != null) {
            tv2.setText(item.desc);
        }
        if (ivArrow != null) {
            // Both conditions must hold. With showArrow true but an empty scheme, the arrow stays
            // GONE.
            if (item.showArrow() && !TextUtils.isEmpty(item.scheme)) {
                ivArrow.setVisibility(VISIBLE);
            } else {
                ivArrow.setVisibility(GONE);
            }
        }
    }
}
