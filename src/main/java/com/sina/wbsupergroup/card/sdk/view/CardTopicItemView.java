/*
 * Shows one topic as a cover image with its name, and opens the topic's scheme when tapped. init
 * inflates the layout and attaches a click listener that reads whatever item update last stored,
 * so a tap before any update does nothing. setPadding is redirected to the inner root layout and
 * converts its arguments from dp to pixels.
 */
package com.sina.wbsupergroup.card.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.models.TopicItem;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.model.SerialJSONObject;
import com.sina.weibo.wcff.utils.SchemeUtils;

public class CardTopicItemView extends FrameLayout {

    private View rootLay;
    private TextView mTVTopicTitle;
    private ImageView mIvTopicCover;
    private TopicItem mTopicItem;
    private Context context;

    public CardTopicItemView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }
    public CardTopicItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.follow_topic_item_layout, this, true);
        mIvTopicCover = findViewById(R.id.iv_topic_cover);
        mTVTopicTitle = findViewById(R.id.tv_topic_title);
        rootLay = findViewById(R.id.root_layout);
        // On a tap with a non-empty scheme, the scheme is opened first and the item's act_log, if
        // present, is then passed to LogHelper. Items without a scheme neither open nor log.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTopicItem != null && !TextUtils.isEmpty(mTopicItem.getScheme())) {
                    SchemeUtils.openSchemeWithContext(getContext(), mTopicItem.getScheme());
                    SerialJSONObject actLog = mTopicItem.getAct_log();
                    if (actLog != null) {
                        LogHelper.log(context,actLog);
                    }
                }
            }
        });
    }

    /**
     * Overrides the FrameLayout padding so the spacing lands on rootLay instead of this view.
     * Arguments are dp, e.g. 8 becomes SizeUtils.dp2px(8) pixels.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        rootLay.setPadding(SizeUtils.dp2px(left), SizeUtils.dp2px(top), SizeUtils.dp2px(right), SizeUtils.dp2px(bottom));
    }

    public void update(TopicItem topicItem) {
        // A null item leaves the previous image, title and click target in place.
        if (topicItem == null) {
            return;
        }
        mTopicItem = topicItem;
        ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(topicItem.getPicUrl()).into(mIvTopicCover);
        mTVTopicTitle.setText(topicItem.getName());
    }
}
