/*
 * Draws up to nine pictures of a post on one canvas, either as a single scaled picture or as a
 * grid of square cells. update reads the network and density state and passes the post's pictures
 * to showPicViews. showPicViews picks a URL type and a display size for each picture, then either
 * builds new load state and starts async loading through a PictureLoadHelper, or asks again only
 * for slots that are not yet loaded. The helper reports back through onPictureDefault,
 * onPictureFailed and onPictureResult, which store a placeholder, error drawable or result in
 * mPics by index and invalidate the whole view or one cell. onMeasure, onDraw and clickIndex all
 * use the geometry from initPicParam, and a tap opens the gallery at the tapped index.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.feed.FeedScrollListener;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper.Picture;
import com.sina.wbsupergroup.feed.utils.OldPicLoadHelper;
import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.BitmapHelper;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class MblogItemPicView extends BaseMblogItemPicView
        implements PictureLoadHelper.OnPictureResultListener, RecyclerInterface {

    /**
     * Standard side for a single picture: two grid squares plus one gap, set by initStandardWidth.
     * The horizontal, vertical, minimum and maximum sizes are all derived from it.
     */
    protected int BMP_WIDTH;
    protected int HORIZONTAL_WIDTH;
    protected int HORIZONTAL_HEIGHT;
    protected int VERTICAL_HEIGHT;
    protected int VERTICAL_WIDTH;
    /**
     * Zero or less means the available width is taken from the screen instead, in initPicParam.
     */
    protected int viewWidth = 0;
    protected int SQUARE_PIC_SIZE;
    protected Drawable flag_gif;
    protected Drawable flag_largeImage;
    protected Drawable flagVPlus;
    private Drawable imageError;
    private Drawable imageLoading;
    protected int BMP_MAXHEIGHT;
    protected int BMP_MAXWIDTH;
    protected int BMP_MINHEIGHT;
    protected int BMP_MINWIDTH;
    private int BMP_SINGLEMODE_HEIGHT;
    private int BMP_SINGLEMODE_WIDTH;
    /**
     * Density divided by the 160 dpi baseline, worked out once in init; for example, 480 dpi gives
     * 3.
     */
    private float sScale;
    protected int VIDEO_GIF_16_9_WIDTH;
    protected int VIDEO_GIF_16_9_HEIGHT;
    protected int VIDEO_GIF_3_4_WIDTH;
    protected int VIDEO_GIF_3_4_HEIGHT;

    /**
     * A single picture whose width and height are both at most this many pixels is shown at the
     * minimum size.
     */
    private static final int SUPPER_SMALL_SIZE_LIMIT = 192;

    /**
     * One Picture per shown slot. Its index matches mPics and mPicsIsFlag, and callbacks whose
     * picture no longer equals the entry at their index are dropped.
     */
    protected List<Picture> mPicPaths;
    private PictureLoadHelper mPictureHelper;
    protected Status mblog;
    protected boolean isWifi;
    protected boolean isXXHighDpi = false;
    protected Rect rect;
    protected Rect rectFromImage;
    private Rect singlePicCueBgRect;
    protected Rect dst;
    protected PicInfo picInfo;
    /**
     * 0.75 shrinks the short side of horizontal and vertical single pictures, and is passed to the
     * load helper together with mLambda, which is about 4/3.
     */
    protected float mOmega = 0.75F;
    protected float mLambda = 1.3333334F;
    /**
     * Size of the single-picture area, chosen in showPicViews and read by onMeasure and onDraw.
     * Grid mode uses SQUARE_PIC_SIZE instead.
     */
    protected int showWidth;
    protected int showHeight;

    private final int MAX_SHOW_PICTURE_COUNT = 9;
    /**
     * Per slot: a loaded Bitmap, a placeholder or error Drawable, or null while nothing has
     * arrived. onDraw draws nothing until slot 0 is filled.
     */
    protected Object[] mPics;
    /**
     * Set when the single picture has no usable size. onDraw then leaves the aspect ratio at 1
     * instead of reading the bmiddle size.
     */
    protected boolean mDataNoSize;
    protected byte PIC_FLAG_NORMAL = 0;
    protected byte PIC_FLAG_GIF = 1;
    /**
     * Per-slot GIF marker, PIC_FLAG_GIF or PIC_FLAG_NORMAL, written when a result arrives and read
     * by onDraw to choose a badge.
     */
    protected byte[] mPicsIsFlag;
    private Theme mTheme;
    private Drawable singlePicCueBgDrawable;
    protected boolean executeTask = true;
    protected int SQUARE_PIC_SPACE;

    /**
     * Number of pictures after trimming to nine. In single-picture mode a value other than 1 makes
     * onDraw draw the count cue instead of a badge.
     */
    private int mAllPicSize;
    protected Paint mCornerCuePaint;
    /**
     * Destination of every grid cell, anchored at 0,0 because onDraw translates the canvas to each
     * cell first.
     */
    protected Rect SQUARE_DST_RECT;
    /**
     * When true, even several pictures show only the first one, cropped to a square, with a count
     * cue in its corner.
     */
    protected boolean singlePicMode = false;
    private FeedScrollListener mScrollListener;

    /**
     * Load state shared with mPictureHelper. A null mMblogItemPicData makes the next showPicViews
     * build fresh state and reload.
     */
    protected PictureLoadHelper.OriginalData mOriginalData;
    protected PictureLoadHelper.MblogItemPicData mMblogItemPicData;

    public MblogItemPicView(Context context) {
        super(context);
        init(context);
    }

    public MblogItemPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Maps a touch point to a picture index, or -1 when it falls past the last picture. For
     * example, with 5 pictures, squares of 326 and gaps of 10, a tap at (700, 400) gives row
     * 400/336 = 1 and column 700/336 = 2, so index 5 is past the end and -1 is returned.
     */
    private int clickIndex(float x, float y, int picSize) {
        int index = 0;
        // 计算点击项
        if (picSize == 1 || singlePicMode) {
            index = 0;
        } else {
            int row;// 行
            int widthOfPic = SQUARE_PIC_SIZE;

            row = ((int) (y / (widthOfPic + SQUARE_PIC_SPACE)));
            int rn = 3;
            // Up to four pictures are counted as two per row here.
            if (picSize <= 4) {
                rn = 2;
            }
            index = row * rn + (int) (x / (widthOfPic + SQUARE_PIC_SPACE));
        }
        if (index >= picSize) {
            return -1;
        }
        return index;
    }

    /**
     * Derives every size the view uses from the available width. It runs again from setViewWidth,
     * so the rects are reset rather than reallocated.
     */
    private void initPicParam() {
        SQUARE_PIC_SPACE = (int) getContext().getResources()
                .getDimensionPixelSize(R.dimen.feed_multi_pic_margin);

        int sWidth;
        int horizontalMargin;

        // viewWidth 不大于 0 时，按屏幕宽度减去左右边距计算
        if (viewWidth > 0) {
            sWidth = viewWidth;
        } else {
            int deviceW = DeviceInfo.getCacheScreenWidth();
            int deviceH = DeviceInfo.getCacheScreenHeight();
            // 取屏幕宽高中较小的一边
            boolean isLand = deviceW < deviceH;
            sWidth = isLand ? deviceW : deviceH;
            horizontalMargin = MarginUtils.getFeedMarginLR();
            sWidth -= (horizontalMargin * 2);
        }


        // Three squares with two gaps fill the width. For example, a width of 1000 and a gap of 10
        // give (1000 - 20) / 3 = 326.
        SQUARE_PIC_SIZE = (int) (sWidth - SQUARE_PIC_SPACE * 2) / 3;

        // Must follow the square size, since the standard width is two squares plus a gap (326 * 2
        // + 10 = 662 in the example). Everything below scales from BMP_WIDTH, so an override of
        // this method changes all of it.
        initStandardWidth();

        HORIZONTAL_WIDTH = BMP_WIDTH;
        // With mOmega 0.75 and BMP_WIDTH 662, horizontal pictures are 662 by 496 and vertical ones
        // 496 by 662.
        HORIZONTAL_HEIGHT = (int) (BMP_WIDTH * mOmega);
        VERTICAL_HEIGHT = BMP_WIDTH;
        VERTICAL_WIDTH = (int) (BMP_WIDTH * mOmega);

        if (rectFromImage == null) {
            rectFromImage = new Rect();
        } else {
            rectFromImage.setEmpty();
        }

        if (rect == null) {
            rect = new Rect();
        } else {
            rect.setEmpty();
        }

        if (dst == null) {
            dst = new Rect();
        } else {
            dst.setEmpty();
        }

        BMP_MAXHEIGHT = BMP_WIDTH;
        BMP_MAXWIDTH = BMP_WIDTH;
        BMP_MINHEIGHT = (int) (BMP_WIDTH * mOmega);
        BMP_MINWIDTH = BMP_MINHEIGHT;
        // In the example, 16:9 is 1000 by 562, and the 3:4 area is 662 wide and 662 * 4 / 3 = 882
        // tall.
        VIDEO_GIF_16_9_WIDTH = sWidth;
        VIDEO_GIF_16_9_HEIGHT = (int) (sWidth * 9 / 16.0f);
        VIDEO_GIF_3_4_WIDTH = SQUARE_PIC_SIZE * 2 + SQUARE_PIC_SPACE;
        VIDEO_GIF_3_4_HEIGHT = (int) (VIDEO_GIF_3_4_WIDTH * 4 / 3.0f);

        if (SQUARE_DST_RECT == null) {
            SQUARE_DST_RECT = new Rect(0, 0, SQUARE_PIC_SIZE,
                    SQUARE_PIC_SIZE);
        } else {
            SQUARE_DST_RECT.set(0, 0, SQUARE_PIC_SIZE,
                    SQUARE_PIC_SIZE);
        }

        // Background box of the count cue, 28 by 18 dp. initSkin applies it to the cue drawable,
        // so it must exist before initSkin runs.
        if (singlePicCueBgRect == null) {
            singlePicCueBgRect = new Rect(0, 0, Utils.dipToPX(getContext(), 28), Utils
                    .dipToPX(getContext(), 18));
        } else {
            singlePicCueBgRect.set(0, 0, Utils.dipToPX(getContext(), 28), Utils
                    .dipToPX(getContext(), 18));
        }
        // In single-picture mode the picture is a fixed 197 dp square.
        BMP_SINGLEMODE_HEIGHT = BMP_SINGLEMODE_WIDTH = Utils.dipToPX(getContext(), 197);
        if (mCornerCuePaint == null) {
            mCornerCuePaint = new Paint();
        }
    }

    /**
     * Repaints the whole view when redrop is set, which is used for the single picture. Otherwise
     * it repaints only the grid cell of picIndex, using the same row and column math as onDraw;
     * for example, index 4 in a three-column grid is row 1, column 1, at left 336 and top 336 in
     * the example sizes.
     */
    private void invalidateWarper(int picIndex, boolean redrop) {
        if (redrop) {
            invalidate();
        } else {
            int row; // 行
            int column; // 列
            if (mPicPaths.size() != 4) {
                row = picIndex / 3;
                column = picIndex % 3;
            } else {
                row = picIndex / 2;
                column = picIndex % 2;
            }
            int widthOfPic = SQUARE_PIC_SIZE;
            int space = SQUARE_PIC_SPACE;
            int top = widthOfPic * row + space * row;
            int left = widthOfPic * column + space * column;
            int right = left + widthOfPic;
            int bottom = widthOfPic + top;
            invalidate(left, top, right, bottom);
        }
    }

    /**
     * Subclasses can override this to hide the GIF or long-image badge on a single picture.
     */
    public boolean getIsShowFlag() {
        return true;
    }

    /**
     * Counts as GIF when the local path or the original URL ends with the GIF suffix; either one
     * is enough.
     */
    public static boolean isGif(PicInfo picInfo) {
        boolean isGif;
        boolean localGifPic = false;
        boolean orignalGifPic = false;

        String temp = picInfo.getLocalPath();
        if (!TextUtils.isEmpty(temp)) {
            localGifPic = Utils.isEndWithGif(temp);
        }
        temp = picInfo.getOriginalUrl();
        if (!TextUtils.isEmpty(temp)) {
            orignalGifPic = Utils.isEndWithGif(temp);
        }
        isGif = localGifPic || orignalGifPic;
        return isGif;
    }

    /**
     * A null list or a null entry counts as different. Order matters: the same pictures in another
     * order are different.
     */
    private static boolean isPicDiff(List<Picture> picList1, List<Picture> picList2) {
        if (picList1 == null || picList2 == null || picList1.size() != picList2.size()) {
            return true;
        }
        for (int i = 0; i < picList1.size(); i++) {
            if (picList1.get(i) == null || picList2.get(i) == null) {
                return true;
            }
            if (!picList1.get(i).equals(picList2.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a slot as GIF or normal from the picture's paths. An index outside the flag array is
     * ignored, so a late callback cannot throw here.
     */
    private void setResultBitmap(Picture picture, byte[] picsIsFlag, int index) {
        if (index >= 0 && index < picsIsFlag.length) {
            if (isGif(picture)) {
                picsIsFlag[index] = PIC_FLAG_GIF;
            } else {
                picsIsFlag[index] = PIC_FLAG_NORMAL;
            }

        }
    }

    /**
     * A tap that maps to no picture does nothing; otherwise the gallery opens at that index and
     * the click sound plays.
     */
    protected void click(float x, float y) {
        int index = clickIndex(x, y, mPicPaths.size());
        if (index < 0) {
            return;
        }

        viewBigsizeBmp(index);
        playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * Draws the picture count in the bottom-right corner of a single-mode picture, over the cue
     * background. The canvas is translated to the corner and then translated back, so the caller's
     * canvas state is unchanged.
     */
    protected void drawCornerCue(Canvas canvas) {
        if (canvas != null && mAllPicSize != 1) {
            if (singlePicCueBgDrawable != null) {
                float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        11, getContext().getResources().getDisplayMetrics());
                mCornerCuePaint.reset();
                mCornerCuePaint.setTextSize(textSize);
                String cue = String.format(
                        getResources().getString(R.string.feed_mblog_pic_single_mode_cue),
                        mAllPicSize);
                Rect mTextRect = new Rect();
                mCornerCuePaint.getTextBounds(cue, 0, cue.length(), mTextRect);

                // The background's own size is the cue box; the text is centred on its middle, and
                // textY puts the text vertically inside that height.
                int cueTextMinWidth = singlePicCueBgDrawable.getIntrinsicWidth();
                int cueTextMinHeight = singlePicCueBgDrawable.getIntrinsicHeight();

                int x = showWidth - cueTextMinWidth;
                int y = showHeight - cueTextMinHeight;
                int textX = cueTextMinWidth / 2;
                int textY = cueTextMinHeight - ((int) ((mTextRect.height() - (mCornerCuePaint.descent() - mCornerCuePaint.ascent())) / 2f + mCornerCuePaint.getFontMetrics().bottom) + (cueTextMinHeight - mTextRect.height()) / 2);
                canvas.translate(x, y);
                singlePicCueBgDrawable.draw(canvas);
                mCornerCuePaint.reset();
                mCornerCuePaint.setTextSize(textSize);
                mCornerCuePaint.setColor(Color.WHITE);
                mCornerCuePaint.setAntiAlias(true);
                mCornerCuePaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(cue, textX, textY, mCornerCuePaint);
                canvas.translate(-x, -y);
            }
        }
    }

    /**
     * Loaded once and sized 30 dp square. The same drawable is drawn at the top-right of every
     * cell that needs it, placed by translating the canvas.
     */
    protected Drawable getFlagVPlusDrawable() {
        if (flagVPlus == null) {
            flagVPlus = mTheme.getDrawableFromIdentifier(R.drawable.timeline_card_v);
            int wh = DeviceInfo.convertDpToPx(30);
            flagVPlus.setBounds(0, 0, wh, wh);
        }
        return flagVPlus;
    }

    /**
     * mTheme must be set before initSkin, and initPicParam must run before it too, because
     * initSkin sets bounds from SQUARE_DST_RECT and singlePicCueBgRect.
     */
    protected void init(Context context) {
        mTheme = Theme.getInstance(com.sina.weibo.wcfc.utils.Utils.getContext());
        if (sScale == 0) {
            sScale = getResources().getDisplayMetrics().densityDpi / 160f;
        }
        initPicParam();
        // imageLoading is null only before the first initSkin, so skins are loaded once per
        // instance here.
        if (imageLoading == null) {
            initSkin();
        }

    }

    /**
     * Loads the placeholder, error and badge drawables from the theme and sets their bounds.
     * showPicViews and the callbacks compare slots to these exact objects to tell placeholders
     * from loaded content.
     */
    @Override
    public void initSkin() {
        if (squareLoaddrawable == null) {
            squareLoaddrawable = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_loading);
        }
        squareLoaddrawable.setBounds(SQUARE_DST_RECT);

        if (singlePicCueBgDrawable == null) {
            singlePicCueBgDrawable = mTheme.getDrawableFromIdentifier(R.drawable.feed_pic_single_mode_cue_bg_drawable);
        }
        singlePicCueBgDrawable.setBounds(singlePicCueBgRect);

        if (imageLoading == null) {
            imageLoading = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_loading);
        }
        if (imageError == null) {
            imageError = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_failure);
        }
        if (flag_gif == null) {
            flag_gif = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_gif);
        }
        flag_gif.setBounds(0, 0, flag_gif.getIntrinsicWidth(),
                flag_gif.getIntrinsicHeight());

        if (flag_largeImage == null) {
            flag_largeImage = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_longimage);
        }
        flag_largeImage.setBounds(0, 0, flag_largeImage.getIntrinsicWidth(),
                flag_largeImage.getIntrinsicHeight());
    }

    protected void initStandardWidth() {
        BMP_WIDTH = SQUARE_PIC_SPACE + SQUARE_PIC_SIZE * 2;
    }

    /**
     * True only when the picture at that index has a non-empty blur URL; an index past the list or
     * a null entry gives false.
     */
    protected boolean isShowVFlag(int picPathIndex) {
        if (CollectionUtil.isEmpty(mPicPaths) || picPathIndex >= mPicPaths.size()
                || mPicPaths.get(picPathIndex) == null) {
            return false;
        }

        Picture picture = mPicPaths.get(picPathIndex);

        if (picture != null) {
            if (picture.getPicInfo() != null
                    && !TextUtils.isEmpty(picture.getPicInfo().getBlurUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two paths: in grid mode each cell is drawn and the method returns, while the single picture
     * falls through to the code below the loop with oriPic and flagDrawable set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPicPaths == null || mPicPaths.size() == 0) {
            return;
        }
        if (mPics == null || mPics.length == 0 || mPics[0] == null) {
            return;
        }

        int picSize = mPicPaths.size();
        Object oriPic;
        Drawable flagDrawable;
        // A single picture, or single mode with several, draws only slot 0, with the GIF badge
        // when that slot was marked GIF.
        if (picSize <= 1 || singlePicMode) {
            oriPic = mPics[0];
            if (mPicsIsFlag[0] == PIC_FLAG_GIF) {
                flagDrawable = flag_gif;
            } else {
                flagDrawable = null;
            }
        } else {
            if (mPics == null) {
                return;
            } // 异常问题
            for (int i = 0; i < picSize; i++) {
                int row; // 行
                int column; // 列
                if (picSize != 4) {
                    row = i / 3;
                    column = i % 3;
                } else {
                    row = i / 2;
                    column = i % 2;
                }
                int widthOfPic = SQUARE_PIC_SIZE;
                int space = SQUARE_PIC_SPACE;
                int top = widthOfPic * row + space * row;
                int left = widthOfPic * column + space * column;
                if (mPicsIsFlag[i] == PIC_FLAG_GIF) {
                    Picture picture = mPicPaths.get(i);
                    // A long GIF gets no GIF badge in a grid cell.
                    if (PictureLoadHelper.isLongGif(picture)) {
                        flagDrawable = null;
                    } else {
                        flagDrawable = flag_gif;
                    }
                } else {
                    flagDrawable = null;
                }

                oriPic = mPics[i];
                // Each cell is drawn at 0,0 after this translation, which is undone at the end of
                // the iteration.
                canvas.translate(left, top);

                // The whole bitmap is scaled into the square cell; no cropping happens here.
                if (oriPic instanceof Bitmap) {
                    Bitmap bitMap = (Bitmap) oriPic;
                    int w = bitMap.getWidth();
                    int h = bitMap.getHeight();

                    rectFromImage.left = 0;
                    rectFromImage.top = 0;
                    rectFromImage.right = w;
                    rectFromImage.bottom = h;

                    if (bitMap != null && !bitMap.isRecycled()) {
                        canvas.drawBitmap(bitMap, rectFromImage, SQUARE_DST_RECT, null);
                    }
                } else if (oriPic instanceof Drawable) {
                    Drawable drawable = (Drawable) oriPic;
                    drawable.setBounds(0, 0, SQUARE_PIC_SIZE, SQUARE_PIC_SIZE);
                    drawable.draw(canvas);
                }
                // The badge sits in the cell's bottom-right corner. The translation is reversed
                // right after drawing so the cell origin stays valid for the V flag.
                if (flagDrawable != null) {
                    canvas.translate(SQUARE_PIC_SIZE - flagDrawable.getIntrinsicWidth(),
                            SQUARE_PIC_SIZE - flagDrawable.getIntrinsicHeight());
                    flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(),
                            flagDrawable.getIntrinsicHeight());
                    flagDrawable.draw(canvas);
                    canvas.translate(-SQUARE_PIC_SIZE + flagDrawable.getIntrinsicWidth(),
                            -SQUARE_PIC_SIZE + flagDrawable.getIntrinsicHeight());
                }
                // 绘制 V 标记
                canvas.save();
                if (isShowVFlag(i)) {
                    canvas.translate(
                            SQUARE_PIC_SIZE - getFlagVPlusDrawable().getBounds().width(), 0);
                    getFlagVPlusDrawable().draw(canvas);
                }

                canvas.restore();
                canvas.translate(-left, -top);
            }
            return;
        }

        // The single picture fills the area chosen in showPicViews.
        dst.left = 0;
        dst.top = 0;
        dst.right = showWidth;
        dst.bottom = showHeight;

        if (oriPic instanceof Bitmap) {
            Bitmap bitMap = (Bitmap) oriPic;
            int oriW = bitMap.getWidth();
            int oriH = bitMap.getHeight();

            float ratio = 1;

            // The aspect ratio comes from the helper's original size when its height is known,
            // else from the bmiddle size, unless no size was given at all; it stays 1 otherwise.
            if (mOriginalData.height == 0) {
                if (!mDataNoSize) {
                    ratio = picInfo.getBmiddleWidth() / (float) picInfo
                            .getBmiddleHeight();
                }
            } else {
                ratio = mOriginalData.width
                        / (float) mOriginalData.height;
            }
            // 长图片
            if (flagDrawable == null && (ratio < 1 / 3f || ratio > 3)) {
                flagDrawable = flag_largeImage;
            } else if (flagDrawable == flag_gif && ratio < 1 / 3f) {
                flagDrawable = flag_largeImage;
            }

            canvas.save();
            // Single mode crops the centre square of the bitmap. For example, 800 by 600 gives a
            // source rect from x 100 to 700 over the full height.
            if (singlePicMode) {
                if (oriW > oriH) {
                    rect.left = (oriW - oriH) / 2;
                    rect.top = 0;
                    rect.right = (oriW + oriH) / 2;
                    rect.bottom = oriH;
                } else {
                    rect.left = 0;
                    rect.top = (oriH - oriW) / 2;
                    rect.right = oriW;
                    rect.bottom = ((oriH + oriW) / 2);
                }
                if (!bitMap.isRecycled()) {
                    canvas.drawBitmap(bitMap, rect, dst, null);
                }
                // With one picture in total the badge is drawn; with more, the count cue replaces
                // it.
                if (mAllPicSize == 1) {
                    if (flagDrawable != null && getIsShowFlag()) {
                        canvas.translate(dst.right - flagDrawable.getIntrinsicWidth(),
                                dst.bottom
                                        - flagDrawable.getIntrinsicHeight());
                        flagDrawable.draw(canvas);
                    }
                } else {
                    drawCornerCue(canvas);
                }
            } else {
                rect.left = 0;
                rect.top = 0;
                rect.right = oriW;
                rect.bottom = oriH;

                canvas.drawBitmap(bitMap, rect, dst, null);

                // 绘制角标
                if (flagDrawable != null && getIsShowFlag()) {
                    canvas.translate(dst.right - flagDrawable.getIntrinsicWidth(),
                            dst.bottom
                                    - flagDrawable.getIntrinsicHeight());
                    flagDrawable.draw(canvas);
                }

            }
            // Undoes the badge translation, so the V flag below is placed from the view's origin.
            canvas.restore();

            // 绘制 V 标记
            if (isShowVFlag(0)) {
                canvas.translate(dst.right - getFlagVPlusDrawable().getBounds().width(), dst.top);
                getFlagVPlusDrawable().draw(canvas);
            }
        } else {
            // Anything in the slot that is not a Bitmap is a Drawable: a placeholder or the error
            // image.
            Drawable drawable = (Drawable) oriPic;
            // The error image keeps its shape. If it fits, it is centred: for example, a 200 by
            // 200 image in a 662 by 496 area is moved to (231, 148). If only its height is too
            // big, it is scaled to the area's height at the origin. If both sides are too big, it
            // is scaled by the smaller of the two factors.
            if (drawable == imageError) {
                int drawableHeight = imageError.getIntrinsicHeight();
                int drawableWidth = imageError.getIntrinsicWidth();
                int targetHeight;
                int targetWidth;
                if (showHeight >= drawableHeight && showWidth >= drawableWidth) {
                    targetHeight = (showHeight - drawableHeight) >> 1;
                    targetWidth = (showWidth - drawableWidth) >> 1;
                    canvas.translate(targetWidth, targetHeight);
                    drawable.setBounds(
                            0,
                            0,
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    canvas.translate(-targetWidth, -targetHeight);
                } else if (showHeight < drawableHeight && showWidth >= drawableWidth) {
                    targetHeight = showHeight;
                    targetWidth = (int) ((float) drawableWidth * ((float) showHeight / (float) drawableHeight));

                    drawable.setBounds(0, 0, targetWidth, targetHeight);
                    drawable.draw(canvas);
                } else {
                    if (showHeight < drawableHeight && showWidth < drawableWidth) {
                        float scale = Math.min((float) showHeight / (float) drawableHeight, (float) showWidth / (float) drawableWidth);

                        targetHeight = (int) ((float) drawableHeight * scale);
                        targetWidth = (int) ((float) drawableWidth * scale);

                        drawable.setBounds(0, 0, targetWidth, targetHeight);
                        drawable.draw(canvas);
                    }

                }
            } else {
                // Placeholders are stretched to the whole area.
                drawable.setBounds(dst);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Forces an exact size. For grids the row and column counts come from the picture count;
     * otherwise one of the single-picture sizes is matched against showWidth and showHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mPicPaths == null || mPicPaths.size() == 0) {
            return;
        }

        int width;
        int height;
        int colum;
        int row;

        int picSize = mPicPaths.size();

        if (picSize > 1 && !singlePicMode) {
            // For example, 5 pictures give row 5 / 3 + 1 = 2 and column 2, then row > 1 forces 3
            // columns. With squares of 326 and gaps of 10 that measures 998 by 662. Exactly 3
            // pictures also force 3 columns, and 2 pictures stay at 2.
            if (picSize != 4) {
                row = picSize / 3 + 1;
                colum = picSize % 3;
                if (colum == 0) {
                    row = row - 1;
                    colum = 3;
                }
                if (row > 1 || picSize == 3) {
                    colum = 3;
                }
            } else {
                // Four pictures give row 3 and column 0, corrected to a 2 by 2 grid, matching the
                // two-column drawing and invalidation used for exactly four.
                row = picSize / 2 + 1;
                colum = picSize % 2;
                if (colum == 0) {
                    row = row - 1;
                    colum = 2;
                }
                if (row > 1 || picSize == 2) {
                    colum = 2;
                }
            }


            int widthOfPic = SQUARE_PIC_SIZE;
            int space = SQUARE_PIC_SPACE;
            width = widthOfPic * colum + space * (colum - 1);
            height = widthOfPic * row + space * (row - 1);

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (singlePicMode) {
                width = BMP_SINGLEMODE_WIDTH;
                height = BMP_SINGLEMODE_HEIGHT;
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (showWidth == BMP_MINWIDTH && showHeight == BMP_MINWIDTH) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(BMP_MINWIDTH, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(BMP_MINHEIGHT, MeasureSpec.EXACTLY);
            } else if (showWidth > showHeight) {
                // The wide case is checked before the 3:4 case, and the 3:4 case before the
                // general tall case, because a 3:4 area is also taller than wide.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(HORIZONTAL_WIDTH, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(HORIZONTAL_HEIGHT, MeasureSpec.EXACTLY);
            } else if (showWidth == VIDEO_GIF_3_4_WIDTH && showHeight == VIDEO_GIF_3_4_HEIGHT) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(VIDEO_GIF_3_4_WIDTH, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(VIDEO_GIF_3_4_HEIGHT, MeasureSpec.EXACTLY);
            } else if (showWidth < showHeight) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(VERTICAL_WIDTH, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(VERTICAL_HEIGHT, MeasureSpec.EXACTLY);
            } else {
                // Square pictures, and those without size data, measure as BMP_WIDTH square.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(BMP_WIDTH, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(BMP_WIDTH, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private Drawable squareLoaddrawable;

    /**
     * The single picture gets the loading image and a full repaint; a grid slot gets the square
     * placeholder and only its cell is repainted. Callbacks for an index past the list, or for a
     * picture that no longer matches that slot, are dropped.
     */
    @Override
    public void onPictureDefault(int picIndex, Picture picture) {

        if (mMblogItemPicData == null) return;
        // Slots are matched with equals, so a late callback from an earlier bind leaves the
        // current pictures alone.
        if (picIndex >= mPicPaths.size() || !mPicPaths.get(picIndex).equals(picture)) {
            return;
        }
        if (mMblogItemPicData.mPics.size() == 1) {
            mPics[0] = imageLoading;
        } else {
            mPics[picIndex] = squareLoaddrawable;
        }
        invalidateWarper(picIndex, mMblogItemPicData.mPics.size() == 1);
    }

    /**
     * A failed single picture shows the error image. A failed grid cell goes back to the square
     * placeholder, so showPicViews will request it again on the next bind with the same list.
     */
    @Override
    public void onPictureFailed(int picIndex, Picture picture) {

        if (mMblogItemPicData == null) return;
        if (picIndex >= mPicPaths.size() || !mPicPaths.get(picIndex).equals(picture)) {
            return;
        }
        if (mMblogItemPicData.mPics.size() == 1) {
            mPics[0] = imageError;
            if (imageError.getIntrinsicHeight() < showHeight
                    && imageError.getIntrinsicWidth() > showWidth) {
                showWidth = imageError.getIntrinsicHeight();
                requestLayout();
            } else {
                invalidateWarper(picIndex, true);
            }
        } else {
            mPics[picIndex] = squareLoaddrawable;
            invalidateWarper(picIndex, false);
        }

    }

    /**
     * Stores the loaded result in its slot, records whether it is a GIF and repaints. A null
     * result, or one for a picture no longer shown at that index, is ignored.
     */
    @Override
    public void onPictureResult(int picIndex, Picture picture, Object result) {

        if (mPics == null || mMblogItemPicData == null) return;
        if (result == null || picIndex >= mPicPaths.size() || !mPicPaths.get(picIndex)
                .equals(picture)) {
            return;
        }
        if (mMblogItemPicData.mPics.size() == 1) {
            mPics[0] = result;
            setResultBitmap(picture, mPicsIsFlag, 0);
        } else {
            mPics[picIndex] = result;
            setResultBitmap(picture, mPicsIsFlag, picIndex);
        }

        invalidateWarper(picIndex, mMblogItemPicData.mPics.size() == 1);
    }

    /**
     * Touch-down position, used both for the slop check and as the tap point passed to click.
     */
    private float downEventX = 0;
    private float downEventY = 0;

    /**
     * A down outside every picture returns false, so a parent can take the gesture. A move also
     * returns false. An up or cancel within 15 px of the down point on both axes counts as a tap
     * at the down point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPicPaths == null || mPicPaths.size() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (clickIndex(event.getX(), event.getY(), mPicPaths.size()) >= 0) {
                    downEventX = event.getX();
                    downEventY = event.getY();
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (Math.abs(downEventX - event.getX()) < 15
                        && Math.abs(downEventY - event.getY()) < 15) {
                    click(downEventX, downEventY);
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Clears only when the feature switch is on. The arrays keep their length, so late callbacks
     * still index safely. The load state is dropped, so the next bind builds new load state even
     * for the same pictures.
     */
    @Override
    public void release() {
        if (FeedSdkUtils.isFeedRecyclerViewReplaceEnable()) {

            if (mPics != null) {
                for (int i = 0; i < mPics.length; i++) {
                    mPics[i] = null;
                }
            }
            mblog = null;
            mOriginalData = null;
            mMblogItemPicData = null;
        }
    }

    @Override
    public void setFromFeed() {

    }

    /**
     * Every size is recomputed for the new width, but showWidth and showHeight change only on the
     * next showPicViews.
     */
    @Override
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        initPicParam();
    }

    /**
     * Chooses URL types and display sizes, then loads. The result depends on isWifi and
     * isXXHighDpi, which update sets just before calling this.
     */
    protected void showPicViews(List<PicInfo> picInfos) {
        // Only the first nine pictures are shown; a null list leaves the view unchanged.
        picInfos = sublistPicInfos(picInfos);
        if (picInfos == null) {
            return;
        }
        int picSize = picInfos.size();
        mAllPicSize = picInfos.size();
        int originalWidth = 0;
        int originalHeight = 0;
        boolean isKeep = false;
        boolean isMulti = true;
        boolean isSmall = false;

        int regionWidth;
        int regionHeight;
        List<Picture> mNewPics = new ArrayList<>();
        if (picSize == 1 || singlePicMode) {
            PicInfo photo = picInfos.get(0);
            picInfo = photo;
            Picture picture = new Picture();
            picture.setPicInfo(photo);
            // A remote picture's size is taken from the variant it will be fetched in: on Wi-Fi at
            // extra-high density the large size if present, else middle-plus; off Wi-Fi at
            // extra-high density middle-plus if present, else bmiddle; at lower density
            // middle-plus on Wi-Fi and bmiddle otherwise.
            if (TextUtils.isEmpty(photo.getLocalPath())) {
                if (isWifi) {
                    if (isXXHighDpi) {
                        if (photo.getLarge() != PicInfoSize.NULL) {
                            originalWidth = photo.getLargeWidth();
                            originalHeight = photo.getLargeHeight();
                        } else {
                            originalWidth = photo.getMiddlePlusWidth();
                            originalHeight = photo.getMiddlePlusHeight();
                        }
                    } else {
                        originalWidth = photo.getMiddlePlusWidth();
                        originalHeight = photo.getMiddlePlusHeight();
                    }
                } else {
                    if (isXXHighDpi) {
                        if (photo.getMiddleplus() != PicInfoSize.NULL) {
                            originalWidth = photo.getMiddlePlusWidth();
                            originalHeight = photo.getMiddlePlusHeight();
                        } else {
                            originalWidth = photo.getBmiddleWidth();
                            originalHeight = photo.getBmiddleHeight();
                        }
                    } else {
                        originalWidth = photo.getBmiddleWidth();
                        originalHeight = photo.getBmiddleHeight();
                    }
                }
            } else {
                // For a local file the stored width and height are swapped when BitmapHelper
                // reports rotation 1 or 3.
                int rotation = BitmapHelper.getImageRotatation(photo.getLocalPath());
                if (rotation != 1 && rotation != 3) {
                    originalWidth = photo.getLocalWidth();
                    originalHeight = photo.getLocalHeight();
                } else {
                    originalWidth = photo.getLocalHeight();
                    originalHeight = photo.getLocalWidth();
                }
            }
            // A blurred picture uses URL type 6. Otherwise the type follows Wi-Fi, whether any
            // network is up, and density.
            if (photo.getBlur() != PicInfoSize.NULL) {
                picture.setUrlType(6);
            } else {
                if (isWifi) {
                    if (isXXHighDpi && photo.getLarge() != PicInfoSize.NULL) {
                        picture.setUrlType(3);
                    } else {
                        picture.setUrlType(5);
                    }
                } else {
                    if (NetUtils.isNetConnected(getContext())) {
                        if (isXXHighDpi && photo.getMiddleplus() != PicInfoSize.NULL) {
                            picture.setUrlType(5);
                        } else {
                            picture.setUrlType(2);
                        }
                    } else {
                        if (isXXHighDpi) {
                            picture.setUrlType(5);
                        } else {
                            picture.setUrlType(2);
                        }
                    }
                }
            }
            mNewPics.add(picture);
            isMulti = false;
            isKeep = photo.isKeepSize();
            if (singlePicMode) {
                showWidth = BMP_SINGLEMODE_WIDTH;
                showHeight = BMP_SINGLEMODE_HEIGHT;
            } else {
                // Kept-size pictures use the minimum size whatever their dimensions.
                if (photo.isKeepSize()) {
                    showWidth = BMP_MINWIDTH;
                    showHeight = BMP_MINHEIGHT;
                } else if (originalWidth > 0 && originalHeight > 0) {
                    mDataNoSize = false;
                    // For example, 150 by 100 counts as small and uses the minimum size, while
                    // 1200 by 800 has a ratio of 1.5 and gets the horizontal size (662 by 496 in
                    // the example).
                    if (originalWidth <= SUPPER_SMALL_SIZE_LIMIT
                            && originalHeight <= SUPPER_SMALL_SIZE_LIMIT) {
                        isSmall = true;
                        showWidth = BMP_MINWIDTH;
                        showHeight = BMP_MINHEIGHT;
                    } else {
                        float ratio = (float) originalWidth / (float) originalHeight;
                        if (ratio > 1) {
                            showWidth = HORIZONTAL_WIDTH;
                            showHeight = HORIZONTAL_HEIGHT;
                        } else if (ratio < 1) {
                            showWidth = VERTICAL_WIDTH;
                            showHeight = VERTICAL_HEIGHT;
                        } else {
                            showWidth = BMP_WIDTH;
                            showHeight = BMP_WIDTH;
                        }
                    }
                } else {
                    // Without usable dimensions the picture takes the maximum square and
                    // mDataNoSize is set, so onDraw does not divide by a zero height.
                    showWidth = BMP_MAXWIDTH;
                    showHeight = BMP_MAXHEIGHT;
                    mDataNoSize = true;
                }

                // Outside comment views a GIF that is not long takes the 3:4 area, overriding the
                // size chosen above.
                if (!(this instanceof CommentPicView) && !singlePicMode) {
                    if (isGif(photo) && !PictureLoadHelper.isLongGif(picture)) {
                        showWidth = VIDEO_GIF_3_4_WIDTH;
                        showHeight = VIDEO_GIF_3_4_HEIGHT;
                    }

                }

            }
            regionWidth = showWidth;
            regionHeight = showHeight;
        } else {
            // Each grid picture gets its own URL type; the checks match the single case in
            // structure but pick different types.
            for (PicInfo photo2 : picInfos) {
                Picture picture = new Picture();
                picture.setPicInfo(photo2);
                if (photo2.getBlur() != PicInfoSize.NULL) {
                    picture.setUrlType(6);
                } else {
                    if (isWifi) {
                        if (isXXHighDpi && photo2.getMiddleplus() != PicInfoSize.NULL) {
                            picture.setUrlType(5);
                        } else {
                            picture.setUrlType(2);
                        }
                    } else {

                        if (NetUtils.isNetConnected(getContext())) {
                            if (isXXHighDpi) {
                                picture.setUrlType(2);
                            } else {
                                picture.setUrlType(1);
                            }
                        } else {
                            if (isXXHighDpi) {
                                picture.setUrlType(5);
                            } else {
                                picture.setUrlType(2);
                            }
                        }
                    }
                }
                mNewPics.add(picture);
            }

            // The load helper is given the square cell as the target region for every grid
            // picture.
            regionWidth = SQUARE_PIC_SIZE;
            regionHeight = SQUARE_PIC_SIZE;
        }

        requestLayout();
        // New load state is built for a different list or after release. Otherwise only slots that
        // are empty, loading or failed are requested again, and loaded content stays.
        if (mMblogItemPicData == null || isPicDiff(mPicPaths, mNewPics)) {
            // Slots of the previous list are cleared before the arrays are replaced, so nothing
            // keeps the old content through them.
            if (mPics != null) {
                for (int i = 0; i < mPics.length; i++) {
                    mPics[i] = null;
                }
            }
            mPics = new Object[picSize];
            mPicsIsFlag = new byte[picSize];

            mPicPaths = mNewPics;
            mOriginalData = new PictureLoadHelper.OriginalData();
            mMblogItemPicData = new PictureLoadHelper.MblogItemPicData();
            mMblogItemPicData.isMulti = isMulti;
            mMblogItemPicData.isKeep = isKeep;
            mMblogItemPicData.mPics = mNewPics;
            mMblogItemPicData.lambda = mLambda;
            mMblogItemPicData.omega = mOmega;
            mMblogItemPicData.regionHeight = regionHeight;
            mMblogItemPicData.regionWidth = regionWidth;
            mMblogItemPicData.isSmall = isSmall;
            // A single helper is created and then rebound with setPicInfo on later binds, keeping
            // the scroll listener and this callback.
            if (mPictureHelper == null) {
                mPictureHelper = new OldPicLoadHelper(mMblogItemPicData, mOriginalData, this);
            } else {
                mPictureHelper.setPicInfo(mMblogItemPicData, mOriginalData, this);
            }
            mPictureHelper.setFeedScrollListener(mScrollListener);
            mPictureHelper.setPicturesAsync(getContext());
        } else {
            for (int i = 0; i < mPicPaths.size(); i++) {
                if (mPics[i] == null || mPics[i] == imageLoading
                        || mPics[i] == squareLoaddrawable
                        || mPics[i] == imageError) {
                    mPictureHelper.setPicture(i, mPicPaths.get(i), getContext());
                }
            }
        }
    }

    /**
     * For more than nine pictures this returns a view of the first nine, backed by the caller's
     * list.
     */
    protected List<PicInfo> sublistPicInfos(List<PicInfo> picInfos) {
        if (picInfos == null) {
            return null;
        } else
            return picInfos.size() <= MAX_SHOW_PICTURE_COUNT ? picInfos
                    : picInfos.subList(0, MAX_SHOW_PICTURE_COUNT);
    }

    /**
     * Network and density are read before binding because showPicViews reads them. An empty
     * picture list skips the bind and leaves whatever was shown before.
     */
    @Override
    public void update(Status mblog, boolean executeTask) {
        this.isWifi = NetUtils.isCachedWifi(getContext());
        this.isXXHighDpi = Utils.isXXHighDpi(getContext());

        this.mblog = mblog;
        this.executeTask = executeTask;

        List<PicInfo> photos = mblog.getPicInfos();
        if (!photos.isEmpty()) {
            showPicViews(photos);
        }
    }

    /**
     * Opens the gallery with every picture of the post, not only the nine shown, starting at the
     * tapped index; a missing post or empty list does nothing.
     */
    protected void viewBigsizeBmp(int index) {

        if (mblog == null || mblog.getPicInfos().isEmpty()) {
            return;
        }

        List<String> picList = new ArrayList<>();
        for (PicInfo photo : mblog.getPicInfos()) {
            picList.add(photo.getLargeUrl());
        }

        GalleryBuilder urls = new GalleryBuilder(getContext())
                .setPicInfoList(mblog.getPicInfos())
                .setShowIndex(index);
        urls.go();
    }


    /**
     * Same suffix test as the PicInfo version, but on the Picture's local path and its path.
     */
    public static boolean isGif(Picture picture) {
        boolean isGif;
        boolean localGifPic = false;
        boolean orignalGifPic = false;
        String temp = picture.getLocalPath();
        if (!TextUtils.isEmpty(temp)) {
            localGifPic = Utils.isEndWithGif(temp);
        }
        temp = picture.getPath();
        if (!TextUtils.isEmpty(temp)) {
            orignalGifPic = Utils.isEndWithGif(temp);
        }
        isGif = localGifPic || orignalGifPic;
        return isGif;
    }
}
