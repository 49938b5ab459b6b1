/*
 * Shows a single GIF full screen and closes its activity on any tap. onCreate reads the source
 * from the arguments, and onCreateView wraps the layout in the page-loading view.
 * onActivityCreated sets the loading state before initData either sets a local Uri directly or
 * loads a remote URL through Glide. Either way the page is marked loaded once the image is ready
 * or has failed, so the loading indicator does not stay up after a result.
 */
package cn.com.galvevio.sports.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.selvolia.annotation.ARouter;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.feed.BaseLoadFragment;

@ARouter(uri = "sinasports://gif", activity = "cn.com.galvevio.sports.app.SubActivity")
public class GifFragment extends BaseLoadFragment implements View.OnClickListener {
    private ImageView gifView;
    private String url;
    private Uri mUri;
    /**
     * Set from the "type" argument; true means mUri is shown and url is ignored.
     */
    private boolean loadFromUri = false;

    private void initData() {
        if (loadFromUri) {
            gifView.setImageURI(mUri);
            // A local Uri is set synchronously, so the page can be marked loaded at once.
            setPageLoaded();
            return;
        }
        Glide.with(this)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        setPageLoaded();
                        // Returning false lets Glide still put the drawable into gifView; the
                        // listener only ends the loading state.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // A failed load also ends the loading state, which leaves the view without
                        // an image rather than stuck on the indicator.
                        setPageLoaded();
                        return false;
                    }
                }).into(gifView);
    }

    @Override
    protected void refreshLoad() {
        Config.d("do nothing");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setPageLoading();
        initData();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that arrive after the fragment is torn down, before the activity is
        // touched.
        if (ProcessUtil.assertIsDestroy(this)) {
            return;
        }
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argsBundle = getArguments();
        if (null != argsBundle) {
            // Arguments take precedence over saved state, so a recreated fragment that has
            // arguments reads the same values again.
            savedInstanceState = argsBundle;
        }

        if (null != savedInstanceState) {
            url = savedInstanceState.getString("url");
            mUri = savedInstanceState.getParcelable("EXTRA_DATA");
            loadFromUri = savedInstanceState.getBoolean("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gif_layout, container, false);
        gifView = view.findViewById(R.id.gif_view);
        // The whole root view takes taps, so tapping anywhere dismisses the screen.
        view.setOnClickListener(this);
        return onCreatePageLoadView(view);
    }
}
