/*
 * Fills one short-video cell: the image with a placeholder and a scale type picked by how loading
 * ends, and a title picked by a type flag in the bundle. The cell image height comes from the
 * screen width, measured once per holder in onViewCreated. The image options and loading listener
 * are built on the first call to show and reused for every later item.
 */
package cn.com.galvevio.sports.oly_vedio;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.oly_vedio.bean.OlyMiaopaiListItemBean;
import cn.com.galvevio.sports.utils.AppUtils;

import com.base.adapter.BaseHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class HolderMiaopai extends BaseHolder<OlyMiaopaiListItemBean> {

    /**
     * Built lazily in show because the placeholder drawables need a Context.
     */
    private DisplayImageOptions opt = null;
    ImageLoadingListener imageLoadingListener;
    private ImageView iv_miappai;
    private TextView tv_title;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        return inflater.inflate(R.layout.holder_miaopai, null);
    }

    /**
     * Zero means not yet measured; onViewCreated fills both fields once.
     */
    int padding = 0;
    int width = 0;

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        view.findViewById(R.id.itemview);
        iv_miappai = (ImageView) view.findViewById(R.id.iv_miappai);
        tv_title = (TextView) view.findViewById(R.id.tv_title);


        if (padding == 0) {
            // Three gaps of 10 dp each: at density 3.0, (int)(30.5) is 30 px per gap, so padding
            // is 90, and on a 1080 px wide screen width is (1080 - 90) / 2 = 495.
            padding = (int) (iv_miappai.getResources().getDisplayMetrics().density * 10 + 0.5f) * 3;
            width = (iv_miappai.getResources().getDisplayMetrics().widthPixels - padding) / 2;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void show(Context context, View view, OlyMiaopaiListItemBean bean, int position, Bundle bundle) {
        if (opt == null) {
            opt = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(context.getResources().getDrawable(R.drawable.video_default_pic1x))
                    .showImageOnFail(context.getResources().getDrawable(R.drawable.video_default_pic1x))
                    .build();
        }
        if (imageLoadingListener == null) {
            // Placeholder and failed images stay centered at their own size, and only a real
            // loaded bitmap is cropped to fill the cell.
            imageLoadingListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View imageView) {
                    ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
                    ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }

                @Override
                public void onLoadingComplete(String imageUri, final View imageView, Bitmap bitmap) {
                    if (bitmap != null) {
                        ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else {
                        ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View imageView) {
                }
            };
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_miappai.getLayoutParams();
        // Height follows a 29 to 22 width-to-height ratio; the division runs first, so 495 / 29 =
        // 17 and 17 * 22 = 374 rather than about 375.
        if (width > 1) {
            lp.height = width / 29 * 22;
            iv_miappai.setLayoutParams(lp);
        }


        if (imageLoadingListener != null && opt != null) {
            ImageLoader.getInstance().displayImage(
                    bean.image, iv_miappai, opt, imageLoadingListener);
        } else {
            AppUtils.setIcon(bean.image, iv_miappai, AppUtils.PIC_TYPE.NEWS_PIC);
        }

        // A missing bundle or key_type 0 shows the description, and 1 shows the title; any other
        // value leaves the reused view's previous text.
        int type = 0;
        if (bundle != null) {
            type = bundle.getInt("key_type", 0);
        }
        if (type == 0) {
            tv_title.setText(bean.description);
        } else if (1 == type) {
            tv_title.setText(bean.title);
        }

    }


}
