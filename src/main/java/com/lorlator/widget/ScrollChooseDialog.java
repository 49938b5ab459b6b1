/*
 * Shows a bottom-sheet picker whose list always displays five rows, with the centred row treated
 * as the current choice. The constructor pads the caller's strings with blank rows, and onCreate
 * styles the window, wires a drag-to-close handle and builds the RecyclerView. As the list
 * scrolls, ScrollChooseListener works out which row sits in the centre and stores its index in the
 * static currentChoosePosition. It also resizes and recolours the nearby rows through refresh, and
 * snaps the list back onto row boundaries once scrolling stops. The close button and the drag
 * handle only dismiss the dialog; the chosen index is left in currentChoosePosition.
 */
package com.lorlator.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.lorlator.R;
import com.lorlator.util.UIUtils;

import java.util.ArrayList;

public class ScrollChooseDialog extends Dialog {

    private MyRecyclerView myRecyclerView;
    private ImageView ivBgChooseItem;
    private FrameLayout flDialog;//主体

    private ScrollAdapter mAdapter;
    private FrameLayout flDragControl;
    private TextView tvTitle;
    private TextView tvButton;

    private String mTitle;
    private String mButton;
    /**
     * Padded copy of the caller's list: two blank rows on each side of the real entries, so the
     * first and last real entries can still scroll into the middle of the five visible rows.
     */
    private ArrayList<String> items;
    private final int COLOR_BLACK = UIUtils.getColor(R.color.sssdk_c_1e1e1e);
    private final int COLOR_GREY = UIUtils.getColor(R.color.sssdk_text_medium);
    /**
     * Static, so every instance shares it and the most recently scrolled dialog overwrites it. It
     * holds an index into the caller's list, not into the padded one.
     */
    public static int currentChoosePosition;
    private int mStartPosition;
    private int mVisibleCount;
    /**
     * Height of one row in pixels, as returned by UIUtils.dp2px(38). The highlight offset, the
     * list height and refresh's centre test are all multiples of it.
     */
    private int lineHeight;

