/*
 * Shows a header row with up to three circular avatars of authors the logged-in user subscribes
 * to, and opens the user's subscriptions page when the row is tapped. show stores the Context and
 * either requests the author list or hides all three avatars when no one is logged in. While the
 * row is attached to the window, EventBus handlers refetch the list after user-info or
 * subscription changes and hide the avatars on logout. requestAuthorList cancels any pending
 * request before starting a new one, so an older response does not replace a newer one. Destroying
 * the view cancels the request and clears mContext, which stops later events from refetching.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.KandianSubscribeChangeEvent;
import cn.com.galvevio.sports.data.LogoutEvent;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorData;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorItemBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.event.RefreshUserInfoEvent;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.ObneRen;
import com.obneren.parser.JsonReaderParser;
import com.base.aholder.AHolderView;
import com.base.util.ProcessUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AHolder(tag = "kan_dian_menu")
public class WatchFocusSubscribeHolder extends AHolderView<WatchFocusSubcribeViewHolderBean> implements View.OnClickListener {
    /**
     * The three avatar slots. They fill from the right, so a short list lines up on the right
     * side.
     */
    private ImageView leftWatchIv, centerWatchIv, rightWatchIv;
    /**
     * The pending subscription request, kept so that a newer request or the view's destruction can
     * cancel it.
     */
    private Request mVolleyRequestForAuthor;
    /**
     * Context from the latest show call. It is null before binding and after destruction, and the
     * event handlers check it before refetching.
     */
    private Context mContext;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.watch_focus_header, container, false);
        return view;
    }

    @Override
    public void show(Context context, View itemView, WatchFocusSubcribeViewHolderBean bean, int position, Bundle payModel) throws Exception {
        // A null context changes nothing, so the views keep whatever state the previous bind left.
        if (null != context) {
            mContext = context;
            if (AccountUtils.isLogin()) {
                requestAuthorList(context);
            } else {
                leftWatchIv.setVisibility(View.GONE);
                centerWatchIv.setVisibility(View.GONE);
                rightWatchIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onViewCreated(View itemView) {
        // These views are looked up once. show, the event handlers and the response callback all
        // use them, so this must run first.
        leftWatchIv = (ImageView) itemView.findViewById(R.id.iv_left_watch);
        centerWatchIv = (ImageView) itemView.findViewById(R.id.iv_center_watch);
        rightWatchIv = (ImageView) itemView.findViewById(R.id.iv_right_watch);
        // The whole row is the tap target, and onClick handles it.
        itemView.setOnClickListener(this);
    }

    @Override
    protected void onViewAttachedToWindow(View itemView) {
        super.onViewAttachedToWindow(itemView);
        // Registration follows window attachment, so the three @Subscribe handlers only get events
        // while the row is attached. Each attach is matched by the unregister in detach.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onViewDetachedFromWindow(View itemView) {
        super.onViewDetachedFromWindow(itemView);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onViewDestroyed(View view) {
        super.onViewDestroyed(view);
        // Cancelling keeps a late response from touching the views or loading images with a
        // context that is no longer current.
        if (mVolleyRequestForAuthor != null && !mVolleyRequestForAuthor.isCanceled()) {
            mVolleyRequestForAuthor.cancel();
            mVolleyRequestForAuthor = null;
        }
        mContext = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent VideoLogoutEvent) {
        leftWatchIv.setVisibility(View.GONE);
        centerWatchIv.setVisibility(View.GONE);
        rightWatchIv.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        // Skipped until show has stored a context, and again after the view is destroyed.
        if (mContext != null) {
            requestAuthorList(mContext);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when the view's context is reported as destroyed, so nothing navigates
        // from a dead screen.
        if (ProcessUtil.assertIsDestroy(view.getContext())) {
            return;
        }
        AppNavigator.openMySubscribe(view.getContext());
        SimaManager.getInstance().sendEvent("CL_news_kandian_myconcerns", "custom", "CLICK", "", "", "sinasports");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKandianSubscribeChangeEvent(KandianSubscribeChangeEvent event) {
        if (null != mContext) {
            requestAuthorList(mContext);
        }
    }

    /**
     * Does nothing when logged out, so the hidden state set by show or onLogout stays.
     */
    private void requestAuthorList(Context context) {
        if (AccountUtils.isLogin()) {
            // Cancelling the previous request stops its late response from overwriting the result
            // of this newer one.
            if (null != mVolleyRequestForAuthor && !mVolleyRequestForAuthor.isCanceled()) {
                mVolleyRequestForAuthor.cancel();
            }
            // Requests the subscription list for the current uid and parses it into
            // SubscribeAuthorData.
            mVolleyRequestForAuthor = ObneRen.with().url(ApiUrls.subscribeUrl).param("uid", AccountUtils.getUid()).parser(new JsonReaderParser<>(SubscribeAuthorData.class))
                    .error(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    })
                    .success(new Response.Listener<SubscribeAuthorData>() {
                        @Override
                        public void onResponse(SubscribeAuthorData response) {
                            // A missing result or list leaves the avatars as they were. An empty
                            // list gets past this check and hides all three below.
                            if (response == null || response.result == null || response.result.data == null) {
                                return;
                            }

                            // All slots are reset before filling, so avatars from a longer
                            // previous list do not stay visible.
                            leftWatchIv.setVisibility(View.GONE);
                            centerWatchIv.setVisibility(View.GONE);
                            rightWatchIv.setVisibility(View.GONE);

                            SubscribeAuthorItemBean data = null, data1 = null, data2 = null;
                            // Slots fill from the right. With 3 or more items, left, center and
                            // right get items 0, 1 and 2, and the rest are ignored. With 2 items,
                            // center gets 0 and right gets 1. With 1 item, only right gets item 0.
                            if (response.result.data.size() >= 3) {
                                data = response.result.data.get(0);
                                data1 = response.result.data.get(1);
                                data2 = response.result.data.get(2);
                            } else if (response.result.data.size() == 2) {
                                data1 = response.result.data.get(0);
                                data2 = response.result.data.get(1);
                            } else if (response.result.data.size() == 1) {
                                data2 = response.result.data.get(0);
                            }
                            if (null != data) {
                                leftWatchIv.setVisibility(View.VISIBLE);
                                // Loads the avatar URL as a circle-cropped bitmap, using the
                                // context captured when the request was made.
                                Glide.with(context).asBitmap().load(data.pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(leftWatchIv);
                            } else {
                                leftWatchIv.setVisibility(View.GONE);
                            }
                            if (null != data1) {
                                centerWatchIv.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load(data1.pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(centerWatchIv);
                            } else {
                                leftWatchIv.setVisibility(View.GONE);
                            }
                            if (null != data2) {
                                rightWatchIv.setVisibility(View.VISIBLE);
                                Glide.with(context).asBitmap().load(data2.pic).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(rightWatchIv);
                            } else {
                                rightWatchIv.setVisibility(View.GONE);
                            }
                        }
                    })
                    .execute();
        }
    }
}
