/*
 * Glide bitmap transformation that crops a decoded bitmap to the aspect ratio of a target box
 * given in the constructor, then rounds the corners, so the image fills the box without being
 * stretched. Very tall bitmaps (width/height below 1/3) keep their top part, very wide ones (above
 * 3) keep their left part, and all others are center cropped. equals, hashCode and
 * updateDiskCacheKey all use width, height and radius, so Glide keeps one cached result per box
 * and radius.
 */
package com.lorlator.widget.feedimage;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 可以调整size，然后根据size裁剪圆角，图片不会拉伸变形的Transformation
 */
public class FeedSingleImageTransform extends BitmapTransformation {
    /**
     * The prefix for the hash and the disk cache key, which separates this transform's cache
     * entries.
     */
    protected static final String ID = "com.lorlator.widget.feedimage.FeedSingleImageTransform";
    protected int cornerRadius;//圆角的大小
    protected int layoutWidth;//控件的实际宽度
    protected int layoutHeight;//控件的实际高度

    public FeedSingleImageTransform(int paramLayoutWidth, int paramLayoutHeight, int paramCornerRadius)
    {
        this.layoutWidth = paramLayoutWidth;
        this.layoutHeight = paramLayoutHeight;
        this.cornerRadius = paramCornerRadius;

    }
    
    @Override
	public boolean equals(@Nullable Object o) {
        boolean equals = o instanceof FeedSingleImageTransform;
        if (equals) {
        	FeedSingleImageTransform t = (FeedSingleImageTransform) o;
        	equals = (this.layoutWidth == t.layoutWidth && this.layoutHeight == t.layoutHeight && this.cornerRadius == t.cornerRadius);
        }
        return equals;
    }
    
    @Override
	public int hashCode() {
        // Two different boxes can still produce the same hash; equals then tells them apart.
        return ID.hashCode()+(layoutWidth*100000)+(layoutHeight*1000)+(cornerRadius*10);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap paramBitmap, int outWidth, int outHeight)
    {   //输入的图像的宽度和高度
        int bitmapWidth = paramBitmap.getWidth();
        int bitmapHeight = paramBitmap.getHeight();
        int x;//裁剪x坐标
        int y;//裁剪y坐标
        int width;//裁剪后图片的宽度
        int height;//裁剪后图片的高度

        // This is width divided by height. outWidth and outHeight are not used; the target ratio
        // comes from the constructor fields.
        float bitmapHWRatio = (float)bitmapWidth/bitmapHeight;
        // Example: a 300x1200 bitmap (0.25) with a 454x255 box keeps width 300 and takes height
        // 300*255/454=168 from y 0, the top.
        if(bitmapHWRatio < 1.0 / 3) { //宽/高比例小于1/3，宽度不变，从顶部按控件比例截取
            x = 0;
            width = bitmapWidth;
            height = width * layoutHeight / layoutWidth;
            if(height > paramBitmap.getHeight()){
                height = paramBitmap.getHeight();
                y = 0;
            }else{
               y = 0;
            }

        }else if(bitmapHWRatio > 3f){//宽/高比例大于3，高度不变，从左侧按控件比例截取
              // Example: a 1200x300 bitmap (4.0) with a 454x255 box keeps height 300 and takes
              // width 300*454/255=534 from x 0, the left edge.
              y = 0;
              height = bitmapHeight;
              width = height * layoutWidth / layoutHeight;
              if(width > paramBitmap.getWidth()){
                  width = paramBitmap.getWidth();
                  x = 0;
              }else{
                  x = 0;
              }
        }else {
            //按控件比例居中裁剪
            float layoutRatio = (float) layoutWidth / layoutHeight;
            float bitmapRatio = (float) bitmapWidth / bitmapHeight;
            // A bitmap wider than the box keeps full height and trims both sides; a narrower one
            // keeps full width and trims top and bottom. Example: 800x600 against 454x255 takes
            // the second path, with height 800*255/454=449 and y=floor((600-449)/2)=75.
            if (bitmapRatio >= layoutRatio) {
                height = bitmapHeight;
                width = bitmapHeight * layoutWidth / layoutHeight;
                if(width > paramBitmap.getWidth()){
                    width = paramBitmap.getWidth();
                    x = 0;
                    y = 0;
                }else{
                    double delta = bitmapWidth - width;
                    x = (int) Math.floor(delta * 0.5);
                    y = 0;
                    if(x < 0){
                        x = 0;
                    }
                }
            }else{
                 x = 0;
                 width = bitmapWidth;
                 height = bitmapWidth * layoutHeight / layoutWidth;
                if(height > paramBitmap.getHeight()){
                    height = paramBitmap.getHeight();
                    y = 0;
                }else{
                    double delta = bitmapHeight - height;
                    y = (int) Math.floor(delta * 0.5);
                    if(y < 0){
                        y = 0;
                    }
                }
            }
        }

        // The bitmap is cut to the computed rectangle, then TransformationUtils rounds its corners
        // by cornerRadius pixels using the pool.
        Bitmap source = Bitmap.createBitmap(paramBitmap,x,y,width,height);
        return TransformationUtils.roundedCorners(pool, source, this.cornerRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
         // The key is built from the same three fields as equals, so results for different boxes
         // or radii are cached apart.
         messageDigest.update((ID+this.layoutWidth+this.layoutHeight+this.cornerRadius).getBytes(CHARSET));
    }
}