    public ScrollChooseDialog(Context context, String title, String button, ArrayList<String> items, int startIndex) {
        super(context, R.style.sssdk_LoginRegisterWeiboDialog);
        mTitle = title;
        mButton = button;
        this.items = new ArrayList<>();
        this.items.add("");
        this.items.add("");
        // An empty or null list still gets one blank middle row, giving five rows so the list
        // fills its five-row window.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        } else {
            this.items.add("");
        }
        this.items.add("");
        this.items.add("");
        mStartPosition = startIndex;
        // Seeded here so it already holds startIndex if the dialog closes before any scroll
        // callback fires.
        currentChoosePosition = mStartPosition;
        mVisibleCount = 5;
        lineHeight = UIUtils.dp2px(38);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sssdk_dialog_scroll_choose);

        flDialog = findViewById(R.id.fl_dialog_scroll_choose);
        flDragControl = findViewById(R.id.fl_drag_control);
        tvTitle = findViewById(R.id.tv_title);
        tvButton = findViewById(R.id.tv_button);
        ivBgChooseItem = findViewById(R.id.iv_bg_choose_item);
        myRecyclerView = findViewById(R.id.rv_content);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.sssdk_share_dialog_push_bottom);
            window.setDimAmount(0.4f);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //设置window的flag
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
            // 透明状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        setCanceledOnTouchOutside(true);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(UIUtils.getColor(R.color.sssdk_bg_app));
        int dp10 = UIUtils.dp2px(10);
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded.
        gradientDrawable.setCornerRadii(new float[]{dp10, dp10, dp10, dp10, 0, 0, 0, 0});
        flDialog.setBackground(gradientDrawable);

        // Dragging the handle moves the whole panel down with the finger, and a long enough drag
        // closes it. The layout() calls only shift it visually, so the next layout pass puts it
        // back.
        flDragControl.setOnTouchListener(new View.OnTouchListener() {

            int downY = 0;
            int top = 0;
            int bottom = 0;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        top = flDialog.getTop();
                        bottom = flDialog.getBottom();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaYy = (int) event.getRawY() - downY;
                        // The close threshold is the panel height less dp2px(109). For example, a
                        // 600 px panel with a 300 px margin moves for drags of 0 to 299 px and
                        // closes at 300 px.
                        if (deltaYy >= 0 && deltaYy < flDialog.getHeight() - UIUtils.dp2px(109)) {
                            flDialog.layout(0, top + deltaYy, flDialog.getWidth(), bottom + deltaYy);
                        } else if (deltaYy >= flDialog.getHeight() - UIUtils.dp2px(109)) {
                            dismiss();
                        } else {
                            // Upward drags (negative delta) never lift the panel above where it
                            // started.
                            flDialog.layout(0, top, flDialog.getWidth(), bottom);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        downY = 0;
                        // Releasing or cancelling short of the threshold always returns the panel
                        // to the bounds recorded on ACTION_DOWN.
                        flDialog.layout(0, top, flDialog.getWidth(), bottom);
                        break;
                }
                // Consuming every event, including ACTION_DOWN, is what keeps the MOVE and UP
                // events of the gesture coming to this handle.
                return true;
            }
        });

        tvTitle.setText(mTitle);
        tvButton.setText(mButton);
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivBgChooseItem.getLayoutParams();
        // With five visible rows, the highlight image is pushed down two rows so it sits behind
        // the middle row.
        lp.topMargin = lineHeight * (mVisibleCount / 2);
        ivBgChooseItem.setLayoutParams(lp);

        FrameLayout.LayoutParams lpR = (FrameLayout.LayoutParams) myRecyclerView.getLayoutParams();
        // The list is exactly five rows tall, which the child indices used in ScrollChooseListener
        // rely on.
        lpR.height = lineHeight * mVisibleCount;
        myRecyclerView.setLayoutParams(lpR);


        mAdapter = new ScrollAdapter(getContext(), items);
        myRecyclerView.setAdapter(mAdapter);
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        myRecyclerView.addOnRecyclerScrollListener(new ScrollChooseListener());
        // Adapter position startIndex becomes the top row, so with two padding rows above, real
        // entry startIndex lands in the middle. For example, startIndex 3 puts padded position 5
        // (real entry 3) in the centre.
        myRecyclerView.scrollToPosition(mStartPosition);
    }

    private class ScrollChooseListener extends OnRecyclerScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy, int firstItemVisibleIndex, int firstItemTop, int snap, int lastItemVisibleIndex, int lastItemBottom, int lastItemCenterY, boolean scrollEnd) {
            super.onScrolled(recyclerView, dx, dy, firstItemVisibleIndex, firstItemTop, snap, lastItemVisibleIndex, lastItemBottom, lastItemCenterY, scrollEnd);
            // Child 0 is the topmost row, possibly cut off. How much of it still shows decides
            // which row counts as centred.
            View view = myRecyclerView.getChildAt(0);
            if (view != null) {
                int bottom = view.getBottom();
                int height = view.getHeight();
                // If more than half of the top row is visible, the centred row is child 2, which
                // is padded position first+2 and so real index first. Otherwise the centre has
                // moved to child 3, real index first+1.
                if (bottom > height / 2) {
                    currentChoosePosition = firstItemVisibleIndex;
                } else {
                    currentChoosePosition = firstItemVisibleIndex + 1;
                }
                int temp = 0;
                int position;
                float scale;
                float add;

                // In this branch bottom lies in (h/2, h], so scale lies in (-1, 0]. In the other
                // branch bottom lies in [0, h/2], so scale lies in [0, 1]. add is signed so the
                // centred row's factor is at most 1 in both cases.
                if (currentChoosePosition == firstItemVisibleIndex) {
                    position = mVisibleCount / 2;
                    temp = mVisibleCount;
                    scale = bottom / (height / 2.0f) - 2;
                    add = scale;
                } else {
                    position = mVisibleCount / 2 + 1;
                    scale = bottom / (height / 2.0f);
                    add = -scale;
                }

                // Worked example with a row height of 100 and bottom of 75: scale is -0.5 and the
                // centre (child 2) gets factor 0.95, about 16.15 sp. Children 1 and 3 get 0.75 and
                // 0.85, and children 0 and 4 get 0.6 ± scale × 0.1, that is 0.55 and 0.65.
                refresh(myRecyclerView.getChildAt(position), COLOR_BLACK, 1+add*0.1f);
                refresh(myRecyclerView.getChildAt(position - 1), COLOR_GREY, 0.8f+scale*0.1f);
                refresh(myRecyclerView.getChildAt(position + 1), COLOR_GREY, 0.8f-scale*0.1f);
                refresh(myRecyclerView.getChildAt(position - 2), COLOR_GREY, 0.6f+scale*0.1f);
                refresh(myRecyclerView.getChildAt(position + 2), COLOR_GREY, 0.6f-scale*0.1f);

                // temp picks the one extra, partly hidden row the loop above misses. That is child
                // 5 when child 2 is centred and child 0 when child 3 is centred.
                refresh(myRecyclerView.getChildAt(temp), COLOR_GREY, 0.39999998f-add*0.1f);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int firstVisibleItemIndex, int firstItemVisibleTop, int startSnapY, int lastVisibleItemIndex, int lastItemVisibleBottom, int lastItemSnapY, boolean scrollEnd) {
            super.onScrollStateChanged(recyclerView, newState, firstVisibleItemIndex, firstItemVisibleTop, startSnapY, lastVisibleItemIndex, lastItemVisibleBottom, lastItemSnapY, scrollEnd);
            // Snapping happens only when the scroll has come to rest and the listener reports
            // lastItemSnapY smaller than startSnapY.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemSnapY < startSnapY) {
                View view = myRecyclerView.getChildAt(0);
                if (view == null) {
                    return;
                }
                int bottom = view.getBottom();
                int height = view.getHeight();
                // If the top row is half or less visible, the list scrolls it fully away;
                // otherwise it scrolls back to show the row whole. For example, with height 100,
                // bottom 30 scrolls by 30 and bottom 70 scrolls by -30, re-aligning the centre row
                // with the highlight.
                if (bottom <=height / 2) {
                    myRecyclerView.smoothScrollBy(0, bottom);
                } else {
                    myRecyclerView.smoothScrollBy(0,  bottom-height);
                }
            }
        }

    }

    /**
     * Colour, weight and size depend only on the arguments: a row is bold exactly when it is
     * passed COLOR_BLACK, as the centred row is. A null view or a view without tv_choose_item is
     * skipped.
     */
    private void refresh(View view, int textColor, float textSize) {
        if (view != null) {
            TextView textView = view.findViewById(R.id.tv_choose_item);
            if (textView != null) {
                textView.setTextColor(textColor);
                if (COLOR_BLACK== textColor){
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else {
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // setTextSize(float) takes scaled pixels, so the factors scale a 17 sp base.
                textView.setTextSize(textSize * 17);
                int top = view.getTop();
                // Rows above the centre row's top keep their text at the bottom edge and rows
                // below keep it at the top, drawing the text toward the middle. A row exactly at
                // the centre keeps its previous gravity.
                int height = lineHeight * (mVisibleCount / 2);
                if (top < height) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                } else if (top > height) {
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                }
            }
        }
    }

    /**
     * Holds the dialog's own padded list rather than a copy, so any change to items shows after a
     * notify call.
     */
    private static class ScrollAdapter extends RecyclerView.Adapter {

        private ArrayList<String> mData;
        private Context mContext;

        public ScrollAdapter(Context context, ArrayList<String> items) {
            mContext = context;
            mData = items;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChooseItemViewHolder chooseItemViewHolder = (ChooseItemViewHolder) holder;
            chooseItemViewHolder.text.setText(mData.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sssdk_cell_dialog_scroll_choose_item, parent, false);
            return new ChooseItemViewHolder(view);
        }
    }

    private static class ChooseItemViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ChooseItemViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_choose_item);
        }
    }


}
