/*
 * Shows a card of avatars spread over three staggered rows that drift sideways without stopping.
 * showAvatars deals the items across the rows and starts an AutoSlideRunnable. That runnable
 * scrolls every row one pixel per tick on a main-thread Handler and reposts itself. Sliding is
 * started by update and by visible events from the Otto bus, and stopped by hidden events and by
 * detaching from the window. The bus registration is tied to the attach/detach pair, so events
 * arrive only while the view is attached.
 */
package com.sina.wbsupergroup.card.view;

import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.wbsupergroup.card.event.IsVisibleEvent;
import com.sina.wbsupergroup.card.model.CardAvatarContainer;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class CardAvatarContainerView extends BaseCardView {


    private LoopCardRecyclerView rv1, rv2, rv3;

    private ImageView ivArrow;

    private TextView tvTitle;

    private final int INTERVAL_DX = 1; //每次移动一个像素的距离
    private int intervalTime = 100; //每移动一次的间隔时间 以像素密度为依据
    /**
     * Created in initLayout; null until then, which handleIsVisibleEvent checks for.
     */
    private AutoSlideRunnable runnable;
    private Handler mHandler;

    public CardAvatarContainerView(WeiboContext context) {
        super(context);
    }

    public CardAvatarContainerView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }


    private void showAvatars(CardAvatarContainer card) {
        // Items are dealt round-robin by index mod 3: with 7 items, row one gets 0, 3 and 6, row
        // two gets 1 and 4, and row three gets 2 and 5.
        List data = card.getItems();
        List singleAvatarH1 = new ArrayList<>();
        List singleAvatarH2 = new ArrayList<>();
        List singleAvatarH3 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            switch (i % 3) {
                case 0:
                    singleAvatarH1.add(data.get(i));
                    break;
                case 1:
                    singleAvatarH2.add(data.get(i));
                    break;
                case 2:
                    singleAvatarH3.add(data.get(i));
                    break;
            }
        }
        rv1.setData(singleAvatarH1);
        rv2.setData(singleAvatarH2);
        rv3.setData(singleAvatarH3);
        // Starts the loop only if it is not already running; see slide.
        runnable.slide();
    }

    private class AutoSlideRunnable implements Runnable {

        /**
         * The running flag. It is written by slide and release and read on each tick.
         */
        private volatile boolean isSlide;

        public AutoSlideRunnable() {}

        public boolean isSlide() {
            return isSlide;
        }

        /**
         * Clears the flag and drops every pending post on mHandler, including the next tick, so
         * the loop stops at once.
         */
        public void release() {
            isSlide = false;
            mHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void run() {
            // Ends the loop without reposting once sliding has been turned off.
            if (!isSlide && mHandler != null) {
                return;
            }
            rv1.scrollBy(INTERVAL_DX, 0);
            rv2.scrollBy(INTERVAL_DX, 0);
            rv3.scrollBy(INTERVAL_DX, 0);
            // Reposts the shared runnable field, so one instance keeps ticking every intervalTime
            // ms.
            mHandler.postDelayed(runnable, intervalTime);
        }

        public void slide() {
            // The flag check keeps repeated calls from update and visibility events from starting
            // a second, parallel loop.
            if (!isSlide && mHandler != null) {
                isSlide = true;
                mHandler.postDelayed(this, intervalTime);
            }
        }
    }


    @Subscribe
    public void handleIsVisibleEvent(IsVisibleEvent event) {
        // An event can arrive before initLayout has created the runnable.
        if (runnable == null) {
            return;
        }
        if (event.isVisible) {
            runnable.slide();
        } else {
            runnable.release();
        }
    }


    @Override
    protected View initLayout() {
        View layout = LayoutInflater.from(getContext())
                .inflate(R.layout.card_avatar_container_layout, null);
        rv1 = layout.findViewById(R.id.recycler_view);
        rv2 = layout.findViewById(R.id.recycler_view2);
        rv3 = layout.findViewById(R.id.recycler_view3);
        ivArrow = layout.findViewById(R.id.iv_arrow);
        tvTitle = layout.findViewById(R.id.tv_title);
        // Different left margins (10, 56 and 99 dp) make the three rows start out of line with
        // each other.
        rv1.setMarginLeft(DeviceInfo.convertDpToPx(10));
        rv2.setMarginLeft(DeviceInfo.convertDpToPx(56));
        rv3.setMarginLeft(DeviceInfo.convertDpToPx(99));

        //1像素密度/速度
        intervalTime = (int) (102/DeviceInfo.getDefaultDisplayMetrics().density);
        // intervalTime, computed just above, is 102 divided by density, truncated: density 2 gives
        // 51 ms and density 3 gives 34 ms. Each tick moves one pixel, so the rows move about 1 dp
        // per 102 ms on any screen.
        runnable = new AutoSlideRunnable();
        mHandler = new Handler();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CardAvatarContainerView.this.handleClickEvent();
                // After the click is handled, the card's action log is sent only when card info is
                // present.
                PageCardInfo cardInfo = CardAvatarContainerView.this.getPageCardInfo();
                if (cardInfo != null) {
                    LogHelper.log(mContext.getActivity(), cardInfo.getActionLog());
                }
            }
        });

        return layout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        BusSaferUtil.safeRegister(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the scrolling loop so the Handler does not keep posting for a view that is off
        // screen.
        runnable.release();
        BusSaferUtil.safeUnRegister(this);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(DeviceInfo.convertDpToPx(2), DeviceInfo.convertDpToPx(2));
    }

    @Override
    protected void update() {
        PageCardInfo card = mCardInfo;
        if (card != null && card instanceof CardAvatarContainer) {
            CardAvatarContainer cardAvatarContainer = (CardAvatarContainer) card;
            // A null or empty item list skips the whole bind, leaving earlier title, arrow and
            // rows in place.
            if (cardAvatarContainer.getItems() != null && cardAvatarContainer.getItems().size() > 0) {
                tvTitle.setText(cardAvatarContainer.getCardTitle());
                if (cardAvatarContainer.needShowArrow()) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                showAvatars(cardAvatarContainer);
            }
        }
    }
}
