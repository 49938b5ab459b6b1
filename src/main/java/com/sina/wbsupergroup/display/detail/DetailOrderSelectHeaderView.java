/*
 * A header with a collapsible panel of sort-order options for a comment list.
 * setFloorCommentListener builds one option row, plus a divider, for each filter in the root
 * comment's filter group, and tags each row with its "key=value" param. Tapping a row moves the
 * check icon to it and sends a FilterInfo carrying that param to the floor listener.
 * showOrhideOrderView toggles the panel by animating its height between 0 and 146dp. Before
 * expanding, it re-marks the option saved in shared preferences, and it reports the direction to
 * the state listener, which must already be set.
 */
package com.sina.wbsupergroup.display.detail;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.detail.comment.model.FloorCommentViewData;
import com.sina.wbsupergroup.display.detail.comment.view.FloorCommentHeaderView;
import com.sina.wbsupergroup.display.detail.model.RootCommentObject;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.SharePrefManager;

import java.util.ArrayList;
import java.util.List;

public class DetailOrderSelectHeaderView extends LinearLayout {
    private LinearLayout linOrderView;
    private OnOrderSelectStateChangeListener mOrderSelectListener;

    private Drawable mOrderSelectDrawable;

    private List<TextView> mCurrentOrderFilterTvs;
    private FloorCommentHeaderView.OnFilterSelectedListener mFloorListener;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * This flag is set before the animation starts, so it tracks the intended state even while an
     * animator is running.
     */
    private boolean isExpend;

    public DetailOrderSelectHeaderView(Context context) {
        this(context, null);
    }

    public DetailOrderSelectHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailOrderSelectHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Reports clickTitle 1 for a collapse, while expend reports 0. mOrderSelectListener must be
     * set before this runs.
     */
    private void collapse() {
        collapseAnimator.start();
        mOrderSelectListener.onChanged(true, 1);
    }

    private void expend() {
        // The check mark is refreshed from the saved order before opening, so the panel shows the
        // stored choice.
        updateOrderSelectStateBySharePref();
        expandAnimator.start();
        mOrderSelectListener.onChanged(true, 0);
    }


