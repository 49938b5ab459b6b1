/*
 * Shows a bottom panel of support props over the current activity by adding its own view tree
 * directly into the window's decor view, not by returning a view from onCreateView. Builder packs
 * the item list and power text into the arguments, attaches the listeners and calls show, which
 * adds the fragment in a back-stack transaction. createItems then reads those arguments to fill a
 * paged grid of six props per page, with a row of page dots under it. A single external
 * View.OnClickListener receives every click, and the clicks are told apart by view id and tag.
 * Touching the dimmed background calls dismiss, and onDestroyView animates the panel out before
 * detaching the view.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.GridViewPagerDataAdapter;
import cn.com.galvevio.sports.model.LivePropBean;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.LoginClickListener;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.utils.ViewUtils;
import cn.com.galvevio.sports.widget.GridViewPager;
import cn.com.galvevio.sports.widget.SelectorImageView;

import com.bumptech.glide.Glide;

import custom.android.util.CommonServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class SupportPropsFragment extends Fragment {
    private static final int TRANSLATE_DURATION = 200;
    private static final int ALPHA_DURATION = 200;
    private static final String ITEMS = "items";
    private static final String MY_POWER = "my_power";
    /**
     * Each page holds 2 × 3 = 6 cells; the same product drives the page-index arithmetic in
     * onItemClick and the dot count in createItems.
     */
    final int rowInOnePage = 2;
    final int columnInOnePage = 3;
    private Context mContext;
    private View mView;
    private ViewGroup mGroup;
    private View mBg;
    private LinearLayout mPanel;
    /**
     * Starts true so the first show() goes ahead; show and dismiss flip it, so repeated calls add
     * or remove the fragment only once.
     */
    private boolean mDismissed = true;
    View.OnClickListener mClickListener;
    private LinearLayout llDots;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    FCallbackListener mFCallbackListener;
    ArrayList<LivePropBean> items;
    String power;
    TextView powerTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        // createViewForUp must run before createItems, because createItems inflates the content
        // into the mPanel that is built here.
        mView = createViewForUp();
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        createItems();
        // The view is attached to the decor view, so it covers the whole window regardless of any
        // fragment container; the fragment itself returns only the default onCreateView result
        // below.
        mGroup.addView(mView);
        CommonServiceUtil.hideInputMethod(mContext, mGroup);
        // The background fades in first; the panel set is offset by ALPHA_DURATION, so it fades in
        // and slides up from one panel height below only after the dim layer is in place.
        mBg.startAnimation(createAlphaInAnimation());
        AnimationSet set = new AnimationSet(true);
        set.setStartOffset(ALPHA_DURATION);
        set.addAnimation(createAlphaInAnimation());
        set.addAnimation(createTranslationInAnimation());
        mPanel.startAnimation(set);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The exit runs in reverse: the panel slides down and fades at once, and the background
        // fade is offset by TRANSLATE_DURATION.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(createAlphaOutAnimation());
        set.addAnimation(createTranslationOutAnimation());
        mPanel.startAnimation(set);
        Animation animation = createAlphaOutAnimation();
        animation.setStartOffset(TRANSLATE_DURATION);
        mBg.startAnimation(animation);
        // The decor view child is removed after TRANSLATE_DURATION (200 ms), once the panel's
        // slide-out has run.
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroup.removeView(mView);
            }
        }, TRANSLATE_DURATION);
        super.onDestroyView();
    }

    /**
     * This only changes the label after createItems has assigned powerTv; it does not update the
     * power field, so view creation still shows the argument value.
     */
    public void setMyPower(String power) {
        if (powerTv != null) {
            ViewUtils.setText(powerTv, "我的体力：%s", power);
        }
    }

    public void show(FragmentManager manager, String tag) {
        // The listener is notified on every call, even when the mDismissed guard skips the
        // transaction.
        if (mFCallbackListener != null) {
            mFCallbackListener.onShow();
        }
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // Because the add is on the back stack, a back press pops the fragment just as dismiss
            // does.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    public void dismiss() {
        if (mFCallbackListener != null) {
            mFCallbackListener.onDismiss();
        }
        if (!mDismissed) {
            mDismissed = true;
            // dismiss pops the back-stack entry that show added and also queues an explicit remove
            // of this fragment.
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(
                type, 0, type, 0, type, 1f, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }

    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        TranslateAnimation an = new TranslateAnimation(
                type, 0, type, 0, type, 0, type, 1f);
        an.setDuration(TRANSLATE_DURATION);
        // fillAfter keeps the panel at its off-screen end state until the view is removed, so it
        // does not snap back into view.
        an.setFillAfter(true);
        return an;
    }

    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        an.setFillAfter(true);
        return an;
    }

    private View createViewForUp() {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 153 of 255 gives a black layer at about 60% opacity.
        mBg.setBackgroundColor(Color.argb(153, 0, 0, 0));
        mBg.setId(R.id.bg_view_id);
        // Any touch event on the dim layer dismisses the panel, and returning true consumes it so
        // nothing beneath reacts.
        mBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mPanel = new LinearLayout(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        int navHeight = AppUtils.getNavigationBarHeight(getActivity());
        if (AppUtils.checkDeviceHasNavigationBar(getActivity())) {
            // The bottom margin is added only when the decor view is taller than the display by
            // exactly the navigation bar height. This keeps the panel above the bar in that case.
            if (getActivity().getWindow().getDecorView().getHeight() - getActivity().getWindowManager().getDefaultDisplay().getHeight() == navHeight) {
                params.setMargins(0, 0, 0, navHeight);
            }
        }
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mPanel.setLayoutParams(params);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        // Touches on the panel are consumed so they never fall through to mBg, which would
        // dismiss.
        mPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        parent.addView(mBg);
        parent.addView(mPanel);
        return parent;
    }

    private void createItems() {
        Bundle bundle = getArguments();
        // The arguments are expected to be set as Builder.show does it; without them the bundle is
        // null and this line throws.
        items = (ArrayList<LivePropBean>) bundle.getSerializable(ITEMS);
        power = bundle.getString(MY_POWER);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.support_props_layout, null);
        TextView rankListTv = (TextView) view.findViewById(R.id.rank_list_tv);
        TextView changeTeam = (TextView) view.findViewById(R.id.change_team);
        rankListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
        changeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The tag marks a change-team click; the rank-list click passes its view
                    // untagged, so the shared listener can tell the two apart.
                    v.setTag(R.id.tag_click, true);
                    mClickListener.onClick(v);
                }
            }
        });
        GridViewPager mViewPager = (GridViewPager) view.findViewById(R.id.gridViewPager);
        if (items != null && !items.isEmpty()) {
            mViewPager.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter<LivePropBean>(items, rowInOnePage, columnInOnePage) {
                @Override
                public BaseAdapter getGridViewAdapter(List<LivePropBean> currentList, int pageIndex) {
                    return new MyGridViewAdapter(getActivity(), currentList);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pageIndex) {
                    // This maps a cell on a page back to the full list, for example pageIndex 1
                    // and position 2 give 2 * 1 * 3 + 2 = 8, the ninth item.
                    int realPos = rowInOnePage * pageIndex * columnInOnePage + position;
                    if (mClickListener != null) {
                        // The cell's id and tag are overwritten so the shared listener can
                        // recognise an item click and read the clicked LivePropBean.
                        view.setId(R.id.item_view_id);
                        view.setTag(items.get(realPos));
                        mClickListener.onClick(view);
                    }
                }
            });
        }
        if (items != null && !items.isEmpty()) {
            llDots = (LinearLayout) view.findViewById(R.id.ll_point);
            int selected = R.drawable.room_gifts_selected_dot;
            int normal = R.drawable.room_gifts_normal_dot;
            int totalCount = items.size();
            // Rounds the page count up, for example 7 items give 7 / 6 = 1 with remainder 1, so 2
            // pages and 2 dots, while 12 items give exactly 2.
            int pageSize = totalCount / (rowInOnePage * columnInOnePage);
            if (totalCount % (rowInOnePage * columnInOnePage) != 0) {
                pageSize++;
            }
            for (int i = 0; i < pageSize; i++) {
                ImageView pointView = new ImageView(getContext());
                pointView.setPadding(10, 0, 10, 0);
                if (i == 0) {
                    pointView.setImageResource(selected);
                } else {
                    pointView.setImageResource(normal);
                }
                mPointViews.add(pointView);
                llDots.addView(pointView);
            }
            PointPageChangeListener pointPageChangeListener = new PointPageChangeListener(mPointViews, selected, normal);
            mViewPager.addOnPageChangeListener(pointPageChangeListener);
            // The listener only reacts to later page changes, so calling it once by hand syncs the
            // dots with the current page.
            pointPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
        } else {
            ViewUtils.GONE(llDots);
        }
        powerTv = (TextView) view.findViewById(R.id.power_tv);
        ViewUtils.setText(powerTv, "我的体力：%s", power);
        TextView mySupportTv = (TextView) view.findViewById(R.id.my_support_tv);
        // Unlike the other handlers, which read mClickListener when clicked, this captures it now,
        // so setViewListener must be called before the view is created, as Builder.show does.
        mySupportTv.setOnClickListener(mClickListener);
        mPanel.addView(view);
    }

    public void setCallBackListener(FCallbackListener listener) {
        mFCallbackListener = listener;
    }

    public void setViewListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }


    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    public interface FCallbackListener {
        void onShow();

        void onDismiss();
    }

    /**
     * One adapter is created per grid page and given only that page's slice of items.
     */
    class MyGridViewAdapter extends BaseAdapter {
        private List<LivePropBean> mLists;
        private Context mContext;
        private Drawable mDrawable;

        public MyGridViewAdapter(Context context, List<LivePropBean> mLists) {
            mContext = context;
            this.mLists = mLists;
            mDrawable = ContextCompat.getDrawable(mContext, R.drawable.refueling_energy_ico);
            // setCompoundDrawables draws the drawable at its own bounds, so they are set once here
            // and the same instance is shared by every paid row.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }

        @Override
        public int getCount() {
            return mLists.size();
        }

        @Override
        public LivePropBean getItem(int position) {
            return mLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when there is no recycled view; otherwise its cached
            // Holder is reused, so every field below must be reset for each position.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.support_prop_item, null);
                holder.itemRoot = (LinearLayout) convertView.findViewById(R.id.item_root);
                holder.propIv = (SelectorImageView) convertView.findViewById(R.id.prop_iv);
                holder.propTv = (TextView) convertView.findViewById(R.id.prop_tv);
                holder.voiceIv = (ImageView) convertView.findViewById(R.id.voice_iv);
                holder.propPayTv = (TextView) convertView.findViewById(R.id.prop_pay_tv);
                holder.propPopularTv = (TextView) convertView.findViewById(R.id.prop_popular_tv);
                holder.itemRoot.setFocusable(false);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            LivePropBean propBean = getItem(position);
            Glide.with(mContext).load(propBean.plogo).placeholder(R.drawable.refueling_gift_img_default)
                    .error(R.drawable.refueling_gift_img_default).dontAnimate().fitCenter().into(holder.propIv);
            ViewUtils.setText(holder.propTv, propBean.pname);

            // A prop counts as paid only when isFree is false and wealth is not "0". Otherwise it
            // shows "免费" in grey with no icon, and both branches reset text, colour and icon
            // because rows are recycled.
            if (!propBean.isFree && !"0".equals(propBean.wealth)) {
                ViewUtils.setText(holder.propPayTv, propBean.wealth);
                holder.propPayTv.setTextColor(UIUtils.getColor(R.color.c_dd0000));
                holder.propPayTv.setCompoundDrawables(mDrawable, null, null, null);
            } else {
                ViewUtils.setText(holder.propPayTv, "免费");
                holder.propPayTv.setTextColor(UIUtils.getColor(R.color.c_999999));
                holder.propPayTv.setCompoundDrawables(null, null, null, null);
            }
            // The voice icon shows only for plevel "LEVEL3"; both branches set visibility so a
            // recycled row does not keep the previous state.
            if ("LEVEL3".equals(propBean.plevel)) {
                ViewUtils.VISIBLE(holder.voiceIv);
            } else {
                ViewUtils.GONE(holder.voiceIv);
            }

            ViewUtils.setText(holder.propPopularTv, "(+%s点人气)", propBean.hot);
            return convertView;
        }

        class Holder {
            LinearLayout itemRoot;
            SelectorImageView propIv;
            TextView propTv;
            ImageView voiceIv;
            TextView propPayTv;
            TextView propPopularTv;
        }
    }

    /**
     * Keeps the page dots in step with the pager and forwards every callback to an optional second
     * listener when one is set.
     */
    class PointPageChangeListener implements ViewPager.OnPageChangeListener {
        private List<ImageView> pointViews;
        private int selected;
        private int normal;
        private ViewPager.OnPageChangeListener onPageChangeListener;

        public PointPageChangeListener(List<ImageView> pointViews, int selected, int normal) {
            this.pointViews = pointViews;
            this.selected = selected;
            this.normal = normal;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
            // Exactly the dot at the selected position gets the selected drawable; if position is
            // past the last dot, all dots show as normal.
            for (int i = 0; i < pointViews.size(); i++) {
                if (i != position) {
                    pointViews.get(i).setImageResource(normal);
                } else {
                    pointViews.get(position).setImageResource(selected);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
        }
    }

    /**
     * The listeners and values collected here are applied in show(), which creates and displays
     * the fragment in one call.
     */
    public static class Builder {
        private Context mContext;
        private String mTag = "SupportPropsFragment";
        private FragmentManager mFragmentManager;
        private FCallbackListener mFCallbackListener;
        private View.OnClickListener mClickListener;
        private ArrayList<String> mItems;
        private String mPower;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCallbackListener(FCallbackListener listener) {
            mFCallbackListener = listener;
            return this;
        }

        public Builder setClickListener(LoginClickListener clickListener) {
            mClickListener = clickListener;
            return this;
        }

        /**
         * The items are copied into a new list so later changes to the caller's list do not reach
         * the arguments; null becomes an empty list.
         */
        public Builder setOtherItems(ArrayList items) {
            if (items == null) {
                mItems = new ArrayList<>();
            } else {
                mItems = new ArrayList<>(items.size());
                mItems.addAll(items);
            }
            return this;
        }

        public Builder setMyPower(String power) {
            mPower = power;
            return this;
        }

        private Bundle prepareArguments() {
            Bundle bundle = new Bundle();
            // mPower stays null if setMyPower was never called, and the label is then formatted
            // with that value.
            bundle.putStringArrayList(ITEMS, mItems);
            bundle.putString(MY_POWER, mPower);
            return bundle;
        }

        public SupportPropsFragment show() {
            SupportPropsFragment propsFragment = (SupportPropsFragment) Fragment.instantiate(mContext, SupportPropsFragment.class.getName(), prepareArguments());
            // The listeners go on the instance before show so they are in place when onCreateView
            // wires the click handlers.
            propsFragment.setCallBackListener(mFCallbackListener);
            propsFragment.setViewListener(mClickListener);
            propsFragment.show(mFragmentManager, mTag);
            return propsFragment;
        }
    }
}
