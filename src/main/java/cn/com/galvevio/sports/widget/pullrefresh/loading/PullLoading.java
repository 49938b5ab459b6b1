/*
 * Chooses one of three pull animations by style and relays the refresh view's callbacks to it. The
 * style comes from the XML attribute or from the constructor. The height captured on measure is
 * the range against which the pull distance is passed to the animation. Refresh, reset and end
 * reach the animation only while the view is enabled.
 */
package cn.com.galvevio.sports.widget.pullrefresh.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.widget.pullrefresh.loadingstyle.CirclePullAnim;
import cn.com.galvevio.sports.widget.pullrefresh.loadingstyle.PullAnim;
import cn.com.galvevio.sports.widget.pullrefresh.loadingstyle.RedCirclePullAnim;
import cn.com.galvevio.sports.widget.pullrefresh.loadingstyle.SportsPullAnim;

import com.base.log.LogUtils;

import custom.android.widget.PullToRefreshLoadingView;

/**
 * 拉动刷新
 */
public class PullLoading extends PullToRefreshLoadingView {

    /**
     * The XML integer attribute is matched against these ordinals, so reordering the constants
     * changes which style a layout value selects.
     */
    public enum PullStyle{
        CIRCLE_GREY,
        CIRCLE_RED,
        SPORTS_LOADING
    }

    private PullAnim pullAnim;
    private int mPullLoadingHeight;
    private int endDuration = 0;

    public PullLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullLoading);
        // Reads index 0 of the styleable array. When the attribute is absent, the red circle style
        // is used.
        int style = a.getInt(0, PullStyle.CIRCLE_RED.ordinal());
        a.recycle();//一定要recycle回收
        PullStyle[] pullStyles = PullStyle.values();
        for(PullStyle pullStyle : pullStyles){
            if(pullStyle.ordinal() == style)
                setPullStyle(context, pullStyle);
        }
    }

    public PullLoading(Context context, PullStyle pullStyle) {
        super(context);
        setPullStyle(context, pullStyle);
    }

    public void setEndDuration(int duration){
        endDuration = duration;
    }

    @Override
    public int getEndDuration(){
        return endDuration;
    }

    /**
     * Red, and any style not otherwise matched, uses the red circle animation. Only the sports
     * style sets an end duration, of 500.
     */
    public void setPullStyle(Context context, PullStyle pullStyle){
        if(pullStyle == PullStyle.CIRCLE_GREY) {
            pullAnim = new CirclePullAnim(context, this);
        }else if(pullStyle == PullStyle.SPORTS_LOADING) {
            pullAnim = new SportsPullAnim(context, this);
            setEndDuration(500);
        }
        else {
            pullAnim = new RedCirclePullAnim(context, this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight can still be 0 during the first measure pass. The capture is therefore retried
        // on each measure until a nonzero height is stored, and that height is then kept.
        if (mPullLoadingHeight == 0)
            mPullLoadingHeight = getHeight();
    }

    @Override
    public void pullToRefresh() {
        if (isEnabled())
            LogUtils.log((Object) ("RefreshStatus：pullToRefresh"));
    }

    @Override
    public void releaseToRefresh() {
        if (isEnabled())
            LogUtils.log((Object) ("RefreshStatus：releaseToRefresh"));
    }

    @Override
    public void refresh() {
        if (isEnabled()) {
            pullAnim.refreshAnim();
            LogUtils.log((Object) ("RefreshStatus：refreshing"));
        }
    }

    @Override
    public void reset() {
        if (isEnabled()) {
            pullAnim.resetAnim();
            LogUtils.log((Object) ("RefreshStatus：refreshComplete"));
        }
    }

    /**
     * 刷新动画
     */
    @Override
    public void pullDistanceHeight(int paddingTop) {
        // The sign of paddingTop is dropped, so a padding of -120 reaches the animation as a
        // distance of 120 out of the stored height.
        pullAnim.moveAnim(Math.abs(paddingTop), mPullLoadingHeight);
    }

    @Override
    public void endAnimation() {
        if(isEnabled()){
            pullAnim.endAnim();
        }
    }

}