    private void initAnimator() {
        // 146dp is the fully open panel height, and both directions take 200 ms. Each frame writes
        // the animated value into the panel's layout height.
        collapseAnimator = ValueAnimator.ofFloat(SizeUtils.dp2px(146), 0);
        expandAnimator = ValueAnimator.ofFloat(0, SizeUtils.dp2px(146));
        expandAnimator.setDuration(200);
        collapseAnimator.setDuration(200);

        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                setViewHeight(linOrderView, (int) currentValue);
            }
        });

        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (float) animation.getAnimatedValue();
                setViewHeight(linOrderView, (int) currentValue);
            }
        });
    }


    private void initView() {
        mCurrentOrderFilterTvs = new ArrayList<TextView>();
        LayoutInflater layoutInflater =
                (LayoutInflater) LayoutInflater.from(getContext());
        // Inflating with this view as the root attaches the layout to it, so findViewById searches
        // the inflated children.
        View view = layoutInflater.inflate(R.layout.detailweibo_orderselect_layout, this);
        linOrderView = view.findViewById(R.id.middletably_expend_root);

        // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws nothing without them.
        mOrderSelectDrawable = getResources().getDrawable(R.drawable.selected_icon_detail);
        mOrderSelectDrawable.setBounds(0, 0, mOrderSelectDrawable.getMinimumWidth(), mOrderSelectDrawable.getMinimumHeight());

        // The panel starts collapsed at zero height.
        setViewHeight(linOrderView, 0);

        initAnimator();

        // At construction time the row list is still empty, so this call marks nothing.
        updateOrderSelectStateBySharePref();
    }

    private void setViewHeight(View view, int height) {
        if (view == null) {
            return;
        }
        // The view must already have layout params, which are changed in place and then applied by
        // requestLayout.
        view.getLayoutParams().height = height;
        view.requestLayout();
    }


    /**
     * 根据sharepref记录的排序信息更新headerView的数据
     */
    private void updateOrderSelectStateBySharePref() {

        SharePrefManager prefManager = SharePrefManager.getDefaultInstance(getContext());

        // The saved value has the form "key=value" and defaults to "is_asc=0". Both halves must
        // match a visible row's tag, so a saved "is_asc=1" marks only the row tagged "is_asc=1".
        String orderparam = prefManager.getString("detail_order", "is_asc=0");
        String[] orderPair = orderparam.split("=");

        if (orderPair != null && orderPair.length == 2) {
            for (TextView textView : mCurrentOrderFilterTvs) {
                if (textView != null && textView.getVisibility() == View.VISIBLE) {
                    String tag = (String) textView.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        String[] tagPair = tag.split("=");
                        if (tagPair != null && tagPair.length == 2 &&
                                tagPair[0].equals(orderPair[0]) && tagPair[1].equals(orderPair[1])) {
                            updateOrderSelectStateByView(textView);
                        }
                    }
                }
            }
        }
    }


    private void updateOrderSelectStateByView(View v) {
        if (v == null) {
            return;
        }

        // The icon is cleared from every row first, so the given view ends up as the only row
        // showing it. v must be a TextView because of the cast.
        for (TextView view : mCurrentOrderFilterTvs) {
            view.setCompoundDrawables(null, null, null, null);
        }

        ((TextView) v).setCompoundDrawables(null, null, mOrderSelectDrawable, null);
    }


    /**
     * This only acts when the panel is expanded. A running expand is cancelled so that the two
     * animators do not both drive the height.
     */
    public void hideOrderView() {
        if (isExpend) {
            isExpend = false;
            if (expandAnimator.isRunning()) {
                expandAnimator.cancel();
            }
            collapse();
        }
    }

    public void setFloorCommentListener(FloorCommentHeaderView.OnFilterSelectedListener listener, Object extData) {
        // A null listener leaves everything unchanged. Extra data that is not a
        // FloorCommentViewData stores the listener but leaves the existing rows as they are.
        if (listener == null) {
            return;
        }
        mFloorListener = listener;

        if (extData instanceof FloorCommentViewData) {
            // The extra data must be a RootCommentObject, because it is cast directly. A missing
            // or empty filter group hides the whole header.
            RootCommentObject rootCommentObject = (RootCommentObject) ((FloorCommentViewData) extData).getExtData();
            if (rootCommentObject == null || rootCommentObject.getFilterGroup() == null ||
                    rootCommentObject.getFilterGroup().size() == 0) {
                setViewHeight(linOrderView, 0);
                setVisibility(View.GONE);
            } else if (rootCommentObject.getFilterGroup().size() > 0) {
                List<RootCommentObject.FilterInfo> filterinfos = rootCommentObject.getFilterGroup();
                // The rows are cleared first, so repeated calls replace the options instead of
                // appending to them.
                mCurrentOrderFilterTvs.clear();
                linOrderView.removeAllViews();
                for (RootCommentObject.FilterInfo info : filterinfos) {
                    TextView textview = new TextView(getContext());
                    textview.setText(info.getTitle());
                    textview.setTag(info.getParam());
                    textview.setTextColor(getContext().getResources().getColor(R.color.sg_res_common_gray_33));
                    textview.setTextSize(15);
                    textview.setPadding(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(22), 0);
                    textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                    textview.setOnClickListener(new OrderOnClickListener());

                    // If several filters are marked default, the last one keeps the check, because
                    // each mark clears the others.
                    if (info.isDefault()) {
                        updateOrderSelectStateByView(textview);
                    }

                    // Each row is 48dp tall and is followed by a 1px divider, including the last
                    // row.
                    LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(48));
                    lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    linOrderView.addView(textview, lp);
                    mCurrentOrderFilterTvs.add(textview);

                    View view = new View(getContext());
                    view.setBackgroundResource(R.color.order_divider_color);
                    linOrderView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
        }
    }

    public void setSelectStateListener(OnOrderSelectStateChangeListener listener) {
        mOrderSelectListener = listener;
    }


    /**
     * 点击标题的view，显示或隐藏排序view
     */
    public void showOrhideOrderView() {
        // With no option rows built, the toggle does nothing.
        if (mCurrentOrderFilterTvs != null && mCurrentOrderFilterTvs.size() > 0) {
            if (isExpend) {
                hideOrderView();
            } else {
                isExpend = true;
                if (collapseAnimator.isRunning()) {
                    collapseAnimator.cancel();
                }
                expend();
            }
        }
    }

    class OrderOnClickListener implements OnClickListener {

        public OrderOnClickListener() {
        }


        @Override
        public void onClick(View v) {
            // The reported FilterInfo carries only the tapped row's param. This method does not
            // write the choice to shared preferences.
            RootCommentObject.FilterInfo currentFilterInfo = new RootCommentObject.FilterInfo();
            updateOrderSelectStateByView(v);
            currentFilterInfo.setParam((String) v.getTag());
            if (mFloorListener != null) {
                mFloorListener.onSelected(currentFilterInfo);
            }
        }
    }


    /**
     * This class always passes hasExpand as true, with clickTitle 0 on expand and 1 on collapse.
     */
    public interface OnOrderSelectStateChangeListener {
        void onChanged(boolean hasExpand, int clickTitle);
    }
}
