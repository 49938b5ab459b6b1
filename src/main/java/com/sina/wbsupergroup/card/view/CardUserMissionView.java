/*
 * Shows a user mission card: an icon, a title and a description, a progress bar with a
 * finished-over-total count, and one of two buttons. update casts mCardInfo to CardUserMission and
 * binds every part. A button model from the card goes to the CommonButton; otherwise a plain text
 * button is styled by whether the mission is finished. Clicking the card runs the base click
 * handling and then logs the card's action log.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardUserMission;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.weibo.wcff.WeiboContext;

public class CardUserMissionView extends BaseCardView {
    private ImageView missionAvatar;
    private TextView missionTitle;
    private TextView missionDesText;
    private TextView missionDesSubfix;
    private TextView jumpButton;
    private CommonButton mCommonButton;
    private ProgressBar missionProgressBar;
    private TextView missionProgressNum_1;
    private TextView missionProgressNum_2;
    private CardUserMission cardModel;

    public CardUserMissionView(WeiboContext context) {
        super(context);
    }

    public CardUserMissionView(WeiboContext context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected View initLayout() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_user_mission_layout, null);
        missionAvatar = view.findViewById(R.id.mission_avatar);
        missionTitle = view.findViewById(R.id.mission_title);
        missionDesText = view.findViewById(R.id.mission_des);
        missionDesSubfix = view.findViewById(R.id.mission_des_num_suffix);
        jumpButton = view.findViewById(R.id.mission_common_button);
        mCommonButton = view.findViewById(R.id.common_btn);
        missionProgressBar = view.findViewById(R.id.mission_progress_bar);
        missionProgressNum_1 = view.findViewById(R.id.mission_progress_text_1);
        missionProgressNum_2 = view.findViewById(R.id.mission_progress_text_2);
        return view;
    }

    @Override
    protected void postInit() {
        super.postInit();
        // Runs after the base setup, so both margin values end up zero for this card.
        setMarginValues(0, 0);
    }

    @Override
    protected void update() {
        if (mCardInfo == null) {
            return;
        }
        cardModel = (CardUserMission) mCardInfo;
        ImageLoaderHelper.getInstance().getImageLoader()
                .with(getContext()).url(cardModel.getIcon_url()).into(missionAvatar);
        missionTitle.setText(cardModel.getTitle());
        missionDesText.setText(cardModel.getDesc());
        // A total of zero hides the bar and both count labels. Otherwise, for 3 finished of 5, the
        // labels read 3 and /5. The max is set before the progress because ProgressBar clamps
        // progress to the current max.
        if (cardModel.getTotal_num() != 0) {
            missionProgressBar.setVisibility(View.VISIBLE);
            missionProgressNum_1.setVisibility(View.VISIBLE);
            missionProgressNum_2.setVisibility(View.VISIBLE);
            missionProgressNum_1.setText(String.valueOf(cardModel.getFinish_num()));
            missionProgressNum_2.setText("/" + String.valueOf(cardModel.getTotal_num()));
            missionProgressBar.setMax(cardModel.getTotal_num());
            missionProgressBar.setProgress(cardModel.getFinish_num());
        } else {
            missionProgressBar.setVisibility(View.GONE);
            missionProgressNum_1.setVisibility(View.GONE);
            missionProgressNum_2.setVisibility(View.GONE);
        }
        // Only one of the two buttons is visible: the CommonButton when a button model exists,
        // else the text button.
        if (cardModel.getButton() != null) {
            jumpButton.setVisibility(View.GONE);
            mCommonButton.setVisibility(View.VISIBLE);
            mCommonButton.update(cardModel.getButton());
        } else {
            mCommonButton.setVisibility(View.GONE);
            jumpButton.setVisibility(View.VISIBLE);
            jumpButton.setText(cardModel.getButtonText());
            // A finished count equal to the total means the mission is done and selects the grey
            // style; this includes zero of zero.
            if (cardModel.getFinish_num() == cardModel.getTotal_num()) {
                jumpButton.setTextColor(Color.parseColor("#CBCBCB"));
                jumpButton.setBackgroundResource(R.drawable.circle_background_grey);
            } else {
                jumpButton.setTextColor(Color.parseColor("#F64E69"));
                jumpButton.setBackgroundResource(R.drawable.circle_background);
            }
        }
        setCardOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickEvent();
                // The action log is sent only when a context is available, and only after the base
                // click handling.
                Context context = getContext();
                if (context != null) {
                    LogHelper.log(context, cardModel.getActionLog());
                }
            }
        });
    }

}
