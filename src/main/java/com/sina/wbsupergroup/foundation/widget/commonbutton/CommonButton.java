/*
 * Hosts one CommonButtonView, centered, and drives it from a CommonButtonJson model. update(model)
 * resets the view, applies a style from ButtonStyleFactory, sets the click listener, registers a
 * bus observer and builds a ButtonOperator. A click goes to action(), which runs the model's
 * action only in state 0. OperationListener sets state 1 while the action runs and resets it to 0
 * afterwards, forwards callbacks to the outer listener, swaps in a returned model and reports
 * errors. EventObserver turns a matching ButtonClickEvent into a ButtonLocalNotifyEvent.
 * setStatisticContext must be called before update to affect the operator's context.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;

import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.widget.commonbutton.action.CommonAction;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonLocalNotifyEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonStateModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.ButtonStyleFactory;
import com.sina.wbsupergroup.foundation.widget.commonbutton.style.CommonButtonStyle;
import com.sina.wbsupergroup.sdk.log.ActionLog;
import com.sina.wbsupergroup.sdk.log.LogHelper;
import com.sina.wbsupergroup.sdk.utils.Utils;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.WeiboContextUtils;
import com.sina.weibo.wcff.network.base.ErrorMessage;
import com.sina.weibo.wcff.network.exception.APIException;
import com.sina.weibo.wcff.utils.WeiboDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 通用按钮组件
 **/
public final class CommonButton extends FrameLayout {
    /**
     * While this is null, touches are not intercepted and clicks run no action.
     */
    private CommonButtonJson mButtonModel;

    /**
     * This is held weakly so the view does not keep the context alive; initOperation falls back to
     * the view's own context.
     */
    private WeakReference<WeiboContext> mStatisticContext;
    //自定义监听
    private CommonAction.SimpleOperationListener mOutterListener;


    // 展示的View
    private CommonButtonView mButton;
    // 事件执行管理类，内部封装了action的执行方法
    private ButtonOperator mOperation;
    // OperationListener
    private OperationListener mOperationListener;

    private EventObserver mEventObserver;

    public CommonButton(Context context) {
        super(context);
        initViews();
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The inner view is centered in the padded area: with width 200, no padding and a measured
     * width of 80, x = 60, so it is laid out from 60 to 140; if the view is wider than the area, x
     * clamps to 0 and it spans exactly the content edges.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentLeft = getPaddingLeft();
        int contentTop = getPaddingTop();
        int contentRight = r - l - getPaddingRight();
        int contentBottom = b - t - getPaddingBottom();
        if (mButton != null && mButton.getVisibility() == View.VISIBLE) {
            int x = ((contentRight - contentLeft) - mButton.getMeasuredWidth()) / 2;
            int y = ((contentBottom - contentTop) - mButton.getMeasuredHeight()) / 2;
            x = Math.max(0, x);
            y = Math.max(0, y);

            int left = x > 0 ? contentLeft + x : contentLeft;
            int top = y > 0 ? contentTop + y : contentTop;
            int right = x > 0 ? left + mButton.getMeasuredWidth() : contentRight;
            int bottom = y > 0 ? top + mButton.getMeasuredHeight() : contentBottom;
            mButton.layout(left , top , right ,bottom);
        }
    }

    public CommonButtonJson getButtonModel() {
        return mButtonModel;
    }

    public CommonButtonView getButtonView() {
        return mButton;
    }

    /**
     * Once a model is set, every touch is taken here, so the inner view receives touches only
     * through onTouchEvent below.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mButtonModel == null) {
            return false;
        }
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (mButtonModel != null && mButton != null) {
            // The event is forwarded to the inner view first; then FrameLayout's own handling
            // fires the click listener set in updateListener.
            mButton.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 动作事件
     */
    private void action() {
        if (mOperation == null || mButtonModel == null) {
            return;
        }
        ButtonStateModel model = mButtonModel.getState();
        // State 2 disables the button, and updateListener also removes its click listener; state 1
        // is set while an action runs, so only state 0 triggers anything.
        if (model == null || model.getState() == 2) {
            return;
        }
        if (model.getState() == 0) {
            if (mOutterListener != null) {
                // The outer listener can veto the action by returning true.
                if (!mOutterListener.onInterceptAction(mButtonModel)) {
                    mOperation.action(mButtonModel.getAction(), mOperationListener);
                }
            } else {
                mOperation.action(mButtonModel.getAction(), mOperationListener);
            }
        }
    }

    private void initViews() {
        addButtonView();
        mOperationListener = new OperationListener();
    }

