/*
 * Shows one large picture in a timeline card. update loads the bound card's image URL into the
 * ImageView inflated from the stub. onMeasure resizes that view before every measure, so its width
 * is fixed at PIC_WIDTH and its height follows the picture's aspect ratio.
 */
package com.sina.wbsupergroup.card.view;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.sina.wbsupergroup.card.model.CardTimeLinePic;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;

/**
 * 时间线 - 第二层 - 大图
 */
public class CardTimeLinePicView extends CardBaseTimeLView {

    /**
     * Fixed display width, 274 dp converted to pixels once per instance.
     */
    private final float PIC_WIDTH = DeviceInfo.convertDpToPx(274);

    private ImageView mIvPic;
    private CardTimeLinePic mPicCard;

    public CardTimeLinePicView(WeiboContext context) {
        super(context);
    }

    public CardTimeLinePicView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from onMeasure; sizing is skipped while update has not set mPicCard. Example: at 822 px width, a
     * 1080x720 picture gets 548 px height. If either dimension is not positive, sizing is skipped.
     */
    private void setPicSize() {
        if (mPicCard != null && mPicCard.getHeight() > 0 && mPicCard.getWidth() > 0) {
            float width = PIC_WIDTH;
            float height = width / mPicCard.getWidth() * mPicCard.getHeight();
            setViewSize(mIvPic, (int) width, (int) height);
        }
    }

    private void setViewSize(View view, int width, int height) {
        // Existing params are reused so any parent-specific fields survive. Fresh wrap-content
        // params are created only when none are set, and both sizes are then overwritten.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void inflateContentView() {
        ViewStub viewStub = (ViewStub) mLayout.findViewById(R.id.timeline_viewstub);
        viewStub.setLayoutResource(R.layout.card_tl_pic_content);
        mIvPic = (ImageView) viewStub.inflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizing comes before super.onMeasure so the new layout params count in this same pass.
        setPicSize();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setMarginValues(0, DeviceInfo.convertDpToPx(18));
    }

    @Override
    protected void update() {
        super.update();
        // The cast expects a CardTimeLinePic or null. mPicCard is also the field setPicSize reads
        // on the next measure.
        mPicCard = (CardTimeLinePic) getPageCardInfo();
        if (mPicCard == null) {
            return;
        }
        // An empty URL skips loading; the view keeps its previous image, while onMeasure still
        // sizes it from the card's dimensions.
        if (TextUtils.isEmpty(mPicCard.getImgUrl())) {
            return;
        }
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(mPicCard.getImgUrl()).into(mIvPic);
    }

}
