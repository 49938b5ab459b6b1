/*
 * Binds an airborne card to a three-part layout: a timeline strip, a header, and a grid of text
 * contents. initLayout inflates the layout, wires a two-column grid to a CardAirborneAdapter, and
 * routes taps inside the grid back to the card's own click handling. update skips any card equal
 * to the one already shown, then refreshes the timeline, the header and the grid in that order.
 * onMeasure keeps the timeline as tall as the whole card.
 */
package com.sina.wbsupergroup.card.view;

import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.card.model.AirBorneHeader;
import com.sina.wbsupergroup.card.model.CardAirBorne;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.card.widget.CardAirborneAdapter;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

public class CardAirborneContentView extends BaseCardView implements View.OnClickListener {

    private RecyclerView mRecyclerView;

    private CardAirborneAdapter mAdapter;

    private GridLayoutManager mLayoutManager;

    private TimeLineView mTimeLineView;

    /**
     * The card last bound; update compares against it so an equal card is not bound again.
     */
    private CardAirBorne mCard;

    private AirBorneHeaderView mHeaderView;

    /**
     * Feeds the grid's touch stream; see setRecyclerViewClick.
     */
    GestureDetector gestureDetector;

    public CardAirborneContentView(WeiboContext context) {
        super(context);
    }

    public CardAirborneContentView(WeiboContext context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected View initLayout() {
        // findViewById calls below assume this layout holds all three ids; a missing id gives a
        // null field and a crash on first use.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.card_airborn_layout, null);
        mTimeLineView = (TimeLineView) layout.findViewById(R.id.timeline_view);
        mHeaderView = (AirBorneHeaderView) layout.findViewById(R.id.airborne_header);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view_airborned);
        mAdapter = new CardAirborneAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Starts at two spans; updateContents may switch it to one.
        mLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The card and the grid share one click path: both end in onClick, which runs
        // handleClickEvent.
        setCardOnClickListener(this);
        setRecyclerViewClick();
        return layout;
    }

    @Override
    public void onClick(View view) {
        handleClickEvent();
    }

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
                // Calls the enclosing card view's performClick, not the RecyclerView's, so a tap
                // on a grid item reaches onClick and handleClickEvent.
                performClick();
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
        // The listener returns the detector's result, which is false for a down event because
        // onDown returns false. The RecyclerView therefore still receives the gesture and can
        // scroll, while the detector still sees the up event and reports the tap.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first so getMeasuredHeight below returns this pass's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 设置timeline的高度为view的高度
        mTimeLineView.setHeight(this.getMeasuredHeight());
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(DeviceInfo.convertDpToPx(0), DeviceInfo.convertDpToPx(0));
    }

    @Override
    protected void update() {
        CardAirBorne card = (CardAirBorne) getPageCardInfo();
        // Equal cards return early, so rebinding the same data costs nothing. A null card with
        // nothing bound passes this check and stops at the null test below.
        if (this.mCard == null || !this.mCard.equals(card)) {
            this.mCard = card;
        } else {
            return;
        }
        if (this.mCard == null) {
            return;
        }

        mTimeLineView.update(mCard.getTimelineType());
        updateHeader();
        updateContents();

    }

    /**
     * Copies the card's desc, title and user into a fresh AirBorneHeader on each bind.
     */
    private void updateHeader() {
        if (mHeaderView == null) {
            return;
        }
        AirBorneHeader header = new AirBorneHeader();
        header.desc = mCard.getDesc();
        header.title = mCard.getCardTitle();
        header.user = mCard.getUser();
        mHeaderView.update(header);
    }

    private void updateContents() {
        List<String> contents = mCard.getContents();
        // The adapter gets the list before the empty check, so a null or empty list still replaces
        // old contents.
        mAdapter.setContents(mCard.getContents());
        if (contents == null || contents.size() <= 0) {
            return;
        }
        // 设置Layoutmanager
        if (mLayoutManager.getSpanCount() == contents.size()) {
            return;
        }

        // One item gives one full-width column; any other count gives two. For example, 1 item
        // sets span 1 and 5 items set span 2. With 2 items the span already equals the size, so
        // the check above returns without touching it.
        mLayoutManager.setSpanCount((contents.size() != 1 ? 2 : 1));

    }
}
