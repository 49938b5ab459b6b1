package com.sina.wbsupergroup.display.discover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.unread.DotEvent;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.foundation.unread.NodeData;
import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;
import com.sina.wbsupergroup.foundation.view.badgeview.QBadgeView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.SearchInfo;
import com.sina.wbsupergroup.theme.ThemeInfo;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.widget.rounded.RoundedDrawable;
import com.sina.weibo.lightning.widget.magicindicator.buildins.commonnavigator.model.UpdateBundle;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SharePrefManager;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHeaderView extends LinearLayout {

    private static final String SP_KEY = "S_H_KEY";

    /**
     * Static, so every SearchHeaderView shares one hint list. A new list passed to
     * updateSearchHintsFromYouKu on any instance replaces it for all of them.
     */
    private static List<SearchInfo> searchHints = new ArrayList<>();
    private int takeTurnIndex = 0;
    private SharePrefManager sp_searchHints = null;

    private static final String SP_SEARCH_HINTS = "SEARCH_HINTS";
    /**
     * This field initializer runs after super() and before init(), so getResources() is already
     * available. Its search key is "", so the search icon falls back to the search-bar click while
     * this default is shown.
     */
    private SearchInfo defaultValue = new SearchInfo(getResources().getText(R.string.default_search_hint).toString(), "");

    private TextView searchText;
    private ImageView searchIcon;
    private View linearView;
    private View profileView;
    private FrameLayout msgContainer;
    private ImageView msgIcon;
    private QBadgeView mBadgeView;

    private OnClickListener mOnClickListener;
    private View bgView;

    private SearchInfo searchHint;

    public interface OnClickListener {
        void onSearchBarClick(View v);

        void onSearchIconClilck(View v);

        void onProfileClick(View v);

        void onMsgClick(View v);
    }

    public SearchHeaderView(Context context) {
        super(context);
        init();
    }

    public SearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static final String TAG = "yuhan_log";


    /**
     * 轮流取 searchHots 数据
     */
    private SearchInfo getSearchHintStepByStep() {
        // If there are no hints, the resource default is shown instead.
        if (searchHints == null || searchHints.isEmpty())
            return defaultValue;

        int size = searchHints.size();
        // Wraps the ever-growing index into range. For example, with 3 hints an index of 4 picks
        // item 1. It also keeps the index valid when a shorter list replaces a longer one.
        takeTurnIndex = takeTurnIndex % size;
        return searchHints.get(takeTurnIndex);
    }

    private void init() {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.TOP);

        Context context = getContext();
        if (context == null) {
            return;
        }

        FrameLayout searchContainer = new FrameLayout(context);

        LinearLayout searchllContainer = new LinearLayout(context);
        searchllContainer.setGravity(Gravity.CENTER_VERTICAL);
        searchllContainer.setOrientation(LinearLayout.HORIZONTAL);

        searchllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onSearchBarClick(view);
                }
                LogHelper.log(SearchHeaderView.this.getContext(), "2884");

            }
        });

        linearView = new View(context);
        // bgView is added after linearView, so it draws on top. linearView carries the rounded
        // colour fill and bgView the optional image.
        bgView = searchllContainer;
        LinearLayout.LayoutParams searchLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchContainer.addView(linearView, searchLinearParams);
        searchContainer.addView(bgView, searchLinearParams);


        profileView = new View(getContext());

        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onProfileClick(view);
                }
            }
        });
        msgContainer = new FrameLayout(getContext());
        msgIcon = new ImageView(getContext());

        msgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onMsgClick(view);
                }
            }
        });


        searchText = new TextView(getContext());
        searchText.setGravity(Gravity.CENTER);
        searchText.setSingleLine(true);
        searchText.setEllipsize(TextUtils.TruncateAt.END);
        searchText.setTextSize(13);


        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        textParams.weight = 1;

        searchllContainer.addView(searchText, textParams);
        searchIcon = new ImageView(getContext());
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon reports its own click only when the current hint has a search key.
                // Otherwise it acts exactly like a tap on the bar, including logging the same
                // event id.
                if (!TextUtils.isEmpty(searchHint == null ? null : searchHint.getSearch_key())) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onSearchIconClilck(view);
                    }
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onSearchBarClick(view);
                    }
                    LogHelper.log(getContext(), "2884");
                }
            }
        });

        int mSearchIconSize = SizeUtils.dp2px(16);
        int searchMargin = SizeUtils.dp2px(8);
        LinearLayout.LayoutParams searchIconParams = new LinearLayout.LayoutParams(mSearchIconSize, mSearchIconSize);
        searchIconParams.rightMargin = searchMargin;
        searchIconParams.topMargin = SizeUtils.dp2px(6);
        searchIconParams.bottomMargin = SizeUtils.dp2px(6);
        searchllContainer.addView(searchIcon, searchIconParams);


        // The 30dp height with weight 1 makes the search box take all the width left beside the
        // message icon and the profile view.
        LinearLayout.LayoutParams searchLpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(30));

        searchLpParams.weight = 1;
        searchLpParams.topMargin = SizeUtils.dp2px(2);
        searchLpParams.bottomMargin = SizeUtils.dp2px(8);
        searchLpParams.leftMargin = SizeUtils.dp2px(12);

        addView(searchContainer, searchLpParams);

        // 57x36dp minus padding of 15+18 horizontal and 5+7 vertical leaves a 24x24dp icon area.
        // The badge is bound to this icon.
        LayoutParams msgIconParams = new LayoutParams(SizeUtils.dp2px(57), SizeUtils.dp2px(36));
        msgIcon.setPadding(DeviceInfo.convertDpToPx(15), DeviceInfo.convertDpToPx(5),
                DeviceInfo.convertDpToPx(18), DeviceInfo.convertDpToPx(7));

        msgContainer.addView(msgIcon, msgIconParams);
        LinearLayout.LayoutParams msgContainerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        addView(msgContainer, msgContainerParams);
        mBadgeView = new QBadgeView(getContext());
        mBadgeView.bindTarget(msgIcon);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        mBadgeView.setExactMode(true);

        if (StaticInfo.getUser() != null) {
            UpdateBundle updateBundle = new UpdateBundle();
            TreeNode<NodeData> mainNode = DotManager.getInstance().getTreeNode("message");
            if (mainNode != null) {
                NodeData data = mainNode.getData();
                if (data != null) {
                    int showNum = data.getShowNum();
                    updateBundle.dotType = 2;
                    // Counts above 99 are capped for display. For example, 120 shows "99+" and 5
                    // shows "5".
                    updateBundle.dotValue = String.valueOf(showNum > 99 ? "99+" : showNum);
                }
                updateDotStatus(updateBundle);
            }
        }

        // Registered only after mBadgeView exists, because onDotEvent writes to it. onDestory must
        // be called to unregister.
        BusSaferUtil.safeRegister(this);

        int profileWidth = SizeUtils.dp2px(24);
        LinearLayout.LayoutParams profileIconParams = new LinearLayout.LayoutParams(profileWidth, profileWidth);
        profileIconParams.topMargin = SizeUtils.dp2px(5);

        profileIconParams.rightMargin = SizeUtils.dp2px(12);
        profileIconParams.bottomMargin = SizeUtils.dp2px(11);
        addView(profileView, profileIconParams);


        // Runs last because it touches searchIcon, msgIcon, profileView, linearView, bgView and
        // searchText, which must all exist by then.
        changeTheme();

    }

    private void updateDotStatus(UpdateBundle bundle) {
        if (bundle == null) {
            mBadgeView.setBadgeNumber(0);
            return;
        }

        // dotType: 0 none, 1 point, 2 number
        if (bundle.dotType == 0) {
            mBadgeView.setBadgeNumber(0);
        } else if (bundle.dotType == 1) {
            // Type 1 sets its own offset and padding before showing a plain point with no number.
            mBadgeView.setGravityOffset(3, 10, true);
            mBadgeView.setBadgePadding(3, true);
            mBadgeView.setBadgeNumber(-1);
        } else if (bundle.dotType == 2) {
            mBadgeView.setGravityOffset(7, 0, true);
            mBadgeView.setBadgePadding(3, true);
            // An empty value or "0" clears the badge instead of showing a zero.
            if (!TextUtils.isEmpty(bundle.dotValue) && !"0".equals(bundle.dotValue)) {
                mBadgeView.setBadgeText(bundle.dotValue);
            } else {
                mBadgeView.setBadgeNumber(0);
            }
        }
    }

    /**
     * 换肤下 框框下 要有个浅色底
     */
    public void changeTheme() {

        LogUtils.e(TAG, "search header changeTheme");
        ThemeInfo theme = ThemeManager.getCurrentThemeInfo();
        searchIcon.setImageDrawable(ThemeTool.convertDrawable(theme == null ? new Integer(-1) : theme.homeSeachIconFilterColor, R.drawable.sg_wcff_discover_icon_search_white));

        msgIcon.setImageDrawable(ThemeTool.convertDrawable(theme == null ? new Integer(-1) : theme.homeIconFilterColor, R.drawable.navigationbar_searchbar_icon_message));
        profileView.setBackground(ThemeTool.convertDrawable(theme == null ? new Integer(-1) : theme.homeIconFilterColor, R.drawable.sg_wcff_discover_icon_user));


        final GradientDrawable background = new GradientDrawable();

        // A 15dp radius on the 30dp-high box is half its height, which gives fully rounded ends.
        final int realCorner = DeviceInfo.convertDpToPx(15);

        background.setCornerRadius((float) realCorner);
        // The no-theme fill is white with alpha 0x12, about 7% opacity.
        background.setColor(theme == null ? Color.parseColor("#12FFFFFF") : theme.homeSeachFrameColor);
        linearView.setBackground(background);

        if (theme == null) {
            Bitmap defaultImage = ((BitmapDrawable) getResources().getDrawable(R.drawable.sg_display_default_search_bar)).getBitmap();
            final RoundedDrawable roundedBitmapDrawable = new RoundedDrawable(defaultImage);
            roundedBitmapDrawable.setCornerRadius((float) realCorner);
            roundedBitmapDrawable.setScaleType(ImageView.ScaleType.FIT_XY);

            // The background is posted onto the view's message queue, the same way as in the async
            // load below.
            bgView.post(new Runnable() {
                @Override
                public void run() {
                    bgView.setBackground(roundedBitmapDrawable);

                }
            });
        } else if (!TextUtils.isEmpty(theme.homeSeachFrameBg)) {


            ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(theme.homeSeachFrameBg).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onSuccess(String url, Bitmap result) {
                    final RoundedDrawable roundedBitmapDrawable = new RoundedDrawable(result);
                    roundedBitmapDrawable.setCornerRadius((float) realCorner);
                    roundedBitmapDrawable.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The bitmap callback may arrive off the UI thread, so the background is set
                    // through post().
                    bgView.post(new Runnable() {
                        @Override
                        public void run() {
                            bgView.setBackground(roundedBitmapDrawable);
                        }
                    });
                }

                @Override
                public void onFail() {
                    bgView.setBackground(null);

                }

                @Override
                public void onProgress(float progress) {

                }
            });

        } else {

            // If the theme has no frame image, only linearView's colour fill remains visible.
            bgView.setBackground(null);

        }

        searchText.setTextColor(theme == null ? Color.parseColor("#CCCCCC") : theme.homeHotWordTextColor);
        if (theme != null)
            LogUtils.e("yuhan_log", theme);

    }


    public SearchInfo getSearchHint() {
        return searchHint;
    }

    public void onDestory() {
        BusSaferUtil.safeUnRegister(this);
    }

    /**
     * Bus handler. It reads the "message" node instead of the event's contents, which is why
     * updateDot can pass an empty DotEvent.
     */
    @Subscribe
    public void onDotEvent(DotEvent dotEvent) {
        UpdateBundle updateBundle = new UpdateBundle();
        TreeNode<NodeData> mainNode = DotManager.getInstance().getTreeNode("message");
        NodeData data = mainNode == null ? null : mainNode.getData();
        if (data != null) {
            int showNum = data.getShowNum();
            updateBundle.dotType = 2;
            updateBundle.dotValue = String.valueOf(showNum > 99 ? "99+" : showNum);
            updateDotStatus(updateBundle);
        } else {
            // With no node or no data, type 0 clears the badge.
            updateBundle.dotType = 0;
            updateDotStatus(updateBundle);
        }
    }

    public void setHeaderOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void updateDot() {
        DotEvent e = new DotEvent();
        onDotEvent(e);
    }

    /**
     * Shows the hint at the current index and then advances it, so each call moves one step
     * through the list.
     */
    public void updateSearchHint() {
        searchHint = getSearchHintStepByStep();
        if (searchText != null) {
            String title = searchHint.getShow_key();
            title = TextUtils.isEmpty(title) ? "" : title;
            searchText.setText(title);
        }
        takeTurnIndex++;
    }

    public void updateSearchHintsFromYouKu(final List<SearchInfo> searchHintsFromYouKu) {
        // The index is reset even when the new list is null or empty. In that case the previous
        // list is kept and shown from its first item.
        takeTurnIndex = 0;
        if (searchHintsFromYouKu != null && !searchHintsFromYouKu.isEmpty()) {
            searchHints = searchHintsFromYouKu;

        }
        updateSearchHint();
    }
}
