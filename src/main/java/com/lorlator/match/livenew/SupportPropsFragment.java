/*
 * Builder.show() makes the fragment, gives it the match id, info bean and listeners, and adds it
 * to the given FragmentManager with no container. onCreateView then places a full-window overlay
 * on the activity's decor view, binds the info bean and asks for fresh prop data. The info bean is
 * shared state: the side picker writes currentTeamCamp into it, and the refresh listener gets new
 * data before bindInfo redraws from it. Send taps fill mPending on the main thread, and fire and
 * dismiss each drain it into a new map for the listener. dismiss removes the fragment, and
 * onDestroyView takes the overlay off the window.
 */
package com.lorlator.match.livenew;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorlator.R;
import com.lorlator.toast.SportsToast;
import com.lorlator.widget.GridViewPagerAdapter;
import com.lorlator.widget.MyGridView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cheering panel of the live room: the side to cheer for (camp 3 home, camp 2 visiting), the
 * props in pages of six, the user's power and a send button. Each tap on send adds one of the
 * chosen prop for the chosen side; the props gathered are handed on (onFire) three seconds after
 * the last tap, and whatever is still gathered when the panel closes goes with onDismiss.
 * The panel lies over the activity's window; it is opened through createBuilder(...).show().
 */
public class SupportPropsFragment extends Fragment {
    /**
     * Two rows by three columns give pages of six props.
     */
    private static final int ROW_IN_ONE_PAGE = 2;
    private static final int COLUMN_IN_ONE_PAGE = 3;
    /**
     * Delay in ms after the last send tap before the gathered props are handed on.
     */
    private static final long FIRE_DELAY = 3000;

    private FragmentManager mFragmentManager;
    private String mMatchId;
    private LivePropInfoBean mInfoBean;
    private FCallbackListener mCallbackListener;
    private OnCheckedChangeListener mCheckedChangeListener;
    private OnRefreshListener mRefreshListener;

    private ViewGroup mDecorView;
    private View mOverlay;
    private RadioGroup mTeamGroup;
    private ViewPager mViewPager;
    private LinearLayout mPointLayout;
    private TextView mPowerView;
    private LivePropBean mSelectedProp;
    /**
     * Starts true so the first show() gets through; after that, show and dismiss each act only
     * once per change of this flag.
     */
    private boolean mDismissed = true;

    /**
     * Props gathered since the last hand-off, keyed by prop id plus camp (pid "p7" for camp 3
     * gives "p7_3"); a LinkedHashMap keeps the tap order for the listener.
     */
    private final Map<String, ReWardBean> mPending = new LinkedHashMap<>();
    /**
     * A main-looper handler, so fire runs on the UI thread, the same thread on which taps change
     * mPending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFireRunnable = new Runnable() {
        @Override
        public void run() {
            fire();
        }
    };

    public interface FCallbackListener {
        /**
         * Called right after the add transaction is committed, before the panel view is built.
         */
        void onShow();

        /**
         * The panel closed; the map holds the props gathered since the last onFire, keyed by prop and side.
         */
        void onDismiss(Map<String, ReWardBean> map);

