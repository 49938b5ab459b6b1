/*
 * Variant of the feed unread/read-more flag row for sub-comment lists, using fields and behaviour
 * from FeedUnreadFlagView. The constructor sizes the frame and button from dimension resources.
 * setMode handles mode 2 itself as a loading row and passes every other mode to the parent.
 * initReadMore turns the row into a "more" link that reports the item index. hideTopMargin
 * switches the frame between its full height and a shorter height with bottom padding.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class FeedUnreadFlagSubView extends FeedUnreadFlagView {
    FrameLayout frameLayout;
    public FeedUnreadFlagSubView(Context context) {
        super(context);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        frameLayout.getLayoutParams().height =  getResources().getDimensionPixelOffset(R.dimen.timeline_readmore_hight);
        btnFlag.getLayoutParams().height =  getResources().getDimensionPixelOffset(R.dimen.timeline_readmore_button_hight);
    }


    /**
     * Hides the divider line and both dots and sets the label to the 14 dp text size resource,
     * leaving the label without the dot decoration.
     */
    private void disShowDot() {
        flagLine.setVisibility(View.GONE);
        lable.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.universal_textsize_dp_14));
        leftKindDot.setVisibility(View.INVISIBLE);
        rightKindDot.setVisibility(View.INVISIBLE);

    }

    @Override
    public void initSkin() {
        // theme is assigned here and later read by setMode and initReadMore, so this must run
        // before them.
        theme = Theme.getInstance(getContext());
        btnLoadmore.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        btnFlag.setBackgroundDrawable(null);
        View strip = findViewById(R.id.feed_flag_line);
        strip.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, getContext()));
        lable.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, getContext()));
        lable.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));
        frameLayout.setBackground(ThemeTool.commonBackGround(getContext()));
    }

    @Override
    public void setMode(int mode) {
        // mMode is stored before delegating, so the parent sees the same value in both branches.
        this.mMode = mode;
        if (mMode != 2) {
            super.setMode(mode);
        } else {
            // Mode 2 is the loading state: no dots or button, a grey loading label and a visible
            // progress bar.
            disShowDot();
            btnLoadmore.setVisibility(View.GONE);
            lable.setText(getResources().getString(R.string.feed_read_more_loading));
            lable.setTextColor(theme.getColorFromIdentifier(R.color.sg_res_common_gray_93));
            progressBar.setVisibility(View.VISIBLE);
            btnFlag.setBackgroundDrawable(null);
        }
    }

    @Override
    public void initReadMore() {
        // The previous listener is removed before a new one is attached.
        removeLastReadListener();
        showDot();
        lable.setVisibility(View.VISIBLE);
        btnLoadmore.setVisibility(View.VISIBLE);
        btnLoadmore.setText("");
        Drawable drawable = theme.getDrawableFromIdentifier(R.drawable.supertopic_repost_button_icon);
        btnLoadmore.setPadding(getResources().getDimensionPixelOffset(R.dimen.timeline_readmore_padding), 0, 0, 0);
        btnLoadmore.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        lable.setText(getResources().getString(R.string.sub_comment_more));
        lable.setTextColor(theme.getColorFromIdentifier(R.color.common_link_blue));
        lable.setClickable(true);
        // Both the label and the whole row share this listener; itemIndex and the listener are
        // read at click time, so later changes to them are honoured, and a null listener makes the
        // click do nothing.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReadMoreClickListener != null) {
                    onReadMoreClickListener.onReadClicked(itemIndex);
                }
            }
        };
        lable.setOnClickListener(l);
        setOnClickListener(l);
        progressBar.setVisibility(View.GONE);
        btnFlag.setBackgroundDrawable(theme.getDrawableFromIdentifier(R.drawable.feed_more_button_selector));
    }

    /**
     * With hide set, the frame height drops by 11 dp and the same amount becomes bottom padding.
     * Example: a 60 px dimension with 11 dp = 22 px gives a 38 px height and 22 px padding.
     * Without it, the full dimension and zero padding are restored.
     */
    public void hideTopMargin(boolean hide) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        if (hide) {
            int bottomHeight = SizeUtils.dp2px(11.0F);
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.timeline_readmore_hight) - bottomHeight;
            frameLayout.setPadding(0, 0, 0, bottomHeight);
        } else {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.timeline_readmore_hight);
            frameLayout.setPadding(0, 0, 0, 0);
        }
        // Layout params are set again so the height change triggers a new layout.
        frameLayout.setLayoutParams(layoutParams);
    }
}
