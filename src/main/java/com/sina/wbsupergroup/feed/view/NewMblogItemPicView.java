/*
 * Draws a post's pictures inside one custom view: either a single picture sized by its aspect
 * ratio, or a grid of square cells laid out two or three to a row. update records the network and
 * screen-density state and passes the post's picture list to showPicViews. showPicViews caps the
 * list, picks display sizes and URL types, and starts PictureLoadHelper only when the list differs
 * from the one already bound. The helper reports back through onPictureDefault, onPictureResult
 * and onPictureFailed, which store a Bitmap or placeholder Drawable in mPics and repaint the
 * affected cell. onMeasure, onDraw, clickIndex and invalidateWarper all use the cell geometry
 * computed in initPicParam, so a width change has to go through setViewWidth.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;

import com.sina.wbsupergroup.card.sdk.feed.FeedSdkUtils;
import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper.Picture;
import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.gallery.util.GalleryBuilder;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.PicInfo;
import com.sina.wbsupergroup.sdk.models.PicInfoSize;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.sdk.utils.MarginUtils;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class NewMblogItemPicView extends BaseMblogItemPicView implements PictureLoadHelper.OnPictureResultListener, RecyclerInterface {

    private static final int SUPPER_SMALL_SIZE_LIMIT = 192;
    protected byte PIC_FLAG_NORMAL = 0;
    protected byte PIC_FLAG_GIF = 1;
    protected byte PIC_FLAG_MULTI_PICTURE_COUNT = 3;
    /**
     * One slot per picture, holding either a loaded Bitmap or one of the imageLoading/imageError
     * Drawables; onDraw branches on the runtime type of each slot.
     */
    protected Object[] mPics;
    protected PictureLoadHelper.OriginalData mOriginalData;
    /**
     * The Picture requests currently bound to the view; its size, not the length of mPics, decides
     * layout, hit-testing and drawing.
     */
    protected List<Picture> mPicPaths;
    protected PictureLoadHelper.MblogItemPicData mMblogItemPicData;
    protected Status mblog;
    protected boolean executeTask = true;
    protected boolean mDataNoSize;
    protected PicInfo picInfo;
    protected int viewWidth = 0;
    protected int BMP_WIDTH;
    protected int BMP_MINWIDTH;
    protected int BMP_MINHEIGHT;
    protected int MAX_SHOW_PICTURE_COUNT = 18;
    protected int MAX_REAL_SHOW_PICTURE_COUNT = 3;
    protected int SINGLE_PIC_SQUARE_W_H;
    protected int SINGLE_PIC_HORIZONTAL_W;
    protected int SINGLE_PIC_HORIZONTAL_H;
    protected int SINGLE_PIC_VERTICAL_W;
    protected int SINGLE_PIC_VERTICAL_H;
    protected int SQUARE_PIC_SPACE;
    protected int SQUARE_PIC_SIZE_THREE;
    protected int SQUARE_PIC_SIZE_TWO;
    protected Rect SQUARE_THREE_RECT;
    protected Rect SQUARE_TWO_RECT;
    protected Rect dst;
    protected Rect rect;
    private Rect singlePicCueBgRect;
    protected Rect rectFromImage;
    protected Paint paint = new Paint();
    protected int showHeight;
    protected int showWidth;
    /**
     * Parallel to mPics: each entry is PIC_FLAG_GIF or PIC_FLAG_NORMAL, written by setResultBitmap
     * when a picture arrives and read by onDraw to choose a corner badge.
     */
    protected byte[] mPicsIsFlag;
    protected boolean isXXHighDpi = false;
    protected Drawable flagVPlus;
    protected Drawable flag_gif;
    protected Drawable flag_largeImage;
    protected boolean isWifi;
    /**
     * Number of pictures actually built into mPicPaths, after the list is capped a second time at
     * MAX_REAL_SHOW_PICTURE_COUNT.
     */
    protected int mShowPicSize;
    /**
     * Count after the first cap at MAX_SHOW_PICTURE_COUNT; when it exceeds 3, the third grid cell
     * shows a badge with this total.
     */
    protected int mAllPicSize;
    protected Paint mCornerCuePaint;
    /**
     * Aspect-ratio thresholds for a single picture: width/height at or below mOmega counts as
     * vertical, at or above mLambda as horizontal, and anything between as square.
     */
    protected float mOmega = 0.75f;
    protected float mLambda = 4.0f / 3;
    private Drawable imageLoading;
    private Drawable imageError;
    private float sScale;
    private PictureLoadHelper mPictureHelper;
    private Theme mTheme;
    /**
     * Position of the last ACTION_DOWN, compared against the UP or CANCEL position to tell a tap
     * from a drag.
     */
    private float downEventX = 0;
    private float downEventY = 0;

    public NewMblogItemPicView(Context context) {
        super(context);
        init(context);
    }

    public NewMblogItemPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private boolean cacheCheck(String url) {
        return false;
    }

    /**
     * Loads the badge lazily and fixes its bounds to a 30dp square; onDraw uses the bounds width
     * to pin the badge to the top-right corner of a cell.
     */
    protected Drawable getFlagVPlusDrawable() {
        if (flagVPlus == null) {
            flagVPlus = mTheme.getDrawableFromIdentifier(R.drawable.timeline_card_v);
            int width = DeviceInfo.convertDpToPx(30);
            flagVPlus.setBounds(0, 0, width, width);
        }
        return flagVPlus;
    }

    /**
     * initPicParam must run before initSkin, because initSkin builds the square cell rects from
     * the sizes that initPicParam computes.
     */
    protected void init(Context context) {
        mTheme = Theme.getInstance(com.sina.weibo.wcfc.utils.Utils.getContext());
        if (sScale == 0) {
            // Screen density relative to the 160 dpi baseline, e.g. 2.75 on a 440 dpi device.
            this.sScale = getResources().getDisplayMetrics().densityDpi / 160.0f;
        }
        initPicParam();
        if (imageLoading == null) {
            initSkin();
        }
    }

    /**
     * Derives all layout sizes from the view width. It falls back to the shorter screen side minus
     * both feed margins when no width has been set through setViewWidth.
     */
    protected void initPicParam() {
        SQUARE_PIC_SPACE = getContext().getResources().getDimensionPixelSize(R.dimen.feed_multi_pic_margin);
        int viewWidth = this.viewWidth;
        // For example, a 1080x2340 screen with a 36px margin gives 1080 - 72 = 1008.
        if (!(viewWidth > 0)) {
            int screenW = DeviceInfo.getCacheScreenWidth();
            int screenH = DeviceInfo.getCacheScreenHeight();
            viewWidth = (screenW < screenH ? screenW : screenH) - MarginUtils.getFeedMarginLR() * 2;
        }
        BMP_WIDTH = viewWidth;
        // Three cells share the width with two gaps between them. With a width of 1000 and a 10px
        // gap this gives (1000 - 20) / 3 = 326, and the two-column cell is (1000 - 10) / 2 = 495.
        SQUARE_PIC_SIZE_THREE = (BMP_WIDTH - SQUARE_PIC_SPACE * 2) / 3;
        SQUARE_PIC_SIZE_TWO = (BMP_WIDTH - SQUARE_PIC_SPACE) / 2;

        // A square single picture is 61% of the screen width, while a horizontal one takes the
        // full content width and 3/4 of it in height.
        SINGLE_PIC_SQUARE_W_H = (int) (DeviceInfo.getCacheScreenWidth() * 0.61);
        SINGLE_PIC_HORIZONTAL_W = DeviceInfo.getCacheScreenWidth() - MarginUtils.getFeedMarginLR() * 2;
        SINGLE_PIC_HORIZONTAL_H = (int) (BMP_WIDTH * mOmega);

        SINGLE_PIC_VERTICAL_W = DeviceInfo.convertDpToPx(220);
        // A vertical single picture is 220dp wide and 4/3 as tall.
        SINGLE_PIC_VERTICAL_H = (int) (SINGLE_PIC_VERTICAL_W * mLambda);
        // The rects are reused across calls and only cleared, so no new objects are allocated on
        // later layouts.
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
        BMP_MINWIDTH = BMP_WIDTH;
        BMP_MINHEIGHT = BMP_MINWIDTH;
        if (singlePicCueBgRect == null) {
            singlePicCueBgRect = new Rect(0, 0, Utils.dipToPX(getContext(), 28), Utils.dipToPX(getContext(), 18));
        } else {
            singlePicCueBgRect.set(0, 0, Utils.dipToPX(getContext(), 28), Utils.dipToPX(getContext(), 18));
        }
        Utils.dipToPX(getContext(), 197);

        if (mCornerCuePaint == null) {
            mCornerCuePaint = new Paint();
        }
    }

    /**
     * Rebuilds the square cell rects only when their size no longer matches the current cell size,
     * and loads each placeholder and badge Drawable once.
     */
    @Override
    public void initSkin() {
        if (SQUARE_THREE_RECT == null || SQUARE_PIC_SIZE_THREE != SQUARE_THREE_RECT.width()) {
            SQUARE_THREE_RECT = new Rect(0, 0, SQUARE_PIC_SIZE_THREE, SQUARE_PIC_SIZE_THREE);
        }

        if (SQUARE_TWO_RECT == null || SQUARE_PIC_SIZE_TWO != SQUARE_TWO_RECT.width()) {
            SQUARE_TWO_RECT = new Rect(0, 0, SQUARE_PIC_SIZE_TWO, SQUARE_PIC_SIZE_TWO);
        }

        if (imageLoading == null) {
            imageLoading = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_loading);
        }

        if (imageError == null) {
            imageError = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_failure);
        }

        if (flag_gif == null) {
            flag_gif = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_gif);
        }
        // The GIF and long-image badges get their intrinsic size here; the grid branch of onDraw
        // later sets the GIF badge to 41x22dp.
        flag_gif.setBounds(0, 0, flag_gif.getIntrinsicWidth(), flag_gif.getIntrinsicHeight());
        if (flag_largeImage == null) {
            flag_largeImage = mTheme.getDrawableFromIdentifier(R.drawable.timeline_image_longimage);
        }
        flag_largeImage.setBounds(0, 0, flag_largeImage.getIntrinsicWidth(), flag_largeImage.getIntrinsicHeight());
    }

    @Override
    public void setFromFeed() {

    }

    /**
     * Reports a GIF when either the local path or the original URL ends with a GIF suffix
     * according to Utils.isEndWithGif; a null or empty value simply fails that test.
     */
    public static boolean isGif(PicInfo picInfo) {
        boolean fromLocal = false;
        boolean fromThumbnail = false;
        if (!TextUtils.isEmpty(picInfo.getLocalPath()) && Utils.isEndWithGif(picInfo.getLocalPath())) {
            fromLocal = true;
        }

        if (!TextUtils.isEmpty(picInfo.getOriginalUrl()) && Utils.isEndWithGif(picInfo.getOriginalUrl())) {
            fromThumbnail = true;
        }

        if (fromLocal || fromThumbnail) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The corner badge is shown only for an in-range, non-null picture whose PicInfo carries a
     * non-empty blur URL.
     */
    protected boolean isShowVFlag(int index) {
        if (!CollectionUtil.isEmpty(mPicPaths)
                && index < mPicPaths.size()
                && mPicPaths.get(index) != null) {
            Picture p = mPicPaths.get(index);
            if (p != null && p.getPicInfo() != null) {
                return !TextUtils.isEmpty(p.getPicInfo().getBlurUrl());
            }
        }
        return false;
    }

    protected boolean vFlagPos() {
        return false;
    }

    /**
     * Draws from mPics and mPicPaths; nothing is drawn until a list is bound and the first slot
     * holds a Bitmap or a placeholder.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPicPaths == null || mPicPaths.size() == 0 ) {
            return;
        }
        if (mPics == null || mPics.length == 0 || mPics[0] == null) {
            return;
        }
        final int size = mPicPaths.size();
        if (size <= 1) {
            Object obj = mPics[0];
            Drawable gif = null;
            // A GIF flag starts the single picture off with the GIF badge; the aspect check below
            // may replace it with the long-image badge.
            if (mPicsIsFlag[0] == PIC_FLAG_GIF) {
                gif = flag_gif;
            }
            dst.left = 0;
            dst.top = 0;
            dst.right = showWidth;
            dst.bottom = showHeight;
            if (obj instanceof Bitmap) {
                Bitmap bmp = (Bitmap) obj;
                int w = bmp.getWidth();
                int h = bmp.getHeight();
                float scaleW = 1.0f;
                // The aspect ratio comes from the original data once its height is known,
                // otherwise from the bmiddle size, and stays 1 when the post gave no size.
                if (mOriginalData.height == 0) {
                    if (!mDataNoSize) {
                        scaleW = (float) picInfo.getBmiddleWidth() / picInfo.getBmiddleHeight();
                    }
                } else {
                    scaleW = (float) mOriginalData.width / mOriginalData.height;
                }
                // A still image narrower than 1:3 or wider than 3:1 gets the long-image badge,
                // while a GIF only switches to it when it is tall. For example, 1000x4000 gives
                // 0.25, so the long-image badge is used.
                if (gif == null && (scaleW < 1.0f / 3 || scaleW > 3)) {
                    gif = flag_largeImage;
                } else if (gif == flag_gif && scaleW < 1.0f / 3) {
                    gif = flag_largeImage;
                }
                canvas.save();
                rect.left = 0;
                rect.top = 0;
                rect.right = w;
                rect.bottom = h;
                // The whole bitmap is scaled into the showWidth x showHeight box chosen by
                // showPicViews, with no cropping.
                canvas.drawBitmap(bmp, rect, dst, null);
                if (gif != null && getIsShowFlag()) {
                    if (vFlagPos()) {
                        // When vFlagPos is true, the badge sits 6dp in from the top and 47dp from
                        // the right edge; otherwise it goes in the bottom-right corner at its
                        // intrinsic size.
                        canvas.translate(dst.right - SizeUtils.dp2px(47), SizeUtils.dp2px(6));
                    }else {
                        canvas.translate(dst.right - gif.getIntrinsicWidth(), dst.bottom - gif.getIntrinsicHeight());
                    }
                    gif.draw(canvas);
                }
                canvas.restore();
                if (isShowVFlag(0)) {
                    canvas.translate(dst.right - getFlagVPlusDrawable().getBounds().width(), dst.top);
                    getFlagVPlusDrawable().draw(canvas);
                }
            } else {
                Drawable d = (Drawable) obj;
                // The error icon is never stretched. It is centred when it fits, and otherwise
                // scaled down while keeping its shape.
                if (d == imageError) {
                    int intrinsicHeight = imageError.getIntrinsicHeight();
                    int intrinsicWidth = imageError.getIntrinsicWidth();
                    if (showHeight >= intrinsicHeight && showWidth >= intrinsicWidth) {
                        // Centring uses half the spare space: a 600x400 box with a 100x80 icon
                        // puts it at x = 250, y = 160.
                        int y = (showHeight - intrinsicHeight) >> 1;
                        int x = (showWidth - intrinsicWidth) >> 1;
                        canvas.translate(x, y);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        d.draw(canvas);
                        canvas.translate(-x, -y);
                    } else if (showHeight < intrinsicHeight && showWidth >= intrinsicWidth) {
                        float wToHScale = ((float) showHeight / (float) intrinsicHeight);
                        //等比例缩放
                        float scale = wToHScale;
                        d.setBounds(0, 0, (int) (intrinsicWidth * scale), showHeight);
                        d.draw(canvas);
                    } else if (showHeight < intrinsicHeight && showWidth < intrinsicWidth) {
                        float wToHScale = ((float) showHeight / intrinsicHeight);
                        float widthScale = ((float) showWidth / intrinsicWidth);
                        //等比例缩放
                        float scale = Math.min(wToHScale, widthScale);
                        d.setBounds(0, 0, (int) (intrinsicWidth * scale), (int)(intrinsicHeight * scale));
                        d.draw(canvas);
                    }
                } else {
                    // Any other Drawable, such as the loading placeholder, fills the whole
                    // single-picture box.
                    d.setBounds(dst);
                    d.draw(canvas);
                }
            }
        } else {
            if (mPics == null) {
                return;
            }
            for (int i = 0; i < size; i++) {
                int lineNum, colNum, circle, width, paintLeft, paintTop;
                // Two or four pictures use a two-column grid of the larger cell; every other count
                // uses three columns. A cell's origin is its index times the cell size plus gap,
                // e.g. cell 2 of three at 326 + 10 lands at x = 672.
                if (size == 4 || size == 2) {
                    lineNum = i / 2;
                    colNum = i % 2;
                    circle = SQUARE_PIC_SIZE_TWO;
                    paintTop = lineNum * circle + lineNum * SQUARE_PIC_SPACE;
                    paintLeft = colNum * circle + colNum * SQUARE_PIC_SPACE;
                } else {
                    lineNum = i / 3;
                    colNum = i % 3;
                    circle = SQUARE_PIC_SIZE_THREE;
                    paintTop = lineNum * circle + lineNum * SQUARE_PIC_SPACE;
                    paintLeft = colNum * circle + colNum * SQUARE_PIC_SPACE;
                }
                Drawable gif = null;
                if (mPicsIsFlag[i] == PIC_FLAG_GIF) {
                    gif = flag_gif;
                    // A GIF that PictureLoadHelper reports as long gets no GIF badge in the grid.
                    if (PictureLoadHelper.isLongGif(mPicPaths.get(i))) {
                        gif = null;
                    }
                }
                Object obj = mPics[i];
                // Each cell is drawn at the origin after translating into place, and the
                // translation is undone at the end of the loop body so the next cell starts from
                // the view origin.
                canvas.translate(paintLeft, paintTop);
                if (obj instanceof Bitmap) {
                    final Bitmap b = (Bitmap) obj;
                    int w = b.getWidth();
                    int h = b.getHeight();
                    rectFromImage.left = 0;
                    rectFromImage.top = 0;
                    rectFromImage.right = w;
                    rectFromImage.bottom = h;
                    // A recycled bitmap is skipped, which leaves the cell blank for this frame.
                    if (b != null && !b.isRecycled()) {
                        if (size == 2 || size == 4) {
                            canvas.drawBitmap(b, rectFromImage, SQUARE_TWO_RECT, null);
                        } else {
                            canvas.drawBitmap(b, rectFromImage, SQUARE_THREE_RECT, null);
                            // When more pictures exist than are shown, the third cell gets a
                            // translucent rounded badge near its bottom-right corner with text
                            // reading "N pictures in total", where N is mAllPicSize.
                            if (mAllPicSize > 3 && i == 2) {
                                paint.setColor(Color.parseColor("#66000000"));
                                paint.setStyle(Paint.Style.FILL);
                                canvas.drawRoundRect(new RectF(SQUARE_THREE_RECT.right - DeviceInfo.convertDpToPx(47),
                                                SQUARE_THREE_RECT.bottom - DeviceInfo.convertDpToPx(28),
                                                SQUARE_THREE_RECT.right - DeviceInfo.convertDpToPx(6),
                                                SQUARE_THREE_RECT.bottom - DeviceInfo.convertDpToPx(6)),
                                        SizeUtils.dp2px(2), SizeUtils.dp2px(2), paint);

                                paint.setColor(Color.parseColor("#FFFFFF"));
                                paint.setTextSize(SizeUtils.dp2px(11));
                                String text = String.format("共%d张", mAllPicSize);
                                float textWidth = paint.measureText(text);
                                // The text is centred horizontally in the 41dp-wide badge, and
                                // vertically by offsetting from the baseline with half of the 22dp
                                // height plus the negative ascent.
                                canvas.drawText(text,
                                        SQUARE_THREE_RECT.right - SizeUtils.dp2px(6) - (DeviceInfo.convertDpToPx(41) + textWidth) / 2,
                                        SQUARE_THREE_RECT.bottom - DeviceInfo.convertDpToPx(6) - (DeviceInfo.convertDpToPx(22) + paint.ascent()) / 2,
                                        paint);
                            }
                        }
                    }
                } else if (obj instanceof Drawable) {
                    if (size == 2 || size == 4) {
                        ((Drawable) obj).setBounds(SQUARE_TWO_RECT);
                    } else {
                        ((Drawable) obj).setBounds(SQUARE_THREE_RECT);
                    }
                    ((Drawable) obj).draw(canvas);
                }
                if (size == 2 || size == 4) {
                    width = SQUARE_PIC_SIZE_TWO;
                } else {
                    width = SQUARE_PIC_SIZE_THREE;
                }
                if (gif != null) {
                    // The GIF badge is pinned 6dp below the top of the cell and 47dp in from its
                    // right edge, then the translation is reversed.
                    canvas.translate(width - SizeUtils.dp2px(47), SizeUtils.dp2px(6));
                    gif.setBounds(0, 0, SizeUtils.dp2px(41), SizeUtils.dp2px(22));
                    gif.draw(canvas);
                    canvas.translate(-width + SizeUtils.dp2px(47), -SizeUtils.dp2px(6));
                }
                canvas.save();
                if (isShowVFlag(i)) {
                    canvas.translate(width - getFlagVPlusDrawable().getBounds().width(), 0);
                    getFlagVPlusDrawable().draw(canvas);
                }
                canvas.restore();
                canvas.translate(-paintLeft, -paintTop);
            }
        }
    }

    /**
     * Measures to exact sizes: the single-picture box chosen by showPicViews, or rows and columns
     * of square cells with a gap between neighbours only.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPicPaths == null || mPicPaths.size() == 0 ) {
            return;
        }
        final int size = mPicPaths.size();
        if (size <= 1) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(showWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(showHeight, MeasureSpec.EXACTLY));
        } else {
            int row, col;
            // Four pictures form a 2x2 block: size / 2 + 1 = 3 rows with remainder 0 becomes 2
            // rows of 2 columns.
            if (size == 4) {
                row = size / 2 + 1;
                col = size % 2;
                if (col == 0) {
                    row -= 1;
                    col = 2;
                }
                if (row > 1 || size == 2) {
                    col = 2;
                }
            } else {
                // For three pictures, 3 / 3 + 1 = 2 rows with remainder 0 becomes 1 row of 3. Any
                // count that fills more than one row is forced to the full 3 columns.
                row = size / 3 + 1;
                col = size % 3;
                if (col == 0) {
                    row -= 1;
                    col = 3;
                }
                if (row > 1 || size == 3) {
                    col = 3;
                }
            }

            int width, height;
            if (size == 4 || size == 2) {
                width = SQUARE_PIC_SIZE_TWO * col;
                height = SQUARE_PIC_SIZE_TWO * row + SQUARE_PIC_SPACE * (row - 1);
                width = width + (col - 1) * SQUARE_PIC_SPACE;
            } else {
                // With a cell of 326 and a gap of 10, three pictures measure 3 * 326 + 2 * 10 =
                // 998 wide and 326 tall.
                width = SQUARE_PIC_SIZE_THREE * col;
                height = SQUARE_PIC_SIZE_THREE * row + SQUARE_PIC_SPACE * (row - 1);
                width = width + (col - 1) * SQUARE_PIC_SPACE;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /**
     * A callback from PictureLoadHelper that shows the loading placeholder. A callback is ignored
     * unless the Picture still equals the one bound at that index, so late callbacks for an
     * earlier binding cannot overwrite the current pictures.
     */
    @Override
    public void onPictureDefault(int index, Picture pic) {
        if (mMblogItemPicData == null) {
            return;
        }
        if (index < mPicPaths.size() && mPicPaths.get(index).equals(pic)) {
            // A single-picture binding always stores into slot 0 and repaints the whole view; a
            // grid binding stores at the reported index and repaints only that cell.
            if (mMblogItemPicData.mPics.size() == 1) {
                mPics[0] = imageLoading;
            } else {
                mPics[index] = imageLoading;
            }
            invalidateWarper(index, mMblogItemPicData.mPics.size() == 1);
        }
    }

    /**
     * Stores the loaded object and records whether it is a GIF from the Picture's paths. A null
     * object leaves the current placeholder unchanged.
     */
    @Override
    public void onPictureResult(int index, Picture pic, Object object) {
        if (mPics == null || mMblogItemPicData == null || object == null) {
            return;
        }
        if (index < mPicPaths.size() && mPicPaths.get(index).equals(pic)) {
            if (mMblogItemPicData.mPics.size() == 1) {
                mPics[0] = object;
                setResultBitmap(pic, mPicsIsFlag, 0);
            } else {
                mPics[index] = object;
                setResultBitmap(pic, mPicsIsFlag, index);
            }
            invalidateWarper(index, mMblogItemPicData.mPics.size() == 1);
        }
    }

    @Override
    public void onPictureFailed(int index, Picture pic) {
        if (mMblogItemPicData == null) {
            return;
        }
        if (index < mPicPaths.size() && mPicPaths.get(index).equals(pic)) {
            if (mMblogItemPicData.mPics.size() == 1) {
                mPics[0] = imageError;
                // On a single picture, the error icon may trigger a new layout instead of a plain
                // repaint.
                if (imageError.getIntrinsicHeight() < showHeight && imageError.getIntrinsicWidth() > showWidth) {
                    showWidth = imageError.getIntrinsicHeight();
                    requestLayout();
                } else {
                    invalidateWarper(index, true);
                }
            } else {
                // A failed grid cell goes back to the loading placeholder; showPicViews retries
                // slots holding a placeholder when the same list is bound again.
                mPics[index] = imageLoading;
                invalidateWarper(index, false);
            }
        }
    }

    /**
     * Maps a tap to a picture index and opens the gallery at that index, ignoring taps that fall
     * past the last picture.
     */
    protected void click(float mDownX, float mDownY) {
        int index = clickIndex(mDownX, mDownY, mPicPaths.size());
        if (index < 0) {
            return;
        }

        viewBigsizeBmp(index);

        playSoundEffect(SoundEffectConstants.CLICK);
    }

    /**
     * Returns true when either list is null, the sizes differ, or any position holds a null or
     * unequal Picture; only in that case does showPicViews reset the slots and start a fresh load.
     */
    private static boolean isPicDiff(List<Picture> lists, List<Picture> mLists) {
        if (lists == null || mLists == null || lists.size() != mLists.size()) {
            return true;
        }
        int size = lists.size();
        for (int i = 0; i < size; i++) {
            if (lists.get(i) == null || mLists.get(i) == null) {
                return true;
            }
            if (!lists.get(i).equals(mLists.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Divides the touch position by the cell size plus gap, so a tap in the gap after a cell
     * counts as that cell. For three pictures with 326 + 10, x = 400 gives column 1, and a result
     * at or past count returns -1.
     */
    protected int clickIndex(float mDownX, float mDownY, int count) {
        int index = 0;
        if (count == 1) {
            index = 0;
        } else if (count == 4 || count == 2) {
            int row = (int) (mDownY / (SQUARE_PIC_SIZE_TWO + SQUARE_PIC_SPACE));
            int col = (int) (mDownX / (SQUARE_PIC_SIZE_TWO + SQUARE_PIC_SPACE));
            index = col + row * 2;
        } else {
            int row = (int) (mDownY / (SQUARE_PIC_SIZE_THREE + SQUARE_PIC_SPACE));
            int col = (int) (mDownX / (SQUARE_PIC_SIZE_THREE + SQUARE_PIC_SPACE));
            // Rows hold three indexes only when count exceeds 4; with at most three pictures there
            // is a single row, so the multiplier has no effect there.
            index = col + row * (count > 4 ? 3 : 2);
        }

        if (index >= count) {
            return -1;
        }
        return index;
    }

    /**
     * Repaints either the whole view, or just the rectangle of one grid cell, using the same
     * origin arithmetic as onDraw.
     */
    private void invalidateWarper(int index, boolean invalidate) {
        if (invalidate) {
            invalidate();
        } else {
            int row, col;
            if (mPicPaths.size() == 4) {
                row = index / 2;
                col = index % 2;
            } else {
                row = index / 3;
                col = index % 3;
            }
            if (mPicPaths.size() == 2 || mPicPaths.size() == 4) {
                int w = SQUARE_PIC_SIZE_TWO;
                int h = SQUARE_PIC_SIZE_TWO;
                int left, top;
                top = row * h + row * SQUARE_PIC_SPACE;
                left = col * w + col * SQUARE_PIC_SPACE;
                invalidate(left, top, left + w, top + h);
            } else {
                int w = SQUARE_PIC_SIZE_THREE;
                int h = SQUARE_PIC_SIZE_THREE;
                int left, top;
                top = row * h + row * SQUARE_PIC_SPACE;
                left = col * w + col * SQUARE_PIC_SPACE;
                invalidate(left, top, left + w, top + h);
            }
        }
    }

    /**
     * A DOWN inside a picture claims the gesture so the later events arrive here; a DOWN past the
     * last cell returns false and is not tracked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPicPaths == null || mPicPaths.size() == 0 ) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int index = clickIndex(event.getX(), event.getY(), mPicPaths.size());
                if (index < 0) {
                    return false;
                }
                downEventX = event.getX();
                downEventY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Both UP and CANCEL count as a tap when the pointer stayed within 15px of the
                // DOWN position on each axis.
                if (Math.abs(downEventX - event.getX()) < 15 && Math.abs(downEventY - event.getY()) < 15) {
                    click(downEventX, downEventY);
                }
                break;
        }
        return true;
    }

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
            mPicPaths = null;
        }
    }

    /**
     * Ignores indexes outside the flag array instead of throwing.
     */
    private void setResultBitmap(Picture pic, byte[] mPicsIsFlag, int index) {
        if (index < 0 || index >= mPicsIsFlag.length) {
            return;
        }
        if (isGif(pic)) {
            mPicsIsFlag[index] = PIC_FLAG_GIF;
        } else {
            mPicsIsFlag[index] = PIC_FLAG_NORMAL;
        }
    }

    /**
     * Same test as the PicInfo overload, but it checks the Picture's local path and its path.
     */
    public static boolean isGif(Picture pic) {
        boolean fromLocal = false;
        boolean fromThumbnail = false;
        if (!TextUtils.isEmpty(pic.getLocalPath()) && Utils.isEndWithGif(pic.getLocalPath())) {
            fromLocal = true;
        }

        if (!TextUtils.isEmpty(pic.getPath()) && Utils.isEndWithGif(pic.getPath())) {
            fromThumbnail = true;
        }

        if (fromLocal || fromThumbnail) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewWidth(int width) {
        viewWidth = width;
        initPicParam();
        initSkin();
    }

    protected void showPicViews(List<PicInfo> picInfos) {
        // Two caps are applied: size and mAllPicSize count up to MAX_SHOW_PICTURE_COUNT and size
        // mPics and mPicsIsFlag, while only up to MAX_REAL_SHOW_PICTURE_COUNT Picture objects are
        // built.
        picInfos = sublistPicInfos(picInfos, MAX_SHOW_PICTURE_COUNT);
        if (picInfos == null) {
            return;
        }
        final int size = picInfos.size();

        mAllPicSize = picInfos.size();

        picInfos = sublistPicInfos(picInfos, MAX_REAL_SHOW_PICTURE_COUNT);

        mShowPicSize = picInfos.size();

        final List<Picture> lists = new ArrayList<>();
        final boolean isMulti;
        final int regionWidth;
        final int regionHeight;
        if (size == 1) {
            picInfo = picInfos.get(0);
            int picWidth = 0;
            int picHeight = 0;
            Picture mPic13 = new Picture();
            mPic13.setPicInfo(picInfo);

            // For a single picture, the rendition whose dimensions decide the box depends on Wi-Fi
            // and on high density. The large or middle-plus rendition is used only when it exists,
            // and bmiddle is the fallback.
            if (isWifi) {
                if (isXXHighDpi && picInfo.getLarge() != PicInfoSize.NULL) {
                    picWidth = picInfo.getLargeWidth();
                    picHeight = picInfo.getLargeHeight();
                } else {
                    picWidth = picInfo.getMiddlePlusWidth();
                    picHeight = picInfo.getMiddlePlusHeight();
                }
            } else {
                if (isXXHighDpi && picInfo.getMiddleplus() != PicInfoSize.NULL) {
                    picWidth = picInfo.getMiddlePlusWidth();
                    picHeight = picInfo.getMiddlePlusHeight();
                } else {
                    picWidth = picInfo.getBmiddleWidth();
                    picHeight = picInfo.getBmiddleHeight();
                }
            }

            // A blurred picture always gets URL type 6; otherwise the type follows the same Wi-Fi,
            // connectivity and density checks.
            if (picInfo.getBlur() != PicInfoSize.NULL) {
                mPic13.setUrlType(6);
            } else {
                if (isWifi) {
                    if (isXXHighDpi && picInfo.getLarge() != PicInfoSize.NULL) {
                        mPic13.setUrlType(3);
                    } else {
                        mPic13.setUrlType(5);
                    }
                } else if (NetUtils.isNetConnected(getContext())) {
                    if (isXXHighDpi && picInfo.getMiddleplus() != PicInfoSize.NULL) {
                        mPic13.setUrlType(5);
                    } else {
                        mPic13.setUrlType(2);
                    }
                } else {
                    if (isXXHighDpi) {
                        mPic13.setUrlType(5);
                    } else {
                        mPic13.setUrlType(2);
                    }
                }
            }
            lists.add(mPic13);
            if (picWidth > 0 && picHeight > 0) {
                mDataNoSize = false;
                // Width over height picks the box: for example, 1200x800 gives 1.5, which is at
                // least 4/3, so the full-width horizontal box is used.
                float lambda = picWidth / (float) picHeight;
                if (lambda >= mLambda) {
                    showWidth = SINGLE_PIC_HORIZONTAL_W;
                    showHeight = SINGLE_PIC_HORIZONTAL_H;
                } else if (lambda <= mOmega) {
                    showWidth = SINGLE_PIC_VERTICAL_W;
                    showHeight = SINGLE_PIC_VERTICAL_H;
                } else {
                    showWidth = SINGLE_PIC_SQUARE_W_H;
                    showHeight = SINGLE_PIC_SQUARE_W_H;
                }
            } else {
                showWidth = SINGLE_PIC_SQUARE_W_H;
                showHeight = SINGLE_PIC_SQUARE_W_H;
                mDataNoSize = true;
            }
            regionWidth = showWidth;
            regionHeight = showHeight;
            isMulti = false;
        } else {
            for (int i = 0; i < picInfos.size(); i++) {
                PicInfo info = picInfos.get(i);
                Picture mPic13 = new Picture();
                mPic13.setPicInfo(info);
                if (info.getBlur() != PicInfoSize.NULL) {
                    mPic13.setUrlType(6);
                } else {
                    if (isWifi) {
                        if (isXXHighDpi && info.getMiddleplus() != PicInfoSize.NULL) {
                            mPic13.setUrlType(5);
                        } else {
                            mPic13.setUrlType(2);
                        }
                    } else if (NetUtils.isNetConnected(getContext())) {
                        if (isXXHighDpi) {
                            mPic13.setUrlType(2);
                        } else {
                            mPic13.setUrlType(1);
                        }
                    } else {
                        if (isXXHighDpi) {
                            mPic13.setUrlType(5);
                        } else {
                            mPic13.setUrlType(2);
                        }
                    }
                }
                lists.add(mPic13);
            }
            isMulti = true;
            // the grid cell size is only the load region; the single-picture size fields stay as they are
            if (size == 2 || size == 4) {
                regionWidth = SQUARE_PIC_SIZE_TWO;
            } else {
                regionWidth = SQUARE_PIC_SIZE_THREE;
            }
            regionHeight = regionWidth;
        }
        // A new layout is requested on every bind, because the box or grid size can change even
        // when the picture list is unchanged.
        requestLayout();

        // Binding an equal list keeps the loaded bitmaps. Only slots that are empty or showing a
        // placeholder are requested again, one by one.
        if (isPicDiff(mPicPaths, lists)) {
            if (mPics != null) {
                for (int i = 0; i < mPics.length; i++) {
                    mPics[i] = null;
                }
            }
            mPics = new Object[size];
            mPicsIsFlag = new byte[size];
            mPicPaths = lists;
            mOriginalData = new PictureLoadHelper.OriginalData();
            mMblogItemPicData = new PictureLoadHelper.MblogItemPicData();
            mMblogItemPicData.isMulti = isMulti;
            // isKeep is read from the single PicInfo only; for a grid it is false.
            mMblogItemPicData.isKeep = !isMulti && picInfo.isKeepSize();

            mMblogItemPicData.mPics = lists;
            mMblogItemPicData.lambda = mLambda;
            mMblogItemPicData.omega = mOmega;
            mMblogItemPicData.regionHeight = regionHeight;
            mMblogItemPicData.regionWidth = regionWidth;
            mMblogItemPicData.isSmall = false;

            // One helper is created per view and then re-pointed at new data, so results from an
            // earlier binding still arrive through the same listener and are filtered by the index
            // checks in the callbacks.
            if (mPictureHelper == null) {
                mPictureHelper = new PictureLoadHelper(mMblogItemPicData, mOriginalData, this);
            } else {
                mPictureHelper.setPicInfo(mMblogItemPicData, mOriginalData, this);
            }
            mPictureHelper.setPicturesAsync(getContext());
        } else {
            for (int i = 0; i < mPicPaths.size(); i++) {
                if (mPics[i] == null || mPics[i] == imageLoading || mPics[i] == imageError) {
                    mPictureHelper.setPicture(i, mPicPaths.get(i), getContext());
                }
            }
        }
    }

    /**
     * Returns the input list itself when it already fits, or else a subList view of its first
     * maxCount entries that shares the input's backing list.
     */
    protected List<PicInfo> sublistPicInfos(List<PicInfo> picInfos, int maxCount) {
        if (picInfos == null) {
            return null;
        }
        int max = maxCount > picInfos.size() ? picInfos.size() : maxCount;
        if (picInfos.size() > max) {
            return picInfos.subList(0, max);
        } else {
            return picInfos;
        }
    }

    @Override
    public void update(Status mblog, boolean execute) {
        isWifi = NetUtils.isCachedWifi(getContext());
        isXXHighDpi = Utils.isXXHighDpi(getContext());
        executeTask = execute;
        this.mblog = mblog;

        List<PicInfo> picInfos = mblog.getPicInfos();
        if (!picInfos.isEmpty()) {
            showPicViews(picInfos);
        }
    }

    // 查看大图
    protected void viewBigsizeBmp(int index) {
        // The gallery gets the post's full picture list, not the capped one, and opens at the
        // tapped index.
        if (mblog == null || mblog.getPicInfos().isEmpty()) {
            return;
        }

        List<String> picurls = new ArrayList<>();
        for (PicInfo pic : mblog.getPicInfos()) {
            picurls.add(pic.getLargeUrl());
        }

        new GalleryBuilder(getContext()).setPicInfoList(mblog.getPicInfos()).setShowIndex(index).go();
    }

    /**
     * Controls the badges on a single picture; onDraw draws the GIF or long-image badge only when
     * this returns true.
     */
    public boolean getIsShowFlag() {
        return true;
    }
}