    private void addButtonView() {
        mButton = new CommonButtonView(getContext());
        setVisibility(VISIBLE);
        // A freshly built view has no layout params, so it is normally added as WRAP_CONTENT in
        // both directions.
        if (mButton.getLayoutParams() == null) {
            FrameLayout.LayoutParams rParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            addView(mButton, rParams);
        } else {
            addView(mButton, mButton.getLayoutParams());
        }
    }

    private void updateButtonState(int state) {
        if (mButtonModel != null && mButtonModel.getState() != null) {
            mButtonModel.getState().setState(state);
        }
    }

    private void updateListener() {
        if (mButtonModel == null || mButtonModel.getState() == null || mButtonModel.getState()
                                                                              .getState() == 2) {
            setOnClickListener(null);
        } else {
            MyClickListener listener = new MyClickListener();
            setOnClickListener(listener);
        }
    }

    private void updateEventOberser() {
        // The old observer is unregistered on every update, so a reused button stops reacting for
        // its previous model; a new one is registered only when the model has a notifyAction.
        if (mEventObserver != null) {
            BusSaferUtil.safeUnRegister(mEventObserver);
            mEventObserver = null;
        }

        if (mButtonModel == null || mButtonModel.getNotifyAction() == null) {

            return;
        }

        if (mEventObserver == null) {
            mEventObserver = new EventObserver(this);
        }

        BusSaferUtil.safeRegister(mEventObserver);
    }

    /**
     * 添加操作类
     */
    private void initOperation() {
        // The statistic context wins when still alive; otherwise one is derived from the view's
        // Context.
        WeiboContext context = mStatisticContext != null ? mStatisticContext.get() : null;
        if (context == null) {
            context = WeiboContextUtils.getWeiboContext(getContext());
        }
        // 操作类
        mOperation = new ButtonOperator(context);
    }

    /**
     * A programmatic trigger that skips the click listener but goes through the same model and
     * state checks.
     */
    public void excuteAction() {
        action();
    }
    /**
     * 记录日志,如果有日志则执行
     */
    public void log() {
        // Sends the action's log JSON if the model, action, log and JSON are all present;
        // otherwise it does nothing.
        if (mButtonModel == null) {
            return;
        }
        ButtonActionModel model = mButtonModel.getAction();
        if (model == null) {
            return;
        }

        ActionLog log = model.getActionLog();
        if (log != null) {
            JSONObject json = log.getLog();
            if (json != null) {
                LogHelper.log(getContext(), json);
            }
        }
    }

    /**
     * 设置区域大小
     */
    public void setButtonViewSize(int width, int height) {
        if (mButton != null) {
            mButton.setLayoutSize(width, height);
        }
    }

    public void setOperationListener(CommonAction.SimpleOperationListener listener) {
        this.mOutterListener = listener;
    }

    public void setStatisticContext(WeiboContext context) {
        mStatisticContext = new WeakReference<>(context);
    }

    private void showProgressBar() {
        if (mButton != null) {
            // Setting state 1 makes action() ignore clicks until dismissProgressBar resets it to
            // 0.
            updateButtonState(1);
            mButton.showProgressBar();
        }
    }

    private void dismissProgressBar() {
        if (mButton != null) {
            updateButtonState(0);
            mButton.dismissProgressBar();
        }
    }



