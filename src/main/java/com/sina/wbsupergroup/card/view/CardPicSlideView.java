/*
 * Shows an image carousel card that swipes endlessly and advances on its own, with a row of dots
 * under it to mark the current image. update() copies the card's picture items, sizes the pager
 * from the screen width and the card's aspect data, rebuilds the dots, gives the items to the
 * adapter and starts the timer. The adapter adds one extra page at each end; when either extra
 * page is selected the pager jumps to the matching real page without animation. onPageSelected
 * then turns the page into an item index, stores it in the card's select field and moves the dot
 * highlight. Touching the pager stops the timer, lifting the finger restarts it, and leaving the
 * window stops it.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sina.wbsupergroup.card.model.CardPicSlide;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.util.ArrayList;
import java.util.List;

public class CardPicSlideView extends BaseCardView {
    /**
     * A single runnable is reused for the whole view; its isSlide flag keeps it from being posted
     * twice.
     */
    private AutoSlideRunnable autoSlideRunnable;
    /**
     * Holds a copy of the card's picture items; instantiateItem reads from this list to choose the
     * image for each page.
     */
    private List<CardPicSlide.PicItem> items = new ArrayList<>();
    private ViewPagerAdapter adpter;
    private View mLayout;
    private ViewPager viewPager;
    private LinearLayout linearLayoutDots;
    /**
     * Pager height in pixels, set in update(); it keeps its old value when the card has neither a
     * scale nor a width and height.
     */
    private int scaleHeight;
    private static final int UN_SELECT_COLOR = Color.parseColor("#7FFFFFFF");
    private static final int AUTOTIME = 3000;
    private Handler handler;
    private List<DotView> mDots;
    /**
     * Index of the dot that is highlighted now, so the next selection can clear it.
     */
    private int previousPosition = 0;
    /**
     * The card that was bound last; update() compares against it to skip rebuilding, and its
     * select field keeps the chosen item so rebuilt dots start on the right one.
     */
    private CardPicSlide wrapperInfo = null;
    private boolean isShowCornerRadius = false;

    public CardPicSlideView(WeiboContext context) {
        super(context);
    }

    /**
     * Moves the pager one page forward every 3000 ms on the handler, for as long as isSlide is
     * true.
     */
    private class AutoSlideRunnable implements Runnable {
        private volatile boolean isSlide;

        public boolean isSlide() {
            return isSlide;
        }

        /**
         * Removes every pending callback and message on the handler, including this runnable, so a
         * run already posted never fires.
         */
        public void release() {
            isSlide = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // A run that was posted before release() stops here and does not post itself again.
            if (!isSlide) return;
            // While the view is hidden it keeps checking every 3000 ms and leaves the page where
            // it is.
            if (!isShown()) {
                handler.postDelayed(this, 3000);
                return;
            }
            // This counts the pager's child views, not the adapter count; with one child it
            // neither moves nor posts again, so the chain stops.
            int childCount = viewPager.getChildCount();
            if (childCount > 1) {
                int currentItem = viewPager.getCurrentItem();
                // Going past the last real item lands on the extra end page, which onPageSelected
                // sends back to page 1.
                viewPager.setCurrentItem(currentItem + 1, true);
                handler.postDelayed(this, 3000);
            }
        }

        public void slide() {
            try {
                // An autoFlow value of 0 turns auto-sliding off; any exception from the lookup or
                // the cast is ignored and sliding goes on.
                CardPicSlide cardInfo = (CardPicSlide) getPageCardInfo();
                if (cardInfo != null && cardInfo.getAutoFlow() == 0) {
                    return;
                }
            } catch (Exception e) {}
            // Only posts when sliding is off, so calling it again does not stack callbacks.
            if (!isSlide) {
                isSlide = true;
                handler.postDelayed(this, 3000);
            }
        }
    }

    @Override
    protected View initLayout() {
        mLayout = LayoutInflater.from(getContext()).inflate(R.layout.ly_card_pic_slide, null, false);
        viewPager = (ViewPager) mLayout.findViewById(R.id.viewPager);
        adpter = new ViewPagerAdapter(viewPager);
        viewPager.setAdapter(adpter);
        linearLayoutDots = (LinearLayout) mLayout.findViewById(R.id.lineLayout_dot);
        handler = new Handler();
        autoSlideRunnable = new AutoSlideRunnable();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // An extra end page causes a jump without animation; the real page selected right
                // after does the dot update.
                if (adpter.adjustPosition(position)) return;
                // With 3 items the pages are 0 to 4: page 1 gives item 1, page 2 gives item 2,
                // page 3 gives item 0. Page 0 jumps to page 3 and page 4 jumps to page 1, and both
                // show the same item before and after the jump.
                int p = position % items.size();
                wrapperInfo.select = p;
                DotView card = mDots.get(p);
                if (card != null) {
                    card.selecte = true;
                    card.invalidate();
                }
                int size = mDots.size();
                // previousPosition can still point into an older, longer dot list, so it is
                // checked against the current size.
                if (previousPosition < size) {
                    DotView currentcard = mDots.get(previousPosition);
                    if (currentcard != null) {
                        currentcard.selecte = false;
                        currentcard.invalidate();
                    }
                }
                previousPosition = p;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                return;
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press or drag stops the timer, and up or cancel starts it again (autoFlow still
                // applies); returning false lets the ViewPager go on handling the swipe.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        if (autoSlideRunnable.isSlide()) {
                            autoSlideRunnable.release();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!autoSlideRunnable.isSlide()) {
                            autoSlideRunnable.slide();
                        }
                        break;
                }
                return false;
            }
        });
        return mLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the posts once the view leaves the window, so the handler keeps no pending
        // runnable.
        if (autoSlideRunnable != null)
            autoSlideRunnable.release();
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, 0);
        setPadding(0, 0, 0, 0);

    }

    @Override
    protected void update() {
        // Any running timer is stopped first, so the slide() call at the end starts it again with
        // a full delay.
        if (autoSlideRunnable.isSlide()) {
            autoSlideRunnable.release();
        }
        CardPicSlide pageCardInfo = (CardPicSlide) getPageCardInfo();
        // For the same card only sliding restarts; the pages, dots and selection stay as they are.
        if (CardPicSlide.same(wrapperInfo, pageCardInfo)) {
            autoSlideRunnable.slide();
            return;
        }
        wrapperInfo = pageCardInfo;
        this.items.clear();
        if (pageCardInfo.getHwScale() != 0) {
            // hwScale is height divided by width, times the screen width: a 1080 px screen with
            // 0.4 gives 432.
            scaleHeight = (int) (Utils.getScreenWidth(getContext()) * pageCardInfo.getHwScale());
        } else {
            if (pageCardInfo.getWidth() != 0 && pageCardInfo.getHeight() != 0) {
                // Multiplying before dividing keeps the integer result exact: screen 1080, height
                // 300, width 750 gives 1080*300/750 = 432.
                scaleHeight = Utils.getScreenWidth(getContext()) * pageCardInfo.getHeight() / pageCardInfo.getWidth();
            }
        }

        List<CardPicSlide.PicItem> picItemList = pageCardInfo.getPicItemList();
        this.items.addAll(picItemList);
        int size = this.items.size();

        isShowCornerRadius = pageCardInfo.getIsShowCornerRadius() == 1;
        viewPager.setPadding(pageCardInfo.getLeftRightPadding(), pageCardInfo.getTopPadding(),
                pageCardInfo.getLeftRightPadding(), pageCardInfo.getBottomPadding());

        // Moves the dots inside the pager's side and bottom padding, plus 12dp from the right and
        // 9dp from the bottom.
        linearLayoutDots.setPadding(0, 0, pageCardInfo.getLeftRightPadding() + SizeUtils.dp2px(12), pageCardInfo.getBottomPadding() + SizeUtils.dp2px(9));

        int measuredHeight = viewPager.getMeasuredHeight();

        // Layout params are replaced when the pager has not been measured yet or its height
        // differs from scaleHeight.
        if (measuredHeight == 0 || measuredHeight != scaleHeight) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleHeight);
            viewPager.setLayoutParams(layoutParams);
        }

        // With one item no dots are added, and the adapter count of 1 turns off looping.
        if (size > 1) {
            mDots = addDots(linearLayoutDots, size);
        }
        // The adapter copies the list and notifies; because getItemPosition returns POSITION_NONE,
        // every page is built again.
        adpter.setPicItmes(this.items);
        autoSlideRunnable.slide();
    }

    /**
     * For n > 1 items it reports n + 2 pages, and page p shows item p % n.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        List<CardPicSlide.PicItem> imageViewList = new ArrayList<>();
        private ViewPager viewPager;

        public ViewPagerAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        /**
         * Returns true only when it moved the pager; with 3 items, page 0 goes to page 3 and page
         * 4 goes to page 1.
         */
        public boolean adjustPosition(int position) {
            if (position == 0) {
                viewPager.setCurrentItem(imageViewList.size(), false);
            } else if (position == imageViewList.size() + 1) {
                viewPager.setCurrentItem(1, false);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are added straight to the pager in instantiateItem and removed again here.
            viewPager.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (imageViewList == null || imageViewList.isEmpty()) {
                return 0;
            } else if (imageViewList.size() == 1) {//只有一条时不形成无限轮播
                return 1;
            } else {
                return imageViewList.size() + 2;//多加两个位置用于循环轮播的实现
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final RoundedImageView view = new RoundedImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image comes from the outer items list, using the same position % n mapping as
            // onPageSelected.
            final CardPicSlide.PicItem item = items.get(position % imageViewList.size());
            ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                    .url(item.pic).into(view);
            if (isShowCornerRadius) {
                view.setCornerRadius(SizeUtils.dp2px(6));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the item's action log when it has one, otherwise the fixed code, and
                    // then opens the item's scheme.
                    if (item.actionLog != null && item.actionLog.getLog() != null)
                        LogHelper.log(mContext.getActivity(), item.actionLog.getLog());
                    else
                        LogHelper.log(CardPicSlideView.this.mContext.getActivity(), "2885");

                    SchemeUtils.openSchemeWithContext(getContext(), item.scheme);
                }
            });
            viewPager.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public void setPicItmes(List<CardPicSlide.PicItem> items) {
            this.imageViewList.clear();
            this.imageViewList.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Each dot is a 5dp square with a 5dp left margin and a newly generated view id.
     */
    public DotView addDot(LinearLayout parent) {
        DotView card = new DotView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = SizeUtils.dp2px(5);
        layoutParams.height = SizeUtils.dp2px(5);
        layoutParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
        card.setLayoutParams(layoutParams);
        card.setId(ViewCompat.generateViewId());
        parent.addView(card);
        return card;
    }

    public List<DotView> addDots(LinearLayout parent, int size) {
        parent.removeAllViews();
        List<DotView> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DotView card = addDot(parent);
            // The dot matching the stored select index starts highlighted, so binding again keeps
            // the current selection.
            card.selecte = (i == wrapperInfo.select);
            list.add(card);
        }
        return list;
    }

    public class DotView extends View {
        public boolean selecte = false;

        public DotView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // The radius is half the smaller side, and the circle is drawn from the top-left; a
            // 5dp dot gets a radius of about 2.5dp.
            int r = (width > height ? height : width) / 2;
            Paint paint = new Paint();
            paint.setColor(selecte ? Color.WHITE : UN_SELECT_COLOR);
            canvas.drawCircle(r, r, r, paint);
        }
    }
}
