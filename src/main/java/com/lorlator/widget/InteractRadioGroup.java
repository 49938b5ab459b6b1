/*
 * A RadioGroup that styles each child as a segment of a joined control. updateBackground gives
 * every child a checked/unchecked text colour and a background built around a TransitionDrawable,
 * then overlaps each child with the next by the border width. The transitions are stored by child
 * id in mDrawableMap. An internal checked-change listener animates the newly checked and the
 * previously checked transitions, then forwards the event to the listener passed to
 * setOnCheckedChangeListener. LayoutSelector picks corner radii for the pressed overlay from a
 * child's position and the orientation. updateBackground runs after inflation and from each tint
 * setter; children added later stay unstyled until it runs again.
 */
package com.lorlator.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorlator.R;

import java.util.HashMap;

public class InteractRadioGroup extends RadioGroup {
    private int mTintColor;   //选中后颜色
    private int mUnCheckedTintColor;  //未选中颜色
    /**
     * -1 means unset. The one-argument constructor never reads attributes, so these stay -1, which
     * as a colour int is opaque white (0xFFFFFFFF).
     */
    private int mCheckedTextColor = -1;   //选中后字体颜色
    private int mUnCheckedTextColor = -1;  //未选中字体颜色

    /**
     * This boxed Float is unboxed wherever it is passed to LayoutSelector or setCornerRadius.
     */
    private Float mCornerRadius;     //圆角半径
    /**
     * This one value serves as both the stroke width of every drawable and the size of the
     * negative margin between neighbouring children.
     */
    private int mMarginDp;           //间隔

    private OnCheckedChangeListener mCheckedChangeListener;
    /**
     * Holds the id of the child whose transition was last moved to the checked look; 0 means none.
     */
    private int mLastCheckId;
    /**
     * Entries are keyed by child id, so children that share an id overwrite each other's entry and
     * the later one wins.
     */
    private HashMap<Integer, TransitionDrawable> mDrawableMap = new HashMap<>();
    private Resources resources = getResources();

    private LayoutSelector mLayoutSelector;

    public InteractRadioGroup(Context context) {
        super(context);
        mTintColor = resources.getColor(R.color.sssdk_radio_button_selected_color);
        mUnCheckedTintColor = resources.getColor(R.color.sssdk_radio_button_unselected_color);
        mMarginDp =  (int) getResources().getDimension(R.dimen.sssdk_radio_button_stroke_border);
        mCornerRadius =  getResources().getDimension(R.dimen.sssdk_radio_button_conner_radius);
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    public InteractRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTintColor = resources.getColor(R.color.sssdk_radio_button_selected_color);
        mUnCheckedTintColor = resources.getColor(R.color.sssdk_radio_button_unselected_color);
        mMarginDp =  (int) getResources().getDimension(R.dimen.sssdk_radio_button_stroke_border);
        mCornerRadius =  getResources().getDimension(R.dimen.sssdk_radio_button_conner_radius);

        // Any attribute found overrides the resource values read above. A missing tint attribute
        // falls back to white, and a missing unchecked tint falls back to transparent, replacing
        // those resource colours.
        initAttrs(attrs);
        // The selector is built after initAttrs so it captures the final corner radius, including
        // any value set from XML.
        mLayoutSelector = new LayoutSelector(mCornerRadius);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.sssdk_InteractRadioGroup, 0, 0);

        try {
            // getDimension returns pixels, which are truncated to int for use as the stroke width
            // and margin.
            mMarginDp = (int) a.getDimension(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_border_width,  getResources().getDimension(R.dimen.sssdk_radio_button_stroke_border));
            mCornerRadius = a.getDimension(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_corner_radius, getResources().getDimension(R.dimen.sssdk_radio_button_conner_radius));
            mTintColor = a.getColor(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_tint_color, getResources().getColor(android.R.color.white));
            mUnCheckedTintColor = a.getColor(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_unchecked_tint_color, getResources().getColor(android.R.color.transparent));
            mCheckedTextColor = a.getColor(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_checked_text_color, getResources().getColor(android.R.color.black));
            mUnCheckedTextColor = a.getColor(R.styleable.sssdk_InteractRadioGroup_sssdk_sc_unchecked_text_color, getResources().getColor(android.R.color.white));
        } finally {
            // The finally block makes sure the TypedArray is recycled even if one of the reads
            // throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children exist only from this point on, so this is the earliest moment they can
        // be styled.
        updateBackground();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // Removing the entry means a removed child's transition is no longer looked up when the
        // check changes.
        mDrawableMap.remove(child.getId());
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The listener is stored instead of being passed to super, because super's slot holds the
        // internal listener installed in updateBackground(View), which calls this one after
        // animating.
        mCheckedChangeListener = listener;
    }

