/*
 * Shows one album image in a pager fragment. It reads the image URL from the arguments and, once
 * the activity exists, inflates either a plain GIF view or a zoomable touch view depending on the
 * URL's suffix, then loads the image with Glide. Both load paths move the base class between
 * loading and loaded states. On failure they install a touch listener that retries the load, and
 * on success they remove it. onCreateView must run before onActivityCreated because the root view
 * and both stubs it stores are used there; only the non-GIF path reports results to a hosting
 * AlbumActivity.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.app.AlbumActivity;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouch;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouchBase;

import com.base.util.ProcessUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.feed.BaseLoadFragment;

public class AlbumItemFragement extends BaseLoadFragment {
    private View rootView;
    private String mImageUrl;
    private ViewStub normalStub;
    private ViewStub gifStub;
    private ImageView gifView;
    private ImageViewTouch mImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments this stays null, and onActivityCreated calls endsWith on it, so
            // the fragment expects an "img_url" argument.
            mImageUrl = bundle.getString("img_url");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check is on the exact, case-sensitive suffix: "a.gif" takes the GIF path, while
        // "a.GIF" or "a.gif?x=1" take the zoomable path.
        if (mImageUrl.endsWith(".gif")) {
            // Inflating replaces the stub with its layout, which is why the view lookup by id can
            // only happen after this call.
            gifStub.inflate();
            gifView = rootView.findViewById(cn.com.galvevio.sports.R.id.gif_view);
            initData();
        } else {
            normalStub.inflate();
            mImageView = rootView.findViewById(cn.com.galvevio.sports.R.id.imgView);
            mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    ImageFileUtils.showSaveImageDialog(getActivity(), mImageUrl);
                    // Returning false leaves the long press unconsumed after the save dialog is
                    // shown.
                    return false;
                }
            });
            displayImageWithIL();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(cn.com.galvevio.sports.R.layout.album_item_view, container, false);
        normalStub = rootView.findViewById(cn.com.galvevio.sports.R.id.normal_stub);
        gifStub = rootView.findViewById(cn.com.galvevio.sports.R.id.gif_stub);
        // Clears the host's failure flag for each newly created page view before any load result
        // arrives.
        if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).setItemFailed(false);
        }
        // The base class wraps rootView in its loading container and the wrapper is returned,
        // while rootView is kept for the id lookups in onActivityCreated.
        return onCreatePageLoadView(rootView, Style.BLACK_STYLE);
    }

    private void initData() {
        // Only the GIF branch sets gifView, so on the zoomable path this returns at once.
        if (gifView == null) {
            return;
        }
        setPageLoading();

        Glide.with(this)
                .asGif()
                .load(mImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        setPageLoaded();
                        gifView.setOnTouchListener(null);
                        // Returning false lets Glide go on to place the GIF into gifView itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        setPageLoaded();
                        // The retry listener consumes every touch event, and each event (down,
                        // move, up) starts a new load.
                        gifView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                initData();
                                return true;
                            }
                        });
                        return false;
                    }
                })
                .into(gifView);
    }

    public void displayImageWithIL() {
        // Set only by the non-GIF branch, so this returns at once on the GIF path.
        if (mImageView == null) {
            return;
        }
        setPageLoading();

        Glide.with(this)
                .asBitmap()
                .load(mImageUrl)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        setPageLoaded();
                        mImageView.setOnTouchListener(null);
                        // The host is told of success only while this fragment is still attached.
                        if (!isDetached() && getActivity() instanceof AlbumActivity) {
                            ((AlbumActivity) getActivity()).setItemFailed(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        setPageLoaded();
                        mImageView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                displayImageWithIL();
                                return true;
                            }
                        });
                        // The failure flag is passed to the host only when
                        // ProcessUtil.assertIsDestroy returns false for this fragment.
                        if (!ProcessUtil.assertIsDestroy(AlbumItemFragement.this) &&
                                getActivity() instanceof AlbumActivity) {
                            ((AlbumActivity) getActivity()).setItemFailed(true);
                        }
                        return false;
                    }
                })
                .into(mImageView);
    }

    @Override
    protected void refreshLoad() {
        // Runs only the GIF load; on the zoomable path initData returns immediately because
        // gifView is null.
        initData();

    }
}
