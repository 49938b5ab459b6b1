/*
 * Shows a topic's cover image, its name and an optional action button, and opens the topic's
 * scheme when the view is tapped. update stores the TopicItem, loads the cover, sets the title and
 * border, and then calls updateButton. updateButton configures the CommonButton from the item's
 * button model and gives style 5 a round, icon-only look. When a button action returns a new
 * CommonButtonJson, the listener writes it back into the stored item and calls updateButton again.
 * The WeiboContext constructor is the only one that sets mWBContext, which the click handler
 * passes to SchemeUtils.openScheme.
 */
package com.sina.wbsupergroup.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.sdk.models.TopicItem;
import com.sina.wbsupergroup.widget.rounded.RoundedImageView;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.utils.DeviceInfo;
import com.sina.weibo.wcff.utils.SchemeUtils;

/**
 * 话题封面
 */
public class TopicItemView extends FrameLayout {

    private RoundedImageView mIvTopicCover;
    private TextView mTVTopicTitle;
    private CommonButton mCommonBtn;
    private TopicItem mTopicItem;
    private WeiboContext mWBContext;

    /**
     * Pixel sizes are computed once when the class loads; half the 26 dp side is used as the
     * corner radius, which makes the button round.
     */
    private static final int BUTTON_SIZE = DeviceInfo.convertDpToPx(26);
    private static final int BUTTON_RADIUS = BUTTON_SIZE / 2;
    private static final int ICON_SIZE = DeviceInfo.convertDpToPx(16);


    /**
     * Leaves mWBContext null, and it is passed to SchemeUtils.openScheme unchanged on click.
     */
    public TopicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicItemView(@NonNull WeiboContext context) {
        super(context.getActivity());
        mWBContext = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.topic_item_ly, this, true);
        mIvTopicCover = findViewById(R.id.iv_topic_cover);
        mTVTopicTitle = findViewById(R.id.tv_topic_title);
        mCommonBtn = findViewById(R.id.common_btn);

        // Taps do nothing until update has stored an item with a non-empty scheme.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTopicItem != null && !TextUtils.isEmpty(mTopicItem.getScheme())) {
                    SchemeUtils.openScheme(mWBContext, mTopicItem.getScheme());
                }
            }
        });
    }


    /**
     * Makes the cover a w-by-w square with corners rounded at a tenth of w, e.g. w=200 gives
     * radius 20, and makes the title the same width. Values of zero or below are ignored.
     */
    private void setAvartarSize(int w) {
        if (w <= 0) {
            return;
        }

        ViewGroup.LayoutParams lp = mIvTopicCover.getLayoutParams();
        lp.width = w;
        lp.height = w;
        mIvTopicCover.setCornerRadius(w / 10f);
        mTVTopicTitle.getLayoutParams().width = w;
    }

    /**
     * 设置头像和文本之间间隔
     */
    private void setMarginAvartarText(int m) {
        // Values of zero or below are ignored, and the top margin is applied only when the title's
        // layout params support margins.
        if (m <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mTVTopicTitle.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).topMargin = m;
            mTVTopicTitle.setLayoutParams(layoutParams);
        }
    }

    private void updateButton() {
        if (mTopicItem == null) {
            mCommonBtn.setVisibility(GONE);
            return;
        }
        CommonButtonJson buttonModel = mTopicItem.getButtonModel();
        if (buttonModel == null) {
            mCommonBtn.setVisibility(GONE);
            return;
        }
        mCommonBtn.setVisibility(GONE);
        mCommonBtn.update(buttonModel);


        // Only style 5 gets the custom round icon button; every other style keeps what
        // CommonButton.update set.
        if (buttonModel.getState() == null ||
                buttonModel.getState().getStyle() != 5) {
            return;
        }

        mCommonBtn.setButtonViewSize(BUTTON_SIZE, BUTTON_SIZE);
        CommonButtonView buttonView = mCommonBtn.getButtonView();
        buttonView.setCornerRadius(BUTTON_RADIUS);
        // The title is hidden so only the 16 dp icon shows inside the circle.
        buttonView.getTitle().setVisibility(GONE);

        ImageView imageView = buttonView.getIcon();
        buttonView.setIconSize(ICON_SIZE, ICON_SIZE);

        String iconUrl = buttonModel.getState().getIconUrl();
        // An icon-only button with no icon URL has nothing to show, so it is hidden.
        if (TextUtils.isEmpty(iconUrl)) {
            mCommonBtn.setVisibility(GONE);
            return;
        }

        ImageLoaderHelper.getInstance().getImageLoader().with(getContext())
                .url(iconUrl).into(imageView);
        buttonView.setBgStrokeColor(getResources().getColor(R.color.topic_btn_strock));

        // A follow-type button ("st_follow") gets the topic button background; every other type
        // gets white.
        if (buttonModel.getBizParams() != null && "st_follow".equals(buttonModel.getBizParams().getBizType())) {
            buttonView.setBgNormalColor(getResources().getColor(R.color.topic_btn_bg));
        } else {
            buttonView.setBgNormalColor(getResources().getColor(android.R.color.white));
        }


        // Each call installs a new listener. When an action returns a CommonButtonJson, it
        // replaces the item's model and the button is rebuilt from it.
        mCommonBtn.setOperationListener(new CommonAction.SimpleOperationListener() {
            @Override
            public void onActionDone(@Nullable ButtonActionModel buttonAction, boolean stateChanged,
                                     @Nullable Object userData, @Nullable Throwable t) {
                super.onActionDone(buttonAction, stateChanged, userData, t);
                if (userData != null && userData instanceof CommonButtonJson) {
                    mTopicItem.setButtonModel((CommonButtonJson) userData);
                    updateButton();
                }
            }
        });
    }


    public void update(TopicItem topicItem) {
        // A null item is ignored, so the view keeps whatever it last showed.
        if (topicItem == null) {
            return;
        }
        mTopicItem = topicItem;
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(topicItem.getPicUrl())
                .into(mIvTopicCover);
        mTVTopicTitle.setText(topicItem.getName());
        // Items that ask for a border get a 0.5 border; otherwise the width is set to 0 so a
        // border from an earlier item doesn't remain.
        if (topicItem.isShowBorder()) {
            mIvTopicCover.setBorderWidth(0.5f);
            mIvTopicCover.setBorderColor(R.color.common_e7);
        } else {
            mIvTopicCover.setBorderWidth(0f);
        }
        updateButton();
    }


}
