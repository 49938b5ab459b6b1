/*
 * Binds a CardSingleButton model to a card that shows exactly one of two things: a CommonButton,
 * or a text line with an optional arrow. update reads the model from getPageCardInfo each time and
 * hides the whole card when it is null. With a button, the model's title and background colours
 * are applied, and style 5 gets its own icon and text layout. Results from the button's action are
 * written back into the model so the next update reflects them. A click on the card itself opens
 * the card's scheme.
 */
package com.sina.wbsupergroup.card.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.wbsupergroup.card.model.CardSingleButton;
import com.sina.wbsupergroup.card.sdk.view.BaseCardView;
import com.sina.wbsupergroup.expose.image.ImageLoaderHelper;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButton;
import com.sina.wbsupergroup.foundation.widget.commonbutton.CommonButtonView;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.weibo.wcfc.utils.SizeUtils;
import com.sina.weibo.wcff.WeiboContext;

public class CardSingleButtonView extends BaseCardView {

    private RelativeLayout mTitleArrowLayout;
    private CommonButton mButton;
    
    /**
     * Refreshed on each update and also changed by the button's action listener.
     */
    private CardSingleButton mModel;

    public CardSingleButtonView(WeiboContext context) {
        super(context);
    }

    public CardSingleButtonView(WeiboContext context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View initLayout() {
        // Inflated with no parent; the view is handed back to the base class through the return
        // value.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.card_single_button_layout, null);
        initViews(layout);
        return layout;
    }

    @Override
    protected void postInit() {
        super.postInit();
        // Runs after the base class's post-init and passes zero for both margin values.
        setMarginValues(0, 0);
    }

    @Override
    protected void update() {
        mModel = (CardSingleButton)getPageCardInfo();
        if (mModel == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // The button and the title/arrow layout are always set opposite to each other, so only
            // one is shown.
            if (mModel.getButton() != null) {
                mButton.setVisibility(VISIBLE);
                mTitleArrowLayout.setVisibility(GONE);
                updateButton(mModel.getButton());
            } else {
                mButton.setVisibility(GONE);
                mTitleArrowLayout.setVisibility(VISIBLE);
                updateTitleArrowLayout();
            }
        }
    }

    private void initViews(View layout) {
        mButton = (CommonButton) layout.findViewById(R.id.button);
        // Must be set before any button action runs, since mContext comes from the base card.
        mButton.setStatisticContext(mContext);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardScheme();
            }
        });
        mTitleArrowLayout = (RelativeLayout) layout.findViewById(R.id.title_arrow_layout);
    }

    private void updateButton(CommonButtonJson button) {
        final String titleColor = mModel.getTitleColor();
        // The colour is pushed into the button state before mButton.update so the button draws
        // with it; a missing state leaves the button's own colour.
        if (titleColor != null && button.getState() != null) {
            button.getState().setTitleColor(titleColor);
        }

        mButton.update(button);
        //设置按钮的背景
        String bgColor = mModel.getBgColor();
        if(!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the model's colour strings must be valid colour values.
            mButton.setBackgroundColor(Color.parseColor(bgColor));
        }
        
        //style 为 5 时自行布局图标和文字
        if(button.getState() != null && button.getState().getStyle() == 5) {
            final CommonButtonView buttonView = mButton.getButtonView();
            buttonView.setLayoutSize(-1, -1);
            
            ImageView icon = buttonView.getIcon();
            if(!TextUtils.isEmpty(button.getState().getIconUrl())) {
                icon.setVisibility(View.VISIBLE);
                //设置icon的位置,垂直居中
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(icon.getLayoutParams());
                layoutParams.width = SizeUtils.dp2px(20);
                layoutParams.height = SizeUtils.dp2px(20);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                icon.setLayoutParams(layoutParams);
                ImageLoaderHelper.getInstance().getImageLoader().with(getContext()).url(button.getState().getIconUrl()).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            
            //设置文字的位置
            TextView title = buttonView.getTitle();
            if (!TextUtils.isEmpty(titleColor)) {
                title.setTextColor(Color.parseColor(titleColor));
            }
            // For style 5 the title is fixed at 14dp, whatever size the button state would use.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(title.getLayoutParams());
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            // With an icon the title sits 5dp to its right; with the icon gone it keeps no
            // horizontal rule, so it aligns to the parent's start.
            if(icon.getVisibility() == View.VISIBLE) {
                layoutParams1.leftMargin = SizeUtils.dp2px(5);
                layoutParams1.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            }
            title.setLayoutParams(layoutParams1);
            title.setText(button.getState().getTitle());
        }
        
        // The listener is replaced on every update. A successful or failed action that returns a
        // new CommonButtonJson swaps it into the model, so the next update binds the new state.
        mButton.setOperationListener(new CommonAction.SimpleOperationListener() {
            @Override
            public void onActionDone(ButtonActionModel actionModel, boolean isSuccess, Object data, Throwable throwable) {
                if (data instanceof CommonButtonJson) {
                    mModel.setButton((CommonButtonJson)data);
                }
            }
        });
    }

    /**
     * Views are looked up on each call, and the title shows the model's description rather than a
     * title field.
     */
    private void updateTitleArrowLayout() {
        TextView title = (TextView)mTitleArrowLayout.findViewById(R.id.title);
        ImageView arrow = (ImageView)mTitleArrowLayout.findViewById(R.id.arrow);
        if (!TextUtils.isEmpty(mModel.getTitleColor())) {
            title.setTextColor(Color.parseColor(mModel.getTitleColor()));
        }
        title.setText(mModel.getDesc());
        if (!mModel.isDisplayArrow()) {
            arrow.setVisibility(GONE);
        } else {
            arrow.setVisibility(VISIBLE);
        }
    }
}
