/*
 * Process-wide entry point that hands out config builders and configs and sends cache and pause
 * calls to one GlideImageLoader. getInstance creates the single manager lazily; each
 * ImageRequestConfig reaches the same loader through getInstance().getImageLoader().
 * getBitmapTransition maps small integer ids to transformation objects.
 */
package cn.com.galvevio.sports.image;

import android.content.Context;

import cn.com.galvevio.sports.image.fetch.ImageUrlKey;
import cn.com.galvevio.sports.feed.picture.FeedBitmapTransformation;
import cn.com.galvevio.sports.feed.picture.OldFeedBitmapTransformation;
import com.sina.wbsupergroup.ext_image_lib.glide.transformation.RoundedCornersTransformation;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.IImageConfig;
import com.sina.wbsupergroup.expose.image.IImageLoader;
import com.sina.wbsupergroup.expose.image.ProgressListener;
import com.sina.wbsupergroup.feed.model.BitmapTransData;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcfc.utils.Utils;

public class ImageLoaderManager implements IImageLoader {
    private static ImageLoaderManager instance;
    private ImageLoader imageLoader;

    private ImageLoaderManager() {
        imageLoader = new GlideImageLoader(Utils.getContext());
    }

    /**
     * The outer check skips locking once the manager exists; the check inside the lock stops two
     * threads that both saw null from creating two managers.
     */
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void clearDiskCache() {
        imageLoader.clearDiskCache();
    }

    @Override
    public void clearMomory() {
        imageLoader.clearMomory();
    }

    /**
     * id 3 needs no data and gives a 6 dp rounded-corner transformation; ids 1 and 2 need a
     * BitmapTransData and give the feed or old feed transformation. Any other id, or other data
     * for ids 1 and 2, gives null.
     */
    @Override
    public Object getBitmapTransition(Context context, Object obj, int id) {
        if(id == 3){
            return new RoundedCornersTransformation(context, SizeUtils.dp2px(6.0F), 0);
        }
        if(!(obj instanceof BitmapTransData)){
            return null;
        }
        if(id == 1){
            return new FeedBitmapTransformation((BitmapTransData) obj);
        } else if(id == 2){
            return new OldFeedBitmapTransformation((BitmapTransData) obj);
        }
        return null;

    }

    @Override
    public IImageConfig getImageConfig(ConfigBuilder builder) {
        return new ImageRequestConfig(builder);
    }

    @Override
    public Object getProgressByUrl(String url, ProgressListener progressListener) {
        return new ImageUrlKey(url, progressListener);
    }

    @Override
    public void pauseRequests(Context context) {
        imageLoader.pause(context);
    }

    @Override
    public void resumeRequests(Context context) {
        imageLoader.resume(context);
    }

    @Override
    public ConfigBuilder with(Context context) {
        return new ConfigBuilder(context);
    }

    @Override
    public void trimMemory(int i) {
    }
}
