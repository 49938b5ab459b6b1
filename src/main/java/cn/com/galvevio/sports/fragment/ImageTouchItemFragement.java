/*
 * Displays one image from a URL passed in the fragment arguments, as either an animated GIF or a
 * zoomable ImageViewTouch. onCreate reads the URL, and onCreateView inflates a page with two
 * ViewStubs and wraps it in the base class's loading view. onActivityCreated inflates exactly one
 * stub, chosen by the URL suffix, and starts the matching Glide load. Both load paths set the
 * loading state before requesting and clear it on either outcome. A failed load arms a touch
 * listener that retries on tap, and a successful load removes that listener.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.ImageFileUtils;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouch;
import cn.com.galvevio.sports.widget.imagetouch.ImageViewTouchBase;

import com.base.log.Config;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorlator.feed.BaseLoadFragment;

public class ImageTouchItemFragement extends BaseLoadFragment {
	
	/**
	 * Set only on the non-GIF path; it stays null for GIF URLs, so displayImageWithIL returns
	 * early then.
	 */
	private ImageViewTouch mImageView;
	private ViewStub normalStub;
	private ViewStub gifStub;
	private String mImageUrl;
	private View rootView;
	/**
	 * Set only on the GIF path; while it is null, initData does nothing.
	 */
	private ImageView gifView;

	/**
	 * Loads the URL as an animated GIF into gifView. It is a no-op until onActivityCreated has
	 * inflated the GIF stub.
	 */
	private void initData() {
		if (gifView == null) {
			return;
		}
		setPageLoading();
		Glide.with(ImageTouchItemFragement.this).asGif().load(mImageUrl).
				diskCacheStrategy(DiskCacheStrategy.DATA)
				.listener(new RequestListener<GifDrawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
						setPageLoaded();
						// After a failure, any touch on the view restarts the load, so each tap is
						// a retry.
						gifView.setOnTouchListener(new View.OnTouchListener() {
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								initData();
								return true;
							}
						});
						// Returning false lets Glide carry on with its normal failure handling for
						// the target.
						return false;
					}

					@Override
					public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
						setPageLoaded();
						// Removes the retry listener so that touches after a success no longer
						// reload.
						gifView.setOnTouchListener(null);
						return false;
					}
				}).into(gifView);
	}

	/**
	 * Loads the URL as a static bitmap into the zoomable view. It does nothing while mImageView is
	 * null, that is, on the GIF path or before onActivityCreated.
	 */
	public void displayImageWithIL() {
		if(mImageView == null) return;
		setPageLoading();
		Glide.with(ImageTouchItemFragement.this).asBitmap().load(mImageUrl).
				listener(new RequestListener<Bitmap>() {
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
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
						setPageLoaded();
						mImageView.setOnTouchListener(null);
						return false;
					}
				}).into(mImageView);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The viewer is chosen by suffix alone, and the match is case-sensitive. "a.gif" takes the
		// GIF path, while "a.GIF" or "a.gif?x=1" go to the zoomable bitmap view.
		if(mImageUrl.endsWith(".gif")) {
			gifStub.inflate();
			gifView = rootView.findViewById(R.id.gif_view);
			initData();
		} else {
			normalStub.inflate();
			mImageView = (ImageViewTouch)rootView.findViewById(R.id.imgView);
			mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			// A long press offers to save the image at mImageUrl; returning false leaves the event
			// unconsumed.
			mImageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					ImageFileUtils.showSaveImageDialog(getActivity(), mImageUrl);
					return false;
				}
			});
			displayImageWithIL();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			mImageUrl = bundle.getString("img_url");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is kept because onActivityCreated later finds the stub-inflated views through
		// it.
		rootView = inflater.inflate(R.layout.album_item_view, container, false);
		rootView.findViewById(R.id.page_load).setBackgroundColor(Color.BLACK);
		normalStub = (ViewStub)rootView.findViewById(R.id.normal_stub);
		gifStub = (ViewStub)rootView.findViewById(R.id.gif_stub);
		// Returns the base class's page-load view built around rootView in the black style, which
		// matches the black page_load background set above.
		return onCreatePageLoadView(rootView, Style.BLACK_STYLE);
	}

	/**
	 * Refresh requests from the base class are ignored; reloads happen only through the tap
	 * listeners armed on load failure.
	 */
	@Override
	protected void refreshLoad() {
		Config.d("do nothing");
	}
}
