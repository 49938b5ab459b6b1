/*
 * Tracks one request at a time. setImageUrl cancels the previous ImageContainer, stores the new
 * URL in mUrl, shows the default image and asks the ImageLoader for the bitmap. Both callbacks
 * compare against mUrl, so a result for a URL that has since been replaced is dropped. A resource
 * id of 0 means no image and clears the drawable.
 */
package cn.com.galvevio.sports.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Round user/club icon loaded from a URL through the Volley ImageLoader: the default image while
 * loading or with no URL, the error image when the load fails; a new URL cancels the last load.
 */
public class RoundImageView extends com.base.widget.round.RoundImageView {

    private String mUrl;
    private int mDefaultImageId;
    private int mErrorImageId;
    private ImageLoader.ImageContainer mImageContainer;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
        mUrl = url;
        // With no URL or no loader, nothing is requested and the default image stays. mUrl is
        // still updated, so callbacks from an older request are ignored.
        if (TextUtils.isEmpty(url) || imageLoader == null) {
            showImage(mDefaultImageId);
            return;
        }
        showImage(mDefaultImageId);
        mImageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley can first call onResponse with a null bitmap while the load is still
                // running; that call is skipped, and the default image stays until the real bitmap
                // arrives.
                if (response.getBitmap() != null && TextUtils.equals(response.getRequestUrl(), mUrl)) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (TextUtils.equals(url, mUrl)) {
                    // Falls back to the default image when no error image was set.
                    showImage(mErrorImageId != 0 ? mErrorImageId : mDefaultImageId);
                }
            }
        });
    }

    private void showImage(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
