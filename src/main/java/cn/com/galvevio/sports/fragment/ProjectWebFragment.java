/*
 * Shows a project web page in a WebView with a tappable refresh icon that spins while a load runs.
 * onCreateView inflates the layout, finds the web view and the icon, and hides the web view.
 * onActivityCreated then wires the icon's click listener and loads the rotation, so it relies on
 * onCreateView having run first. A click starts the spin and either loads the URL or reloads the
 * page, and pageFinished reveals the icon and stops the spin from repeating.
 */
package cn.com.galvevio.sports.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.base.BaseWebFragment;

import android.webkit.WebView;

import com.sina.news.article.browser.MyBaseWebView;

import org.jetbrains.annotations.NotNull;

/**
 * 项目里面的H5 webview ，上面有个刷新图标
 * */
public class ProjectWebFragment extends BaseWebFragment{

    private ImageView refreshImage;
    private Animation refreshAnimation;

    /**
     * Chooses between a first load and a reload. A null or empty current URL means nothing has
     * loaded yet, so loadUrl is used; otherwise the page is reloaded.
     */
    @Override
    public void refreshLoad() {
        if(TextUtils.isEmpty(mWebView.getUrl())){
            loadUrl();
        }else{
            reload();
        }
    }

    @Override
    protected void pageFinished(WebView view, String localUrl) {
        super.pageFinished(view, localUrl);
        // The icon may start hidden by the layout, so it is only made visible once a page has
        // finished loading.
        if(View.GONE == refreshImage.getVisibility()){
            refreshImage.setVisibility(View.VISIBLE);
        }
        // Setting the repeat count to zero lets the current rotation finish its cycle instead of
        // spinning on after the page is done.
        if(refreshImage.getAnimation() != null){
            refreshImage.getAnimation().setRepeatCount(0);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshImage.setOnClickListener(refreshClickListener);
        refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_refresh);
    }
    /**
     * 刷新按钮事件 start...
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignore clicks while a refresh animation is still attached
            if (getUserVisibleHint() && isVisible() && refreshImage.getAnimation() == null) {
                refreshImage.startAnimation(refreshAnimation);
                if (TextUtils.isEmpty(mWebView.getUrl())) {
                    loadUrl();
                } else {
                    reload();
                }
            }
        }
    };
    /*---------刷新按钮事件 end---------*/

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViews = inflater.inflate(R.layout.fragment_ag_web, container, false);
        mWebView = (MyBaseWebView) mViews.findViewById(R.id.wb_content);
        refreshImage = (ImageView) mViews.findViewById(R.id.im_refresh);
        mWebView.setVisibility(View.INVISIBLE);
        return onCreatePageLoadView(mViews);
    }
}
