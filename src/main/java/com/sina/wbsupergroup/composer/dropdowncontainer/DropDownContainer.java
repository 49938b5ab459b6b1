/*
 * Overlay that drops a list of groups down from the top over a dimming mask. showGroup switches
 * between shown and hidden: it cancels any running animations, then starts a slide for the list
 * and a fade for the mask. The animation listeners make the views visible as the in-animations
 * start and hide them as the out-animations end, and they keep isAnimating up to date. A tap on
 * the mask is passed to MaskClickListener. A tap on a row first hides the list if it is showing,
 * then passes the item to GroupItemClickListener. While visible, the list's container is measured
 * no taller than maxHeight.
 */
package com.sina.wbsupergroup.composer.dropdowncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

import java.util.List;

public class DropDownContainer extends FrameLayout implements View.OnClickListener, DropDownAdapter.ItemClickListener {

    private Animation mMenuIn, mMenuOut, mMaskIn, mMaskOut;
    private View mVMask;
    private FrameLayout mContainer;
    private RecyclerView mRVGroup;
    private DropDownAdapter mDropDownAdapter;
    private MaskClickListener mMaskClickListener;
    private GroupItemClickListener mGroupItemClickListener;
    private Animation.AnimationListener mMenuInListener, mMenuOutListener, mMaskInListener, mMaskOutListener;
    /**
     * Set only by the menu animation listeners: true from slide start to slide end; it is not read
     * inside this class.
     */
    public boolean isAnimating = false;
    /**
     * This is the target state, changed by showGroup at once, before the animations finish.
     */
    public boolean isShowing = false;
    private int maxHeight;

    public DropDownContainer(@NonNull Context context) {
        super(context);
        init();
    }

    public DropDownContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropDownContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ly_drop_down_container, this);

        mVMask = findViewById(R.id.v_mask);
        mVMask.setOnClickListener(this);
        mContainer = findViewById(R.id.container_group);

        // For example, a cached screen height of 1920 px at 3x density gives 960 - 132 = 828 px,
        // since 44 dp is 132 px.
        maxHeight = (DeviceInfo.getCacheScreenHeight() / 2 - SizeUtils.dp2px(44));
        mContainer.setBackgroundColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_bg_color, getContext()));

        mRVGroup = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRVGroup.setLayoutManager(layoutManager);
        mDropDownAdapter = new DropDownAdapter();
        mDropDownAdapter.setItemClickListener(this);
        mRVGroup.setAdapter(mDropDownAdapter);

        mMenuIn = AnimationUtils.loadAnimation(getContext(), R.anim.sg_res_slide_in_top);
        mMenuInListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
                // The container is shown as the slide-in starts so the animation can be seen; the
                // slide-out listener hides it only at the end, so the slide-out still plays.
                mContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        mMenuOut = AnimationUtils.loadAnimation(getContext(), R.anim.sg_res_slide_out_top);
        mMenuOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mContainer.setVisibility(View.GONE);
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        mMaskIn = AnimationUtils.loadAnimation(getContext(), R.anim.sg_res_fade_in);
        mMaskInListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask is made visible as the fade-in starts, matching the container.
                mVMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        mMaskOut = AnimationUtils.loadAnimation(getContext(), R.anim.sg_res_fade_out);
        mMaskOutListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The mask is hidden only after the fade-out ends, so the fade can be seen.
                mVMask.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v == mVMask) {
            if (mMaskClickListener != null) {
                mMaskClickListener.onMaskClicked();
            }
        }
    }

    @Override
    public void onItemClickListener(View view, int position, GroupItem item) {
        // The list is hidden before the listener is told, so the listener already sees isShowing
        // as false.
        if (isShowing) {
            showGroup(false);
        }
        // instanceof also rejects null, so the listener never receives a null item.
        if (item instanceof GroupItem) {
            if (mGroupItemClickListener != null) {
                mGroupItemClickListener.onGroupItemClicked(item, position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures all children first; the container is then measured again with the capped
        // spec, which replaces its earlier size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // the group list is limited to maxHeight while visible
        if (mContainer.getVisibility() == VISIBLE) {
            int widthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            // AT_MOST lets a short list stay shorter than maxHeight, while a long list is capped
            // at maxHeight.
            int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);

            mContainer.measure(widthSpec, heightSpec);
        }
    }

    public void setGroupItemClickListener(GroupItemClickListener listener) {
        mGroupItemClickListener = listener;
    }

    public void setMaskClickListener(MaskClickListener listener) {
        mMaskClickListener = listener;
    }

    public void showGroup(boolean show) {
        // A call that repeats the current state does nothing, so a second hide during a slide-out
        // does not restart it.
        if (isShowing == show) {
            return;
        }

        isShowing = show;

        // Listeners are detached before clearAnimation because cancelling an animation fires its
        // end callback; otherwise a cancelled slide-out could hide the container right after a new
        // show began.
        mMenuIn.setAnimationListener(null);
        mMaskIn.setAnimationListener(null);
        mMenuOut.setAnimationListener(null);
        mMaskOut.setAnimationListener(null);

        // Stops whichever pair is running, so the new pair starts from the views' current state.
        mContainer.clearAnimation();
        mVMask.clearAnimation();

        if (show) {
            mMenuIn.setAnimationListener(mMenuInListener);
            mContainer.startAnimation(mMenuIn);

            mMaskIn.setAnimationListener(mMaskInListener);
            mVMask.startAnimation(mMaskIn);
        } else {
            mMenuOut.setAnimationListener(mMenuOutListener);
            mContainer.startAnimation(mMenuOut);

            mMaskOut.setAnimationListener(mMaskOutListener);
            mVMask.startAnimation(mMaskOut);
        }
    }

    /**
     * The whole list is refreshed each time; notify true adds a 36 dp bottom margin to the
     * RecyclerView and false removes it.
     */
    public void updateGroup(@NonNull List<GroupItem> data, boolean notify) {
        mDropDownAdapter.setData(data);
        mDropDownAdapter.notifyDataSetChanged();

        // The cast requires the RecyclerView's layout params to be FrameLayout params.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mRVGroup.getLayoutParams();
        if (notify) {
            // Any margin other than zero, even a different value, is left as it is and the 36 dp
            // is not applied.
            if (layoutParams.bottomMargin != 0) {
                return;
            }

            layoutParams.bottomMargin = SizeUtils.dp2px(36);
            mRVGroup.setLayoutParams(layoutParams);
        } else {
            if (layoutParams.bottomMargin != 0) {
                layoutParams.bottomMargin = 0;
                mRVGroup.setLayoutParams(layoutParams);
            }
        }
    }

    public interface MaskClickListener {
        void onMaskClicked();
    }

    public interface GroupItemClickListener {
        void onGroupItemClicked(GroupItem item, int position);
    }
}
