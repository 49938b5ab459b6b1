/*
 * A header row with an avatar, a title and a description. update binds an AirBorneHeader to the
 * views or hides the whole view when given null. A tap on the avatar opens the profile of the
 * header's user. onMeasure sizes the description first so the title can only use the width left
 * over.
 */
package com.sina.wbsupergroup.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.wbsupergroup.card.model.AirBorneHeader;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.sdk.base_component.commonavartar.WBAvatarView;
import com.sina.wbsupergroup.sdk.utils.LaunchUtils;
import com.sina.weibo.wcff.account.model.IAvatarUrlInterface;

public class AirBorneHeaderView extends FrameLayout implements View.OnClickListener {

    private WBAvatarView mAvartarView;
    private TextView mTvTitle;
    private TextView mTvDesc;

    /**
     * Set only by a non-null update. A later null update hides the view but keeps this value.
     */
    private AirBorneHeader mHeader;

    public AirBorneHeaderView(@NonNull Context context) {
        super(context);
        init();
    }

    public AirBorneHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.airborne_header_layout, this);
        mAvartarView = findViewById(R.id.airborne_avatar);
        mTvTitle = findViewById(R.id.airborne_tv_title);
        mTvDesc = findViewById(R.id.airborne_tv_time);

        mAvartarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mAvartarView) {
            if (mHeader != null && mHeader.user != null) {
                LaunchUtils.goProfileWithId(getContext(), mHeader.user.getId());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int uSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
        mTvDesc.measure(uSpec, heightMeasureSpec);

        int maxTitleWidth = width - mTvDesc.getMeasuredWidth();
        mTvTitle.setMaxWidth(maxTitleWidth);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void update(AirBorneHeader header) {
        if (header == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        mHeader = header;
        // The avatar is given the header's user directly, without a null check on the user. Only
        // the click handler checks it.
        mAvartarView.displayAvatarImage(mHeader.user, IAvatarUrlInterface.AvatarUrlType.LARGE);
        mAvartarView.showAvatarV(mHeader.user);
        mTvTitle.setText(mHeader.title);
        mTvDesc.setText(mHeader.desc);
    }
}
