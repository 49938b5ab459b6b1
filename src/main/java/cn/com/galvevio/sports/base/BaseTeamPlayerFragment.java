/*
 * Base fragment for a page with a tall app bar over a content area. Subclasses fill the header and
 * content containers through two abstract hooks, which run while the layout is inflated. After the
 * view is created, the app bar is sized from the height the subclass returns, and the toolbar back
 * arrow closes the activity. As the bar scrolls, the toolbar title fades from transparent to
 * opaque white. Share clicks go to a listener that can be set or replaced at any time.
 */
package cn.com.galvevio.sports.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.com.galvevio.sports.R;

import com.base.app.BaseActivity;
import com.base.util.DeviceUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.res.mvp.BasePresenter;

public abstract class BaseTeamPlayerFragment<P extends BasePresenter> extends BaseContentMvpFragment<P> {

    private FrameLayout contentView;
    protected TextView attentionButton;
    protected FrameLayout headerContainer;
    private FrameLayout headerView;
    private ImageView headerIv;
    private View shareButton;
    protected AppBarLayout appBarLayout;
    private TextView titleView;


    private View.OnClickListener shareMenuClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The hooks below run inside onCreateView, so subclasses can only rely on the views found
        // before each call; headerView and contentView are handed over empty for them to fill.
        View view = inflater.inflate(R.layout.fragment_base_team_player, container, false);

        shareButton = view.findViewById(R.id.iv_share);
        attentionButton = view.findViewById(R.id.btn_attention);
        appBarLayout = view.findViewById(R.id.base_appbar);
        titleView = view.findViewById(R.id.tv_toolbar_title);
        headerContainer = view.findViewById(R.id.fl_header);
        headerIv = view.findViewById(R.id.header_iv);

        headerView = view.findViewById(R.id.header_content);
        onCreateHeaderView(headerView);

        contentView = view.findViewById(R.id.fl_content);
        onCreateContentView(contentView);
        return onCreatePageLoadView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_view);
        toolbar.setNavigationIcon(R.drawable.toolbar_arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        // Under a BaseActivity on API 23 and later, the status-bar height is added to the subclass
        // height, so the bar also covers the status-bar strip it is drawn behind.
        int viewHeight = setHeadViewHeight();
        if (getActivity() instanceof BaseActivity) {
            BaseActivity ac=(BaseActivity) getActivity();
            ac.setFullScreen(true,new View[]{headerView},new View[]{toolbar});
            ac.setNavigationBarBackgroundColor(Color.WHITE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHeight += DeviceUtils.getStatusBarHeight(getResources());
            }
        }

        // -1 is MATCH_PARENT, so the bar spans the full width and is exactly viewHeight pixels
        // tall.
        appBarLayout.setLayoutParams(new CoordinatorLayout.LayoutParams(-1, viewHeight));
        // The listener field is read at click time, so setShareMenuClickListener works before or
        // after the view exists, and a null listener makes the click do nothing.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareMenuClickListener != null) {
                    shareMenuClickListener.onClick(v);
                }
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // The scroll range is cached on the first callback and never re-read. A range of 0
            // returns early to avoid dividing by zero.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                if (totalScrollRange == 0) {
                    return;
                }


                // verticalOffset runs from 0 (expanded) to -range (collapsed), so this is the
                // distance still left to collapse. With a range of 300 and an offset of -150, 150
                // is left and alpha = 255 - 150*255/300 = 128. An offset of 0 gives alpha 0, and
                // full collapse gives 255. The check at the end clamps a negative alpha to 0,
                // which a positive offset would produce.
                int realAlpha = totalScrollRange + verticalOffset;
                    realAlpha = realAlpha == 0 ? 255 : 255 - realAlpha * 255 / totalScrollRange;

                    titleView.setTextColor(Color.argb(realAlpha < 0 ? 0 : realAlpha, 255, 255, 255));
            }
        });
    }

    public abstract void onCreateHeaderView(ViewGroup barParent);


    public abstract void onCreateContentView(ViewGroup contentParent);


    /**
     * headerIv is only set in onCreateView, so this and setTitle must be called after the view
     * exists. The share-button setters check for null and instead do nothing if called earlier.
     */
    public void setAppBarBackground(@DrawableRes int resId) {
        headerIv.setImageResource(resId);
    }


    public void setShareButtonGone() {
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }


    public void setShareButtonVisible() {
        if (shareButton != null) {
            shareButton.setVisibility(View.VISIBLE);
        }
    }

    public void setShareMenuClickListener(View.OnClickListener shareMenuClickListener) {
        this.shareMenuClickListener = shareMenuClickListener;
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }


    public interface ShareCallback {
        void onShare();

        void onShareResult(String result);
    }

    /**
     * Returns the app bar height in pixels, before any status-bar height is added in
     * onViewCreated.
     */
    public abstract int setHeadViewHeight();

}
