/*
 * Share screen that shows a poster image, taken from the fragment arguments, inside a scroll view
 * and offers four share targets. onCreate converts the ShareInfoBean stored under
 * extra_share_data. onViewCreated loads that image with Glide after clearing the memory cache and
 * with no disk cache, then scales it to the scroll view's inner width. A poster shorter than the
 * scroll view is centred; a taller one is left to scroll.
 */
package cn.com.galvevio.sports.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.BitmapUtil;
import com.base.util.DensityUtil;
import com.base.util.GlideUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

public class SharePostFragment extends BaseShareFragment
{
    private ImageView mPosterImg;

    private ScrollView mScrollView ;

    /**
     * This bare ImageView becomes mPosterImg, which the Glide callback fills later.
     */
    @Override
    public View createShareContentView() {
        mPosterImg = new ImageView(mContext);
        return mPosterImg;
    }

    @Override
    public ArrayList<ShareOptionBean> getShareOptionData() {
        // Four options in a fixed order, each an icon with a label: Weibo, WeChat, Moments and QQ.
        ArrayList<ShareOptionBean> list = new ArrayList<>();
        list.add(new ShareOptionBean(R.drawable.share_ic_sina,"微博"));
        list.add(new ShareOptionBean(R.drawable.share_ic_wechat,"微信"));
        list.add(new ShareOptionBean(R.drawable.share_ic_pengyou,"朋友圈"));
        list.add(new ShareOptionBean(R.drawable.share_ic_qq,"QQ"));
        return list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the soft keyboard hidden while this screen is shown in the activity.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            shareLongImageData = ShareInfoBean.toNewsShareBean((ShareInfoBean) bundle.getParcelable("extra_share_data"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = view.findViewById(R.id.scroll_view_share_content);
        mScrollView.setBackgroundResource(R.color.ablsdk_c_f8f8f8);
        // 27 dp on each side, e.g. 81 px at density 3; the image sizing below subtracts this
        // padding again.
        int padding = DensityUtil.dip2px(mContext,27.0F);
        mScrollView.setPadding(padding,0,padding,0);
        if (shareLongImageData!=null){
            GlideUtil.clearImageMemoryCache(SportsApp.getContext());
            Glide.with(this).asBitmap()
                    .load(shareLongImageData.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(@NonNull final Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource!=null){
                                // Posting to the scroll view runs the sizing later on the main
                                // thread, so the width is read once the view has been laid out.
                                mScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int viewWidth = mScrollView.getWidth() - mScrollView.getPaddingLeft()  - mScrollView.getPaddingRight();
                                        // The height keeps the image's aspect ratio. With a 1080
                                        // px scroll view and 81 px padding on each side, the width
                                        // is 918, so a 600×1200 image gets 1200*918/600 = 1836.
                                        // Multiplying before dividing keeps integer precision.
                                        int viewHeight = resource.getHeight() * viewWidth / resource.getWidth();
                                        Bitmap bitmap = BitmapUtil.getScaleBitmap(viewWidth,viewHeight,resource);
                                        mPosterImg.setImageBitmap(bitmap);
                                        // Only a poster that fits is centred with its height
                                        // pinned; a taller one keeps its current params and
                                        // scrolls. The cast needs the image's layout params to be
                                        // FrameLayout params.
                                        if (viewHeight <= mScrollView.getHeight()){
                                            FrameLayout.LayoutParams layoutParams =
                                                    (FrameLayout.LayoutParams) mPosterImg.getLayoutParams();
                                            layoutParams.gravity = Gravity.CENTER;
                                            layoutParams.height = viewHeight;
                                            mPosterImg.setLayoutParams(layoutParams);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }


}
