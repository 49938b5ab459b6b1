/*
 * Draws one feed item header as a single custom view: a circular portrait with a border, an
 * optional pendant, the nickname with its icons, a time and source row, a picture flag and a flag
 * bitmap at the right edge. Setters store data and then call requestLayout or invalidate.
 * onMeasure sizes the view from font metrics and the portrait, and lays out the NickNameDrawer
 * text when suffixes are shown. onDraw fills the hit rectangles (nickNameRect, timeRect, fromRect
 * and each source's touch bound) that onTouchEvent tests on down and up before calling the click
 * listener, so hit testing works only after a draw pass. Icons load asynchronously, and each
 * finished load triggers a redraw.
 */
package com.sina.wbsupergroup.feed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;

import com.sina.wbsupergroup.expose.image.ConfigBuilder;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.expose.image.config.PriorityMode;
import com.sina.wbsupergroup.feed.screennamesurfix.NickNameDrawer;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.memory.RecyclerInterface;
import com.sina.wbsupergroup.sdk.models.ScreenNameSurfix;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.sdk.models.WeiboSource;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.sdk.view.ViewEventListener;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcff.account.model.Icon;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * As a RecyclerInterface, release only drops the portrait and pendant bitmap references; all
 * paints, rects and text state stay until the next setters run.
 */
public class MblogItemHeader extends View implements RecyclerInterface {
    protected int PORTRAIT_WIDTH; //头像宽高
    /**
     * init always sets this equal to PORTRAIT_WIDTH, so the portrait box is square.
     */
    protected int PORTRAIT_HEIGHT;

    protected int PORTRAIT_START_X;//头像起始位置（大图）
    protected int PORTRAIT_START_Y;
    protected int nickNamePaddingLeft;//昵称距离左边的宽度
	protected int nickNamePaddingLeftNoPortrait;//无头像情况，昵称距离左边的宽度
    protected int memberIconPaddingLeft;//会员图标左边距
    protected int nickNamePaddingTop; //昵称距离顶部间隔

    protected int AVATAR_PENDANT_WIDTH;
    protected int AVATAR_PENDANT_HEIGHT;
    protected int AVATAR_PENDANT_START_X;//头像挂件起始位置
    protected int AVATAR_PENDANT_START_Y;

    private int PORTRAIT_MASK_WIDTH;//头像背景block
    private int PORTRAIT_ROUND_RADIUS;//头像圆角弧度
    private int PORTRAIT_COVER_BODER_COLOR ;//头像边框颜色
    /**
     * drawPortrait strokes the border only while this is above zero; setPortrait also uses it as
     * the stroke width.
     */
    private int PORTRAIT_COVER_BORD_WIDTH = 1;//头像边框宽度

    /**
     * Derived in init as the display rect's right or bottom edge plus the mask padding, for
     * example 40 + 4 = 44. onMeasure and drawPortrait use these as portraitRect's extent, which
     * shifts the nickname, time and source row to the right.
     */
    protected int portraitMaskRight; //头像最后坐标
    protected int portraitMaskBottom;

    private Paint mPortraitBmpPaint;
    /**
     * These fields are rebuilt by each non-null setPortrait: bitmap size, shader and the matrix
     * that scales and moves the shader onto the portrait circle.
     */
    private int mBitmapWidth, mBitmapHeight;
    private final Rect mBitmapRect = new Rect();
    private BitmapShader mBitmapShader;
    private final Matrix mShaderMatrix = new Matrix();
    private Paint mCoverBorderPaint;
    /**
     * Set once in init to the portrait box; only its width and height are later copied into
     * mDrawableRect.
     */
    protected final RectF mDisplayRect = new RectF();
    /**
     * The rounded rect actually filled by drawPortrait; it is set only by setPortrait and is
     * exposed live through getPortraitReac.
     */
    private final RectF mDrawableRect = new RectF();
    private Paint mPendantBmpPaint;
    private BitmapShader mPendantBitmapShader;

    private Status status;
    private boolean disableLikeRecommendInfo;
    private IMblogItemHeaderClickListener mHeaderViewClickListener;

    /**
     * Scaled touch slop; a gesture counts as a tap only if it moved less than this on both axes.
     */
    private int mTouchSlop;
    /**
     * Saved on ACTION_DOWN; ACTION_UP uses them both for the slop check and for choosing which
     * region was tapped.
     */
    private int downX;
    private int downY;

    /**
     * When false, a down inside mTouchAreaHeader is refused even if it also falls in another
     * region.
     */
    protected boolean mTouchHeaderEnabled = false;
    /**
     * Set in onMeasure to the strip from 53dp to the full width and from 0 to 20dp.
     */
    private final Rect mTouchAreaHeader = new Rect();

    private Paint drawTimePaint;
    private TextPaint starsPaint;
    private Paint drawFromPrefixPaint;
    private Paint drawFromPaint;

    private int nickNameTextSize;
    private int nickNameSurfixTextSize;
    private int timeTextSize;
    protected Paint drawNickNamePaint; //昵称画笔
    private TextPaint drawNickNameSurfixPaint;
    private Paint drawNickNameSurfixLinkPaint ;
    /**
     * Bounds handed to NickNameDrawer in onMeasure: from the nickname's left x and top padding to
     * the measured width and height.
     */
    private Rect drawNickNameRect = new Rect();

    Paint ptTmp; //调试用的尺子

    /**
     * Sources shown after the time; setTimeAndFrom gives each a fresh touch bound, and drawFrom
     * fills in its real bound.
     */
    private List<WeiboSource> froms;
    private String fromPrefix;
    private int picFlagPaddingLeft;
    private int timePaddingTop;
    private int memberIconBottomOffset; //会员标志距离底部距离
    private boolean mShowPictureFlag;//是否在来源后面添加“图”标志
    private boolean isPlaceBlog;
    int memberCronPaddingLeft;
    int memberCronWidth;
    int worldCupWidth;
    private int touchDelegatePadding;

    /**
     * Chooses the enlarged hit test in isInFromRegion, limits hits to clickable sources, and gates
     * performFromClick.
     */
    private boolean isFromCanClick;
    /**
     * Set when a down lands on a clickable source and cleared on up or cancel, with a redraw each
     * time.
     */
    private boolean isFromClicked = false;
    /**
     * Passed to NickNameDrawer on each draw as the background color for highlighted suffix text.
     */
    private int fromHighlightedColor;

    /**
     * Shared scratch metrics filled by onMeasure and drawBlogStatusInfo; its contents are valid
     * only right after a getFontMetricsInt call.
     */
    private Paint.FontMetricsInt mMetricsInt;


