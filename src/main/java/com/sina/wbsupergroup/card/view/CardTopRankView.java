/*
 * Shows a titled rank card made of a title text, a vertical list of entries fed through
 * CardTopRankAdapter, and a rounded gradient background behind the list. initLayout inflates the
 * layout and wires up the list, its 7dp spacing and its click handling. update then fills in the
 * title, the rows and the gradient from the bound CardTopRank. A single tap on the list is turned
 * into a click on the card itself, and onLayout moves the background after the normal layout pass.
 */
package com.sina.wbsupergroup.card.view;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.CardTopRank;
import com.sina.wbsupergroup.card.sdk.view.BaseSubCardView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class CardTopRankView extends BaseSubCardView {


    private RecyclerView rv;
    private CardTopRankAdapter mAdapter;
    private CardTopRank mCard;
    private TextView tv;
    private ImageView ivBackGround;

    public CardTopRankView(WeiboContext weiboContext) {
        super(weiboContext);
    }

    private GestureDetector gestureDetector;

    /**
     * Needs rv to be set, so it is called from initLayout only after the list is found. A
     * completed single tap becomes performClick on this card view, while onDown, scroll and fling
     * return false.
     */
    private void setRecyclerViewClick() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                CardTopRankView.this.performClick();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result becomes the touch result, so only a single tap up is
                // reported as consumed. Drags and other events fall through to the RecyclerView,
                // which still scrolls.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected View initLayout() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.top_rank_layout, null);
        tv = root.findViewById(R.id.underline_tv);
        rv = root.findViewById(R.id.rv_rank_list);
        ivBackGround = root.findViewById(R.id.iv_background);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CardTopRankAdapter(mContext);
        rv.setAdapter(mAdapter);
        rv.addItemDecoration(new VerticalItemDecoration());
        // Clicks on the card, including those raised by performClick from the list's tap handler,
        // are sent to handleClickEvent.
        setCardOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardTopRankView.this.handleClickEvent();
            }
        });
        setRecyclerViewClick();
        return root;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Stretches the background to the full width of the view, from 15dp below the top down to
        // the bottom, which replaces the position the layout gave it. For example, a 300x200 px
        // view at density 2 gets a background from (0,30) to (300,200).
        ivBackGround.layout(0, SizeUtils.dp2px(15), r - l, b - t);
    }

    @Override
    protected void update() {
        // A missing model, or one that is not a CardTopRank, leaves the views as they were.
        if (mCardInfo == null || !(mCardInfo instanceof CardTopRank)) {
            return;
        }
        mCard = (CardTopRank) mCardInfo;
        tv.setText(mCard.getTitle());
        mAdapter.setData(mCard.getSubCards());
        int[] colors = mCard.getGradientColors();
        // In night mode, a gradient with exactly two colors has them passed through
        // parseColorWithAlpha with factors 0.0 and 0.2. Any other length, or day mode, keeps the
        // colors unchanged. The array returned by getGradientColors is written to directly.
        if (colors != null && colors.length == 2 && DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES) {
            colors[0] = ColorUtils.parseColorWithAlpha(0.0f, colors[0]);
            colors[1] = ColorUtils.parseColorWithAlpha(0.2f, colors[1]);
        }

        // A new drawable is built on every update, running top to bottom. The corner radius of 15
        // is passed as a raw pixel value, with no conversion from dp.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        gradientDrawable.setCornerRadius(15f);
        ivBackGround.setBackground(gradientDrawable);
    }

    class VerticalItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every row, the first one included, gets 7dp of space above it and no space on the
            // other sides.
            outRect.set(0, DeviceInfo.convertDpToPx(7), 0, 0);
        }
    }


}
