/*
 * Shows a card with a title, a description and wrapping rows of category chips; tapping a chip
 * opens a panel of topic chips beneath that chip's row. update rebuilds the category chips from an
 * InterestCollectionCard, and onMeasure assigns each chip a row number that onLayout then reads,
 * so measuring must run before layout. The nested LaunchView holds the open category's topics;
 * picking a topic reports the visit over the network, rebuilds the panel, flies the chip across a
 * full-window overlay and posts an AppendChannelEvent. A category whose topic list runs empty is
 * removed from the card, and the whole view is rebuilt.
 */
package com.sina.wbsupergroup.card.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sina.wbsupergroup.card.model.InterestCollectionCard;
import com.sina.wbsupergroup.card.sdk.model.Channel;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class InteresetCollectionView extends ViewGroup {

    /**
     * Each holds SizeUtils.dp2px of the number in its name, in pixels, set once in init; the
     * nested views share them for padding, gaps and the fixed row height sp28.
     */
    private int sp28;
    private int sp16;
    private int sp15;
    private int sp12;
    private int sp9;
    private int sp6;
    private int sp4;
    private int sp3;
    private int sp2;
    private int sp1;

    /**
     * Category chips in card order; the list order is also the order the row-wrapping passes in
     * onMeasure and onLayout walk.
     */
    private List<CategoreView> categoreViewList = new ArrayList<>();
    private AppCompatTextView titleView;
    private AppCompatTextView descView;
    /**
     * One shared expanded panel, created once in init and reused for whichever category is open;
     * its currentRow is the row it occupies among the category rows.
     */
    private LaunchView launchView;
    private InterestCollectionCard mCard;
    private WeiboContext mContext;
    /**
     * Full-window overlay that sits above the activity content; a tapped topic chip is moved into
     * it so it can animate outside this view's bounds.
     */
    private FrameLayout frameLayout;

    public InteresetCollectionView(WeiboContext context) {
        super(context.getActivity());
        mContext = context;
        init(context.getActivity());
    }

    /**
     * Toggles the tapped category's expanded flag and collapses every other chip, so at most one
     * category is open after a tap; categories are matched by reference.
     */
    private void clickCategory(InterestCollectionCard.Category category) {
        if (category == null) {
            return;
        }
        for (CategoreView categore : categoreViewList) {
            if (categore.mCateGory == category) {
                categore.authoShow();
            } else {
                categore.show(false);
            }
        }
    }

    private void init(Context context) {
        launchView = new LaunchView(context);
        launchView.setVisibility(View.GONE);
        addView(launchView);
        titleView = new AppCompatTextView(context);
        titleView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, context));
        titleView.setTextSize(18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        descView = new AppCompatTextView(context);
        descView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context));
        descView.setTextSize(12);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        addView(descView);

        sp28 = SizeUtils.dp2px(28);
        sp16 = SizeUtils.dp2px(16);
        sp15 = SizeUtils.dp2px(15);
        sp12 = SizeUtils.dp2px(12);
        sp9 = SizeUtils.dp2px(9);
        sp6 = SizeUtils.dp2px(6);
        sp4 = SizeUtils.dp2px(4);
        sp3 = SizeUtils.dp2px(3);
        sp2 = SizeUtils.dp2px(2);
        sp1 = SizeUtils.dp2px(1);
        // The cast needs the context to be an Activity; -1, -1 is MATCH_PARENT in both directions,
        // so the overlay spans the content area.
        frameLayout = new FrameLayout(getContext());
        ((Activity) context).addContentView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
    }

    /**
     * The log entry is written right away on the calling thread, while the visit request runs on a
     * background task so the UI thread never waits on the network.
     */
    public void notifyVisit(InterestCollectionCard.InteresetCollectData data) {
        LogHelper.log(getContext(), data.getInterestActionLog());
        ConcurrentManager.getInsance().execute(new NotifyTask(data));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no card, or a card whose isInstant() is false, onMeasure reported 0x0, so nothing
        // is placed.
        if (mCard == null || !mCard.isInstant()) {
            return;
        }
        int top = 0;
        int left = 0;
        top += sp15;
        int dy = top;
        int h = titleView.getMeasuredHeight() + dy;
        int w = titleView.getMeasuredWidth();
        titleView.layout(left, dy, left + w, h);
        top = h;
        h = descView.getMeasuredHeight() + top;
        w = descView.getMeasuredWidth();
        descView.layout(left, top, left + w, h);
        top += descView.getMeasuredHeight();
        top += sp12;
        // top of the first category row; the launch view is placed relative to it
        int categoryTop = top;
        // row is the row being filled; it only moves forward, so a chip whose row lies behind it
        // is skipped.
        int row = 0;
        for (CategoreView c : categoreViewList) {
            if (c == null) {
                continue;
            }
            if (c.currentRow < row) {
                continue;
            }
            // Starting a new row moves down one chip height plus the sp12 gap; if the open panel
            // belongs to this row, the row is pushed down further by the panel's height so the
            // panel fits between rows.
            if (c.currentRow > row) {
                top = top + sp28 + sp12;
                if (launchView != null && launchView.getVisibility() == View.VISIBLE && launchView.currentRow == c.currentRow) {
                    top += launchView.getMeasuredHeight();
                }
                left = 0;
                row = c.currentRow;
            }
            w = c.getMeasuredWidth();
            c.layout(left, top, left + w, top + sp28);
            left = left + w + sp12;
        }
        if (launchView != null && launchView.getVisibility() == View.VISIBLE) {
            // The panel's currentRow is the tapped chip's row plus one, so it starts right below
            // that row; for example, a tap in row 0 puts it at categoryTop + sp28 + sp12, where
            // row 1 would have been.
            top = (launchView.currentRow) * (sp28 + sp12) + categoryTop;
            launchView.layout(0, top, launchView.getMeasuredWidth(), top + launchView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Returning 0x0 here hides the whole card when there is no card or isInstant() is false.
        if (mCard == null || !mCard.isInstant()) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        final int atMost = MeasureSpec.AT_MOST;
        int widthSpec = MeasureSpec.makeMeasureSpec(width, atMost);
        int totalHeight;
        height += sp15;
        titleView.measure(widthSpec, widthSpec);
        height += titleView.getMeasuredHeight();
        descView.measure(widthSpec, widthSpec);
        height += descView.getMeasuredHeight();
        height += sp12;
        totalHeight = height;
        int heightSpec = MeasureSpec.makeMeasureSpec(sp28, atMost);
        // Reserves the first category row up front; each wrap below adds one more sp28 + sp12.
        totalHeight += sp28 + sp12;
        int w = 0;
        int row = 0;
        for (CategoreView c : categoreViewList) {
            if (c == null) {
                continue;
            }
            c.measure(widthSpec, heightSpec);
            int cw = c.getMeasuredWidth();
            // w is the used width plus a trailing gap. With width 300, sp12 as 12 and three
            // 100-wide chips: 0+100 fits (w=112), 112+100 fits (w=224), 224+100 exceeds 300, so
            // the third chip opens row 1 with w=112.
            if ((w + cw) > width) {
                w = sp12 + cw;
                row++;
                totalHeight += sp28 + sp12;
            } else {
                w = w + cw + sp12;
            }
            c.currentRow = row;
        }
        // The panel is measured at the full width exactly, and its height joins the total only
        // while it is visible.
        if (launchView != null && launchView.getVisibility() == View.VISIBLE) {
            launchView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), widthSpec);
            totalHeight += launchView.getMeasuredHeight();
        }
        setMeasuredDimension(width, totalHeight);
    }

    /**
     * Outline-only rounded rectangle with an sp1 stroke in the theme divider color; used as the
     * topic chip background.
     */
    public Drawable superTopicItemBackGround(Context context) {
        GradientDrawable backgroundSelected = new GradientDrawable();
        backgroundSelected.setCornerRadius(sp2);
        backgroundSelected.setStroke(sp1, ColorUtils.parseThemeColor(R.attr.sg_res_main_light_divider, context));
        return backgroundSelected;
    }

    /**
     * Rebuilds the category chips from scratch; the title, description and panel views are kept,
     * and the panel is hidden because any open category's chip is recreated.
     */
    public void update(InterestCollectionCard card) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        for (View child : categoreViewList) {
            removeView(child);
        }
        categoreViewList.clear();
        launchView.setVisibility(GONE);
        mCard = card;
        if (mCard == null) {
            titleView.setText(null);
            descView.setText(null);
            return;
        }
        titleView.setText(mCard.getTitle());
        descView.setText(mCard.getDesc());
        List<InterestCollectionCard.Category> categoryList = mCard.getCategories();
        // With no categories, only the title and description stay; measuring still reserves one
        // empty chip row.
        if (CollectionUtil.isEmpty(categoryList)) {
            return;
        }
        for (InterestCollectionCard.Category category : categoryList) {
            if (category == null) {
                continue;
            }
            CategoreView view = new CategoreView(context);
            view.update(category);
            addView(view);
            categoreViewList.add(view);
        }
    }


    /**
     * Sends the visit as a GET with type and value query parameters; anything thrown is caught, so
     * a failed report does not propagate out of the task.
     */
    private class NotifyTask extends ExtendedAsyncTask<Void, Void, Void> {

        private InterestCollectionCard.InteresetCollectData data;

        public NotifyTask(InterestCollectionCard.InteresetCollectData data) {
            this.data = data;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            RequestParam.Builder builder = new RequestParam.Builder(InteresetCollectionView.this.mContext)
                    .addGetParam("type", data.getICType())
                    .addGetParam("value", data.getICValue())
                    .setUrl("https://api.chaohua.weibo.cn/label/visit");
            try {
                AppCore.getInstance().getAppManager(NetWorkManager.class).get(builder.build());
            } catch (Throwable throwable) {

            }
            return null;
        }
    }

    /**
     * Category chip: a title of at most five ems, then a small up/down arrow, on a themed
     * pressed-state background, with a fixed height of sp28.
     */
    private class CategoreView extends ViewGroup {
        private static final int MAX_TEXT_LENGTH = 5;
        private int currentRow;
        private InterestCollectionCard.Category mCateGory;
        private AppCompatImageView iconView;
        private AppCompatTextView titleView;

        public CategoreView(Context context) {
            super(context);
            titleView = new AppCompatTextView(context);
            titleView.setMaxEms(MAX_TEXT_LENGTH);
            titleView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_color, context));
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setTextSize(14);
            addView(titleView);
            iconView = new AppCompatImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iconView);
            // Runs before any category is bound, so it only sets the down arrow and leaves the
            // model untouched.
            show(false);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chip's category is passed to notifyVisit as the visit data;
                    // clickCategory then flips this chip's flag, so isShow() below reads the new
                    // state.
                    notifyVisit(mCateGory);
                    clickCategory(mCateGory);
                    // When the chip opens, the panel is filled with this category's topics and
                    // placed one row below it; when it closes, the panel is hidden.
                    if (mCateGory.isShow()) {
                        launchView.setVisibility(VISIBLE);
                        launchView.update(mCateGory);
                        launchView.currentRow = currentRow + 1;
                    } else {
                        launchView.setVisibility(GONE);
                    }
                }
            });
            Drawable drawable = ThemeTool.createStateListDrawable(ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_color, context), ColorUtils.parseThemeColor(R.attr.sg_res_main_light_bg_highlighted_color, context), sp2);
            setBackground(drawable);
        }

        /**
         * Flips the model's expanded flag and the arrow together; needs a category to be bound,
         * since the flag is read directly.
         */
        public void authoShow() {
            show(!mCateGory.isShow());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Title starts at sp12 and is centered vertically; the sp9 arrow follows after an sp3
            // gap, also centered.
            int ip = (b - t);
            int dy = (ip - titleView.getMeasuredHeight()) / 2;
            int left = sp12;
            int right = left + titleView.getMeasuredWidth();
            titleView.layout(left, dy, right, (ip + titleView.getMeasuredHeight()) / 2);
            dy = (ip - sp9) / 2;
            left = right + sp3;
            right = left + sp9;
            iconView.layout(left, dy, right, (ip + sp9) / 2);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            final int exactly = MeasureSpec.EXACTLY;
            int widthSpec = MeasureSpec.makeMeasureSpec(sp9, exactly);
            iconView.measure(widthSpec, widthSpec);
            // The title may use whatever width is left after both sp12 paddings, the arrow and its
            // gap; the chip then reports that overhead plus the title's actual width.
            width = width - (sp12 * 2) - sp9 - sp3;
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            width = sp28;
            int heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            titleView.measure(widthSpec, heightSpec);
            setMeasuredDimension((sp12 * 2) + titleView.getMeasuredWidth() + sp3 + sp9, width);
        }

        /**
         * Sets the arrow icon for the current theme and mirrors the state into the bound category,
         * if there is one.
         */
        public void show(boolean up) {
            if (up) {
                iconView.setImageResource(ThemeTool.getResourceId(R.drawable.discover_tag_icon_up, R.drawable.discover_tag_icon_up_dark));
            } else {
                iconView.setImageResource(ThemeTool.getResourceId(R.drawable.discover_tag_icon_down, R.drawable.discover_tag_icon_down_dark));
            }
            if (mCateGory != null) {
                mCateGory.setShow(up);
            }
        }

        public void update(InterestCollectionCard.Category cateGory) {
            mCateGory = cateGory;
            if (mCateGory == null) {
                titleView.setText(null);
                return;
            }
            titleView.setText(mCateGory.getCtgTitle());
        }
    }

    /**
     * Panel of topic chips for one category, wrapped into rows with the same spacing as the
     * category chips.
     */
    private class LaunchView extends ViewGroup {

        /**
         * Set by the category click handler to the tapped row plus one; read by the outer
         * onLayout.
         */
        private int currentRow;
        private InterestCollectionCard.Category mCategory;
        private List<SuperTopicView> superTopicViewList = new ArrayList<>();

        public LaunchView(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int top = 0;
            int left = 0;
            int row = 0;
            for (SuperTopicView v : superTopicViewList) {
                if (v == null) {
                    continue;
                }
                if (v.currentRow < row) {
                    continue;
                }
                if (v.currentRow > row) {
                    top = top + sp28 + sp12;
                    left = 0;
                    row = v.currentRow;
                }
                int w = v.getMeasuredWidth();
                v.layout(left, top, left + w, top + v.getMeasuredHeight());
                left = left + w + sp12;
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

            int w = 0;
            int row = 0;
            for (SuperTopicView v : superTopicViewList) {
                if (v == null) {
                    continue;
                }
                v.measure(widthSpec, widthSpec);
                int cw = v.getMeasuredWidth();
                if ((w + cw) > width) {
                    w = sp12 + cw;
                    row++;
                } else {
                    w = w + cw + sp12;
                }
                v.currentRow = row;
            }
            // Turns the last row index into a row count; each row takes sp28 + sp12, so two
            // wrapped rows give a height of 2 * (sp28 + sp12).
            row++;
            setMeasuredDimension(width, row * (sp28 + sp12));
        }

        /**
         * Lets the category record the chosen channel, then rebuilds this panel from the
         * category's updated show list; launchView is this same instance.
         */
        public void select(InterestCollectionCard.IChannel channel) {
            mCategory.select(channel, InteresetCollectionView.this.mContext);
            launchView.update(mCategory);
        }

        public void update(InterestCollectionCard.Category category) {
            mCategory = category;
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Clears the old chips before the empty check, so the chip that was tapped is always
            // detached from this panel by the time control returns to its click handler.
            removeAllViews();
            superTopicViewList.clear();
            List<InterestCollectionCard.IChannel> channelList = mCategory.getShowItems();
            if (CollectionUtil.isEmpty(channelList)) {
                // nothing left to show in this category: drop it and rebuild the card
                setVisibility(GONE);
                mCard.getCategories().remove(mCategory);
                InteresetCollectionView.this.update(mCard);
                return;
            }
            for (InterestCollectionCard.IChannel channel : channelList) {
                SuperTopicView categoreView = new SuperTopicView(context);
                categoreView.update(channel);
                superTopicViewList.add(categoreView);
                addView(categoreView);
            }
        }
    }

    /**
     * Topic chip: logo icon, title of at most five ems, then an add icon, on an outline background
     * with a fixed height of sp28.
     */
    private class SuperTopicView extends ViewGroup {
        private static final int MAX_TEXT_LENGTH = 5;
        private int currentRow;
        private InterestCollectionCard.IChannel mChannel;
        private AppCompatImageView iconView;
        private AppCompatImageView opView;
        private AppCompatTextView titleView;

        public SuperTopicView(Context context) {
            super(context);
            titleView = new AppCompatTextView(context);
            titleView.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_text_desc_color, context));
            titleView.setMaxEms(MAX_TEXT_LENGTH);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setTextSize(14);
            addView(titleView);
            iconView = new AppCompatImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconView.setImageResource(ThemeTool.getResourceId(R.drawable.discover_tag_icon_logo, R.drawable.discover_tag_icon_logo_dark));
            addView(iconView);
            opView = new AppCompatImageView(context);
            opView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            opView.setImageResource(ThemeTool.getResourceId(R.drawable.discover_tag_icon_add, R.drawable.discover_tag_icon_add_dark));
            addView(opView);
            setBackground(superTopicItemBackGround(context));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyVisit(mChannel);
                    // The window position has to be read before select, because select detaches
                    // this view from the panel.
                    int[] loc = new int[2];
                    getLocationInWindow(loc);
                    launchView.select(mChannel);
                    // fly the picked topic from its position toward the top right, then post the append event
                    frameLayout.addView(SuperTopicView.this);
                    AnimationSet animationSet = new AnimationSet(true);
                    int w = getMeasuredWidth();
                    int width = frameLayout.getMeasuredWidth();
                    // Absolute coordinates in the overlay: it starts from the chip's window
                    // position and ends sp12 from the overlay's right edge, one sp28 below the
                    // status bar.
                    animationSet.addAnimation(new TranslateAnimation(Animation.ABSOLUTE,
                            loc[0], Animation.ABSOLUTE, width - sp12 - w, Animation.ABSOLUTE,
                            loc[1], Animation.ABSOLUTE, ImmersiveManager.getInstance().getStatusBarHeight(getContext()) + sp28));
                    animationSet.setDuration(1000);
                    animationSet.setInterpolator(new DecelerateInterpolator());
                    // fillAfter keeps the chip at its end position until the posted runnable
                    // removes it.
                    animationSet.setFillAfter(true);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Posting moves the removal and the event out of the animation
                            // callback and onto the next pass of the message queue.
                            frameLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    frameLayout.removeView(SuperTopicView.this);
                                    BusSaferUtil.safePost(new AppendChannelEvent(mChannel));
                                }
                            });
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    startAnimation(animationSet);
                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Logo icon at sp12, then the title after sp1, then the sp9 add icon after sp6, each
            // centered vertically in the chip's height.
            int ih = b - t;
            int left = sp12;
            int dy = (ih - sp16) / 2;
            int right = left + sp16;
            iconView.layout(left, dy, right, (ih + sp16) / 2);
            left = right + sp1;
            right = left + titleView.getMeasuredWidth();
            dy = (ih - titleView.getMeasuredHeight()) / 2;
            titleView.layout(left, dy, right, (ih + titleView.getMeasuredHeight()) / 2);
            left = right + sp6;
            opView.layout(left, (ih - sp9) / 2, left + opView.getMeasuredWidth(), (ih + sp9) / 2);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int widthSpec = MeasureSpec.makeMeasureSpec(sp16, MeasureSpec.EXACTLY);
            iconView.measure(widthSpec, widthSpec);
            widthSpec = MeasureSpec.makeMeasureSpec(sp9, MeasureSpec.EXACTLY);
            opView.measure(widthSpec, widthSpec);
            // Left for the title: width minus both sp12 paddings, both icons and both gaps; the
            // same overhead is added back to the title's measured width for the chip's own width.
            width = width - (sp12 * 2) - sp16 - sp9 - sp6 - sp1;
            widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            width = sp28;
            int heightSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            titleView.measure(widthSpec, heightSpec);
            setMeasuredDimension((sp12 * 2) + sp16 + sp9 + sp6 + sp1 + titleView.getMeasuredWidth(), sp28);
        }

        public void update(InterestCollectionCard.IChannel channel) {
            mChannel = channel;
            if (mChannel == null) {
                titleView.setText(null);
                return;
            }
            titleView.setText(mChannel.getName());
        }
    }

    /**
     * Bus event carrying the picked channel; posted through BusSaferUtil once the fly-out
     * animation ends.
     */
    public static class AppendChannelEvent {
        private Channel mChannel;

        public AppendChannelEvent(InterestCollectionCard.IChannel channel) {
            mChannel = channel;
        }

        public Channel getChannel() {
            return mChannel;
        }

    }
}
