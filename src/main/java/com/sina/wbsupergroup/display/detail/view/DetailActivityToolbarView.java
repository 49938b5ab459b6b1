/*
 * A toolbar view that builds all of its children in code and lays them out by hand. These are a
 * left and a right button, a title container holding an avatar and a single-line title, and a
 * bottom border. onMeasure fixes the height at the header height plus the status bar height and
 * shares the width between the square buttons and the title. onLayout puts the buttons at the
 * edges below the status bar, centres the title in the remaining band and draws the border along
 * the bottom. Clicks on the buttons go to OnButtonClickListener as LEFT or RIGHT, and clicks on
 * the title go to a separate listener. update fills the avatar and title from a status's user.
 */
package com.sina.wbsupergroup.display.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.foundation.theme.Theme;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.models.Status;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.wcfc.utils.ColorUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class DetailActivityToolbarView extends ViewGroup implements View.OnClickListener {

    /**
     * These are the index values passed to OnButtonClickListener.onButtonClick.
     */
    public final static int LEFT = 0;
    public final static int RIGHT = 1;

    private final Theme mTheme = Theme.getInstance();
    private OnButtonClickListener mButtonClickListener;

    /**
     * Set once in init and used as top padding and as the downward offset for every child in
     * measure and layout.
     */
    private int statusBarHeight;

    private FrameLayout mLeftButton;
    private TextView mLeftButtonText;

    private FrameLayout mRightButton;
    private TextView mRightButtonText;

    private LinearLayout mTitleContainer;
    private TextView mTitleText;

    /**
     * The height of the content band below the status bar, read from a dimension resource; each
     * button is measured as a square of this size.
     */
    private int mHeaderHeight;

    private WBAvatarView mAvatarView;

    private View mBorderView;

    /**
     * Kept apart from mButtonClickListener because it only receives clicks on the title container.
     */
    private OnClickListener mOnTitleClickListener;

    /**
     * Holds the last status given to update, null included.
     */
    private Status mStatus;

    public DetailActivityToolbarView(Context context) {
        this(context, null);
    }

    public DetailActivityToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailActivityToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The result is the larger of 24dp and the title text's height from its last measure, plus
     * 0.5; that height is 0 before the first pass, so 24dp applies then. At density 2 with a 40px
     * text this gives max(48, 40) + 0.5 = 48.5, which onMeasure truncates to 48.
     */
    private float getTitleContainerHeight() {
        return Math.max(DeviceInfo.convertDpToPx(24), mTitleText.getMeasuredHeight()) + 1 - 0.5f;
    }

    /**
     * The result is the text's drawn width plus a fixed 31dp plus 0.5, or 0 for an empty title, so
     * the container collapses when there is no title. For example, 100px of text at density 2
     * gives 100 + 62 + 0.5 = 162.5, which becomes 162.
     */
    private float getTitleContainerWidth() {
        if(!TextUtils.isEmpty(mTitleText.getText())) {
            return mTitleText.getPaint().measureText(mTitleText.getText(), 0, mTitleText.getText()
                    .length()) + DeviceInfo.convertDpToPx(31) + 1 - 0.5f;
        } else {
            return 0;
        }
    }

    private void init(final Context context) {
        statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(context);
        // The padding reserves room for the status bar under an immersive layout; onMeasure adds
        // the same amount to the height.
        if (statusBarHeight > 0) {
            setPadding(0, statusBarHeight, 0, 0);
        }
        mHeaderHeight = context.getResources()
                .getDimensionPixelOffset(R.dimen.detail_header_height);
        // This is only a floor, because onMeasure sets the height to exactly this value plus the
        // status bar height.
        setMinimumHeight(mHeaderHeight);

        // left button
        mLeftButton = new FrameLayout(context);
        mLeftButton.setId(R.id.detail_activity_header_left_button);
        mLeftButtonText = new TextView(context);
        mLeftButtonText.setId(R.id.detail_activity_header_left_button_text);

        // The same field is reassigned below to a fresh instance for the right button, so the two
        // buttons do not share params.
        FrameLayout.LayoutParams param;
        param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        mLeftButtonText.setLayoutParams(param);
        mLeftButtonText.setGravity(Gravity.CENTER);
        mLeftButtonText.setSingleLine(true);
        // In normal mode these text views carry no text, and their backgrounds show icons instead.
        mLeftButtonText
                .setTextColor(mTheme.getColorStateListFromIdentifier(R.color.title_navagationtextcolor));
        mLeftButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        mLeftButton.addView(mLeftButtonText);

        addView(mLeftButton);

        // right button
        mRightButton = new FrameLayout(context);
        mRightButton.setId(R.id.detail_activity_header_right_button);
        mRightButtonText = new TextView(context);
        mRightButtonText.setId(R.id.detail_activity_header_right_button_text);
        param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        mRightButtonText.setLayoutParams(param);
        mRightButtonText.setGravity(Gravity.CENTER);
        mRightButtonText.setSingleLine(true);
        mRightButtonText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        mRightButton.addView(mRightButtonText);

        addView(mRightButton);

        // title container
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTitleContainer.setGravity(Gravity.CENTER);

        //头像
        mAvatarView = new WBAvatarView(context);
        mAvatarView.setId(R.id.detail_activity_header_avatar);
        mAvatarView.setAvatarBorderColor(mTheme.getColorFromIdentifier(R.color.detail_portrait_border_color));
        mAvatarView.setAvatarBorderWidth(1);
        mAvatarView.setAvatarVSize(DeviceInfo.convertDpToPx(8));
        mAvatarView.setAvatarVMargin(0, 0, -1, -1);
        // The avatar is a fixed 24dp square with a 5dp gap before the title; the 12dp corner
        // radius is half that size, which makes it round.
        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(DeviceInfo.convertDpToPx(24), DeviceInfo.convertDpToPx(24));
        avatarParams.setMargins( 0, 0, DeviceInfo.convertDpToPx(5), 0);
        mAvatarView.setLayoutParams(avatarParams);
        mAvatarView.setCornerRadius(DeviceInfo.convertDpToPx(12));
        // The image inside fills the whole 24dp avatar view.
        mAvatarView.getAvatarLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAvatarView.getAvatarLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTitleContainer.addView(mAvatarView);

        //标题
        mTitleText = new TextView(context);
        mTitleText.setId(R.id.detail_activity_header_title_text);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine(true);
        mTitleText.setTextColor(ColorUtils.parseThemeColor(R.attr.sg_res_main_title_color, getContext()));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mTitleText.setLayoutParams(layoutParams);

        mTitleContainer.addView(mTitleText);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The container's real size is always forced by onMeasure, so these wrap-content params do
        // not decide it.
        addView(mTitleContainer, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));


        mBorderView = new View(context);
        mBorderView.setBackground(getResources().getDrawable(R.drawable.base_layout_tabbar_shadow));
        addView(mBorderView);

        // Listeners sit on the button frames and the title container, not on the text views;
        // onClick tells them apart by identity.
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mTitleContainer.setOnClickListener(this);

        // Applies the default back and more icons and clears both button texts.
        setNormalMode();
    }

    public WBAvatarView getAvatarView() {
        return mAvatarView;
    }

    public int getHeaderHeight(){
        return mHeaderHeight;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public TextView getmLeftButtonText() {
        return mLeftButtonText;
    }

    public TextView getmRightButtonText() {
        return mRightButtonText;
    }

    @Override
    public void onClick(View v) {
        // Each branch calls its listener only if one is set; with none set the click is ignored.
        if (v == mLeftButton) {
            if (mButtonClickListener != null) {
                mButtonClickListener.onButtonClick(LEFT);
            }
        } else if (v == mRightButton) {
            if (mButtonClickListener != null) {
                mButtonClickListener.onButtonClick(RIGHT);
            }
        } else if (v == mTitleContainer) {
            if (mOnTitleClickListener != null) {
                mOnTitleClickListener.onClick(v);
            }
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r,
                            int b) {
        // Each button starts statusBarHeight below the top. The left one ends at its measured
        // width and the right one ends at r, starting at width minus its measured width.
        mLeftButton.layout(l, t + statusBarHeight,
                mLeftButton.getMeasuredWidth(), b);
        mRightButton.layout(getWidth() - mRightButton.getMeasuredWidth(), t + statusBarHeight, r, b);

        // From here b is the bottom of the content band without the status bar, so the title is
        // centred within the header band and then shifted down. For example, with t 0, a status
        // bar of 60 and a header of 120, b goes from 180 to 120. A container 48 tall then spans
        // (120 − 48) / 2 + 60 = 96 to (120 + 48) / 2 + 60 = 144.
        b -= statusBarHeight;
        int containerWidth = mTitleContainer.getMeasuredWidth();
        int containerHeight = mTitleContainer.getMeasuredHeight();
        mTitleContainer.layout((r + l - containerWidth) / 2,
                (b + t - containerHeight) / 2 + statusBarHeight,
                (r + l + containerWidth) / 2, (b + t + containerHeight) / 2 + statusBarHeight);
        // The border's bottom is the view's bottom, so with a 1px border in that example it covers
        // 179 to 180.
        mBorderView.layout(l, b - mBorderView.getMeasuredHeight() + statusBarHeight, r, b + statusBarHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming height spec is ignored; the view is always exactly the header height plus
        // the status bar height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mHeaderHeight + statusBarHeight);
        mLeftButton.measure(MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mRightButton.measure(MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        // The title gets what the two square buttons leave, for example 1080 − 120 − 120 = 840. A
        // wider title is then clamped to 840; otherwise it gets exactly its computed width.
        // Buttons set INVISIBLE still reserve their space, which keeps the title centred.
        int titleContainerMaxWidth = getMeasuredWidth() - mLeftButton.getMeasuredWidth() - mRightButton.getMeasuredWidth();
        if (getTitleContainerWidth() > titleContainerMaxWidth) {
            mTitleContainer.measure(MeasureSpec.makeMeasureSpec(titleContainerMaxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) getTitleContainerHeight(), MeasureSpec.EXACTLY));
        } else {
            mTitleContainer.measure(MeasureSpec.makeMeasureSpec((int)getTitleContainerWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)getTitleContainerHeight(), MeasureSpec.EXACTLY));
        }
        // Only the 1px height is fixed exactly; the width comes from the view's own measured
        // width.
        mBorderView.measure(getMeasuredWidth(), MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY));
    }

    /**
     * This expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setBorderViewVisible(int visible){
        mBorderView.setVisibility(visible);
    }

    public void setLeftText(String text){
        mLeftButtonText.setText(text);
    }

    /**
     * This clears any text set through setLeftText or setRightText and shows the themed back and
     * more icons as backgrounds.
     */
    public void setNormalMode() {
        mLeftButtonText.setText(null);
        mRightButtonText.setText(null);
        mLeftButtonText.setBackground(ThemeTool.getDrawable(R.drawable.title_back_black, R.drawable.title_back_black_dark));
        mRightButtonText.setBackground(ThemeTool.getDrawable(R.drawable.title_more, R.drawable.title_more_dark));
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        mOnTitleClickListener = listener;
    }

    public void setRightText(String text) {
        mRightButtonText.setText(text);
    }

    public void setTitleText(String text) {
        mTitleText.setText(text);
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its space and onMeasure still subtracts its
     * width from the title's room.
     */
    public void showLeftButton(boolean b) {
        mLeftButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }
    public void showRightButton(boolean b) {
        mRightButton.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A null status is stored but changes nothing, and a status without a user leaves the avatar
     * and title as they were. Otherwise the avatar, its badge and the title text all come from
     * that user.
     */
    public void update(Status status) {
        mStatus = status;
        if (mStatus == null) {
            return;
        }
        if (status.getUser() != null) {
            mAvatarView.displayAvatarImage(status.getUser(), IAvatarUrlInterface.AvatarUrlType.DEFAULT);
            mAvatarView.showAvatarV(status.getUser());
            mAvatarView.setVisibility(View.VISIBLE);
            mTitleText.setText(mStatus.getUser().getScreenName());
        }
    }

    /**
     * Receives LEFT or RIGHT depending on which button frame was tapped.
     */
    public interface OnButtonClickListener {
        void onButtonClick(int buttonIndex);
    }
}
