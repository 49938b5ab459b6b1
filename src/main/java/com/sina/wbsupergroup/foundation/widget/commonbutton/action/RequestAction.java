/*
 * Sends a button's request in the background and applies the reply. onAction wraps the context,
 * model and listener in a RequestTask and runs it on ConcurrentManager. The task holds the context
 * and listener only through weak references, so a pending request does not keep them alive. Body
 * parameters come from the params' generated extras. The reply's button.biz_result is merged into
 * the biz model before a ButtonClickEvent is posted. Then the listener gets onActionDone with the
 * result flag and the parsed button, and a non-empty info.redirect_scheme is opened last.
 */
package com.sina.wbsupergroup.foundation.widget.commonbutton.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonActionModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonBizModel;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.ButtonClickEvent;
import com.sina.wbsupergroup.foundation.widget.commonbutton.model.CommonButtonJson;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.LogUtils;
import com.sina.weibo.wcfc.utils.ToastUtils;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.network.IResponse;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.CollectionHelper;
import com.sina.weibo.wcff.utils.SchemeUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RequestAction extends CommonAction {

    public RequestAction(WeiboContext context) {
        super(context);
    }

    @Override
    protected void onAction(Object... objects) {

        // A new task is made for each call. A null mListener is wrapped as is, and then no
        // listener callbacks fire.
        RequestTask task = new RequestTask(getContext(), mModel, mListener);

        ConcurrentManager.getInsance().execute(task);

    }

    private static class RequestTask extends ExtendedAsyncTask<String, Void, JSONObject> {

        private WeakReference<WeiboContext> mReference;
        private WeakReference<OperationListener> mListenerRef;

        private ButtonActionModel mActionModel;
        /**
         * Set in doInBackground when anything is thrown, and read in onPostExecute to choose the
         * failure branch. It stays null when the request and the JSON parse both succeed.
         */
        private Throwable mThr;


        public RequestTask(WeiboContext context, ButtonActionModel actionModel, OperationListener listener) {
            super();
            mReference = new WeakReference<>(context);
            mActionModel = actionModel;
            mListenerRef = new WeakReference<>(listener);
        }


        /**
         * Reports the cancellation only if the listener is still reachable.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            if (mListenerRef != null && mActionModel != null) {
                OperationListener listener = mListenerRef.get();
                if (listener != null) {
                    listener.onActionCanceled(mActionModel);
                }
            }
        }

        /**
         * Skips the start callback when the context has already been collected.
         */
        @Override
        protected void onPreExecute() {
            WeiboContext context = mReference.get();

            if (context == null) {
                return;
            }

            if (mListenerRef != null && mActionModel != null) {
                OperationListener listener = mListenerRef.get();
                if (listener != null) {
                    listener.onActionStart(mActionModel);
                }
            }
        }

        /**
         * Any exception or error, for example a reply body that is not a JSON object, is caught as
         * Throwable. It is stored in mThr, and the result becomes null.
         */
        @Override
        protected JSONObject doInBackground(String... strings) {
            WeiboContext context = mReference.get();
            try {
                NetWorkManager networkManager = (NetWorkManager) context.getAppCore().getAppManager(NetWorkManager.class);

                Bundle bundle = new Bundle();

                // The generated extras are copied into a Bundle that becomes the POST body
                // parameters.
                if (mActionModel.getParams() != null) {
                    bundle.putAll(CollectionHelper.map2Bundle(mActionModel.getParams().generateExtras()));
                }

                String path = mActionModel.getPath();
                // Adds a leading slash when it is missing, so "pages/follow" and "/pages/follow"
                // both become "/pages/follow" before the host is prefixed. An empty path is left
                // empty.
                if (!TextUtils.isEmpty(path) && !path.startsWith("/")) {
                    path = "/" + path;
                }

                path = "https://api.app.example" + path;

                RequestParam requestParam = new RequestParam
                        .Builder(context)
                        .enableCommonHttpClient()
                        .setUrl(path)
                        .addBodyParam(bundle)
                        .build();

                // post returns the response directly, so this background thread waits for it
                // before parsing the body as a JSON object.
                IResponse iResponse = networkManager.post(requestParam);

                JSONObject jsonObject = new JSONObject(iResponse.getString());
                return jsonObject;
            } catch (Throwable e) {
                mThr = e;
                LogUtils.e(e.getMessage());
            }
            return null;

        }

        /**
         * Nothing below runs once the context has been collected, including the event, the
         * listener callbacks and the redirect.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            super.onPostExecute(jsonObject);
            WeiboContext context = mReference.get();

            if (context == null) {
                return;
            }

            // The toast appears only on success, only when getToastLoading() returns 1 and only
            // when a message is set. A value of 0 or a failed request shows nothing.
            if (mThr == null && mActionModel != null && mActionModel.getToastLoading() == 1) {
                if (!TextUtils.isEmpty(mActionModel.getToastMsg())) {
                    ToastUtils.showLongToast(mActionModel.getToastMsg());
                }
            }


            //opt button and merge it to bizmodel
            if (jsonObject != null) {
                // The merge updates the biz model in place before the event is built, so the event
                // below comes from the merged model.
                JSONObject buttonJson = jsonObject.optJSONObject("button");
                if (buttonJson != null && mActionModel != null) {
                    ButtonBizModel buttonBizModel = mActionModel.getBizModel();
                    if (buttonBizModel != null) {
                        JSONObject bizResult = buttonJson.optJSONObject("biz_result");
                        buttonBizModel.merge(bizResult);
                    }
                }
            }

            //push data
            if (mActionModel != null) {
                ButtonBizModel buttonBizModel = mActionModel.getBizModel();
                if (buttonBizModel != null) {
                    //get extend datas
                    ButtonClickEvent buttonClickEvent = new ButtonClickEvent(buttonBizModel.getBizType(), buttonBizModel.getObjId());
                    buttonClickEvent.mergeExtendDatas(buttonBizModel.getExtendDatas());

                    BusSaferUtil.safePost(buttonClickEvent);
                }
            }

            OperationListener listener = null;

            // mListenerRef is always created, so a listener that was never set or has been
            // collected makes the method return here. In that case there is no done callback and
            // no redirect. Only a null model skips this check and continues with listener null.
            if (mListenerRef != null && mActionModel != null) {
                listener = mListenerRef.get();
                if (listener == null) {
                    return;
                }
            }


            // An exception reports failure along with mThr. A parsed reply reports the server's
            // result flag and the parsed button. A null reply without an exception reports failure
            // with no data.
            if (mThr != null) {
                if (listener != null) {
                    listener.onActionDone(mActionModel, false, jsonObject, mThr);
                }
            } else if (jsonObject != null) {
                // optBoolean yields false when "result" is missing or cannot be read as a boolean,
                // so such a reply counts as failure.
                boolean result = jsonObject.optBoolean("result");
                String message = jsonObject.optString("message");

                CommonButtonJson button = null;
                JSONObject buttonJson = jsonObject.optJSONObject("button");
                if (buttonJson != null) {
                    try {
                        // A button that fails to parse is printed and passed on as null, so the
                        // done callback still fires.
                        button = new CommonButtonJson(buttonJson);
                    } catch (WeiboParseException e) {
                        e.printStackTrace();
                    }
                }

                if (listener != null) {
                    listener.onActionDone(mActionModel, result, button, mThr);
                }

                JSONObject info = jsonObject.optJSONObject("info");

                if (info == null) {
                    return;
                }

                // Runs after onActionDone. optString returns an empty string when the key is
                // absent, and the early return below then skips the redirect.
                String redirectScheme = info.optString("redirect_scheme");

                if (TextUtils.isEmpty(redirectScheme)) {
                    return;
                }

                SchemeUtils.openScheme(context, redirectScheme);
            } else {
                if (listener != null) {
                    listener.onActionDone(mActionModel, false, null, mThr);
                }
            }

        }
    }
}