    private int mIconLeftPadding;	//图标间横向padding

    /**
     * portraitRect is set in onMeasure and drawPortrait. The other rects are rebuilt during onDraw
     * and then read by the touch tests and by later drawing steps.
     */
    protected Rect portraitRect = new Rect();//头像所在Rect
    /**
     * Spans from portraitRect.right to the end of the name and its icons; its bottom is the anchor
     * for the external nick, time, sources and the flag bitmap.
     */
    protected Rect nickNameRect = new Rect();//昵称Icon绘制区域，包括认证 粉钻 pk 等
    int mNickNameIconsHeight;//认证 粉钻 pk 等高度
    protected RectF avatarPendantRect = new RectF();//头像挂件区域
    private Rect timeRect  = new Rect();//时间所在Rect
    private Rect externalNickRect = new Rect(); //外部昵称区域
    private Rect fromRect = new Rect(); //来源所在Rect
    private Drawable picFlagDrawable ;

    private String time ; //时间字符串
    private String externalNickName = "";

	protected String nickName;
    private NickNameDrawer nickNameDrawer;
    /**
     * Left x for the first name icon, which is the end of the drawn name plus a gap.
     */
    protected float iconsStartX;//认证粉钻PK图标起始x坐标

    /**
     * When false, IconHandle.loadPicture starts no request, so icon drawables stay null and no
     * icons are drawn.
     */
    private boolean mShowPicture = true;//是否加载认证PK粉钻等图标
    protected ViewEventListener<Status> listener;

    private IconHandleManager mIconManager = new IconHandleManager();
    protected Bitmap mPortraitBmp;
    protected Bitmap mPendantBmp;
    /**
     * Drawn at the right edge by drawFlagPic; drawNickName also reserves its scaled width when it
     * limits the name width.
     */
    protected Bitmap mExcellentBmp;
    /**
     * A non-empty list switches nickname drawing from drawNickName to NickNameDrawer, unless
     * disableLikeRecommendInfo is set.
     */
    private List<ScreenNameSurfix> screenNameSurfixList;

    /**
     * Every constructor runs init, which creates the paints and the NickNameDrawer; later setters
     * and onMeasure assume these exist.
     */
    public MblogItemHeader(Context context) {
        super(context);
        init();
    }
    public MblogItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public MblogItemHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // The superclass result is returned unchanged. Only the content description is replaced,
        // built from localized labels plus the nickname, the time and all source descriptions
        // joined with no separator, with each part skipped when it is empty.
        boolean result = super.dispatchPopulateAccessibilityEvent(event);
        StringBuilder description = new StringBuilder();
        if (!TextUtils.isEmpty(nickName)) {
            description.append(getContext().getString(R.string.acc_author)).append(nickName);
        }
        if (!TextUtils.isEmpty(time)) {
            description.append(getContext().getString(R.string.acc_send_time)).append(time);
        }
        if (checkHasFromSource()) {
            description.append(getFromSource());
        }