    public void setTransIcon(boolean transIcon) {
        if (mButtonModel != null) {
            ButtonStateModel stateModel = mButtonModel.getState();
            if (stateModel != null) {
                stateModel.setIsTransIcon(transIcon);
                // update is re-run so the style picks up the new flag; the whole component is
                // hidden when the flag is set and navTransAlpha is 1.
                update(mButtonModel);
            }
            if (transIcon && mButtonModel.getNavTransAlpha() == 1) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void update(final CommonButtonJson button) {
        if (button == null) {
            setVisibility(GONE);
            return;
        }
        // The view is reset before the new model is stored and styled, so nothing carries over
        // from the previous model.
        mButton.reset();
        this.mButtonModel = button;

        setVisibility(VISIBLE);

        final CommonButtonStyle style = ButtonStyleFactory.getButtonStyle(mButtonModel);

        if (style != null) {
            style.setStyle(mButton, mButtonModel);
        } else {
            // When no style matches, the inner view is hidden, and onLayout then skips it.
            mButton.setVisibility(GONE);
        }
        updateListener();
        updateEventOberser();
        // The operator is rebuilt on each update, so the context it uses is re-read every time.
        initOperation();

        if (button.getAction() != null && button.getAction().autoAct == 1) {
            // A post runs the auto click after the current UI work, and it still passes through
            // action() and its state checks.
            post(new Runnable() {
                @Override
                public void run() {
                    performClick();
                }
            });
        }
    }

    /**
     * Bridges action callbacks to the progress display and the outer listener.
     */
    private class OperationListener extends CommonAction.SimpleOperationListener {

        @Override
        public void onActionCanceled(ButtonActionModel model) {
            dismissProgressBar();
            if (mOutterListener != null) {
                mOutterListener.onActionCanceled(model);
            }
        }

        @Override
        public void onActionDone(ButtonActionModel model, boolean success, Object
                obj, Throwable throwable) {
            dismissProgressBar();
            if (mOutterListener != null) {
                mOutterListener.onActionDone(model, success, obj, throwable);
            }

            if (obj instanceof CommonButtonJson) {
                CommonButtonJson button = (CommonButtonJson) obj;

                // The trans-icon flag is copied from the old state into the returned model so the
                // restyle keeps it.
                ButtonStateModel oldState = null;
                if (mButtonModel != null) {
                    oldState = mButtonModel.getState();
                }

                if (oldState != null) {
                    ButtonStateModel newState = button.getState();
                    if (newState != null) {
                        newState.setIsTransIcon(oldState.isTransIcon());
                    }
                }

                // update replaces mButtonModel, so the clickBack check below reads the returned
                // model.
                update(button);

                //回调处理
                if (mOperation != null && mButtonModel != null && mButtonModel.getClickBack() != null) {
                    // The click-back runs with no listener, so it shows no progress and reports
                    // nothing.
                    mOperation.action(mButtonModel.getClickBack(), null);
                }

            }

            String message = null;
            boolean isAlert = false;
            // With an APIException that has an ErrorMessage, ignore == 1 suppresses the toast and
            // type "alert" shows a dialog instead of a toast; an APIException without an
            // ErrorMessage shows nothing; any other throwable shows its translated message as a
            // toast.
            if (throwable != null) {
                if (throwable instanceof APIException) {
                    ErrorMessage msg = ((APIException) throwable).getErrorMessage();
                    if (msg != null) {
                        // ignore = 1 时不弹toast
                        if (msg.getIgnore() != 1) {
                            message = Utils.translationThrowable(getContext(), throwable);
                        }
                        isAlert = "alert".equals(msg.getType());
                        if (isAlert) {
                            WeiboDialog.Builder builder = WeiboDialog.Builder.createPromptDialog(getContext(),
                                    new WeiboDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(boolean first, boolean second, boolean third) {
                                        }
                                    });

                            builder.setTitleText(msg.getErrtitle());
                            builder.setButton1Text(com.sina.weibo.wcfc.utils.Utils.getContext().getString(R.string
                                    .sg_wcff_ok));
                            builder.setContentText(msg.getErrorMessage());
                            builder.show();
                        }
                    }
                } else {
                    message = Utils.translationThrowable(getContext(), throwable);
                }
                if (!TextUtils.isEmpty(message) && !isAlert) {
                    final String s = message;
                    ToastUtils.showToastSafe(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(s);
                        }
                    });
                }
            }
        }

        @Override
        public void onActionStart(ButtonActionModel action) {
            showProgressBar();
            if (mOutterListener != null) {
                mOutterListener.onActionStart(action);
            }
        }
    }

    public class MyClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            action();
        }
    }

    /**
     * This observer holds the button weakly so its bus registration does not keep the view alive.
     */
    public static class EventObserver {
        private WeakReference<CommonButton> mButtonRef;

        public EventObserver(CommonButton button) {
            mButtonRef = new WeakReference<>(button);
        }

        @Subscribe
        public void onNotifyAction(ButtonClickEvent event) {
            CommonButton commonButton = mButtonRef.get();
            if (commonButton != null && commonButton.getButtonModel() != null && event != null) {
                CommonButtonJson buttonJson = commonButton.getButtonModel();
                String objId = event.getObjectId();
                String type = event.getType();
                String compareObjId = "";
                String compareType = "";
                if (buttonJson.getBizParams() != null) {
                    compareObjId = buttonJson.getBizParams().getObjId();
                    compareType = buttonJson.getBizParams().getBizType();
                }
                // Both values must be non-empty and equal the model's bizParams: an event
                // ("123","follow") matches bizParams objId "123" and bizType "follow"; a missing
                // bizParams compares against empty strings, which never match.
                if (!TextUtils.isEmpty(objId) && TextUtils.equals(objId, compareObjId) && !TextUtils.isEmpty(type) &&
                        TextUtils.equals(type, compareType)) {
                    ButtonActionModel model = buttonJson.getNotifyAction();
                    // The notify action's type and path are reposted as a local event on the same
                    // bus.
                    ButtonLocalNotifyEvent uiEvent = new ButtonLocalNotifyEvent(model.getType(), model.getPath());
                    BusSaferUtil.safePost(uiEvent);
                }
            }
        }
    }
}
