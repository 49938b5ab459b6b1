/*
 * Declares the presenter, view, model and update-listener roles of the immersive header screen.
 * The presenter starts loads, reacts to activity results and page events, and pushes each card
 * list to the view and the listener. The model holds the context and builds requests. It reads and
 * writes the local cache and runs network loads, handing results back through the page callbacks.
 */
package com.sina.wbsupergroup.card.supertopic.header;

import android.content.Intent;
import android.os.Bundle;

import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.ImmersiveHeadCard;
import com.sina.wbsupergroup.card.supertopic.models.SuperPageEvent;
import com.sina.wbsupergroup.card.youku.SchemeBridge;
import com.sina.wbsupergroup.page.PageNetCallback;
import com.sina.wbsupergroup.page.task.PageLocalCallback;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcff.WeiboContext;

public interface ImmersiveHeadContract {
    interface Presenter {

        void resume();

        void setDataUpdateListener(DataUpdateListener listener);

        /**
         * In ImmersiveHeadPresenter, true shows cached data first and then loads from the network,
         * while false goes straight to the network.
         */
        void start(boolean fromLocal);

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        void handleSuperPageEvent(SuperPageEvent pageEvent);

        void refreshHead();

        void release();
    }

    interface DataUpdateListener {
        /**
         * isLocal is true when the list came from the local cache rather than the network.
         */
        void onUpdate(CardList data, boolean isLocal);

        /**
         * ImmersiveHeadPresenter fires this only when a network load fails before any data has
         * been received.
         */
        void onInitFailed(Throwable e);
    }

    interface View {
        /**
         * ImmersiveHeadPresenter passes its isLocal flag as important, so it is true for cached
         * data.
         */
        void bindData(ImmersiveHeadCard card, boolean important);

        void updateTopicImage(String profileHdImgUrl);

        void setLoadingVisibility(int visibility);
    }

    interface Model {
        void bindContext(WeiboContext context);

        void supportBridge(SchemeBridge bridge);

        /*************** Data *****************/

        Bundle getExtendBundle();

        /**
         * ImmersiveHeadModel appends this to a fixed host to form the request URL.
         */
        String getApiPath();

        String getContainerId();

        void setContainerId(String containerId);

        /**
         * 从本地读取超话面板数据
         *
         * @param localCallback
         */
        void loadFromLocal(PageLocalCallback<CardList> localCallback);

        /**
         * 从网络读取超话面板数据
         *
         * @param headOnly
         * @param callback
         */
        ExtendedAsyncTask loadFromNet(boolean headOnly, PageNetCallback<CardList> callback);

        /**
         * ImmersiveHeadModel cancels its current load task here, if any.
         */
        void release();

        /***************** Local Logic ***************/
        void saveToLocal(CardList data);
    }

}
