/*
 * Defines the presenter and view pair behind each immersive channel list. The presenter extends
 * the page-stream presenter with configuration calls, a data check used for lazy start, and
 * release. The view receives refresh and load-more state changes and is given a
 * DataRequestDelegate through which it asks for more data or a refresh.
 */
package com.sina.wbsupergroup.card.supertopic;

import android.os.Bundle;

import com.sina.wbsupergroup.card.fragment.PageStreamContract;
import com.sina.wbsupergroup.card.model.CardList;

public class ImmersiveSubFragmentContract {

    public interface Presenter extends PageStreamContract.Presenter {

        boolean hasData();
        void release();

        void disableRefresh(boolean disable);
        void setApiPath(String apiPath);
        void setExtBundle(Bundle bundle);
        void setInitData(CardList initData);
        /**
         * 启动 Presenter
         */
        void start();
    }

    public interface View {

        void release();

        /**
         * 向view注入数据
         */
        void bindData(CardList cardList);

        /*
        * 清除View的所有数据
         */
        void clearData();
        /**
         * 下拉刷新或直接刷新操作时的view
         */
        void notifyBeginRefresh(boolean showLoading);
        /**
         * 下拉刷新或直接刷新请求结束时的view
         */
        void notifyEndRefresh();


        /**
         * 刷新出错
         */
        void setInitError(Throwable throwable);

        /**
         * 更多加载结束或加载出错
         */
        void notifyEndLoadMore(boolean isAppend, Throwable throwable);

        /**
         * 上拉加载更多
         */
        void notifyBeginLoadMore();

        void setHasMore(boolean hasMore);

        /**
         * 设置加载更多和刷新的请求代理
         */
        void setDataRequestDelegate(DataRequestDelegate delegate);


        /**
         * Set through setDataRequestDelegate; the view calls it to request a load-more or a
         * refresh instead of fetching data itself.
         */
        interface DataRequestDelegate {

            void doLoadMore();

            void doRefresh();
        }
    }
}
