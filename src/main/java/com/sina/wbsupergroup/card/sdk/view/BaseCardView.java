package com.sina.wbsupergroup.card.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sina.wbsupergroup.card.CardListDataSetObserver;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.utils.ActivitySwitchUtils;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.foundation.unread.DotModelHelper;
import com.sina.wbsupergroup.foundation.unread.DotView;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.Constants;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.weibo.router.Router;
import com.sina.weibo.wcfc.utils.Utils;
import com.sina.weibo.wcff.WeiboContext;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCardView extends RelativeLayout implements DotView {
    protected static final int INVALID_VALUE = Integer.MIN_VALUE;
    protected final int VCARDID = 1;
    // 右侧图标对应的ID
    protected final int VSRIGHTICONSID = 3;
    protected View vCard; // 整个 card 的容器
    protected PageCardInfo mCardInfo;

    // 自定义内部的点击行为接口
    protected CardLocalClickHandler mCustomClickHandler;

    protected CardExtraClickHandler mExtraClickHandler;

    protected int mCardMarginLeft;
    protected int mCardMarginRight;
    protected int mCardMarginTop;
    protected int mCardMarginBottom;

    private boolean isInit = true;

    protected String mSourceType;

    protected WeiboContext mContext;

    protected CardListDataSetObserver cardListDataSetObserver;

    private LayoutParams mCardContentViewParams;

    public BaseCardView(WeiboContext weiboContext, AttributeSet attrs) {
        super(weiboContext.getActivity(), attrs);
        mContext = weiboContext;
    }

    public BaseCardView(WeiboContext weiboContext) {
        super(weiboContext.getActivity());
        mContext = weiboContext;
    }

    private void init() {
        initMarginValues();

        initCardView();
        postInit();
        initSkin();

        this.isInit = false;
    }


    private void initParamsMargin(){
        mCardContentViewParams.leftMargin = mCardMarginLeft;
        mCardContentViewParams.rightMargin = mCardMarginRight;
        mCardContentViewParams.topMargin = mCardMarginTop;
        mCardContentViewParams.bottomMargin = mCardMarginBottom;
    }

    protected void adjustBackgroundAndPadding(PageCardInfo pageCardInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        setBackground(ThemeTool.commonBackGround(context));
    }


    public PageCardInfo getPageCardInfo(){
        return mCardInfo;
    }

    protected View getvCardForSubCard() {
        return new View(getContext());
    }

    public void handleClickEvent() {
        if (mCustomClickHandler != null) {
            mCustomClickHandler.handleClickEvent();
        } else {
            openCardScheme();
        }
        if (mCardInfo != null) {
            DotModelHelper helper = mCardInfo.getDotModelHelper();
            if (helper != null) {
                helper.readDot();
            }
        }
    }

    protected abstract View initLayout();

    protected void postInit() {
    }

    public void initSkin() {
    }

    protected RelativeLayout.LayoutParams initCardLayoutParams() {
        LayoutParams paramsLeft = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        paramsLeft.addRule(RelativeLayout.LEFT_OF, VSRIGHTICONSID);
        return paramsLeft;
    }

    public void initCardView() {
        mCardContentViewParams = initCardLayoutParams();
        vCard = initLayout();
        vCard.setId(VCARDID);
        initParamsMargin();
        addView(vCard, mCardContentViewParams);
    }

    protected void initMarginValues() {
        mCardMarginLeft = getResources().getDimensionPixelSize(R.dimen.card_normal_margin_left);
        mCardMarginRight = getResources().getDimensionPixelSize(R.dimen.card_normal_margin_right);
        mCardMarginBottom = 0;
        mCardMarginTop = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCardInfo == null){
            return;
        }
        DotModelHelper dotModelHelper = mCardInfo.getDotModelHelper();
        if (dotModelHelper != null) {
            dotModelHelper.unBindView();
        }
    }


    public void onSelectedInViewPager() {

    }

    public void openCardScheme() {
        openCardScheme(new Bundle());
    }



    public void registerDataSetObserver(CardListDataSetObserver observer) {
        this.cardListDataSetObserver = observer;
    }

    public void setCardExtraClickHandler(CardExtraClickHandler handler) {
        mExtraClickHandler = handler;
    }

    public void setCardInfo(PageCardInfo card) {
        this.mCardInfo = card;
    }


    public void setCardOnClickListener(OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    protected final void setMarginValues(int left, int right) {
        if (left != INVALID_VALUE)
            this.mCardMarginLeft = left;
        if (right != INVALID_VALUE)
            this.mCardMarginRight = right;
        initParamsMargin();

    }

    public void setSourceType(String sourceType){
        this.mSourceType = sourceType;
    }


    public void showCardView() {
        vCard.setVisibility(View.VISIBLE);
    }


    public void update(PageCardInfo cardInfo) {
        PageCardInfo updateCardInfo = cardInfo.getUpdateCard();
        if (updateCardInfo == null) {
            return;
        }
        if (mCardInfo != null){
            DotModelHelper preDotModelHelper = mCardInfo.getDotModelHelper();
            if (preDotModelHelper != null){
                preDotModelHelper.unBindView();
            }
        }
        setCardInfo(updateCardInfo);
        if (isInit) {
            init();
        }
        initParamsMargin();
        showCardView();
        update();
        DotModelHelper dotModelHelper = updateCardInfo.getDotModelHelper();
        if (dotModelHelper != null) {
            dotModelHelper.bindView(this);
        }
        adjustBackgroundAndPadding(cardInfo);
    }

    protected abstract void update();


    public void openCardScheme(Bundle bundle) {
        openCardScheme(bundle, this.mCardInfo.getScheme(), DotManager.getInstance().appendLog(
                this.mCardInfo.getActionLog(), mCardInfo.getUnReadId())
        );
    }

    public void openCardScheme(Bundle bundle, String scheme, String actionLog) {
        openCardScheme(bundle,scheme,actionLog,null);
    }

    public void openCardScheme(Bundle bundle, String scheme, JSONObject actionLog) {
        openCardScheme(bundle,scheme,actionLog,null);
    }

    public void openCardScheme(Bundle bundle, String scheme, String actionLog, Bundle window) {
        JSONObject actionJSON = null;
        if (!TextUtils.isEmpty(actionLog)) {
            try {
                actionJSON = new JSONObject(actionLog);
            } catch (JSONException e) {
                // a malformed action log is ignored
            }
        }
        openCardScheme(bundle, scheme, actionJSON,window);
    }

    public void openCardScheme(Bundle bundle, String scheme, JSONObject actionLog,Bundle window) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (actionLog != null) {
            LogHelper.log(Utils.getContext(),actionLog);
        }

        if (!TextUtils.isEmpty(mSourceType)){
            bundle.putString("sourcetype",mSourceType);
        }
        bundle.putBoolean("fading_anim",this.mCardInfo.isNeedFadingAnim());
        if (!TextUtils.isEmpty(scheme)) {
            Uri uri = Uri.parse(scheme);
            if(!uri.isHierarchical()){
                return;
            }
            String host = uri.getHost();
            String channelId = uri.getQueryParameter("channel_id");
            String containerId = uri.getQueryParameter("containerid");
            if (TextUtils.isEmpty(host)) {
                return;
            }
            if (host.equals("feedbackdata")) {
                Intent intent = new Intent();
                intent.setAction(Constants.WEIBO_FEEDBACKDATA_ACTION);
                intent.putExtra("channel_id", channelId);
                intent.putExtra("containerid", containerId);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            } else {
                Router.getInstance().build(uri)
                        .with(bundle)
                        .navigationNormally(getContext());
            }
        }

        if (mExtraClickHandler != null) {
            mExtraClickHandler.handleExtraWork(this, 0);
        }

        if (this.mCardInfo.isNeedFadingAnim() == true) {
            Activity activity = Utils.getActivityFromView(this);
            if (activity != null) {
                ActivitySwitchUtils.fadingInAnimation(activity);
            }
        }
    }


    @Override
    public void showNumberTips(String numberTips, int version) {
    }

    @Override
    public void showDotTips(String dotTipsUrl) {
    }

    @Override
    public void showIcon(String iconName, String iconUrl) {

    }


    @Override
    public void disappearRemindTip(String sowerId) {
    }


    public interface CardExtraClickHandler {
        void handleExtraWork(BaseCardView cardView, int type);
    }



    public interface CardLocalClickHandler {
        void handleClickEvent();
    }
}
