/*
 * Lays out and loads the pictures of one status on a detail page. A single picture goes in one
 * large resizable view, several pictures go in a fixed 3×3 grid of square cells, and a status with
 * no pictures shows a card instead. update() hides every child, records the status, then either
 * takes the card path or calls showPicViews(). showPicViews() sizes this container through
 * setRegion() and either hands a lone non-GIF picture straight to the big image view or starts a
 * MultiPictureHelper whose result, failure and default callbacks fill the views later. Those
 * callbacks and getPicSizeInfoAt() all index into mPicPaths, which holds the pictures of the
 * latest update. Picture size limits and the density scale are static, computed once, and shared
 * by every instance.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.wbsupergroup.card.view.MainCardView;
import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;
import com.sina.wbsupergroup.feed.view.BigImageView;
import com.sina.wbsupergroup.feed.view.FeedItemPicView;
import com.sina.wbsupergroup.feed.view.OnLayoutUpdateListener;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.pagecard.MblogCardInfo;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.net.IDownloadState;
import com.sina.wbsupergroup.sdk.utils.BitmapHelper;
import com.sina.wbsupergroup.sdk.utils.BitmapUtils;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.RoundProgressBar;
import com.sina.wbsupergroup.video.GifGrid;
import com.sina.wbsupergroup.video.player.DetectableItem;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MblogDetailPicView extends RelativeLayout implements OnLayoutUpdateListener, DetectableItem, GifGrid {

	/**
	 * Grid width used for layouts of three or more pictures; two and four pictures switch to two
	 * columns in showPicViews().
	 */
	private final static int MAX_COLUM = 3;

	private static final float RATIO_16_9 = 16/9f;
	//init progress of gif
	private static final int INIT_PROGRESS = 1;

	/**
	 * Computed lazily in showPicViews() from the shorter screen side minus the left and right
	 * timeline padding, with the height at 4/3 of the width; unlike the detail limits these are
	 * per instance.
	 */
	private int VIDEO_GIF_3_4_WIDTH;

	private int VIDEO_GIF_3_4_HEIGHT;

	private static final String LOG_TAG = MblogDetailPicView.class.getSimpleName();

	/**
	 * Largest width a picture of an unseparated status may take. It is computed the first time any
	 * instance shows pictures, as the shorter screen side minus twice the left timeline padding,
	 * e.g. 1080 − 2×36 = 1008, and is then reused by all instances.
	 */
	private static int DETAIL_MAX_SRC_PIC_SIZE;
	/**
	 * The source limit reduced further by the left and right padding of the popup nine-patch, so a
	 * forwarded picture fits inside that frame.
	 */
	private static int DETAIL_MAX_FORWARD_PIC_SIZE;


	/**
	 * Density scale, densityDpi / 160, set once by the first init(); at 480 dpi it is 3.0, so
	 * getScaleSize(100) returns 300.
	 */
	private static float sScale;

	/**
	 * Refreshed from Utils on every update(); together with isXXHighDpi it decides which URL type
	 * each picture requests.
	 */
	private boolean isOptimal ;

	private boolean isXXHighDpi;

	private int dp12;

    /**
     * A picture counts as a long GIF when its bmiddle width divided by its height is below one
     * third. For example, 300×1000 gives 0.3 and is long, while 400×1000 gives 0.4 and is not. A
     * zero bmiddle height returns false before the division happens. Long GIFs keep their computed
     * size and get no GIF badge.
     */
    public static boolean isLongGif(MultiPictureHelper.Picture picture) {
        if (picture == null || picture.getPicInfo() == null) return false;
        boolean result = false;
        PicInfo picInfo = picture.getPicInfo();
        if (picInfo.getBmiddleHeight() > 0) {
            float ratio = (float) picInfo.getBmiddleWidth() / picInfo.getBmiddleHeight();
            result = ratio < 0.33333334f;
        }
        return result;
    }


    /**
     * Click handler for one picture slot; index is the position passed to the gallery, so it must
     * match the picture's index in the status.
     */
    class OnClickPicListener implements android.view.View.OnClickListener {

        private int index;
        private long lastClickTime = 0;
        OnClickPicListener(int i) {
            super();
            index = i;
        }
        /**
         * Swallows a click that comes within 500 ms of the last accepted one. lastClickTime is
         * updated only for accepted clicks, so clicks at 0, 300 and 600 ms go through at 0 and
         * 600. Each listener instance keeps its own clock.
         */
        public boolean isFastDoubleClick() {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            if (timeD > 0 && timeD < 500) {
                return true;
            }
            lastClickTime = time;
            return false;
        }
        /**
         * The double-click check runs before disablePicClick, so a rejected click still counts as
         * the last accepted one and can suppress a quick second click.
         */
        public void onClick(android.view.View view) {
            if (isFastDoubleClick()) {
                return;
            }
            if (disablePicClick) {
                return;
            }
            viewBigsizeBmp(index);
        }

    }
    
    private String fid;

    private String uicode;
	private Status mblog;
	/**
	 * Grid cells addressed as [row][column] and filled by init() from the 3×3 layout ids; update()
	 * hides them all before each layout.
	 */
	private ImageView[][] ivPic = new ImageView[3][3];
	private ImageView[][] ivIcon = new ImageView[3][3];
	private ImageView[][] ivVFlag = new ImageView[3][3];
	/**
	 * Per-update views indexed by picture position, built in showPicViews() from the grid so
	 * callbacks can reach a cell by the helper's id.
	 */
	private ImageView[] ivPics;

	private ImageView[] ivIcons;

	private ImageView[] ivVFlags;

	private BigImageView livSinglePic;

	private RoundProgressBar mLoading;

	private ImageView ivSingleIcon;
	
	private ImageView ivSingleVFlag;

	private MainCardView mcvCard;

	private FeedItemPicView mFeedItemPicView;
	/**
	 * Pictures of the latest update in status order; a helper callback is applied only when the
	 * entry at its id equals the picture it reports.
	 */
	private List<MultiPictureHelper.Picture> mPicPaths;

	private boolean mSeperateSrcOrForward = false;

	private boolean disablePicClick;

	private boolean executeTask = true;

	private boolean mShowCard = true;

	private MultiPictureHelper mPictureHelper;
	private Drawable flagVPlus;
	/**
	 * Created on the thread that builds the view, normally the main thread; PicDownloadState posts
	 * every UI change through it because download callbacks may arrive on other threads.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Reused matrix passed to BitmapUtils for the 16:9 GIF crop, so each result does not allocate
	 * a new one.
	 */
	private android.graphics.Matrix mMatrix = new android.graphics.Matrix();

	public MblogDetailPicView(Context context) {
		super(context);
		dp12 = DeviceInfo.convertDpToPx(12);
		init(context);
	}
	public MblogDetailPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp12 = DeviceInfo.convertDpToPx(12);
		init(context);
	}
	
	/**
	 * Only a visible card that implements DetectableItem is exposed to the player detector; in
	 * every other case getDetectedView() returns null.
	 */
	private DetectableItem findDetectedItem() {
		if (mcvCard != null && mcvCard.getVisibility() == View.VISIBLE && mcvCard instanceof DetectableItem)
			return (DetectableItem) mcvCard;
		return null;
	}
	/**
	 * True when the status is not a retweet or when forwarded pictures are not laid out
	 * separately; it selects the source rather than the forward size limit and dereferences mblog,
	 * so update() must have run first.
	 */
	private boolean isNoSeperateSrcOrForward() {
		return !mblog.isRetweetedBlog() || !mSeperateSrcOrForward;
	}

	/**
	 * Loaded once per view and given fixed 30dp bounds, so every V flag in the grid and the single
	 * view shares one drawable.
	 */
	private Drawable getFlagVPlusDrawable() {
		if (flagVPlus == null) {
			flagVPlus = Theme.getInstance().getDrawableFromIdentifier(R.drawable.timeline_card_v);
			int size = DeviceInfo.convertDpToPx(30);
			flagVPlus.setBounds(0, 0, size, size);
		}
		return flagVPlus;
	}

	/**
	 * 按屏幕密度换算尺寸
	 */
	private int getScaleSize(int dpi) {
		return (int)(sScale * dpi);
	}
	/**
	 * 初始化照片布局
	 */
	private void init(Context context) {

		// Guarded by zero so the density is read only on the first construction in the process.
		if(sScale == 0){
			sScale = getResources().getDisplayMetrics().densityDpi / 160.0f;
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view, so the findViewById lookups that follow
		// resolve among its children; every id below must exist in that layout or later calls will
		// hit null.
		inflater.inflate(R.layout.mblog_detail_pic_layout, this, true);

		ivPic[0][0] = (ImageView) findViewById(R.id.ivPic11);
		ivPic[0][1] = (ImageView) findViewById(R.id.ivPic12);
		ivPic[0][2] = (ImageView) findViewById(R.id.ivPic13);
		ivPic[1][0] = (ImageView) findViewById(R.id.ivPic21);
		ivPic[1][1] = (ImageView) findViewById(R.id.ivPic22);
		ivPic[1][2] = (ImageView) findViewById(R.id.ivPic23);
		ivPic[2][0] = (ImageView) findViewById(R.id.ivPic31);
		ivPic[2][1] = (ImageView) findViewById(R.id.ivPic32);
		ivPic[2][2] = (ImageView) findViewById(R.id.ivPic33);
		ivIcon[0][0] = (ImageView) findViewById(R.id.ivIcon11);
		ivIcon[0][1] = (ImageView) findViewById(R.id.ivIcon12);
		ivIcon[0][2] = (ImageView) findViewById(R.id.ivIcon13);
		ivIcon[1][0] = (ImageView) findViewById(R.id.ivIcon21);
		ivIcon[1][1] = (ImageView) findViewById(R.id.ivIcon22);
		ivIcon[1][2] = (ImageView) findViewById(R.id.ivIcon23);
		ivIcon[2][0] = (ImageView) findViewById(R.id.ivIcon31);
		ivIcon[2][1] = (ImageView) findViewById(R.id.ivIcon32);
		ivIcon[2][2] = (ImageView) findViewById(R.id.ivIcon33);
		ivVFlag[0][0] = (ImageView) findViewById(R.id.ivVFlag11);
		ivVFlag[0][1] = (ImageView) findViewById(R.id.ivVFlag12);
		ivVFlag[0][2] = (ImageView) findViewById(R.id.ivVFlag13);
		ivVFlag[1][0] = (ImageView) findViewById(R.id.ivVFlag21);
		ivVFlag[1][1] = (ImageView) findViewById(R.id.ivVFlag22);
		ivVFlag[1][2] = (ImageView) findViewById(R.id.ivVFlag23);
		ivVFlag[2][0] = (ImageView) findViewById(R.id.ivVFlag31);
		ivVFlag[2][1] = (ImageView) findViewById(R.id.ivVFlag32);
		ivVFlag[2][2] = (ImageView) findViewById(R.id.ivVFlag33);
		livSinglePic = (BigImageView) findViewById(R.id.livSinglePic);
		livSinglePic.setOnLayoutUpdateListener(this);
		mLoading = (RoundProgressBar)findViewById(R.id.loading_image);
		ivSingleIcon = (ImageView) findViewById(R.id.ivSingleIcon);
		ivSingleVFlag = (ImageView) findViewById(R.id.ivVFlagSingle);
		mcvCard = (MainCardView) findViewById(R.id.mcvCard);

		mFeedItemPicView = (FeedItemPicView) findViewById(R.id.vip_for_paid_pic_view);
	}

	/**
	 * Only drops the GIF drawable; the stub view stays inflated and keeps its place.
	 */
	public void clearWebView() {
		if(wgvGifPic!=null){
			wgvGifPic.setImageDrawable(null);
		}
	}

	@Override
	public Status getBlog() {
		return mblog;
	}

	@Override
	public View getDetectedView() {
		DetectableItem detectableItem = findDetectedItem();
		if (detectableItem != null)
			return detectableItem.getDetectedView();
		return null;
	}

	/**
	 * Returns the size for the URL type chosen for that picture, or null for an empty list, an
	 * index outside 0..size-1, or a null entry.
	 */
	@Override
	public PicInfoSize getPicSizeInfoAt(int index) {
		List<MultiPictureHelper.Picture> list = mPicPaths;
		if (list == null || list.isEmpty())
			return null;
		if (index < 0 || index >= list.size())
			return null;
		MultiPictureHelper.Picture picture = list.get(index);
		if (picture == null)
			return null;
		return picture.getPicInfoSize(picture.getUrlType());
	}


    /**
     * 查看大图
     */
	private void viewBigsizeBmp(int position) {
		// Opens the gallery over all pictures of the status, starting at the clicked position; it
		// does nothing when there is no status or no picture.
		if (mblog == null || mblog.getPicInfos().isEmpty())
			return;
			new GalleryBuilder(getContext())
					.setPicInfoList(mblog.getPicInfos()).setShowIndex(position).go();
	}

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    /**
     * The check relies only on the path ending, not on the file content.
     */
    private boolean pictureIsGif(MultiPictureHelper.Picture picture) {
		return Utils.isEndWithGif(picture.getPath());
	}

	/**
	 * Inflated lazily from a ViewStub by the first single-GIF result and reused afterwards; null
	 * until then, hence the null checks in clearWebView() and update().
	 */
	ImageView wgvGifPic;

	@Override
	public void gifRectAt(int position, Rect outRect) {

	}
	public boolean isShowCard() {
		return mShowCard;
	}


  /**
   * Called by the big image view once it knows its size, so this container grows or shrinks to
   * match.
   */
  @Override
	public void onLayoutUpdate(MultiPictureHelper.Picture picture, int w, int h) {
		setRegion(w, h);
	}

	public void onScrollStateChanged(int newState) {
	  if (livSinglePic != null) {
			livSinglePic.onScrollStateChange(newState);
		}
	}

	public void setDisablePicClick(boolean disable) {
		disablePicClick = disable;
	}

    /**
     * 更新视图高宽大小
     * @param w
     * @param h
     */
	void setRegion(int w, int h) {
		android.view.ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = w;
		lp.height = h;
		setLayoutParams(lp);
	}
	public void setShowCard(boolean show) {
		this.mShowCard = show;
	}

    /**
     * 关闭异步线程
     */
	public void stopTasks() {
		if (mPictureHelper != null) {
			mPictureHelper.destroy();
			mPictureHelper = null;
		}
	}

	/**
	 * Resets every child to GONE so nothing from the previous status remains, then chooses card or
	 * pictures from the new status. status must be non-null because its picture list is read
	 * directly. executeTask is handed on to the picture helper.
	 */
	public void update(final Status status, boolean executeTask) {
		isOptimal = Utils.isOptionalImage(getContext());
		isXXHighDpi = Utils.isXXHighDpi(getContext());
		mblog = status;
		this.executeTask = executeTask;
		ivPic[0][0].setVisibility(GONE);
		ivPic[0][1].setVisibility(GONE);
		ivPic[0][2].setVisibility(GONE);
		ivPic[1][0].setVisibility(GONE);
		ivPic[1][1].setVisibility(GONE);
		ivPic[1][2].setVisibility(GONE);
		ivPic[2][0].setVisibility(GONE);
		ivPic[2][1].setVisibility(GONE);
		ivPic[2][2].setVisibility(GONE);
		ivIcon[0][0].setVisibility(GONE);
		ivIcon[0][1].setVisibility(GONE);
		ivIcon[0][2].setVisibility(GONE);
		ivIcon[1][0].setVisibility(GONE);
		ivIcon[1][1].setVisibility(GONE);
		ivIcon[1][2].setVisibility(GONE);
		ivIcon[2][0].setVisibility(GONE);
		ivIcon[2][1].setVisibility(GONE);
		ivIcon[2][2].setVisibility(GONE);
		ivVFlag[0][0].setVisibility(GONE);
		ivVFlag[0][1].setVisibility(GONE);
		ivVFlag[0][2].setVisibility(GONE);
		ivVFlag[1][0].setVisibility(GONE);
		ivVFlag[1][1].setVisibility(GONE);
		ivVFlag[1][2].setVisibility(GONE);
		ivVFlag[2][0].setVisibility(GONE);
		ivVFlag[2][1].setVisibility(GONE);
		ivVFlag[2][2].setVisibility(GONE);
		livSinglePic.setVisibility(GONE);
		if(wgvGifPic!=null){
			wgvGifPic.setVisibility(GONE);
		}
		mLoading.setVisibility(GONE);
		ivSingleIcon.setVisibility(GONE);
		ivSingleVFlag.setVisibility(GONE);
		mcvCard.setVisibility(GONE);
		mFeedItemPicView.setVisibility(GONE);

		// An empty list means the card path; a non-empty list always means pictures, even when a
		// card is also present.
		List<PicInfo> picInfoList = mblog.getPicInfos();

		if (picInfoList.isEmpty()) {
			//这里要显示卡片
			updateCard(status);
		} else {
			showPicViews(picInfoList);
		}
	}

	/**
	 * Shows the card only when the status has no pictures, has card info and showing cards is
	 * enabled, and then lets the container wrap the card.
	 */
	public void updateCard(final Status status) {
		if (status != null && status.getPicInfos().isEmpty()) {
			MblogCardInfo info = status.getCardInfo();
			if (info != null) {
				if (isShowCard()) {
					showCardView(info);
					setRegion(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}

	/**
	 * Margins are reset before the card draws the video so its width matches the card type.
	 */
	public void updateMainCardVideoCard(MblogCardInfo cardInfo) {
		resetSmallPagePadding(cardInfo);
		if (mcvCard != null) {
			mcvCard.updateVideoCard(cardInfo);
		}
	}

	/**
	 * Crops grid thumbnails around the picture's focus point. A square bitmap is returned
	 * unchanged; otherwise PictureLoadHelper works out the crop rectangle, taking GIFs into
	 * account. A null or recycled bitmap yields null.
	 */
	private Bitmap process(MultiPictureHelper.Picture picture, Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) return null;
        PicInfo.FocusPoint focusPoint = picture.getFocusPoint();
		int tw = bitmap.getWidth();
		int th = bitmap.getHeight();
		if (tw / (float) th == 1) return bitmap;

		PicInfo.RectPoint sourceRect = PictureLoadHelper.getImageRect(tw, th, focusPoint, pictureIsGif(picture));
		return PictureLoadHelper.clipBitmap(bitmap, sourceRect);
	}


	/**
	 * The V flag is shown exactly when the picture has a non-empty blur URL.
	 */
	private boolean isShowVFlag(MultiPictureHelper.Picture picture) {
		return picture != null && picture.getPicInfo() != null && !TextUtils.isEmpty(picture.getPicInfo().getBlurUrl());
	}
	/**
	 * Any index outside the current pictures, or with a null entry, gets no flag.
	 */
	private boolean isShowVFlag(int index) {
		if (!CollectionUtil.isEmpty(mPicPaths) && index < mPicPaths.size() && mPicPaths.get(index) != null) {
			return isShowVFlag(mPicPaths.get(index));
		}
		return false;
	}

	/**
	 * Card type 30 spans the full width with no side margins, while every other type gets 12dp on
	 * each side; nothing changes unless the params support margins.
	 */
	private void resetSmallPagePadding(MblogCardInfo page) {
		if (page != null && getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			if (page.getType() == 30) {
				lp.leftMargin = 0;
				lp.rightMargin =0;
			} else {
				lp.leftMargin = dp12;
				lp.rightMargin = dp12;
			}
			setLayoutParams(lp);
		}
	}

	/**
	 * Badge rules: a GIF that is not long shows the themed GIF image, and a long GIF or any
	 * non-GIF hides the badge.
	 */
	private void setResultBitmap(MultiPictureHelper.Picture picture, ImageView icon){
        if (Utils.isEndWithGif(picture.getPath())) {
			if (isLongGif(picture)) {
				//长图不显示GIF标记
				icon.setVisibility(GONE);
			} else {
				icon.setVisibility(VISIBLE);
				icon.setBackgroundDrawable(Theme.getInstance(
						getContext()).getDrawableFromIdentifier(R.drawable.timeline_image_gif));
			}
        } else {
			icon.setVisibility(GONE);
		}
	}

	/**
	 * Calls the private MblogCardInfo overload of updateCard, not the public Status one, so the
	 * status check is not repeated.
	 */
	private void showCardView(MblogCardInfo pic) {
		mcvCard.setVisibility(VISIBLE);
		mcvCard.setStatus(mblog);
		mcvCard.setContainerId(mblog.getId());
		updateCard(pic);

	}

	/**
	 * 显示图片
	 */
	private void showPicViews(List<PicInfo> picInfoList) {
		int size = picInfoList.size();
		Activity activity = Utils.getActivityFromView(this);
		// Without a hosting activity the screen size cannot be read, so nothing is laid out and
		// mPicPaths keeps its old value.
		if (activity == null) return;

		if (DETAIL_MAX_SRC_PIC_SIZE == 0 || DETAIL_MAX_FORWARD_PIC_SIZE == 0) {
			final DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Uses the shorter screen side so the limits are the same in portrait and landscape.
			if(screenWidth < screenHeight){
				screenHeight = screenWidth;
			}
			// The cast assumes the themed popup drawable is a nine-patch; its padding is what
			// separates the forward limit from the source limit.
			NinePatchDrawable background = (NinePatchDrawable)Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.popup);
			Rect padding = new Rect();
			background.getPadding(padding);
			DETAIL_MAX_SRC_PIC_SIZE = screenHeight -getResources().getDimensionPixelSize(R.dimen.timeline_padding_left)*2;
			DETAIL_MAX_FORWARD_PIC_SIZE = DETAIL_MAX_SRC_PIC_SIZE-padding.left-padding.right;
		}


		if (VIDEO_GIF_3_4_WIDTH <= 0 || VIDEO_GIF_3_4_HEIGHT <= 0) {
			final DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			final int screenWidth = dm.widthPixels;
			final int screenHeight = dm.heightPixels;

			int mzWidth = screenWidth < screenHeight ? screenWidth : screenHeight;
			VIDEO_GIF_3_4_WIDTH = mzWidth - getContext().getResources().getDimensionPixelSize(R.dimen.timeline_padding_left) - getContext().getResources().getDimensionPixelSize(R.dimen.timeline_padding_right);
			VIDEO_GIF_3_4_HEIGHT = (int)(VIDEO_GIF_3_4_WIDTH * 4 / 3.0f);
		}

		// Request type 4 stays in force only for a single GIF; non-GIF singles and grids switch to
		// 0. A height of -2 means wrap content if no size is worked out.
		int requestType = 4;
		int pxPicWidth = 0, pxPicHeight = -2;
        List<MultiPictureHelper.Picture> list = new ArrayList<>();
		PicDownloadState downloadListener = null;
        // Passed to the helper as its auto-match flag; the single-picture branch clears it because
        // that branch fixes the size itself.
        boolean hasPic = true;
		if (size == 1) {
			downloadListener = new PicDownloadState();
			livSinglePic.setVisibility(VISIBLE);
			livSinglePic.setOnClickListener(new OnClickPicListener(0));
			livSinglePic.setRetweetedBlog(!isNoSeperateSrcOrForward());
			PicInfo pic = picInfoList.get(0);
			int picWidth = 0;
			int picHeight = 0;
			MultiPictureHelper.Picture picture = new MultiPictureHelper.Picture();
			picture.setPicInfo(pic);
			// A GIF is sized from its original dimensions and requested with URL type 4, which the
			// result callback checks for before using the GIF view.
			if (Utils.isEndWithGif(pic.getLargeUrl())) {
				picWidth = pic.getOriginalWidth();
				picHeight = pic.getOriginalHeight();
				picture.setUrlType(4);
			} else {
				// With no local file the size comes from the remote variant that matches the
				// image-quality setting and density. A local file uses its own size, swapped when
				// the rotation code is 1 or 3.
				if (TextUtils.isEmpty(pic.getLocalPath())) {
					if (isOptimal) {
						picWidth = pic.getBmiddleWidth();
						picHeight = pic.getBmiddleHeight();
						if (isXXHighDpi) {
							if (pic.getMiddleplus() != null) {
								picWidth = pic.getMiddlePlusWidth();
								picHeight = pic.getMiddlePlusHeight();
							}
						}
					} else {
						picWidth = pic.getThumbnailWidth();
						picHeight = pic.getThumbnailHeight();
						if (isXXHighDpi) {
							picWidth = pic.getBmiddleWidth();
							picHeight = pic.getBmiddleHeight();
						}
					}
				} else {
					int rotation = BitmapHelper.getImageRotatation(pic
							.getLocalPath());
					if (rotation == 1 || rotation == 3) {
						picWidth = pic.getLocalHeight();
						picHeight = pic.getLocalWidth();
					} else {
						picWidth = pic.getLocalWidth();
						picHeight = pic.getLocalHeight();
					}
				}
				// The URL type depends on the quality setting, then connectivity, then density;
				// the numeric types are interpreted by MultiPictureHelper.Picture.
				if (isOptimal) {
					if (isXXHighDpi) {
						if (pic.getMiddleplus() != null) {
							picture.setUrlType(5);
						} else {
							picture.setUrlType(2);
						}
					} else {
						picture.setUrlType(2);
					}
				} else if(!NetUtils.isNetConnected(getContext())){
                    if (isXXHighDpi) {
                        picture.setUrlType(5);// middleplus
                    } else {
                        picture.setUrlType(2);// middle
                    }
                } else {
					if (isXXHighDpi) {
						if(pic.getBmiddle() != null){
							picture.setUrlType(2);//bmiddle
						} else {
							picture.setUrlType(1);//thumbnail
						}
					} else {
						picture.setUrlType(1);
					}
				}
				requestType = 0;
			}
			list.add(picture);

			// The density-scaled width is capped at the limit. For example, 800×600 at scale 3
			// gives 2400 > 1008, so the size becomes 1008 by 600×1008/800 = 756. A narrower
			// picture such as 200×100 keeps the full limit width and gets scaled height 300.
			if (picWidth > 0 && picHeight > 0 ) {
				if (isNoSeperateSrcOrForward()) {
					if (getScaleSize(picWidth) > DETAIL_MAX_SRC_PIC_SIZE) {
						pxPicWidth = DETAIL_MAX_SRC_PIC_SIZE;
						pxPicHeight = picHeight * DETAIL_MAX_SRC_PIC_SIZE / picWidth;
					} else {
						pxPicWidth = DETAIL_MAX_SRC_PIC_SIZE;
						pxPicHeight = getScaleSize(picHeight);
					}
				} else {
					if (getScaleSize(picWidth) > DETAIL_MAX_FORWARD_PIC_SIZE) {
						pxPicWidth = DETAIL_MAX_FORWARD_PIC_SIZE;
						pxPicHeight = picHeight * DETAIL_MAX_FORWARD_PIC_SIZE / picWidth;
					} else {
						pxPicWidth = DETAIL_MAX_FORWARD_PIC_SIZE;
						pxPicHeight = getScaleSize(picHeight);
					}
				}
			} else {
				// With unknown dimensions only the width is set, and the height stays -2 so the
				// view wraps its content.
				if (isNoSeperateSrcOrForward()) {
					pxPicWidth = 	DETAIL_MAX_SRC_PIC_SIZE;
				} else {
					pxPicWidth = 	DETAIL_MAX_FORWARD_PIC_SIZE;
				}
			}
			// A GIF that is not long is forced into a 16:9 box at the source width, e.g. 1008 /
			// (16/9) = 567; a long GIF keeps its computed size.
			if (Utils.isEndWithGif(picture.getPath())) {
				if (!isLongGif(picture)) {//长图的宽高不需要重新计算
					pxPicWidth = DETAIL_MAX_SRC_PIC_SIZE;
					pxPicHeight = (int) (pxPicWidth / RATIO_16_9);
				}
			}

			setRegion(pxPicWidth, pxPicHeight);
			ViewGroup.LayoutParams lp = livSinglePic.getLayoutParams();
			// The inner image view is 2px smaller than the container in each direction, and the
			// same size is given to it as the expected picture size.
			lp.width = pxPicWidth - 2;
			lp.height = pxPicHeight - 2;
			livSinglePic.setLayoutParams(lp);
			livSinglePic.setExpectPicSize(lp.width, lp.height);
			hasPic = false;
		} else {
			for (int i = 0; i < size; i++) {
				PicInfo pic = picInfoList.get(i);
				MultiPictureHelper.Picture picture = new MultiPictureHelper.Picture();
				picture.setPicInfo(pic);
				// A picture with a blur size always uses URL type 6, whatever the quality or
				// network state.
				if (pic.getBlur() != PicInfoSize.NULL) {
					picture.setUrlType(6);
				} else if (isOptimal) {
					if (isXXHighDpi) {
						if (pic.getMiddleplus() != null) {
							picture.setUrlType(5);
						} else {
							picture.setUrlType(2);
						}
					} else {
						picture.setUrlType(2);
					}
				} else if(!NetUtils.isNetConnected(getContext())){
					if (isXXHighDpi) {
						picture.setUrlType(5);// middleplus
					} else {
						picture.setUrlType(2);// middle
					}
				} else {
					if (isXXHighDpi) {
						picture.setUrlType(2);//bmiddle
					} else {
						picture.setUrlType(1);//thumbnail
					}
				}
				list.add(picture);
			}
			ivPics = new ImageView[size];
			ivIcons = new ImageView[size];
			ivVFlags = new ImageView[size];
			int picWidth;
			// Gaps between cells are counted as columns minus one. Two or four pictures use a 2×2
			// grid; any other count uses three columns.
			int col = MAX_COLUM;
			int change = 2;
			if (size == 2 || size == 4) {
				col = 2;
				change = 1;
			}
			// Cell side is the limit minus the gaps, divided by the columns, e.g. (1008 − 6×2) / 3
			// = 332 with a 6px margin.
			if (isNoSeperateSrcOrForward()) {
				picWidth = (DETAIL_MAX_SRC_PIC_SIZE - getResources().getDimensionPixelSize(R.dimen.feed_multi_pic_margin) * change)
						/ col;
			} else {
				picWidth = (DETAIL_MAX_FORWARD_PIC_SIZE - getResources().getDimensionPixelSize(R.dimen.feed_multi_pic_margin) * change)
						/ col;
			}
			// Position i maps to row i / col and column i % col. With three columns, picture 4
			// lands at [1][1]; with two columns it lands at [2][0]. A picture whose row would
			// reach 3 gets no cell, and its slots in ivPics stay null.
			for (int i = 0; i < size; i++) {
				int l = i / col;
				int n = i % col;
				if (l < 3 && n < 3) {
					ivPics[i] = ivPic[l][n];
					ivPics[i].setOnClickListener(new OnClickPicListener(i));
					ivPics[i].setVisibility(VISIBLE);
					LayoutParams layoutParams = (LayoutParams) ivPics[i].getLayoutParams();
					layoutParams.width = picWidth;
					layoutParams.height = picWidth;
					ivPics[i].setLayoutParams(layoutParams);

					ivIcons[i] = ivIcon[l][n];
					ivVFlags[i] = ivVFlag[l][n];
				}
			}
			// The grid container wraps its cells; the cell side is also the size each picture is
			// decoded at.
			setRegion(-2, -2);
			pxPicWidth = picWidth;
			pxPicHeight = picWidth;
			requestType = 0;
		}

		mPicPaths = list;

		// A single non-GIF picture is loaded directly by the big image view with the download
		// listener, using a matrix scale type. The method returns here, so no MultiPictureHelper
		// is created for that case.
		if (mPicPaths.size() == 1 && !Utils.isEndWithGif(picInfoList.get(0).getLargeUrl())) {
			livSinglePic.setScaleType(ImageView.ScaleType.MATRIX);
			livSinglePic.setImageUrl(mPicPaths.get(0), downloadListener);
			setResultBitmap(mPicPaths.get(0), ivSingleIcon);
			if (isShowVFlag(0)) {
				ivSingleVFlag.setVisibility(VISIBLE);
				ivSingleVFlag.setImageDrawable(getFlagVPlusDrawable());
			}
			return;
		}
		// From here on the pictures are a single GIF or a grid, and they load through
		// MultiPictureHelper using the sizes captured in final locals for the callbacks.
		livSinglePic.setScaleType(ImageView.ScaleType.FIT_START);
		final PicDownloadState downloadListenerfinal = downloadListener;
		final int pxPicWidthFinal = pxPicWidth;
		final int pxPicHeightFinal = pxPicHeight;
		final boolean autoMatchFinal = hasPic;
		mPictureHelper = new MultiPictureHelper(getContext(), list
				, pxPicWidthFinal, pxPicHeightFinal, autoMatchFinal, new MultiPictureHelper.OnPictureResultListener() {
			@Override
			public void onPictureResult(int id, MultiPictureHelper.Picture picture, Object object) {
				if(object == null){
					return;
				}
				if (id < mPicPaths.size() && mPicPaths.get(id).equals(picture) && picture != null) {
					Bitmap b = null;
					Drawable drawable = null;
					if (object instanceof Bitmap) {
						b = (Bitmap)object;
					} else if (object instanceof Drawable) {
						drawable = (Drawable)object;
					}
					if (list.size() == 1) {
						// A single GIF fetched with type 4 is shown as a drawable in the lazily
						// inflated GIF view, which takes the clicks while the big view is hidden.
						// The container becomes 16:9, or full width with wrapped height for a long
						// GIF.
						if (Utils.isEndWithGif(picture.getPath()) && picture.getUrlType() == 4) {
							livSinglePic.setVisibility(INVISIBLE);
							mLoading.setVisibility(GONE);
							ivSingleIcon.setVisibility(VISIBLE);
							setResultBitmap(picture, ivSingleIcon);
							if(wgvGifPic==null){
								ViewStub stub = (ViewStub) MblogDetailPicView.this.findViewById(R.id.stub_wgfGifPic);
								View view = stub.inflate();
								wgvGifPic = (ImageView) view.findViewById(R.id.wgfGifPic);
								wgvGifPic.setOnClickListener(new OnClickPicListener(0));
							}
							wgvGifPic.setVisibility(VISIBLE);
							downloadListenerfinal.getSavePath();
							wgvGifPic.setImageDrawable(drawable);
							if (!isLongGif(picture)) {
								setRegion(DETAIL_MAX_SRC_PIC_SIZE, (int) (DETAIL_MAX_SRC_PIC_SIZE / RATIO_16_9));
							} else {
								setRegion(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							}
						} else {
							livSinglePic.setVisibility(VISIBLE);
							if(wgvGifPic!=null){
								wgvGifPic.setVisibility(GONE);
							}
							// Resizing happens only once the container has a positive width;
							// otherwise the bitmap is set at whatever size the view already has.
							int width = getLayoutParams().width;
							if (width > 0) {
								ViewGroup.LayoutParams lp = livSinglePic.getLayoutParams();
								if (isOptimal && picture.getUrlType() == 2) {
									if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
										//自适应图片
										int oriWidth = b.getWidth() * 2;
										int oriHeight = b.getHeight() * 2;
										if (getScaleSize(oriWidth) > width) {
											lp.width = width;
											lp.height = oriHeight * width / oriWidth;
										} else {
											lp.width = getScaleSize(oriWidth);
											lp.height = getScaleSize(oriHeight);
										}
									} else {
										int oriWidth;
										int oriHeight;
										if (Utils.isEndWithGif(picture.getPath())) {
											oriWidth = (picture.getPicInfo().getOriginalWidth());
											oriHeight = picture.getPicInfo().getOriginalHeight();
										} else {
											oriWidth = picture.getPicInfo().getLargeWidth();
											oriHeight = picture.getPicInfo().getLargeHeight();
										}
										// Cross-multiplies to compare aspect ratios without
										// division: the branch runs when the large image is
										// relatively taller than its bmiddle version.
										if (oriHeight * picture.getPicInfo().getBmiddleWidth() > picture.getPicInfo().getBmiddleHeight() * oriWidth) {
											if (!isNoSeperateSrcOrForward()) {//转发微博
												if (getScaleSize(oriWidth) > DETAIL_MAX_SRC_PIC_SIZE) {
													lp.width = DETAIL_MAX_SRC_PIC_SIZE;
													lp.height = b.getHeight() * DETAIL_MAX_SRC_PIC_SIZE / b.getWidth();
												} else {
													lp.width = getScaleSize(oriWidth);
													lp.height = b.getHeight() * getScaleSize(oriWidth) / b.getWidth();
												}
											} else {
												if (getScaleSize(oriWidth) > DETAIL_MAX_FORWARD_PIC_SIZE) {
													lp.width = DETAIL_MAX_FORWARD_PIC_SIZE;
													lp.height = b.getHeight() * DETAIL_MAX_FORWARD_PIC_SIZE / b.getWidth();
												} else {
													lp.width = getScaleSize(oriWidth);
													lp.height = b.getHeight() * getScaleSize(oriWidth) / b.getWidth();
												}
											}
										} else {
											// Otherwise the width follows from the container
											// height and the bitmap's aspect ratio, except that a
											// GIF is widened to the source limit.
											lp.width = b.getWidth() * getLayoutParams().height / b.getHeight();
											lp.height = getLayoutParams().height;
											if (Utils.isEndWithGif(picture.getPath())){
												lp.width = DETAIL_MAX_SRC_PIC_SIZE;
												lp.height = DETAIL_MAX_SRC_PIC_SIZE * b.getHeight() /b.getWidth();
											}
										}
									}
								} else {
									// Without the quality setting or with another URL type, the
									// bitmap is density-scaled and capped at the container width,
									// e.g. 500×250 at scale 3 with width 1008 becomes 1008×504.
									int bWidth = b.getWidth();
									int bHeight = b.getHeight();
									if (getScaleSize(bWidth) > width) {
										lp.width = width;
										lp.height = bHeight * width / bWidth;
									} else {
										lp.width = getScaleSize(bWidth);
										lp.height = getScaleSize(bHeight);
										if (Utils.isEndWithGif(picture.getPath())) {
											lp.width = DETAIL_MAX_SRC_PIC_SIZE;
											lp.height = DETAIL_MAX_SRC_PIC_SIZE * bHeight / bWidth;
										}
									}
								}

								// A GIF that is not long always ends in a 16:9 box. The matrix
								// fits the width and crops vertically, and a bitmap wider than
								// 16:9 gets a dark background behind the empty bands.
								if (Utils.isEndWithGif(picture.getPath()) && !isLongGif(picture)) {
									float ratio = (float) b.getWidth() / b.getHeight();
									lp.width = DETAIL_MAX_SRC_PIC_SIZE;
									lp.height = (int) (lp.width / RATIO_16_9);
									Matrix matrix = BitmapUtils.getFixXCropYMatrix(b.getWidth(), b.getHeight(), lp.width, lp.height, mMatrix);
									livSinglePic.setScaleType(ImageView.ScaleType.MATRIX);
									livSinglePic.setImageMatrix(matrix);
									if (ratio > RATIO_16_9) {
										livSinglePic.setBackgroundColor(getContext().getResources().getColor(R.color.sg_foundation_dark));//设置黑色背景
									} else {
										livSinglePic.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));//透明
									}
								}
								// The container keeps its width and takes the image height, so the
								// layout follows the decoded picture.
								setRegion(width,lp.height);
								livSinglePic.setLayoutParams(lp);
							}
							mLoading.setVisibility(GONE);
							livSinglePic.setImageBitmap(b);
							setResultBitmap(picture, ivSingleIcon);
							// The GIF badge normally wraps its drawable but is narrowed to the
							// image width when the image is narrower than the badge bitmap.
							ViewGroup.LayoutParams gifIconLayoutParams = ivSingleIcon.getLayoutParams();
							gifIconLayoutParams.width = LayoutParams.WRAP_CONTENT;
							if (ivSingleIcon.getVisibility() == View.VISIBLE) {
								if (ivSingleIcon.getBackground() instanceof BitmapDrawable) {
									if (livSinglePic.getLayoutParams().width < ((BitmapDrawable)ivSingleIcon.getBackground()).getBitmap().getWidth()) {
										gifIconLayoutParams.width = livSinglePic.getLayoutParams().width;
									}
								}
							}
							ivSingleIcon.setLayoutParams(gifIconLayoutParams);
							if (isShowVFlag(picture)) {
								ivSingleVFlag.setImageDrawable(getFlagVPlusDrawable());
								ivSingleVFlag.setVisibility(VISIBLE);
							} else {
								ivSingleVFlag.setVisibility(GONE);
							}
						}
					} else {
						// Only the first nine ids have grid cells; a GIF result arrives as a
						// drawable and is converted to a bitmap before the focus-point crop.
						if (id < 9) {
							if (Utils.isEndWithGif(picture.getPath())) {
								Bitmap resultBitmap = BitmapUtils.drawableToBitmap(drawable);
								ivPics[id].setImageBitmap(process(picture, resultBitmap));
							} else {
								ivPics[id].setImageBitmap(process(picture, b));
							}
							setResultBitmap(picture, ivIcons[id]);
							if (isShowVFlag(picture)) {
								ivVFlags[id].setVisibility(VISIBLE);
								ivVFlags[id].setImageDrawable(getFlagVPlusDrawable());
							} else {
								ivVFlags[id].setVisibility(GONE);
							}
						}
					}
				}
			}

			@Override
			public void onPictureFailed(int id, MultiPictureHelper.Picture picture) {
				if (id < mPicPaths.size() && mPicPaths.get(id).equals(picture)) {
					if (list.size() == 1) {
						ViewGroup.LayoutParams lp = livSinglePic.getLayoutParams();
						if (Utils.isEndWithGif(picture.getPath())){
							lp.width = DETAIL_MAX_SRC_PIC_SIZE;
							lp.height = (int)(lp.width / RATIO_16_9);
							setRegion(lp.width, lp.height);
							livSinglePic.setLayoutParams(lp);
							livSinglePic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						} else {
							lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
							lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
							setRegion(getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT);
							livSinglePic.setLayoutParams(lp);
						}
						mLoading.setProgress(INIT_PROGRESS);
						mLoading.setVisibility(GONE);
						livSinglePic.setImageDrawable(Theme.getInstance(
								getContext()).getDrawableFromIdentifier(R.drawable.timeline_image_loading_failure));
					} else {
						if (id < 9) {
							ivPics[id].setImageDrawable(Theme.getInstance(
									getContext()).getDrawableFromIdentifier(R.drawable.timeline_image_failure));
						}
					}
				}
			}

			@Override
			public void onPictureDefault(int id, MultiPictureHelper.Picture picture) {
				if (id < mPicPaths.size() && mPicPaths.get(id).equals(picture)) {
					if (list.size() == 1) {
						ViewGroup.LayoutParams lp = livSinglePic.getLayoutParams();
						PicInfoSize picInfoSize = picture.getPicInfoSize(picture.getUrlType());
						lp.width = DETAIL_MAX_SRC_PIC_SIZE;
						if(picInfoSize.getWidth() == 0){
							lp.height = DETAIL_MAX_SRC_PIC_SIZE;
						} else {
							lp.height = DETAIL_MAX_SRC_PIC_SIZE * picInfoSize.getHeight() / picInfoSize.getWidth();
						}
						if (Utils.isEndWithGif(picture.getPath())) {
							lp.width = DETAIL_MAX_SRC_PIC_SIZE;
							lp.height = (int) (lp.width / RATIO_16_9);
						}
						setRegion(lp.width, lp.height);
						livSinglePic.setLayoutParams(lp);
						mLoading.setProgress(INIT_PROGRESS);
						mLoading.setVisibility(VISIBLE);
						livSinglePic.setImageDrawable(Theme.getInstance(
								getContext()).getDrawableFromIdentifier(R.drawable.timeline_image_loading));
						// The badge check here uses the largest URL, while other paths check the
						// picture path.
						if (Utils.isEndWithGif(picture.getPicInfo().getLargestUrl())){
							ivSingleIcon.setVisibility(View.VISIBLE);
							setResultBitmap(picture, ivSingleIcon);
						} else {
							ivSingleIcon.setVisibility(View.INVISIBLE);
						}
						if (isShowVFlag(picture)) {
							ivSingleVFlag.setVisibility(View.VISIBLE);
							ivSingleVFlag.setImageDrawable(getFlagVPlusDrawable());
						} else {
							ivSingleVFlag.setVisibility(View.GONE);
						}
					} else {
						if (id < 9) {
							ivPics[id].setImageDrawable(Theme.getInstance(
									getContext()).getDrawableFromIdentifier(R.drawable.timeline_image_loading));
						}
					}
				}
			}
		});
		// Only the single-GIF case gets the download listener for progress updates; in both cases
		// setPictures() must come last because it uses the settings made before it.
		if (list.size() == 1) {
        	mPictureHelper.setAdapterBitmapSize(1);
			mPictureHelper.setRequestType(requestType);
			mPictureHelper.setExecuteTask(executeTask);
			mPictureHelper.setDownloadState(downloadListener);
			mPictureHelper.setPictures();
		} else {
	        	mPictureHelper.setAdapterBitmapSize(1);
			mPictureHelper.setRequestType(requestType);
			mPictureHelper.setExecuteTask(executeTask);
			mPictureHelper.setPictures();
		}
	}

	private void updateCard(MblogCardInfo cardInfo) {
		resetSmallPagePadding(cardInfo);
		if (!mblog.isRetweetedBlog()) {
			mcvCard.update(cardInfo, 9);
		} else {
			mcvCard.update(cardInfo, 10);
		}
	}

	/**
	 * Mirrors download progress of the single picture onto the round progress bar; every callback
	 * posts to the main handler before touching views.
	 */
	private class PicDownloadState implements IDownloadState {

		private String mSavePath;

		@Override
		public void onComplete(Object object) {
			if (object != null) {
				mSavePath = object.toString();
				File filePath = new File(mSavePath);
				if (filePath.exists()) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								livSinglePic.setVisibility(View.VISIBLE);
								ivSingleIcon.setVisibility(VISIBLE);
								mLoading.setProgress(100);
								mLoading.setVisibility(GONE);
							} catch (Exception ex) {
								LogUtils.e(LOG_TAG, "21737169");
							}
						}
					});
				}
			}

		}

		@Override
		public void onFail(Object message) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mLoading.setProgress(1);
					mLoading.setVisibility(GONE);
					ivSingleIcon.setVisibility(GONE);
				}
			});
		}

		@Override
		public void onProgressChanged(final float fraction) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					int progress = Math.max((int) fraction, 1);
					mLoading.setProgress(progress);
				}
			});
		}

		@Override
		public void onStart(Object object) {
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mLoading.setVisibility(VISIBLE);
					mLoading.setProgress(INIT_PROGRESS);
				}
			});
			
		}

		public String getSavePath() {
			return mSavePath;
		}
	}


}