    public void setTintColor(int tintColor) {
        mTintColor = tintColor;
        updateBackground();
    }

    public void setTintColor(int tintColor, int primaryTextColor) {
        mTintColor = tintColor;
        mCheckedTextColor = primaryTextColor;
        updateBackground();
    }

    public void setUnCheckedTintColor(int unCheckedTintColor, int unCheckedTextColor) {
        mUnCheckedTintColor = unCheckedTintColor;
        mUnCheckedTextColor = unCheckedTextColor;
        updateBackground();
    }

    public void updateBackground() {
        //Load each of the toggles background and store it in a HashMap for future use
        mDrawableMap = new HashMap<>();
        int childCount = super.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
             updateBackground(v);
             // The last child keeps its own layout params because nothing follows it.
             if(i == childCount -1) {
                 //最后一项，不需要设置margin
                 break;
             }
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            // The new params copy only width, height and weight. They are rebuilt on every pass,
            // so the negative margin never accumulates. A negative end margin of mMarginDp (for
            // example 2px) pulls the next child back by 2px, so the two borders sit on top of each
            // other.
            LayoutParams nextParams = new LayoutParams(params.width, params.height, params.weight);
            if (getOrientation() == HORIZONTAL) {
                nextParams.setMargins(0, 0, -mMarginDp, 0);
            } else {
                nextParams.setMargins(0, 0, 0, -mMarginDp);
            }
            v.setLayoutParams(nextParams);
        }
    }

    /**
     * Supplies the checked and unchecked drawable resource ids, plus corner radius arrays chosen
     * by a child's index and the group's orientation.
     */
    private class LayoutSelector {
        private final int SELECTED_LAYOUT = R.drawable.sssdk_interact_radio_checked;
        private final int UNSELECTED_LAYOUT = R.drawable.sssdk_interact_radio_unchecked ;

        /**
         * This is 0.1dp converted to pixels, used for inner corners instead of the full radius.
         */
        private final float minRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.1f, getResources().getDisplayMetrics());
        /**
         * Each array is in GradientDrawable.setCornerRadii order: x/y pairs for the top-left,
         * top-right, bottom-right and bottom-left corners. rLeft rounds only the top-left and
         * bottom-left corners.
         */
        private final float[] rLeft;
        private final float[] rRight;
        private final float[] rMiddle;
        private final float[] rDefault;
        private final float[] rTop;
        private final float[] rBot;
        private float cornerRadius;
        private float[] radii;

        /**
         * These cache the last child count and index; -1 forces the first call to compute.
         */
        private int children = -1;
        private int child = -1;

        public LayoutSelector(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            rLeft = new float[]{this.cornerRadius, this.cornerRadius, minRadius, minRadius,
                    minRadius, minRadius, this.cornerRadius, this.cornerRadius};
            rRight = new float[]{minRadius, minRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, minRadius, minRadius};
            rMiddle = new float[]{minRadius, minRadius, minRadius, minRadius,
                    minRadius, minRadius, minRadius, minRadius};
            rDefault = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
            rTop = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius,
                    minRadius, minRadius, minRadius, minRadius};
            rBot = new float[]{minRadius, minRadius, minRadius, minRadius,
                    this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        }

        private int getChildIndex(View child) {
            return indexOfChild(child);
        }

        private int getChildren() {
            return getChildCount();
        }

        private void setChildRadii(int children, int child) {
            // When the same count and index are asked for again, the array chosen last time is
            // returned unchanged.
            if (this.children == children && this.child == child)
                return;

            this.children = children;
            this.child = child;

            // For three horizontal children, index 0 gets rLeft, 1 gets rMiddle and 2 gets rRight.
            // A lone child gets rDefault in either orientation.
            if (this.children == 1) {
                this.radii = rDefault;
            } else if (this.child == 0) {
                this.radii = getOrientation() == HORIZONTAL ? rLeft : rTop;
            } else if (this.child == this.children - 1) {
                this.radii = getOrientation() == HORIZONTAL ? rRight : rBot;
            } else {
                this.radii = rMiddle;
            }
        }

        public float[] getChildRadii(View child) {
            this.setChildRadii(this.getChildren(), this.getChildIndex(child));
            return this.radii;
        }

        public int getSelected() {
            return SELECTED_LAYOUT;
        }

        public int getUnselected() {
            return UNSELECTED_LAYOUT;
        }
    }


    /**
     * The casts to Button and RadioButton mean every child must be a RadioButton, or a
     * ClassCastException is thrown.
     */
    private void updateBackground(View view) {

        int selectedLayout = mLayoutSelector.getSelected();
        int unselectedLayout = mLayoutSelector.getUnselected();

        // The first matching state spec wins, so an unchecked child takes mUnCheckedTextColor and
        // a checked child takes mCheckedTextColor.
        ColorStateList colorStateList = new ColorStateList(
            new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
            },
            new int[]{
                mUnCheckedTextColor,
                mCheckedTextColor
            }
        );
        ((Button) view).setTextColor(colorStateList);

        // mutate() gives each instance its own state, so the colour and stroke changes below do
        // not reach other users of the same resource. The casts that follow require these
        // resources to be GradientDrawables.
        Drawable selected = resources.getDrawable(selectedLayout).mutate();
        Drawable unselected = resources.getDrawable(unselectedLayout).mutate();

        GradientDrawable selectedUnwrapped = (GradientDrawable) selected;
        selectedUnwrapped.setColor(mTintColor);
        selectedUnwrapped.setStroke(mMarginDp, mTintColor);

        GradientDrawable unselectedUnwrapped = (GradientDrawable) unselected;
        unselectedUnwrapped.setStroke(mMarginDp, mTintColor);
        unselectedUnwrapped.setColor(mUnCheckedTintColor);

        // The selected and unselected drawables get a uniform radius; only the pressed overlay
        // gets position-based radii.
        selectedUnwrapped.setCornerRadius(mCornerRadius);
        unselectedUnwrapped.setCornerRadius(mCornerRadius);

        GradientDrawable unselectedFocusedUnwrapped = (GradientDrawable) resources.getDrawable(unselectedLayout).mutate();
        unselectedFocusedUnwrapped.setStroke(mMarginDp, mTintColor);
        unselectedFocusedUnwrapped.setColor(mUnCheckedTintColor);
        unselectedFocusedUnwrapped.setCornerRadii(mLayoutSelector.getChildRadii(view));
        // This overrides the colour set two lines above with the tint at alpha 50 of 255 (about
        // 20%). The result is layered over the unselected drawable to form the pressed look.
        unselectedFocusedUnwrapped.setColor(Color.argb(50, Color.red(mTintColor), Color.green(mTintColor), Color.blue(mTintColor)));

        LayerDrawable pressedLayerDrawable = new LayerDrawable(
            new Drawable[]{unselected, unselectedFocusedUnwrapped});

        //Create a TransitionDrawable to connect the selected and unselected drawables
        Drawable[] arrayDrawable = new Drawable[2];
        arrayDrawable[0] = unselected;
        arrayDrawable[1] = selected;

        // Layer 0 is the unselected look and layer 1 the selected one. Each reverseTransition call
        // flips the direction, so the first call on a fresh drawable moves it toward layer 1; with
        // a duration of 0 it jumps there at once.
        TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);

        if ((((RadioButton) view).isChecked())) { //Initialize in "checked" state
            transitionDrawable.reverseTransition(0);
            mLastCheckId = view.getId();
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so pressed-while-unchecked must
        // come before the wildcard, which covers every other state with the transition.
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_pressed}, pressedLayerDrawable);
        stateListDrawable.addState(StateSet.WILD_CARD, transitionDrawable);

        // The transition is stored under the view's id, which is what the listener receives as
        // checkedId.
        mDrawableMap.put(view.getId(), transitionDrawable);
        // setBackground exists from API 16 on; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(stateListDrawable);
        } else {
            view.setBackgroundDrawable(stateListDrawable);
        }

        // This runs for every child and each call replaces the previous listener on super, so one
        // identical listener ends up active. It must go through super because the overridden
        // setter only stores the user's listener.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Flips the newly checked child's transition toward the selected look over 200 ms.
                TransitionDrawable nextTransition = mDrawableMap.get(checkedId);
                if (nextTransition != null) {
                    nextTransition.reverseTransition(200);
                }
                // 0 means no child has been checked yet.
                if (mLastCheckId != 0) {
                    // Flips the previously checked child back toward the unselected look.
                    TransitionDrawable lastTransition = mDrawableMap.get(mLastCheckId);
                    if (lastTransition != null) {
                        lastTransition.reverseTransition(200);
                    }
                }

                // The new id is recorded before the user's listener is called, so that listener
                // sees the updated state.
                mLastCheckId = checkedId;
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }
}
