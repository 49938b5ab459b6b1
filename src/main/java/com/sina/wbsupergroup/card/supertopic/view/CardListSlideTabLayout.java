/*
 * Inflates a tab strip with a back button into this layout and hands the strip to callers through
 * getPageSlidingTabStrip. The back button closes the Activity that hosts this view's context.
 */
package com.sina.wbsupergroup.card.supertopic.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.wbsupergroup.card.sdk.view.PageSlidingTabStrip;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.Utils;

public class CardListSlideTabLayout extends RelativeLayout {
    PageSlidingTabStrip pageSlidingTabStrip;
    ImageView ivBack;

    public CardListSlideTabLayout(Context context) {
        super(context);
        init();
    }

    public CardListSlideTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.cardlist_slide_tab_layout, this, true);
        pageSlidingTabStrip = (PageSlidingTabStrip) findViewById(R.id.page_tab_strip);
        ivBack = (ImageView) findViewById(R.id.button_left);
        // The back icon comes from ThemeTool, which picks between the light and dark drawable
        // variants.
        ivBack.setBackground(ThemeTool.getDrawable(R.drawable.title_back_black, R.drawable.title_back_black_dark));
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is resolved from the view's context. Nothing happens when none is
                // found or when it is already finishing, so repeated taps do not call finish
                // twice.
                Activity activity = Utils.getActivityFromContext(getContext());
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }

    public PageSlidingTabStrip getPageSlidingTabStrip() {
        return pageSlidingTabStrip;
    }
}
