/*
 * Provides an abstract fragment that inflates a collapsing coordinator layout with app bar, header
 * and content areas, hands each area to subclass hooks, then wires the toolbar back arrow, a share
 * button and a title fade. onCreateView stores the shared views and calls initAppBar, initHeader
 * and initContent in that order before wrapping the root through wrapContentView. onViewCreated
 * then attaches listeners to the views stored earlier. setTitle and setHeaderImage use those
 * stored views, so they need onCreateView to have run first.
 */
package cn.com.galvevio.sports.base;

import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

public abstract class BaseCoordinatorFragment<T extends com.base.mvp.BasePresenter> extends BaseContentMvpFragment<T> {

    public interface TitleListener {
        void onTitleChanged(String s);
    }

    protected AppBarLayout appBarLayout;
    protected FrameLayout headerContainer;
    private ImageView headerImageView;
    private TextView titleView;
    private View shareView;
    /**
     * Held in a field so a listener can be set before or after onViewCreated; the share button's
     * click handler reads it only at click time.
     */
    private View.OnClickListener shareClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_coordinator, container, false);
        shareView = view.findViewById(R.id.iv_share);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.base_appbar);
        titleView = (TextView) view.findViewById(R.id.tv_toolbar_title);
        headerContainer = (FrameLayout) view.findViewById(R.id.fl_header);
        headerImageView = (ImageView) view.findViewById(R.id.header_iv);
        // The subclass hooks run before the view is returned, so they get freshly inflated
        // containers but no listeners have been attached yet.
        initAppBar(appBarLayout);


        FrameLayout headerView = (FrameLayout) view.findViewById(R.id.header_content);
        initHeader(headerView);

        FrameLayout contentView = (FrameLayout) view.findViewById(R.id.fl_content);
        initContent(contentView);


        return wrapContentView(view);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_view);
        toolbar.setNavigationIcon(R.drawable.toolbar_arrow_left);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the whole host activity rather than only removing this
                // fragment.
                getActivity().finish();
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shareClickListener != null){
                    shareClickListener.onClick(v);
                }
            }
        });


        // Fades the toolbar title in as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 marks the range as not yet read; it is read on the first offset callback and
            // reused for every later one.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // A range of zero means the bar cannot collapse, and skipping that case avoids
                // dividing by zero below.
                if (totalScrollRange != 0) {
                    int currentHeight = totalScrollRange + verticalOffset;
                    // verticalOffset runs from 0 when expanded to -range when collapsed; with a
                    // range of 300 and an offset of -150, currentHeight is 150 and alpha is 255 -
                    // 38250/300 = 255 - 127 = 128, while a fully collapsed bar gives 255 (opaque)
                    // and a fully expanded one gives 0.
                    int alpha = (currentHeight == 0) ? 255 : 255 - (currentHeight * 255 / totalScrollRange);
                    // Clamps alpha at 0 in case currentHeight exceeds the cached range.
                    titleView.setTextColor(Color.argb(alpha < 0 ? 0 : alpha, 255, 255, 255));
                }
            }
        });
    }

    public abstract void initAppBar(AppBarLayout appBarLayout);

    public abstract void initHeader(ViewGroup header);

    public abstract void initContent(ViewGroup content);

    public void setTitle(String title) {
        // Only the text changes here; the text colour is still set by the scroll fade on the next
        // offset change.
        titleView.setText(title);
    }

    public void setHeaderImage(int id) {
        headerImageView.setImageResource(id);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        shareClickListener = listener;
    }

    public void hideShare(){
        // The null check lets these be called before onCreateView has looked up the button.
        if(shareView != null){
            shareView.setVisibility(View.GONE);
        }

    }

    public void showShare(){
        if(shareView != null){
            shareView.setVisibility(View.VISIBLE);
        }
    }

}