        /**
         * Receives one burst of taps as a batch, about 3 s after the last tap, on the main thread.
         */
        void onFire(Map<String, ReWardBean> map);
    }

    public interface OnRefreshListener {
        void onRefresh(LivePropInfoBean infoBean);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int targetTeamCamp);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private String matchId;
        private LivePropInfoBean infoBean;
        private FCallbackListener callbackListener;
        private OnCheckedChangeListener checkedChangeListener;
        private OnRefreshListener refreshListener;

        Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setMatchId(String matchId) {
            this.matchId = matchId;
            return this;
        }

        public Builder setLivePropInfoBean(LivePropInfoBean infoBean) {
            this.infoBean = infoBean;
            return this;
        }

        public Builder setCallbackListener(FCallbackListener listener) {
            this.callbackListener = listener;
            return this;
        }

        public Builder setOnCheckedChangeListener(OnCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return this;
        }

        public Builder setRefreshListener(OnRefreshListener listener) {
            this.refreshListener = listener;
            return this;
        }

        public SupportPropsFragment show() {
            SupportPropsFragment fragment = new SupportPropsFragment();
            fragment.mFragmentManager = fragmentManager;
            fragment.mMatchId = matchId;
            // A missing info bean becomes an empty one, so the panel still opens, with no props.
            fragment.mInfoBean = infoBean == null ? new LivePropInfoBean() : infoBean;
            fragment.mCallbackListener = callbackListener;
            fragment.mCheckedChangeListener = checkedChangeListener;
            fragment.mRefreshListener = refreshListener;
            fragment.show();
            return fragment;
        }
    }

    /**
     * Private; reached only through Builder.show.
     */
    private void show() {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        // Added with no container id, the fragment shows nothing of its own and only gains the
        // lifecycle that builds the overlay; allowing state loss lets the commit go through after
        // the state is saved.
        mFragmentManager.beginTransaction().add(this, SupportPropsFragment.class.getName()).commitAllowingStateLoss();
        if (mCallbackListener != null) {
            mCallbackListener.onShow();
        }
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        // The pending auto-fire is cancelled first, so the same props cannot go out through both
        // onFire and onDismiss.
        mHandler.removeCallbacks(mFireRunnable);
        // Copied before clearing, so the listener gets a map that later taps cannot change.
        Map<String, ReWardBean> rest = new LinkedHashMap<>(mPending);
        mPending.clear();
        if (mCallbackListener != null) {
            mCallbackListener.onDismiss(rest);
        }
        if (mFragmentManager != null) {
            mFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no activity there is no window to draw on.
        if (getActivity() == null) {
            return null;
        }
        if (mInfoBean == null) {
            // Re-created by the framework without the builder's fields: nothing to show, so leave.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return null;
        }
        // The overlay goes on the decor view so it covers the whole window; the fragment itself
        // returns no view.
        mDecorView = (ViewGroup) getActivity().getWindow().getDecorView();
        mOverlay = createOverlay(inflater);
        mDecorView.addView(mOverlay);
        // bindInfo shows what the bean holds now, and refresh redraws once new data comes back.
        bindInfo();
        refresh();
        return null;
    }

    @Override
    public void onDestroyView() {
        // Both may be null when onCreateView returned early.
        if (mDecorView != null && mOverlay != null) {
            mDecorView.removeView(mOverlay);
        }
        super.onDestroyView();
    }

    private View createOverlay(LayoutInflater inflater) {
        FrameLayout overlay = new FrameLayout(getActivity());
        View bg = new View(getActivity());
        // 60% black; a tap on it closes the panel.
        bg.setBackgroundColor(Color.argb(153, 0, 0, 0));
        bg.setOnClickListener(v -> dismiss());
        overlay.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated against the overlay to get layout params but not attached; it is then added by
        // hand at full width and its own height, at the bottom.
        View panel = inflater.inflate(R.layout.sssdk_support_props_layout, overlay, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Touches on the panel stay on it.
        panel.setClickable(true);
        overlay.addView(panel, params);

        mTeamGroup = panel.findViewById(R.id.rg_support_team);
        mViewPager = panel.findViewById(R.id.vp_support_props);
        mPointLayout = panel.findViewById(R.id.ll_point);
        mPowerView = panel.findViewById(R.id.power_tv);
        Button sendButton = panel.findViewById(R.id.btn_support_send);
        sendButton.setOnClickListener(v -> addReward());
        mTeamGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any id other than the home button counts as visiting (2).
            int camp = checkedId == R.id.rb_support_team_host ? 3 : 2;
            // Only a real change is stored and reported; bindInfo's setChecked on the current camp
            // also lands here and is filtered out.
            if (mInfoBean.currentTeamCamp != camp) {
                mInfoBean.currentTeamCamp = camp;
                if (mCheckedChangeListener != null) {
                    mCheckedChangeListener.onCheckedChanged(camp);
                }
            }
        });
        return overlay;
    }

    /**
     * Asks for the current props and power of the user; the presenter copies them into the shared
     * info bean, which is then shown again.
     */
    private void refresh() {
        PropDataRequestHelper.getInstance().getLivePropList(mMatchId, new PropDataRequestHelper.DataRequestCallBack<LivePropInfoBean>() {
            @Override
            public void onResponse(LivePropInfoBean infoBean) {
                // The listener is told even if the panel has closed in the meantime; only the
                // redraw needs the panel to be open and attached.
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(infoBean);
                }
                if (!mDismissed && isAdded()) {
                    bindInfo();
                }
            }
        });
    }

    private void bindInfo() {
        RadioButton host = mTeamGroup.findViewById(R.id.rb_support_team_host);
        RadioButton visit = mTeamGroup.findViewById(R.id.rb_support_team_visit);
        String[] names = mInfoBean.againstTeamNames;
        // Names are used only when exactly two are given, home first.
        if (names != null && names.length == 2) {
            host.setText(names[0]);
            visit.setText(names[1]);
        }
        // Any camp other than 3 or 2 leaves both buttons as they are, so addReward will ask the
        // user to choose a side.
        if (mInfoBean.currentTeamCamp == 3) {
            host.setChecked(true);
        } else if (mInfoBean.currentTeamCamp == 2) {
            visit.setChecked(true);
        }
        mPowerView.setText(getString(R.string.sssdk_support_my_power, mInfoBean.getCurrentPower()));
        // A null prop list shows as no pages.
        bindProps(mInfoBean.allData == null ? new ArrayList<LivePropBean>() : mInfoBean.allData);
    }

    private void bindProps(final List<LivePropBean> props) {
        // The selection survives a redraw when the list still contains the old prop by its equals;
        // otherwise the first prop is chosen, or none for an empty list.
        if (mSelectedProp == null || !props.contains(mSelectedProp)) {
            mSelectedProp = props.isEmpty() ? null : props.get(0);
        }
        // The flag is set on every prop, so only the selected one is marked.
        for (LivePropBean prop : props) {
            prop.isChecked = prop == mSelectedProp;
        }
        int pageSize = ROW_IN_ONE_PAGE * COLUMN_IN_ONE_PAGE;
        final List<MyGridView> pages = new ArrayList<>();
        // Example: 8 props give pages [0,6) and [6,8); the pages are subList views of props, so
        // flag changes made through a page reach the shared beans.
        for (int start = 0; start < props.size(); start += pageSize) {
            final List<LivePropBean> pageProps = props.subList(start, Math.min(props.size(), start + pageSize));
            MyGridView grid = new MyGridView(getActivity());
            grid.setNumColumns(COLUMN_IN_ONE_PAGE);
            final PropAdapter adapter = new PropAdapter(pageProps);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, position, id) -> {
                // The old selection may sit on another page, so its flag is cleared and every
                // page's adapter redraws.
                if (mSelectedProp != null) {
                    mSelectedProp.isChecked = false;
                }
                mSelectedProp = pageProps.get(position);
                mSelectedProp.isChecked = true;
                for (MyGridView page : pages) {
                    ((BaseAdapter) page.getAdapter()).notifyDataSetChanged();
                }
            });
            pages.add(grid);
        }
        mViewPager.setAdapter(new GridViewPagerAdapter(pages));
        // Old dots are dropped because bindInfo runs more than once (the first draw and again
        // after refresh).
        mPointLayout.removeAllViews();
        final List<ImageView> points = new ArrayList<>();
        // Dots are drawn only for two or more pages; with one page, points stays empty and the
        // page listener changes nothing.
        for (int i = 0; i < pages.size() && pages.size() > 1; i++) {
            ImageView point = new ImageView(getActivity());
            point.setPadding(10, 0, 10, 0);
            point.setImageResource(i == 0 ? R.drawable.sssdk_room_gifts_selected_dot : R.drawable.sssdk_room_gifts_normal_dot);
            points.add(point);
            mPointLayout.addView(point);
        }
        // Removes the previous draw's listener, which still refers to the old dot list.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < points.size(); i++) {
                    points.get(i).setImageResource(i == position ? R.drawable.sssdk_room_gifts_selected_dot : R.drawable.sssdk_room_gifts_normal_dot);
                }
            }
        });
    }

    /**
     * One more of the chosen prop for the chosen side, as long as the user's power covers it.
     */
    private void addReward() {
        if (mSelectedProp == null) {
            SportsToast.showToast(R.string.sssdk_support_choose_prop);
            return;
        }
        int camp = mInfoBean.currentTeamCamp;
        // Only 3 (home) and 2 (visiting) are valid; any other value means no side has been chosen
        // yet.
        if (camp != 2 && camp != 3) {
            SportsToast.showToast(R.string.sssdk_support_choose_team);
            return;
        }
        // Example: pid "p7" sent for camp 2 uses the key "p7_2", so the same prop for the other
        // side is counted and capped on its own.
        String key = mSelectedProp.pid + "_" + camp;
        ReWardBean bean = mPending.get(key);
        // Example: with redCount 2 and 2 already gathered, count becomes 3 > 2, so the tap is
        // refused and nothing changes.
        int count = bean == null ? 1 : bean.rewardCount + 1;
        if (count > mSelectedProp.redCount) {
            SportsToast.showToast(R.string.sssdk_support_power_short);
            return;
        }
        if (bean == null) {
            bean = new ReWardBean(mSelectedProp, camp);
            mPending.put(key, bean);
        } else {
            bean.rewardCount = count;
        }
        // Marks the prop as being in a running burst until fire clears the flag.
        mSelectedProp.isContinue = true;
        // Re-posting on every tap restarts the 3 s wait, so a burst of taps goes out as one batch
        // 3 s after the last.
        mHandler.removeCallbacks(mFireRunnable);
        mHandler.postDelayed(mFireRunnable, FIRE_DELAY);
    }

    private void fire() {
        // The burst flag is cleared on whichever prop is selected when the timer runs.
        if (mSelectedProp != null) {
            mSelectedProp.isContinue = false;
        }
        // An empty batch is never sent.
        if (mPending.isEmpty()) {
            return;
        }
        Map<String, ReWardBean> batch = new LinkedHashMap<>(mPending);
        mPending.clear();
        if (mCallbackListener != null) {
            mCallbackListener.onFire(batch);
        }
    }

    /**
     * Adapter over one page's slice of props; it reads isChecked at draw time, so
     * notifyDataSetChanged is enough after the selection changes.
     */
    private class PropAdapter extends BaseAdapter {
        private final List<LivePropBean> props;

        PropAdapter(List<LivePropBean> props) {
            this.props = props;
        }

        @Override
        public int getCount() {
            return props.size();
        }

        @Override
        public LivePropBean getItem(int position) {
            return props.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sssdk_support_prop_item, parent, false);
            }
            LivePropBean prop = getItem(position);
            ImageView logo = convertView.findViewById(R.id.prop_iv);
            // Glide shows the placeholder icon while the logo loads.
            Glide.with(parent.getContext()).load(prop.plogo).placeholder(R.drawable.sssdk_refueling_like_ico).into(logo);
            ((TextView) convertView.findViewById(R.id.prop_tv)).setText(prop.pname);
            ((TextView) convertView.findViewById(R.id.prop_pay_tv)).setText(prop.isFree
                    ? parent.getContext().getString(R.string.sssdk_support_free)
                    : parent.getContext().getString(R.string.sssdk_support_wealth, prop.wealth));
            ((TextView) convertView.findViewById(R.id.prop_popular_tv)).setText(parent.getContext().getString(R.string.sssdk_support_hot, prop.hot));
            // The voice icon shows only for plevel "LEVEL3"; calling equals on the literal means a
            // null plevel just hides it.
            convertView.findViewById(R.id.voice_iv).setVisibility("LEVEL3".equals(prop.plevel) ? View.VISIBLE : View.GONE);
            // The selected state follows isChecked, so the item layout can mark the chosen prop.
            convertView.setSelected(prop.isChecked);
            return convertView;
        }
    }
}
