/*
 * Draws a picture grid for a feed item. It uses three columns, or a two-by-two grid for exactly
 * four pictures, and leaves single pictures to the parent view. initPicParam works out the cell
 * size, which onMeasure, clickIndex and onDraw then share. onMeasure sizes the view to fit the
 * rows and columns exactly, and clickIndex turns a touch point into a picture index. onDraw shifts
 * the canvas to each cell, draws the bitmap or drawable and its flags, then shifts back. Size
 * changes are passed to an optional listener instead of the parent's handler.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.sina.wbsupergroup.sdk.utils.MultiPictureHelper.Picture;
import com.sina.wbsupergroup.feed.utils.PictureLoadHelper;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class FeedItemPicView extends NewMblogItemPicView {
    /**
     * Edge of one square cell in pixels. The measuring, hit testing and drawing steps all use it.
     */
    protected int SQUARE_PIC_SIZE;
    /**
     * Reused as the destination for scaling every bitmap into a cell, so drawing does not allocate
     * a new rectangle each time.
     */
    protected Rect SQUARE_DST_RECT;
    private Paint mPaint;
    private Rect mRect;
    private Matrix matrix = new Matrix();

    public FeedItemPicView(Context context) {
        super(context);
    }

    public FeedItemPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super is not called, so size changes only reach the listener, and only when one is set.
        if (onSizeChangeListener != null) {
            onSizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    @Override
    protected void initPicParam() {
        super.initPicParam();
        // Three cells and two gaps fill BMP_WIDTH. For example, a width of 300 with a gap of 6
        // gives (300 - 12) / 3 = 96. The two-column and three-column sizes both get this value.
        SQUARE_PIC_SIZE_TWO = SQUARE_PIC_SIZE = (BMP_WIDTH - SQUARE_PIC_SPACE * 2) / 3;
        SQUARE_PIC_SIZE_THREE = SQUARE_PIC_SIZE = (BMP_WIDTH - SQUARE_PIC_SPACE * 2) / 3;
        // Updated in place on later calls, so anything that holds the rectangle sees the new size.
        if (SQUARE_DST_RECT == null) {
            SQUARE_DST_RECT = new Rect(0, 0, SQUARE_PIC_SIZE, SQUARE_PIC_SIZE);

        } else {
            SQUARE_DST_RECT.set(0, 0, SQUARE_PIC_SIZE, SQUARE_PIC_SIZE);
        }
        MAX_REAL_SHOW_PICTURE_COUNT = MAX_SHOW_PICTURE_COUNT;
    }

    @Override
    protected int clickIndex(float x, float y, int picSize) {

        // A single picture always maps to 0. Otherwise the column is x divided by the
        // cell-plus-gap stride, and the row is y divided by the same stride, times 3 for more than
        // four pictures or 2 otherwise. With a stride of 102 and nine pictures, a touch at (210,
        // 110) gives 2 + 1 * 3 = 5. With four pictures, a touch at (110, 110) gives 1 + 1 * 2 = 3.
        int index = picSize == 1 ? 0 : (int) (x / (SQUARE_PIC_SIZE + SQUARE_PIC_SPACE))
                + (picSize > 4 ? (int) (y / (SQUARE_PIC_SIZE + SQUARE_PIC_SPACE)) * 3
                : (int) (y / (SQUARE_PIC_SIZE + SQUARE_PIC_SPACE)) * 2);
        // A touch on an empty spot past the last picture returns -1 instead of an index that does
        // not exist.
        return index >= picSize ? -1 : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mPicPaths != null && !mPicPaths.isEmpty()){
            int size = mPicPaths.size();
            // A single picture is measured by the parent with its own sizing.
            if (size == 1) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            //计算实际需要显示出来图片的行、列数
            int count = 3;
            int line;
            if (size != 4) {
                count = 3;
                line = size / count + 1;
                int lastLineCount = size % count;
                //当是3、6、9这种时刚好占满行数，需要重置一开始的行列数
                if (lastLineCount == 0) {
                    lastLineCount = count;
                    line--;
                }
                if (line > 1 || size == 3) {
                    count = 3;
                } else {
                    count = lastLineCount;
                }
            } else {
                count = 2;
                line = size / count + 1;
                int lastLineCount = size % count;
                if (lastLineCount == 0) {
                    lastLineCount = count;
                    line--;
                }
                if (line > 1 || size == 2) {
                    count = 2;
                } else {
                    count = lastLineCount;
                }
            }

            // For three columns and two rows with a cell of 96 and a gap of 6, the view is 3 * 96
            // + 2 * 6 = 300 wide and 2 * 96 + 6 = 198 high.
            final int measuredWidth = SQUARE_PIC_SIZE * count + (count - 1) * SQUARE_PIC_SPACE;
            final int measuredHeight = SQUARE_PIC_SIZE * line + (line - 1) * SQUARE_PIC_SPACE;

            // Because the specs are EXACTLY, getDefaultSize returns these sizes whatever the
            // parent's original specs asked for.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // If there are no paths, or the first loaded picture is missing, the parent does all the
        // drawing.
        if (mPicPaths == null || mPicPaths.size() == 0
                || mPics == null || mPics.length == 0 || mPics[0] == null) {
            super.onDraw(canvas);
            return;
        }

        int size = mPicPaths.size();

        if (size == 1) {
            super.onDraw(canvas);
            return;
        }

        if (mPics == null) {
            return;
        }

        // Each cell's row and column come from its index, using three columns, or two when there
        // are four pictures. The canvas is shifted so the cell is drawn at the origin.
        for (int i = 0; i < size; i++) {
            int row = i / 3;
            int col = i % 3;
            if (size == 4) {
                row = i / 2;
                col = i % 2;
            }

            int top = row * (SQUARE_PIC_SIZE + SQUARE_PIC_SPACE);
            int left = col * (SQUARE_PIC_SIZE + SQUARE_PIC_SPACE);

            Drawable flagDrawable;
            // Only GIF pictures get the corner flag here, and long GIFs are left without it.
            if (mPicsIsFlag[i] == PIC_FLAG_GIF) {
                flagDrawable = flag_gif;
                if (PictureLoadHelper.isLongGif(mPicPaths.get(i))) {
                    // layout上绘制gif标志
                    flagDrawable = null;
                }
            } else {
                flagDrawable = null;
            }
            Object bmp = mPics[i];
            canvas.translate(left, top);

            // The whole bitmap is used as the source and scaled into the square cell, whatever its
            // aspect ratio.
            if (bmp instanceof Bitmap) {
                Bitmap itemBmp = (Bitmap) bmp;
                int width = itemBmp.getWidth();
                int height = itemBmp.getHeight();
                rectFromImage.left = 0;
                rectFromImage.top = 0;
                rectFromImage.right = width;
                rectFromImage.bottom = height;

                if (bmp != null && !((Bitmap) bmp).isRecycled()) {
                    //画先画square
                    canvas.drawBitmap((Bitmap) bmp, rectFromImage, SQUARE_DST_RECT, null);
                    if (size != 2 && size != 4) {

                        canvas.drawBitmap((Bitmap) bmp, rectFromImage, SQUARE_DST_RECT, null);

                        // When there are more than 9 pictures in total, the ninth cell (index 8)
                        // gets a translucent dark rounded overlay with "+N" on it. N is
                        // mAllPicSize minus mShowPicSize, so 12 total with 9 shown gives "+3". The
                        // text is placed by fixed pixel offsets from the cell centre.
                        if (mAllPicSize > 9 && i == 8) {

                            paint.setColor(Color.parseColor("#4D000000"));
                            paint.setStyle(Paint.Style.FILL);
                            RectF rectF = new RectF(SQUARE_DST_RECT);
                            canvas.drawRoundRect(rectF, SizeUtils.dp2px(6), SizeUtils.dp2px(6), paint);
                            paint.setColor(Color.parseColor("#FFFFFF"));
                            paint.setTextSize(DeviceInfo.convertDpToPx(28));

                            String alpha = "" + (mAllPicSize - mShowPicSize);
                            alpha = "+" + alpha;
                            canvas.drawText(alpha, (int) (SQUARE_DST_RECT.right * 1.0f / 2) - 40, (int) (SQUARE_DST_RECT.bottom * 1.0f / 2) + 30, paint);
                        }

                    }

                }
            } else if (bmp instanceof Drawable) {
                // A drawable is bounded by the two-column rectangle for two or four pictures and
                // by the three-column rectangle otherwise.
                if (size == 2 || size == 4) {
                    ((Drawable) bmp).setBounds(SQUARE_TWO_RECT);
                } else {
                    ((Drawable) bmp).setBounds(SQUARE_THREE_RECT);
                }
                ((Drawable) bmp).draw(canvas);
            }
            if (flagDrawable != null) {
                // The canvas moves to the cell's bottom-right corner minus the flag's size, so the
                // flag sits in that corner. The next translate undoes this so later steps start
                // from the cell origin again.
                canvas.translate(SQUARE_PIC_SIZE - flagDrawable.getIntrinsicWidth(), SQUARE_PIC_SIZE - flagDrawable.getIntrinsicHeight());
                flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(), flagDrawable.getIntrinsicHeight());
                flagDrawable.draw(canvas);

                canvas.translate(-SQUARE_PIC_SIZE + flagDrawable.getIntrinsicWidth(), -SQUARE_PIC_SIZE + flagDrawable.getIntrinsicHeight());
            }

            // save and restore undo the shift for the V flag, which sits at the cell's top-right
            // corner.
            canvas.save();
            if ((isShowVFlag(i))) {
                canvas.translate(SQUARE_PIC_SIZE - getFlagVPlusDrawable().getBounds().width(), 0);
                getFlagVPlusDrawable().draw(canvas);
            }
            canvas.restore();

            // Undoing the cell shift keeps the next cell's offsets measured from the view's own
            // origin.
            canvas.translate(-left, -top);
        }

    }

    /**
     * The listener is called from onSizeChanged, and passing null stops the calls.
     */
    public void setSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.onSizeChangeListener = sizeChangeListener;
    }


    public interface OnSizeChangeListener {


        void onSizeChange(int w, int h, int oldw, int oldh);

    }

    private OnSizeChangeListener onSizeChangeListener;

}
