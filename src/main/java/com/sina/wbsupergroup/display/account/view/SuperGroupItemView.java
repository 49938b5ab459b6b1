/*
 * A custom ViewGroup that draws one super-group tile: a rounded avatar image, a small check badge
 * centred on the avatar's top-right corner, and a centred title below it. updateData binds a
 * SuperGroupItem, loads its avatar by URL, and sets the badge and the title. Tapping the tile
 * calls select() on the bound item, notifies the item-level listener, then redraws the badge.
 * onMeasure sizes the three children before onLayout places them.
 */
package com.sina.wbsupergroup.display.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.account.model.SuperGroupItem;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class SuperGroupItemView extends ViewGroup {
    private RoundedImageView profileView;
    private RoundedImageView checkedView;
    private TextView titleView;
    private SuperGroupItem mItem;

    /**
     * This is the nested item-level listener, not View.OnClickListener; it receives the bound
     * SuperGroupItem instead of the view.
     */
    private SuperGroupItemView.OnClickListener mOnClicklistener = null;

    /**
     * Pixel sizes converted once from dp in initViews and reused by onMeasure and onLayout on
     * every pass.
     */
    private int size6;
    private int size18;
    private int size20;
    private int size22;
    private int size26;

    public SuperGroupItemView(Context context) {
        this(context, null);
    }

    public SuperGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        size6 = SizeUtils.dp2px(6);
        size18 = SizeUtils.dp2px(18);
        size20 = SizeUtils.dp2px(20);
        size22 = SizeUtils.dp2px(22);
        size26 = SizeUtils.dp2px(26);

        Context context = getContext();
        profileView = new RoundedImageView(context);
        profileView.setCornerRadius(SizeUtils.dp2px(4));
        addView(profileView);

        checkedView = new RoundedImageView(context);
        checkedView.setBorderColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bottom_menu_bg, context));
        addView(checkedView);

        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, context));
        addView(titleView);

        // The argument is a View.OnClickListener, so this call goes to View's own
        // setOnClickListener and not to the overload below that stores the item listener.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before updateData has bound an item are ignored.
                if (mItem == null) {
                    return;
                }

                mItem.select();

                // The listener is called after select(), so it sees the item as changed by that
                // call; updateCheck then redraws the badge from isSelect().
                if (mOnClicklistener != null) {
                    mOnClicklistener.onClick(mItem);
                }

                updateCheck();
            }
        });
    }

    /**
     * Requires mItem to be non-null. The badge shows the "added" icon when the item is selected
     * and the "add" icon otherwise.
     */
    private void updateCheck() {
        checkedView.setImageResource(
                mItem.isSelect() ? R.drawable.sg_display_dialog_icon_added
                        : R.drawable.sg_display_dialog_icon_add);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int profileWidth = profileView.getMeasuredWidth();
        int profileHeight = profileView.getMeasuredHeight();

        profileView.layout(size20, size18,
                size20 + profileWidth, size18 + profileHeight);


        // The badge box is size20 wide and centred on the avatar's top-right corner, even though
        // it was measured at size22. For example, with size20 = 40 px, size18 = 36 px and a 200 px
        // avatar, the box spans x 220..260 and y 16..56. The right edge uses profileHeight, which
        // equals the width because the avatar is measured square.
        int checkWidthPadding = size20 + profileWidth - size20 / 2;
        int checkHeightPadding = size18 - size20 / 2;

        checkedView.layout(checkWidthPadding, checkHeightPadding, size20 + profileHeight + size20 / 2,
                size18 + size20 / 2);

        int textWidth = titleView.getMeasuredWidth();
        int textHeight = titleView.getMeasuredHeight();

        // The title is centred horizontally and starts size6 below the avatar's bottom edge.
        titleView.layout(
                (width - textWidth) / 2,
                size18 + profileHeight + size6,
                (width + textWidth) / 2,
                size18 + profileHeight + size6 + textHeight
        );

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given width is used whatever the spec mode. The avatar is a square that fills the
        // width minus size20 on each side. For example, 300 px wide with size20 = 40 px gives a
        // 220 px avatar.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int profileWH = width - size20 * 2;

        profileView.measure(
                MeasureSpec.makeMeasureSpec(profileWH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(profileWH, MeasureSpec.EXACTLY));

        checkedView.measure(
                MeasureSpec.makeMeasureSpec(size22, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size22, MeasureSpec.EXACTLY));

        titleView.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(size26, MeasureSpec.AT_MOST));

        // The height is the top inset, plus the avatar, plus size26 for the title.
        setMeasuredDimension(width, size18 + profileWH + size26);
    }

    public void setOnClickListener(@Nullable SuperGroupItemView.OnClickListener mOnClicklistener) {
        this.mOnClicklistener = mOnClicklistener;
    }

    /**
     * The item is stored before the context check, and it must be non-null because its URL and
     * name are read straight away.
     */
    public void updateData(SuperGroupItem mItem) {
        this.mItem = mItem;

        Context context = getContext();
        if (context == null) {
            return;
        }

        ImageLoaderHelper.getInstance()
                .getImageLoader()
                .with(context)
                .url(this.mItem.getProfileUrl())
                .into(profileView);

        updateCheck();

        titleView.setText(this.mItem.getName());
    }


    /**
     * Lets the owner react to a tile tap with the item after its selection has changed.
     */
    public interface OnClickListener {
        void onClick(SuperGroupItem mItem);
    }
}
