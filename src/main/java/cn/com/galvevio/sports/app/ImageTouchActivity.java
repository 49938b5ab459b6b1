/*
 * Full-screen viewer for a single picture: it zooms, closes on a single tap, offers saving on long
 * press, and closes with a slide gesture. The picture comes from the "url" extra, loaded as a
 * bitmap through Glide. If "url" is absent, it comes from the "EXTRA_DATA" Uri, but only when
 * "type" is true. A page-loading view is shown until the image arrives or fails. A Slidr config
 * adds the slide-to-close behavior, and its controller is passed to the image view.
 */
package cn.com.galvevio.sports.app;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.slidr.SlidrConfig;
import cn.com.galvevio.sports.slidr.SlidrController;
import cn.com.galvevio.sports.slidr.Slidr;
import cn.com.galvevio.sports.slidr.SlidrListener;
import cn.com.galvevio.sports.slidr.SlidrPosition;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouch;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouchBase;

import com.selvolia.annotation.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.toast.SportsToast;

@ARouter(uri = "sinasports://image")
public class ImageTouchActivity extends BaseLoadActivity {

    private ImageViewTouch imageView;
    private String imageUrl;
    private Matrix displayMatrix;
    private boolean isUriType = false;
    private Uri imageUri;
    private RelativeLayout rootLayout;
    @Override
    public void finish() {
        super.finish();
    }


    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_touch_layout);
        onCreatePageLoadView();
        imageUrl = getIntent().getStringExtra("url");
        isUriType = getIntent().getBooleanExtra("type", false);

        imageUri = getIntent().getParcelableExtra("EXTRA_DATA");

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        imageView = (ImageViewTouch) findViewById(R.id.imgView);
        imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                ImageTouchActivity.this.finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed.
                ImageFileUtils.showSaveImageDialog(ImageTouchActivity.this,imageUrl);
                return false;
            }
        });

        // Loading is shown first. The Uri branch clears it at once, while the url branch clears it
        // in a Glide callback.
        setPageLoading();
        if (null != imageUrl) {
            loadImage();
        } else if (isUriType && null != imageUri) {
            setPageLoaded();
            imageView.setImageURI(imageUri);
        } else {
            SportsToast.showToast("没有图片可供加载！");
        }

        //滑动配置
        setIsExitBySlide(false);//取消原来左右滑动退出的工能
        //配置颜色
        final int transparentColor = getResources().getColor(android.R.color.transparent);
        // Sets full sensitivity and a black scrim whose alpha goes from 0.8 to 0. A slide closes
        // past a velocity of 2400 or a distance of 0.25. The edge zone covers 0.8 of the screen
        // and the position is TOP.
        SlidrConfig.SlidrConfigBuilder configBuilder = new SlidrConfig.SlidrConfigBuilder();
        configBuilder.sensitivity(1f);
        configBuilder.scrimColor(Color.BLACK);
        configBuilder.scrimStartAlpha(0.8f);
        configBuilder.scrimEndAlpha(0f);
        configBuilder.position(SlidrPosition.TOP);
        configBuilder.velocityThreshold(2400);
        configBuilder.distanceThreshold(0.25f);
        configBuilder.edge(true);
        configBuilder.edgeSize(0.8f); // The % of the screen that counts as the edge
        configBuilder.listener(new SlidrListener() {
            @Override
            public void onSlideStateChanged(int state) {
                // Only state value 1 clears the black background during a slide, and onSlideClosed
                // sets it back to black.
                if (state == 1) {
                    rootLayout.setBackgroundColor(transparentColor);
                }
            }

            @Override
            public void onSlideClosed() {
                rootLayout.setBackgroundColor(Color.BLACK);
            }

            @Override
            public void onSlideOpened() {

            }

            @Override
            public void onSlideChange(float scrollPercent) {
                // Image alpha follows slide progress scaled by 0.8; for example, a scrollPercent
                // of 0.5 gives alpha 0.4 and 1 gives 0.8.
                float alpha = scrollPercent * 0.8f + 0f;
                imageView.setAlpha(alpha);
            }
        });
        SlidrController controller = Slidr.attach(this,configBuilder.build());
        imageView.setSlidrInterface(controller);
    } 

    private void loadImage() {
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .placeholder(R.drawable.sssdk_logo_bg)
                .error(R.drawable.sssdk_logo_bg)
                .into(new SimpleTarget<Bitmap>() { 
                    @Override 
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ImageTouchActivity.this.setPageLoaded();
                        SportsToast.showErrorToastWithDelay("大图获取失败");
                        ImageTouchActivity.this.finish();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageTouchActivity.this.setPageLoaded();
                        if (null != resource) {
                            // On the first result displayMatrix is a new identity matrix, so null
                            // is passed and the view applies its own fit. On later results the
                            // view's current matrix is reused, which keeps the existing zoom and
                            // pan.
                            if (null == displayMatrix) {
                                displayMatrix = new Matrix();
                            } else {
                                displayMatrix = imageView.getDisplayMatrix();
                            }
                            imageView.setImageBitmap(resource, displayMatrix.isIdentity() ? null : displayMatrix, -1, -1);
                        } else {
                            SportsToast.showErrorToast("大图获取失败");
                        }
                    }

                });
    }

}
