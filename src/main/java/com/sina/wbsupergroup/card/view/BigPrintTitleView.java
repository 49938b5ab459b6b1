/*
 * A title row that pairs a type icon loaded from a url with a UserStructTextView. The icon is
 * hidden when no url is given. After the normal measure pass, onMeasure measures the text view
 * again so it fits beside the icon with a fixed 20 dp gap.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.account.model.JsonUserInfo;
import com.sina.weibo.wcff.utils.DeviceInfo;

public class BigPrintTitleView extends RelativeLayout {

    private ImageView mIvTypeIcon;
    private UserStructTextView mUserStructTextView;
    /**
     * The 20 dp converted once in init and subtracted from the text view's available width.
     */
    private int mOccupySpace;

    public BigPrintTitleView(@NonNull Context context) {
        super(context);
        init();
    }

    public BigPrintTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigPrintTitleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.page_big_print_title, this);

        mIvTypeIcon = findViewById(R.id.iv_type_icon);
        mUserStructTextView = findViewById(R.id.user_text_view);
        mOccupySpace = DeviceInfo.convertDpToPx(20);
    }

    public void displayTypeIcon(String url) {
        if (TextUtils.isEmpty(url)) {
            mIvTypeIcon.setVisibility(GONE);
            return;
        } else {
            mIvTypeIcon.setVisibility(VISIBLE);
        }
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(url).into(mIvTypeIcon);
    }

    public void displayUserStruct(String userStruct, JsonUserInfo userInfo) {
        mUserStructTextView.display(userStruct, userInfo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent pass runs first so the icon's measured width is known. The text view is then
        // measured again with the narrower limit.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (mUserStructTextView.getVisibility() == VISIBLE) {
            // For example, with 1080 px total, a 60 px icon and 20 dp at 3x density (60 px), the
            // text view may use at most 960 px. Its height is left unspecified so it can grow.
            int userViewWidth = width - mIvTypeIcon.getMeasuredWidth() - mOccupySpace;
            int userWidthSpec = MeasureSpec.makeMeasureSpec(userViewWidth, MeasureSpec.AT_MOST);
            int userHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
            mUserStructTextView.measure(userWidthSpec, userHeightSpec);
        }
    }

}