        event.setContentDescription(description.toString());
        return result;
    }

    /**
     * Reads the layout sizes and creates the paints. mDisplayRect must be set before
     * portraitMaskRight and portraitMaskBottom because both are read from its edges.
     */
    protected void init(){
        PORTRAIT_WIDTH = getResources().getDimensionPixelSize(R.dimen.portrait_width);
        PORTRAIT_HEIGHT = PORTRAIT_WIDTH;
        PORTRAIT_START_X = 0;
        PORTRAIT_START_Y = getResources().getDimensionPixelSize(R.dimen.feed_portrait_start_y);

        AVATAR_PENDANT_WIDTH = getResources().getDimensionPixelSize(R.dimen.feed_avatar_pendant_width);
        AVATAR_PENDANT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.feed_avatar_pendant_height);
        AVATAR_PENDANT_START_X = getResources().getDimensionPixelSize(R.dimen.feed_avatar_pendant_left_margin);
        AVATAR_PENDANT_START_Y = getResources().getDimensionPixelSize(R.dimen.feed_avatar_pendant_top_margin);

        mDisplayRect.set(PORTRAIT_START_X, PORTRAIT_START_Y, PORTRAIT_START_X + PORTRAIT_WIDTH, PORTRAIT_START_Y + PORTRAIT_HEIGHT);

        // Half the width, for example 40 / 2 = 20. On a square rect drawRoundRect then draws a
        // full circle.
        PORTRAIT_ROUND_RADIUS = PORTRAIT_WIDTH >>1;
        PORTRAIT_MASK_WIDTH = getResources().getDimensionPixelSize(R.dimen.feed_portrait_mask_width);
        PORTRAIT_COVER_BODER_COLOR = getResources().getColor(R.color.detail_portrait_border_color);

        portraitMaskRight = (int) (mDisplayRect.right + getResources().getDimensionPixelSize(R.dimen.feed_portrait_mask_padding_x));
        portraitMaskBottom = (int) (mDisplayRect.bottom + getResources().getDimensionPixelSize(R.dimen.feed_portrait_mask_padding_y));

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        nickNameTextSize = Utils.getNickTextSize(getContext());
        nickNameSurfixTextSize = Utils.getNickNameSurfixTextSize(getContext());
        timeTextSize = Utils.getTimeTextSize(getContext());
        nickNamePaddingTop = getResources().getDimensionPixelSize(R.dimen.feed_item_header_nick_padding_top);
        nickNamePaddingLeft = getResources().getDimensionPixelSize(R.dimen.feed_item_header_nick_padding_left);
		nickNamePaddingLeftNoPortrait = getResources().getDimensionPixelSize(R.dimen.feed_item_header_nick_padding_left_no_portrait);

        timePaddingTop = getResources().getDimensionPixelSize(R.dimen.feed_item_header_time_padding_top);
        memberIconPaddingLeft = getResources().getDimensionPixelSize(R.dimen.feed_item_header_member_icon_padding_left);
        memberIconBottomOffset = getResources().getDimensionPixelSize(R.dimen.feed_item_header_member_icon_bottom_offset);
        picFlagPaddingLeft = getResources().getDimensionPixelSize( R.dimen.feed_item_header_picflag_padding_left);

        // Horizontal gap after each name icon, also counted by getIconsWidth.
        mIconLeftPadding = DeviceInfo.convertDpToPx(2);
        mNickNameIconsHeight = Theme.getInstance(getContext()).getDimensionPixelSizeFromIdentifier(R.dimen.sg_foundation_timeline_small_card_icon_width);
        picFlagDrawable = Theme.getInstance(getContext()).getDrawableFromIdentifier(R.drawable.pic);
        touchDelegatePadding = getResources().getDimensionPixelSize(R.dimen.feed_item_header_touch_delegate_padding);
        fromHighlightedColor = Theme.getInstance(getContext()).getColorFromIdentifier(R.color.timeline_clickable_text_highlighted_background);

        // Each text paint gets its size from Utils; setNickName re-applies these sizes on every
        // call.
        drawNickNamePaint = new Paint();
        drawNickNamePaint.setAntiAlias(true);
        drawNickNamePaint.setTextSize(nickNameTextSize);
        drawNickNameSurfixPaint = new TextPaint();
        drawNickNameSurfixPaint.setAntiAlias(true);
        drawNickNameSurfixPaint.setTextSize(nickNameSurfixTextSize);
        drawNickNameSurfixLinkPaint = new Paint();
        drawNickNameSurfixLinkPaint.setAntiAlias(true);
        drawNickNameSurfixLinkPaint.setTextSize(nickNameSurfixTextSize);
        drawTimePaint = new Paint();
        drawTimePaint.setAntiAlias(true);
        drawTimePaint.setTextSize(timeTextSize);
        starsPaint = new TextPaint();
        starsPaint.setTextSize(timeTextSize);
        drawFromPrefixPaint = new Paint();
        drawFromPrefixPaint.setAntiAlias(true);
        drawFromPrefixPaint.setTextSize(timeTextSize);
        drawFromPaint = new Paint();
        drawFromPaint.setAntiAlias(true);
        drawFromPaint.setTextSize(timeTextSize);


        ptTmp = new Paint();
        ptTmp.setAntiAlias(true);
        ptTmp.setARGB(256, 34, 34, 34);
        ptTmp.setStyle(Paint.Style.STROKE);
        // The drawer receives the same paint objects, so colors and sizes set later in setNickName
        // also apply to suffix drawing.
        nickNameDrawer = new NickNameDrawer(getContext(), this, drawNickNamePaint, drawNickNameSurfixPaint, drawNickNameSurfixLinkPaint);
        nickNameDrawer.setTouchDelegatePadding(touchDelegatePadding);

        mMetricsInt = new Paint.FontMetricsInt();
    }

    private void initNativeData() {
    }


    /**
     * Sets the name color, stores the name and suffix list, and re-reads text sizes from Utils so
     * a size change takes effect on the next item. The drawer's old layout is cleared, and layout
     * is requested because onMeasure rebuilds that layout and uses the suffix font height.
     */
    public void setNickName(String text, List<ScreenNameSurfix> nickNameSurfixlist, int approveNickColor){
	    drawNickNamePaint.setColor(approveNickColor);
    	nickName = text;
    	screenNameSurfixList = nickNameSurfixlist;
        initNativeData();
        int timeTextSize = Utils.getTimeTextSize(getContext());
        drawNickNamePaint.setTextSize(Utils.getNickTextSize(getContext()));
        drawNickNameSurfixPaint.setTextSize(nickNameSurfixTextSize);
        drawTimePaint.setTextSize(timeTextSize);
        drawFromPrefixPaint.setTextSize(timeTextSize);
        drawFromPaint.setTextSize(timeTextSize);
        if (nickNameDrawer != null) {
            nickNameDrawer.clear();
        }
    	requestLayout();
    }

	/**
	 * drawNickName subtracts this from the width available for the plain nickname, reserving space
	 * on its right.
	 */
	public void setNickRightPadding(int padding) {
		nickNameLeftPadding = padding;
		invalidate();
    }

	private int nickNameLeftPadding = 0;
    public void setTimeAndFrom(String time, int timeColor, List<WeiboSource> froms, int fromColor, boolean canClick) {
        // The prefix is the localized source label followed by a space, drawn in the subtitle
        // color. Sources use the link color when clickable and the subtitle color otherwise.
        setTimeAndFrom(time, timeColor, getResources().getString(R.string.text_from) + " ", Theme.getInstance(getContext()).
                        getColorFromIdentifier(R.color.main_content_subtitle_text_color), froms,
                canClick ? Theme.getInstance(getContext()).getColorFromIdentifier(R.color.sg_wcff_main_link_text_color) : Theme.getInstance(getContext()).
                        getColorFromIdentifier(R.color.main_content_subtitle_text_color), canClick);
    }

    protected void setTimeAndFrom(String time, int timeColor, String fromPrefix, int fromPrefixColor, List<WeiboSource> froms, int fromColor, boolean canClick){
        drawTimePaint.setColor(timeColor);
        drawFromPrefixPaint.setColor(fromPrefixColor);
        drawFromPaint.setColor(fromColor);
        this.time = time;
        this.froms = froms;
        this.fromPrefix = fromPrefix;
        this.isFromCanClick = canClick;

        // The caller's WeiboSource objects are changed in place. Each gets a new Rect so a bound
        // from an earlier layout is not hit before drawFrom sets the real one.
        if (froms != null) {
            for (int i = 0; i < froms.size(); i++) {
                WeiboSource source = froms.get(i);
                source.setTouchBound(new Rect());
            }
        }

        invalidate();
    }

    public void setFlagPic(Bitmap bmp) {
        mExcellentBmp = bmp;
        invalidate();
    }


    /**
     * Unlike Rect.contains, the right and bottom edges count as inside. A null rect never matches.
     */
    private boolean isPointInRegion(int x, int y, Rect rect) {
        if(rect == null) return false;
        return ((x >= rect.left) && (y >= rect.top) && (x <= rect.right) && (y <= rect.bottom));
    }


    /**
     * Widens the rect by touchDelegatePadding on every side. For example, bound (100,40,160,60)
     * with padding 10 accepts x from 90 to 170 and y from 30 to 70.
     */
    private boolean isPointInRegion4LargerTouchDelegate(int x, int y, Rect rect) {
        if(rect == null) return false;

        return ((x >= rect.left - touchDelegatePadding) && (y >= rect.top - touchDelegatePadding)
                && (x <= rect.right + touchDelegatePadding) && (y <= rect.bottom + touchDelegatePadding));
    }

    /***
     * check x,y position is in from region
     * return null when not in from region
     */
    protected WeiboSource isInFromRegion(int x, int y){
        // Besides returning the first hit, this updates every source's in-touch flag: sources
        // before the hit are cleared in the loop, the hit is set, and later ones are cleared
        // below. Null sources or bounds are skipped with their flag untouched.
        WeiboSource source = null;
        if(froms != null){
            // Defaults to the list size, so the reset loop below does nothing when nothing was
            // hit. For example, with three sources and a hit at index 1, the value becomes 2 and
            // only index 2 is reset there.
            int afterPosition = froms.size();
            for(int i = 0; i < froms.size(); i++){
                WeiboSource candidate = froms.get(i);
                if(candidate != null && candidate.getTouchBound() != null){
                    // Clickable mode uses the enlarged bounds and accepts only clickable sources.
                    // Otherwise exact bounds are used and any source can match.
                    if (isFromCanClick) {
                        if (isPointInRegion4LargerTouchDelegate(x, y, candidate.getTouchBound())) {
                            if (candidate.isClickAble()) {
                                candidate.setInTouch(true);
                                source = candidate;
                                afterPosition = i + 1;
                                break;
                            } else {
                                candidate.setInTouch(false);
                            }
                        } else {
                            candidate.setInTouch(false);
                        }
                    } else {
                        if (isPointInRegion(x, y, candidate.getTouchBound())) {
                            candidate.setInTouch(true);
                            source = candidate;
                            afterPosition = i + 1;
                            break;
                        } else {
                            candidate.setInTouch(false);
                        }
                    }
                }
            }

            // sources after the hit one are no longer touched
            for (int i = afterPosition; i < froms.size(); i++) {
                froms.get(i).setInTouch(false);
            }

            return source;
        }

        return null;
    }

    protected boolean isInNameRegion(int x, int y) {
        return isPointInRegion(x, y, nickNameRect);
    }

    /**
     * The profile region is the portrait area or the nickname area.
     */
    protected boolean isInProfileRegion(int x, int y) {
        return isPointInRegion(x, y, portraitRect) || isPointInRegion(x, y, nickNameRect);
    }

    protected boolean isInTimeRegion(int x, int y) {
        return isPointInRegion(x, y, timeRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so standard View handling still happens, but its result is
        // ignored.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int)event.getX();
                downY = (int)event.getY();
                // NickNameDrawer gets the first chance at a down; if it claims it, the view takes
                // the gesture at once.
                boolean nickNameEvent = nickNameDrawer.dealTouchEvent(event);
                if (nickNameEvent) {
                    return true;
                }
                // A down outside every region returns false, so the view gets no further events
                // for that gesture.
                if (isInProfileRegion(downX, downY) || isInTimeRegion(downX, downY)
                        || isInFromRegion(downX, downY) != null
                        || isInNameRegion(downX, downY) || isInTouchHeaderRegion(downX, downY)) {
                    if (!isInTouchHeaderRegion(downX, downY) || mTouchHeaderEnabled) {
                        // Marks a pressed clickable source unless the point is also in the name
                        // area. isInFromRegion is called again here, which also refreshes the
                        // in-touch flags.
                        if (!isInNameRegion(downX, downY) && isInFromRegion(downX, downY) != null
                                && isFromCanClick) {
                            isFromClicked = true;
                            invalidate();
                        }
                        return true;
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }
            // Moves go only to the drawer; header regions react only on down and up.
            case MotionEvent.ACTION_MOVE:
                nickNameDrawer.dealTouchEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                nickNameDrawer.dealTouchEvent(event);
                if (isFromClicked) {
                    isFromClicked = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int)event.getX();
                int upY = (int)event.getY();

                // A tap needs less than touch slop of movement on both axes. For example, with
                // slop 8, a down at (100,20) and an up at (105,26) counts, while an up at (110,20)
                // does not. The order checked is name, then portrait, then time, then source, all
                // at the down point.
                if (Math.abs(downX - upX) < mTouchSlop && Math.abs(downY - upY) < mTouchSlop) {
                    if (!nickNameDrawer.dealTouchEvent(event)) {
                        if (isInNameRegion(downX, downY)) {
                            performNameClick(downX, downY);
                        } else if (isInProfileRegion(downX, downY)) {
                            performPortraitClick();
                        } else if (isInTimeRegion(downX, downY)) {
                            // A time tap calls performClick, which goes to the listener set by
                            // setOnClickListener, unless the item is a place blog.
                            if (!isPlaceBlog) {
                                performClick();
                            }
                        } else {
                            WeiboSource clickSource = isInFromRegion(downX, downY);
                            if (clickSource != null && !isPlaceBlog) {
                                performFromClick(clickSource);
                            }
                        }
                    }
                }
                // Runs whether or not the gesture was a tap, so the pressed state never stays set
                // after up.
                if (isFromClicked) {
                    isFromClicked = false;
                    invalidate();
                }
                break;
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters: the nickname sets nickNameRect, then the external nick, time and
        // sources are placed from its bottom, each starting at the right edge of the previous
        // rect.
        super.onDraw(canvas);
        drawPortrait(canvas);
        drawAvatarPendant(canvas);
        if (isShowScreenNameSurfix()) {
            nickNameDrawer.setHighlightTextBackgroundColor(fromHighlightedColor);
            nickNameDrawer.doDraw(canvas);
            // With suffixes, the name's hit rect runs from the portrait edge to the right and
            // bottom reported by the drawer.
            nickNameRect.set(portraitRect.right, 0, nickNameDrawer.getNickNameDrawResult().getNickNameRect().right, nickNameDrawer.getNickNameDrawResult().getBottom());
        }else if (!TextUtils.isEmpty(nickName)) {
            drawNickName(canvas);
        }

		// Only the logged-in user's own status shows the external nick. It is recomputed on every
		// draw, with a " | " separator so the time follows it.
		if (status != null && status.isMyselfStatus(StaticInfo.getLoginUser())) {
            String text = StaticInfo.getExternalNick();
            if (!TextUtils.isEmpty(text)) {
                externalNickName = text + " | ";
            } else {
                externalNickName = "";
            }
        } else {
            externalNickName = "";
        }

		drawExternalNick(canvas);

        if (!TextUtils.isEmpty(time)|| checkHasFromSource()) {
            drawBlogStatusInfo(canvas);
        }


        drawFlagPic(canvas);
    }

    /**
     * Draws the flag bitmap at one third of its pixel size, converted as dp to pixels,
     * right-aligned and bottom-aligned to nickNameRect. For example, a 90x45 bitmap at two pixels
     * per dp becomes 60x30 px.
     */
    protected void drawFlagPic(Canvas canvas) {
        if(mExcellentBmp == null) return;
        Rect scr = new Rect(0, 0, mExcellentBmp.getWidth(), mExcellentBmp.getHeight());
        int picWidth = DeviceInfo.convertDpToPx((mExcellentBmp.getWidth()/3));
        int picHeight = DeviceInfo.convertDpToPx((mExcellentBmp.getHeight()/3));
        int startLeft = getMeasuredWidth() - picWidth;
        int startTop = nickNameRect.bottom - picHeight;
        Rect dst = new Rect(startLeft, startTop, startLeft + picWidth, startTop+ picHeight);
        canvas.drawBitmap(mExcellentBmp, scr, dst, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int portraitHeight = 0;
        int height = 0;

        // portraitRect is set here as well as in drawPortrait, so getNickNameUIBoundLeftX is
        // correct before the first draw.
        if (mPortraitBmp != null) {
            portraitHeight = portraitMaskBottom;
            portraitRect.set(0, 0, portraitMaskRight, portraitMaskBottom);
        } else {
            portraitRect.set(0, 0, 0, 0);
        }

        if (drawNickNamePaint != null) {
            drawNickNamePaint.getFontMetricsInt(mMetricsInt);
            int h = mMetricsInt.descent - mMetricsInt.ascent;
            int h2 = 0;
            if (isShowScreenNameSurfix()) {
                drawNickNameSurfixPaint.getFontMetricsInt(mMetricsInt);
                h2 = mMetricsInt.descent - mMetricsInt.ascent;
            }

            height += Math.max(h, h2);
        }

        height += nickNamePaddingTop + timePaddingTop;

        if (drawTimePaint != null) {
            drawTimePaint.getFontMetricsInt(mMetricsInt);
            height += mMetricsInt.descent - mMetricsInt.ascent;
        }

        // 文字区域与头像区域取较高者
        height = Math.max(height, portraitHeight);

        mTouchAreaHeader.set(DeviceInfo.convertDpToPx(53), 0, width,
                DeviceInfo.convertDpToPx(20));

        setMeasuredDimension(width, height);
        // The suffix layout is built only after setMeasuredDimension, because it needs the
        // measured width and height.
        if (isShowScreenNameSurfix()) {
            drawNickNameRect.set((int) getNickNameUIBoundLeftX(), nickNamePaddingTop, getMeasuredWidth(), getMeasuredHeight());
            nickNameDrawer.makeNickNameAndSurfix(nickName, screenNameSurfixList, drawNickNameRect, getMeasuredHeight());
        }
    }

    public boolean isShowScreenNameSurfix() {
        // The disable flag wins; a null or empty list also hides suffixes.
        return disableLikeRecommendInfo ? false : (screenNameSurfixList != null && screenNameSurfixList.size() > 0);
    }

    /**
     * Without a portrait, portraitRect.right is 0, so the name starts at the no-portrait padding
     * alone, for example 0 + 12 = 12.
     */
    protected float getNickNameUIBoundLeftX(){
        return portraitRect.right + (mPortraitBmp == null ? nickNamePaddingLeftNoPortrait : nickNamePaddingLeft);
    }

    /**
     * Draws on the time row at the nickname left plus padding. externalNickRect's right edge
     * becomes drawTime's start x; it is emptied when there is no external nick.
     */
    private void drawExternalNick(Canvas canvas) {
        if (!TextUtils.isEmpty(externalNickName)) {
            float beginX = nickNameRect.left + nickNamePaddingLeft;
            float beginY = nickNameRect.bottom + timePaddingTop;
            float w = drawTimePaint.measureText(externalNickName);
            beginY = beginY + getTextHeight(drawTimePaint);
            canvas.drawText(externalNickName, beginX, beginY, drawTimePaint);
            externalNickRect.set(portraitRect.right, this.nickNameRect.bottom,
                    (int)(beginX + w), (int) beginY);
        } else {
            externalNickRect.set(0, 0, 0, 0);
        }
    }

    protected float getTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = drawTimePaint.getFontMetrics();
        if (fontMetrics != null) {
            return fontMetrics.descent - fontMetrics.ascent;
        }

        return 0;
    }

    /**
     * The baseline sits below nickNameRect.bottom by the time padding plus one line height.
     * timeRect is recorded even when time is empty, with zero width, so drawFrom starts at beginX.
     */
    private void drawTime(Canvas canvas) {

        float beginX = nickNameRect.left + nickNamePaddingLeft;
        if (!TextUtils.isEmpty(externalNickName)) {
            beginX = externalNickRect.right;
        }
        float beginY = nickNameRect.bottom + timePaddingTop;
        float w = 0;
        if (!TextUtils.isEmpty(time)) {
            w = drawTimePaint.measureText(time);
            beginY = beginY + getTextHeight(drawTimePaint);
            canvas.drawText(time, beginX, beginY, drawTimePaint);
        }
        timeRect.set((int) beginX, this.nickNameRect.bottom,
                (int) (beginX + w), (int) beginY);
    }

    /**
     * True if any source has a non-empty description; a null list gives false.
     */
    private boolean checkHasFromSource() {
        if (froms != null) {
            for (int i = 0; i < froms.size(); i++) {
                WeiboSource from = froms.get(i);
                if (!TextUtils.isEmpty(from.getDesc())) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getFromSource() {
        StringBuilder sb = new StringBuilder();
        if (froms != null) {
            for (int i = 0; i < froms.size(); i++) {
                WeiboSource from = froms.get(i);
                if (from != null && !TextUtils.isEmpty(from.getDesc())) {
                    sb.append(from.getDesc());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Starts at timeRect.right and adds a leading space to the prefix when a time was drawn. For
     * example, if the time ends at x=150 and " from " measures 40, the first source starts at 190.
     */
    private void drawFrom(Canvas canvas) {
        float beginX = timeRect.right;
        float beginY = nickNameRect.bottom + timePaddingTop + getTextHeight(drawFromPaint);
        float startX = beginX;
        if (checkHasFromSource()) {
            String prefix = fromPrefix == null ? "" : fromPrefix;
            if (!TextUtils.isEmpty(time)) {
                prefix = " " + prefix;
            }
            if (!TextUtils.isEmpty(prefix)) {
                canvas.drawText(prefix, beginX, beginY, drawFromPrefixPaint);
                beginX += drawFromPrefixPaint.measureText(prefix);
            }
            startX = beginX;
            for (int i = 0; i < froms.size(); i++) {
                WeiboSource from = froms.get(i);
                if (from == null || TextUtils.isEmpty(from.getDesc())) {
                    continue;
                }
                // Sources are drawn end to end. Each touch bound is its text box from nickname
                // bottom to baseline, and a missing bound is created here.
                float w = drawFromPaint.measureText(from.getDesc());
                canvas.drawText(from.getDesc(), beginX, beginY, drawFromPaint);
                Rect bound = from.getTouchBound();
                if (bound == null) {
                    bound = new Rect();
                    from.setTouchBound(bound);
                }
                bound.set((int) beginX, nickNameRect.bottom, (int) (beginX + w), (int) beginY);
                beginX += w;
            }
        }
        // fromRect covers only the source texts, after the prefix. With no sources it has zero
        // width at timeRect.right.
        fromRect.set((int) startX, nickNameRect.bottom, (int) beginX, (int) beginY);
    }

    protected void drawBlogStatusInfo(Canvas canvas){
        drawTime(canvas);
        drawFrom(canvas);

        // The picture flag follows fromRect.right, plus a left padding only when sources exist.
        // Its bottom sits at the source baseline plus the font descent, so it lines up with the
        // text's lowest point.
        if (mShowPictureFlag) {
            int start = 0;
            if(checkHasFromSource()){
                start = picFlagPaddingLeft;
            }
            start = start + fromRect.right;
            drawFromPaint.getFontMetricsInt(mMetricsInt);
            picFlagDrawable.setBounds(start, fromRect.bottom + mMetricsInt.descent - picFlagDrawable.getIntrinsicHeight(), start + picFlagDrawable.getIntrinsicWidth(), fromRect.bottom + mMetricsInt.descent);
            picFlagDrawable.draw(canvas);
        }

    }
    /**
     * Fills the circle with the bitmap shader paint, then strokes the border over it. Both paints
     * are created by setPortrait.
     */
    protected void drawPortrait(Canvas canvas) {
        if(mPortraitBmp == null) return;
        portraitRect.set(0, 0, portraitMaskRight, portraitMaskBottom);
        canvas.drawRoundRect(mDrawableRect, PORTRAIT_ROUND_RADIUS, PORTRAIT_ROUND_RADIUS, mPortraitBmpPaint);
        if(PORTRAIT_COVER_BORD_WIDTH >0){
            canvas.drawRoundRect(mDrawableRect, PORTRAIT_ROUND_RADIUS, PORTRAIT_ROUND_RADIUS, mCoverBorderPaint);
        }
    }

    protected void drawAvatarPendant(Canvas canvas) {
        if(mPendantBmp == null) {
            avatarPendantRect.setEmpty();
            return;
        }

        if (mPendantBmpPaint == null) {
            mPendantBmpPaint = new Paint();
            mPendantBmpPaint.setAntiAlias(true);
            mPendantBmpPaint.setFilterBitmap(true);
            mPendantBmpPaint.setDither(true);
        }
        // The shader's matrix already maps the bitmap onto avatarPendantRect, so filling the rect
        // shows the scaled pendant.
        canvas.drawRect(avatarPendantRect, mPendantBmpPaint);
    }

    protected void drawNickName(Canvas canvas){
        float beginX = getNickNameUIBoundLeftX();
        // The baseline is the top padding plus the measured text bounds height, not the font line
        // height.
        float beginY = nickNamePaddingTop;
        if (!TextUtils.isEmpty(nickName)) {
        	Rect rect = new Rect();
            drawNickNamePaint.getTextBounds(nickName, 0, nickName.length(), rect);
            beginY += rect.height();
        } else {
            beginY = beginY + (drawNickNamePaint.descent() - drawNickNamePaint.ascent());
        }

        if (!TextUtils.isEmpty(nickName)) {
        	int approveIconWidth = 0;
        	if(mExcellentBmp != null){
        		approveIconWidth = DeviceInfo.convertDpToPx((mExcellentBmp.getWidth()/3));
        	}

            float ellipsisW = 0;

            // Available width is the view width minus the name start, the icon width, the right
            // padding and the flag width. For example, 400-60-50-0-30 = 260.
            float maxW =  getWidth() - beginX - getNameIconsWidth() - nickNameLeftPadding - approveIconWidth;
            float namew = drawNickNamePaint.measureText(nickName, 0, nickName.length());
            if (maxW >= namew) {

            } else {
                ellipsisW = drawNickNamePaint.measureText("...", 0, 3);
                // binarySearch reads this shared field, so it must be set before the call. It
                // equals the available width minus the width of "...".
                ellipsizedWidth = (int) (maxW - ellipsisW);
                Pair<Integer, Integer> p = binarySearch(nickName, 0, nickName.length(), drawNickNamePaint);
                // Draws the first p.first characters, then "..." right after them, then places the
                // icons after the ellipsis.
                canvas.drawText(nickName, 0, p.first, beginX, beginY, drawNickNamePaint);
                beginX = beginX + p.second;
                canvas.drawText("...", beginX, beginY, drawNickNamePaint);
                beginX = beginX + ellipsisW;
                iconsStartX = (int) beginX + memberIconPaddingLeft;

                nickNameRect.set(portraitRect.right, 0, (int) iconsStartX, (int) beginY);

                drawNameIcons(canvas);

                return;
            }

            canvas.drawText(nickName, beginX, beginY, drawNickNamePaint);
            beginX = beginX + namew;
            iconsStartX = (int) beginX + memberCronPaddingLeft;

            nickNameRect.set(portraitRect.right, 0, (int) iconsStartX, (int) beginY);

            drawNameIcons(canvas);
        }

    }

    /**
     * With no icons, the name's hit rect ends at iconsStartX; otherwise drawIcons extends it icon
     * by icon.
     */
    protected void drawNameIcons(Canvas canvas) {
        float beginY = this.nickNameRect.bottom;
        if(!mIconManager.isUseful()) {
            nickNameRect.set(portraitRect.right, 0, (int) iconsStartX, (int) beginY);
            return;
        }

        mIconManager.drawIcons(canvas);
    }

    /**
     * With no icons, the width comes from the member crown and world cup fields; otherwise it is
     * the sum of each icon's width plus its gap.
     */
    protected int getNameIconsWidth() {
        if(!mIconManager.isUseful()) {
            return memberCronWidth + memberCronPaddingLeft + worldCupWidth;
        }
        return mIconManager.getIconsWidth();
    }

    public void setShowPicture(boolean showPicture) {
        this.mShowPicture = showPicture;
    }

    /**
     * Replaces the icon handles and starts their loads at once; each finished load redraws the
     * view.
     */
    public void setIcons(List<Icon> icons) {
        mIconManager.setIcons(icons);
        mIconManager.loadIcons();
    }

    public void setPortrait(Bitmap bitmap) {
        mPortraitBmp = bitmap;
        // A null portrait still requests layout because onMeasure then drops the portrait height.
        if(mPortraitBmp == null) {
            requestLayout();
            return;
        }

        mBitmapWidth = mPortraitBmp.getWidth();
        mBitmapHeight = mPortraitBmp.getHeight();
        mBitmapRect.set(0, 0, mBitmapWidth, mBitmapHeight);

        if (mPortraitBmpPaint == null) {
            mPortraitBmpPaint = new Paint();
            mPortraitBmpPaint.setAntiAlias(true);
            mPortraitBmpPaint.setFilterBitmap(true);
            mPortraitBmpPaint.setDither(true);
        }

        if(mCoverBorderPaint == null){
            mCoverBorderPaint = new Paint();
            mCoverBorderPaint.setAntiAlias(true);
            mCoverBorderPaint.setStyle(Paint.Style.STROKE);
            mCoverBorderPaint.setColor(PORTRAIT_COVER_BODER_COLOR);
            mCoverBorderPaint.setStrokeWidth(PORTRAIT_COVER_BORD_WIDTH);
        }

        // Scales the shorter bitmap side to PORTRAIT_WIDTH. For example, 120x160 with width 40
        // gives scale 1/3 and 40x53.3, so the shader, moved to the portrait start, shows the top
        // of a tall bitmap.
        final int mMinDrawable = Math.min(mBitmapWidth, mBitmapHeight);
        float scale = (  PORTRAIT_WIDTH * 1.0f / mMinDrawable );
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(PORTRAIT_START_X, PORTRAIT_START_Y);
        // The default portrait reuses the shader from Utils instead of building a new one.
        if (mPortraitBmp == Utils.getDefaultPortrait(getContext())) {
            mBitmapShader = Utils.getDefaultPortraitShader(getContext());
        } else {
            mBitmapShader = new BitmapShader(mPortraitBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        mBitmapShader.setLocalMatrix(mShaderMatrix);
        mPortraitBmpPaint.setShader(mBitmapShader);

        mDrawableRect.set(PORTRAIT_START_X, PORTRAIT_START_Y, PORTRAIT_START_X + mDisplayRect.width(), PORTRAIT_START_Y + mDisplayRect.height());

        requestLayout();
    }

    public void setAvatarPendant(Bitmap bitmap) {
        mPendantBmp = bitmap;
        if(mPendantBmp == null) {
            avatarPendantRect.setEmpty();
            invalidate();
            return;
        }

        if (mPendantBmpPaint == null) {
            mPendantBmpPaint = new Paint();
            mPendantBmpPaint.setAntiAlias(true);
            mPendantBmpPaint.setFilterBitmap(true);
            mPendantBmpPaint.setDither(true);
        }

        int pedantBmpWidth = mPendantBmp.getWidth();
        int pedantBmpHeight = mPendantBmp.getHeight();

        Matrix m = new Matrix();
        // Width and height are scaled separately so the pendant fills its box exactly. For
        // example, 100x50 into 60x60 uses scales 0.6 and 1.2.
        m.setScale( (AVATAR_PENDANT_WIDTH ) * 1.0f / pedantBmpWidth, (AVATAR_PENDANT_HEIGHT) * 1.0f / pedantBmpHeight);
        m.postTranslate(AVATAR_PENDANT_START_X, AVATAR_PENDANT_START_Y);
        mPendantBitmapShader = new BitmapShader(mPendantBmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mPendantBitmapShader.setLocalMatrix(m);

        mPendantBmpPaint.setShader(mPendantBitmapShader);

        avatarPendantRect.set(AVATAR_PENDANT_START_X, AVATAR_PENDANT_START_Y,
                AVATAR_PENDANT_START_X + AVATAR_PENDANT_WIDTH,
                AVATAR_PENDANT_START_Y + AVATAR_PENDANT_HEIGHT);

        invalidate();
    }


    protected int ellipsizedWidth;

    /**
     * Bisects the character count, always measuring from index 0, and returns (count, pixel
     * width). It stops when the midpoint reaches an end, on an exact match, or when the width is
     * under target by 20 px or less. For example, with target 100: mid 5 gives 120, then mid 2
     * gives 48, mid 3 gives 72, and mid 4 gives 96, so it returns (4,96).
     */
    protected Pair<Integer, Integer> binarySearch(final String text, int start, int end, Paint drawPaint) {
        int range = (end - start)/2 + start;
        int width = (int) drawPaint.measureText(text, 0, range);
        if (range == end || range == start) {
            return new Pair<Integer, Integer>(range, width);
        } else if (width > ellipsizedWidth) {
            return binarySearch(text, start, range, drawPaint);
        } else if (width < ellipsizedWidth){
            if (Math.abs(width - ellipsizedWidth) <= 20) {
                return new Pair<Integer, Integer>(range, width);
            }
            return binarySearch(text, range, end, drawPaint);
        }

        return new Pair<Integer, Integer>(range, width);
    }

    protected boolean isInTouchHeaderRegion(int x, int y) {
        return isPointInRegion(x, y, mTouchAreaHeader);
    }

    @Override
    public void release() {
        // Only the bitmap fields are cleared; the shaders and paints set up from them are left as
        // they are.
        mPortraitBmp = null;
        mPendantBmp = null;
    }

    public boolean hasPortrait() {
        // Counts as false for a recycled bitmap or for the shared default portrait.
        boolean result = mPortraitBmp != null && !mPortraitBmp.isRecycled()
                && mPortraitBmp != Utils.getDefaultPortrait(getContext());

        return result;
    }

    public boolean hasExcellentIcon() {
        boolean result = mExcellentBmp != null && !mExcellentBmp.isRecycled();
        return result;
    }

    public int getPortaintWidth() {
        return PORTRAIT_WIDTH;
    }

    public int getPortaintHeight() {
        return PORTRAIT_HEIGHT;
    }
    /**
     * Returns the live rect, not a copy, so changes by a caller affect drawing.
     */
    public RectF getPortraitReac() {
        return mDrawableRect;
    }


    private void performFromClick(WeiboSource source) {
        if (mHeaderViewClickListener != null && isFromCanClick) {
            mHeaderViewClickListener.onFromClicked(source);
        }
    }

    /**
     * A tap on a loaded icon's bounds is swallowed and reports nothing to the listener.
     */
    private void performNameClick(int x, int y) {
        if (mIconManager.handleClickEvent(x, y)) {
            return;
        }
        if (mHeaderViewClickListener != null) {
            mHeaderViewClickListener.onNickNameClicked();
        }
    }

    private void performPortraitClick() {
        if (mHeaderViewClickListener != null) {
            mHeaderViewClickListener.onPortraitClicked();
        }
    }


    public void setHeaderViewClickListener(
            IMblogItemHeaderClickListener mHeaderViewClickListener) {
        this.mHeaderViewClickListener = mHeaderViewClickListener;
    }

    /**
     * Icons are reloaded from the status user on every call; a null status or user clears them.
     */
    public void setStatus(Status status) {
        this.status = status;
        if (status != null && status.getUser() != null) {
            setIcons(status.getUser().getIcons());
        } else {
            setIcons(null);
        }
        this.invalidate();
    }


    public void setTouchHeaderEnabled(boolean mTouchHeaderEnabled) {
        this.mTouchHeaderEnabled = mTouchHeaderEnabled;
    }

    public void setPictureFlag(boolean state) {
        mShowPictureFlag = state;
        invalidate();
    }

    public void setPlaceBlog(boolean isPlace) {
        this.isPlaceBlog = isPlace;
    }

    public void setDisableLikeRecommendInfo(boolean disableLikeRecommendInfo) {
        this.disableLikeRecommendInfo = disableLikeRecommendInfo;
    }

    interface ILoadIconCallBack{
        void onFinsh();
    }

    /**
     * Pairs an Icon with its loaded drawable, which stays null until a load succeeds.
     */
    class IconHandle{
        Icon icon;
        BitmapDrawable drawable;

        public BitmapDrawable getDrawable() {
            return drawable;
        }

        public String getScheme() {
            if(icon != null) {
                return icon.getScheme();
            }

            return null;
        }

        /**
         * Returns 0 until loaded. The icon length is used as a width-to-height ratio, for example
         * 2.5 × 16 = 40; a length of 0 or less gives a square icon.
         */
        public int getWidth() {
            if(drawable == null) return 0;

            if(icon != null && icon.getLength() >0 ) {
                return Math.round(icon.getLength() * mNickNameIconsHeight);
            }
            return mNickNameIconsHeight;
        }

        public void loadPicture(final ILoadIconCallBack callBack) {
            if(icon == null) {
                return;
            }

            if (mShowPicture) {
                final String realUrl = getRealPictureUrl(icon.getUrl());

                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(icon.getUrl()).priority(PriorityMode.IMMEDIATE).loadBitmapAsync(new ConfigBuilder.BitmapListener<Bitmap>() {
                    @Override public void onStart(String url) {
                    }

                    @Override public void onProgress(float progress) {
                    }

                    @Override public void onSuccess(String requestUrl, Bitmap result) {
                        // The result is stored only if its URL matches the one computed when the
                        // load began, so a reply for another URL is ignored.
                        if(!TextUtils.isEmpty(realUrl) && realUrl.equals(requestUrl)) {
                            drawable = new BitmapDrawable(getResources(), result);
                            if(callBack != null) {
                                callBack.onFinsh();
                            }
                        }
                    }

                    @Override public void onFail() {
                        LogUtils.e("aaaaaaaa","loadfail");

                    }
                });
            }

        }

        public IconHandle(Icon icon) {
            this.icon = icon;
        }
    }
    /**
     * Holds the current icon handles and serves as their load callback, redrawing the view when
     * any icon finishes.
     */
    class IconHandleManager implements ILoadIconCallBack{

        List<IconHandle> handles = new ArrayList<>();
        //检查 x,y 是否在区域内
        private boolean isInIconRegion(int x, int y , BitmapDrawable drawable) {
            if(drawable == null) return false;

            Rect rect = drawable.getBounds();
            return isPointInRegion(x, y, rect);
        }

        public void setIcons(List<Icon> icons) {
            if(icons == null || icons.size() == 0) {
                handles.clear();
                return;
            }

            handles.clear();
            for(Icon icon : icons) {
                handles.add(new IconHandle(icon));
            }
        }

        /**
         * 加载 icons
         */
        public void loadIcons() {
            if(handles == null || handles.size() == 0) {
                return;
            }
            for(IconHandle handle : handles) {
                handle.loadPicture(this);
            }
        }

        /**
         * Each loaded icon starts at nickNameRect.right, with its bottom at the nickname bottom
         * plus the offset. The rect is then widened past the icon and gap, so with right 200,
         * width 16 and gap 4 the next icon starts at 220. Unloaded icons keep the current right
         * edge.
         */
        public void drawIcons(Canvas canvas) {
            float mCenterY = nickNameRect == null ? 0 : nickNameRect.bottom;

            int startLeft = 0;
            for (IconHandle handle : handles) {
                startLeft = nickNameRect.right;
                BitmapDrawable drawable = handle.getDrawable();
                if (drawable == null) {
                    nickNameRect.set(portraitRect.right, 0, startLeft, (int) mCenterY);
                    continue;
                }
                int width = handle.getWidth() > 0 ?  handle.getWidth() : mNickNameIconsHeight;
                int mNickNameIconTop = (int)(mCenterY + memberIconBottomOffset - mNickNameIconsHeight);
                drawable.setBounds(startLeft, mNickNameIconTop, startLeft + width, (int)mCenterY + memberIconBottomOffset);
                drawable.draw(canvas);

                nickNameRect.set(portraitRect.right, 0, startLeft + width + mIconLeftPadding, (int)mCenterY);
            }
        }

        /**
         * 获取 icons width
         */
        public int getIconsWidth() {
            // Unloaded icons add only the gap, because their width is 0.
            int width = 0;
            for (IconHandle handle : handles) {
                width = width + (mIconLeftPadding + handle.getWidth());
            }
            return width;
        }

        public boolean handleClickEvent(int x, int y) {
            if(handles == null || handles.size() == 0) {
                return false;
            }
            for(IconHandle handle : handles ) {
                if(isInIconRegion(x , y, handle.getDrawable())) {
                    return true;
                }
            }
            return false;
        }

        public boolean isUseful() {
            return handles != null && handles.size() != 0;
        }

        @Override public void onFinsh() {

            MblogItemHeader.this.invalidate();
        }
    }

    public interface IMblogItemHeaderClickListener {
        void onPortraitClicked();
        void onNickNameClicked();
        void onFromClicked(WeiboSource source);
    }

    private String getRealPictureUrl(String url) {
        // An empty URL gives null, which the success check treats as no match.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.replace(".png", ".png");
    }

}
