package cn.com.galvevio.sports.widget;

import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.galvevio.sports.widget.pullloadingstyle.CirclePullAnim;
import cn.com.galvevio.sports.widget.pullloadingstyle.PullAnim;

import com.base.log.BaseLog;

import custom.android.widget.PullToRefreshLoadingView;

/**
 * Pull-to-refresh header that hands all drawing to a CirclePullAnim. State callbacks do nothing
 * while the view is disabled, but pullDistanceHeight always forwards.
 */
public class PullLoading extends PullToRefreshLoadingView {
    private int mPullLoadingHeight;
    private PullAnim pullAnim;
    private ImageView mIcon;
    private String[] mLabels;
    private String mTip;
    private long mLastRefreshDate;
    private boolean mHasHotNewsAd;
    private AdPullLoadingListener mAdPullLoadingListener;

    public PullLoading(Context context) {
        super(context);
        createPullStyle(context);
    }

    public PullLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        createPullStyle(context);
    }

    private void createPullStyle(Context context) {
        pullAnim = (new CirclePullAnim(context, this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getHeight reflects the previous layout and is 0 on the first pass, so this retries until
        // a nonzero height is seen. After that the value is fixed and serves as the full-pull
        // reference for moveAnim.
        if (mPullLoadingHeight == 0) {
            mPullLoadingHeight = getHeight();
        }
    }

    /**
     * The full-pull reference height, for a header measured before its first layout.
     */
    public void setPullLoadingHeight(int height) {
        mPullLoadingHeight = height;
    }

    /**
     * The arrow icon of the labelled header style. The circle draws the pull here, so the icon
     * stays hidden.
     */
    public ImageView getIcon() {
        if (mIcon == null) {
            mIcon = new ImageView(getContext());
            mIcon.setVisibility(GONE);
            addView(mIcon);
        }
        return mIcon;
    }

    /**
     * The texts for pulling, release and refreshing, in that order.
     */
    public void setLabels(String[] labels) {
        mLabels = labels;
    }

    /**
     * The text for a pull that has nothing more to load.
     */
    public void setTip(String tip) {
        mTip = tip;
    }

    /**
     * When the list was last refreshed, in milliseconds.
     */
    public void setLastRefreshDate(long lastRefreshDate) {
        mLastRefreshDate = lastRefreshDate;
    }

    /**
     * The older hot list shows a loading ad in the header while it is pulled: whether there is one, its
     * picture and link, and who reports it as seen.
     */
    public void setHasHotNewsAd(boolean hasHotNewsAd) {
        mHasHotNewsAd = hasHotNewsAd;
    }

    /** The header shows the ad's picture; link is the ad's page. */
    public void setHotNewsAd(String image, String link) {
        ImageLoader.getInstance().displayImage(image, getIcon());
    }

    public void setAdPullLoadingListener(AdPullLoadingListener listener) {
        mAdPullLoadingListener = listener;
    }

    public interface AdPullLoadingListener {
        /** The loading ad has been shown by a pull. */
        void sendMonitor();
    }

    @Override
    public void pullToRefresh() {
        if (!isEnabled()) return;
        BaseLog.log((Object) "RefreshStatus：pullToRefresh");
        if (mHasHotNewsAd) {
            getIcon().setVisibility(VISIBLE);
            if (mAdPullLoadingListener != null) {
                mAdPullLoadingListener.sendMonitor();
            }
        }


    }

    @Override
    public void releaseToRefresh() {
        if (!isEnabled()) return;
        BaseLog.log((Object) "RefreshStatus：releaseToRefresh");
    }

    @Override
    public void refresh() {
        if (!isEnabled()) return;
        pullAnim.refreshAnim();
        BaseLog.log((Object) "RefreshStatus：refreshing");
    }

    @Override
    public void reset() {
        if (!isEnabled()) return;
        pullAnim.resetAnim();
        BaseLog.log((Object) "RefreshStatus：refreshComplete");
    }

    @Override
    public void pullDistanceHeight(int scrollY) {
        // The sign of scrollY is dropped, so only the pulled distance reaches the animation.
        pullAnim.moveAnim(Math.abs(scrollY), mPullLoadingHeight);
    }

    /**
     * The circle has no end animation.
     */
    @Override
    protected int getEndDuration() {
        return 0;
    }

    @Override
    protected void endAnimation() {
    }
}
