/*
 * Wraps a subclass's content view in a shared frame that can overlay loading, error and empty-data
 * prompts on top of it. Subclasses override the two-argument onCreateView. When it returns a view,
 * that view is added into a container inflated from fragment_base, and all prompt-layer fields are
 * bound. When it returns null, the base class view is used and every field stays null. The show
 * and close methods then toggle the overlay layers and start or stop the spinner. Taps on the
 * empty or error layer first switch to loading and forward the click one second later.
 */
package cn.com.galvevio.sports.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cn.com.galvevio.sports.R;

import com.base.app.BaseFragment;
import com.base.util.ProcessUtil;
import com.base.widget.SportLoadingView;
import com.base.widget.round.RoundImageView;
import com.lorlator.toast.SportsToast;

public class BaseContentFragment extends BaseFragment {

    /**
     * Also marks whether the wrapper was built: every show/close method returns early while this
     * is null, so they do nothing before onCreateView or when the subclass returned no view.
     */
    private FrameLayout mContainer;//整个页面的容器布局对象

    private FrameLayout mPromptLayout;//页面加载提示小图标的容器布局

    private RelativeLayout mLoadingLayout;//页面加载中的容器布局

    private RelativeLayout mErrorLayout;//页面加载错误的容器布局

    private RelativeLayout mEmptyLayout;//页面加载数据为空的容器布局

    private ImageView mPageIcon;//页面加载数据为空的容器布局中的图标

    private TextView mPageMsg;//页面加载数据为空的容器布局中的文字

    private View mRotatedView;//页面加载中容器布局的旋转小图标

    private RoundImageView mRotateBg;//页面加载中容器布局的旋转小图标容器布局

    private SportLoadingView mRotateLoading;//页面加载中容器布局的旋转小图标

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass hook picks the path: a null result skips the wrapper entirely and leaves
        // all prompt fields null.
        View wrapperView = onCreateView(inflater,savedInstanceState);
        if(wrapperView == null){
            return super.onCreateView(inflater, container, savedInstanceState);
        }else{
            View rootView = inflater.inflate(R.layout.fragment_base, null);
            mContainer = (FrameLayout) rootView.findViewById(R.id.layout_f_container);

            mPromptLayout = (FrameLayout) rootView.findViewById(R.id.layout_f_prompt);
            mLoadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_r_loading);
            mRotatedView = rootView.findViewById(R.id.layout_rotate_loading);
            mRotateBg = (RoundImageView) rootView.findViewById(R.id.rotate_bg);
            mRotateLoading = (SportLoadingView) rootView.findViewById(R.id.iv_rotate_loading);
            mErrorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_r_error);
            mEmptyLayout = (RelativeLayout) rootView.findViewById(R.id.layout_r_empty);
            mPageIcon = (ImageView) rootView.findViewById(R.id.iv_empty);
            mPageMsg = (TextView) rootView.findViewById(R.id.tv_empty);
            // Setting even a null listener makes each layer clickable, so taps on a visible prompt
            // are consumed instead of reaching the content underneath.
            mEmptyLayout.setOnClickListener(null);
            mErrorLayout.setOnClickListener(null);
            mContainer.addView(wrapperView);

            mLoadingLayout.setBackgroundResource(R.color.ablsdk_c_f8f8f8);
            mRotateBg.setBackgroundResource(R.color.ablsdk_transparent_white_78);
            return rootView;
        }
    }

    /**
     * Default returns null, which makes this fragment behave like its parent and turns all prompt
     * methods into no-ops.
     */
    protected View onCreateView(LayoutInflater inflater, Bundle savedInstanceState){
        return null;
    }

    /**
     * Only valid after onCreateView built the wrapper; before that, or without a wrapper,
     * mEmptyLayout is null.
     */
    public void setEmptyPageClickListener(View.OnClickListener listener){
        mEmptyLayout.setOnClickListener(new DelayedClickListener(listener));
    }

    public void setErrorPageClickListener(View.OnClickListener listener){
        mErrorLayout.setOnClickListener(new DelayedClickListener(listener));
    }


    public void showLoading(){
        if(mContainer == null){
            return;
        }
        mPromptLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mRotatedView.setVisibility(View.VISIBLE);
        mRotateBg.setVisibility(View.VISIBLE);
        // Starting is guarded so repeated calls, such as a tap followed by a reload, do not
        // restart a running spinner.
        if(!mRotateLoading.isStart()){
            mRotateLoading.start();
        }
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    public void closeLoading(){
        if(mContainer == null){
            return;
        }
        // Hides the whole prompt layer and every inner layer, so the wrapped content is fully
        // visible again.
        mPromptLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        mRotatedView.setVisibility(View.GONE);
        mRotateBg.setVisibility(View.GONE);
        if(mRotateLoading.isStart()){
            mRotateLoading.stop();
        }
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);

    }

    public void showErrorPage(){
        if(mContainer == null){
            return;
        }
        // A toast is shown on every call, in addition to the error layer.
        SportsToast.showToast(R.string.sssdk_net_error_msg);
        mPromptLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        if(mRotateLoading.isStart()){
            mRotateLoading.stop();
        }
        mErrorLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
    }

    public void showEmptyPage(){
        showEmptyPage(R.drawable.sssdk_empty_content, R.string.sssdk_empty_content_error);
    }

    /**
     * The icon and text are applied before the layer is shown, e.g. showEmptyPage() passes
     * sssdk_empty_content with sssdk_empty_content_error.
     */
    public void showEmptyPage(@DrawableRes int icon, @StringRes int msg){
        if(mContainer == null){
            return;
        }
        mPageIcon.setImageResource(icon);
        mPageMsg.setText(msg);
        mPromptLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        if(mRotateLoading.isStart()){
            mRotateLoading.stop();
        }
        mErrorLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the outer prompt container is hidden; the inner layers keep their visibility and
     * reappear as they were if mPromptLayout is shown again directly.
     */
    public void closePromptPage(){
        if(mContainer == null){
            return;
        }
        mPromptLayout.setVisibility(View.GONE);
        if(mRotateLoading.isStart()){
            mRotateLoading.stop();
        }
    }

    //点击后先显示加载中，延时1秒再转发点击事件
    private class DelayedClickListener implements View.OnClickListener{
        private View.OnClickListener listener;
        DelayedClickListener(View.OnClickListener listener){
            this.listener = listener;
        }
        @Override
        public void onClick(final View v) {
            // showLoading hides the tapped layer at once, so further taps cannot reach it during
            // the one-second delay.
            showLoading();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If ProcessUtil.assertIsDestroy reports mContext as destroyed when the delay
                    // ends, the click is dropped.
                    if(ProcessUtil.assertIsDestroy(mContext)){
                        return;
                    }
                    if(listener != null){
                        listener.onClick(v);
                    }

                }
            }, 1000L);

        }
    }
}
