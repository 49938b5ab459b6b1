package com.sina.wbsupergroup.display.messagebox.subPage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.wbsupergroup.display.R;
import com.sina.wbsupergroup.display.messagebox.commonview.CleanRecyclerView;
import com.sina.wbsupergroup.display.messagebox.commonview.PullToRefreshListener;
import com.sina.wbsupergroup.display.messagebox.core.MbSubPagerContract;
import com.sina.wbsupergroup.display.messagebox.manager.SubPageContentAdapter;
import com.sina.wbsupergroup.display.messagebox.model.MbRequestResult;
import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.foundation.unread.DotManager;
import com.sina.wbsupergroup.foundation.unread.NodeData;
import com.sina.wbsupergroup.foundation.unread.tree.TreeNode;
import com.sina.wbsupergroup.widget.loading.WBLoadingView;
import com.sina.weibo.wcff.utils.NetUtils;

public class DefaultMbSubView implements MbSubPagerContract.View {

    protected static final int INIT_REQUEST_TYPE = 0;
    protected static final int AUTO_REQUEST_TYPE = 1;
    protected static final int PULL_REQUEST_TYPE = 2;
    protected static final int LOAD_MORE_TYPE = 3;

    private RelativeLayout my_loading_layout;
    protected MbSubFragment mFragment;

    private LinearLayout content_layout;
    private CleanRecyclerView content_recyclerView;

    protected MbSubPagerContract.Presenter mPresenter;

    protected SubPageContentAdapter adapter;

    protected MbSubItem mData;

    private WBLoadingView mProgressBar;

    public DefaultMbSubView(MbSubFragment fragment, MbSubItem data) {
        mFragment = fragment;
        mData = data;
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View root = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.message_box_sub_fragment_layout, viewGroup, false);
        content_recyclerView = root.findViewById(R.id.clean_recyclerView);
        content_layout = root.findViewById(R.id.content_layout);
        mProgressBar = root.findViewById(R.id.progress_bar_message);
        my_loading_layout = root.findViewById(R.id.my_loading_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFragment.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        content_recyclerView.setLayoutManager(linearLayoutManager);
        content_recyclerView.setAdapter(adapter);

        if (initHeaderView() != null) {
            content_recyclerView.addHeadView(initHeaderView());
        }

        content_recyclerView.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void beginRefresh() {
                mPresenter.refreshData();
            }

            @Override
            public void loadMore() {
                mPresenter.loadMore();
            }

            @Override
            public void reLoadMore() {
                mPresenter.reLoadMore();
            }
        });

        initView();
        return root;
    }


    protected View initHeaderView() {
        return null;
    }


    protected Context getContext() {
        return mFragment == null ? null : mFragment.getContext();
    }

    protected void initView() {
        content_layout.setVisibility(View.VISIBLE);
        if (mFragment.getParentFragment() == null) {
        }
    }

    @Override
    public void setPresenter(MbSubPagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void autoLoadUnreadData() {
        if (mData == null) {
            return;
        }
        TreeNode<NodeData> treeNode = DotManager.getInstance().getTreeNode(mData.getUnreadId());
        if (treeNode != null && treeNode.getData() != null && treeNode.getData().getShowNum() > 0 || !mData.isLoaded()) {
            setmProgressBarStatus(1);
            mPresenter.requestData(mData.getRequestPath(), mData.getUnreadId(), requestCallback, AUTO_REQUEST_TYPE, "0");
            mData.load();
        }

    }

    @Override
    public void loadDataByType(String since_id) {
        int type;
        if ("0".equals(since_id)) {
            type = PULL_REQUEST_TYPE;
        } else {
            type = LOAD_MORE_TYPE;
        }
        mPresenter.requestData(mData.getRequestPath(), mData.getUnreadId(), requestCallback, type, since_id);
    }

    public interface RequestCallback {
        void requestSuccess(String msgType, MbRequestResult result, int type);

        void requestFail(String msgType, int type);

        void requestDone();
    }

    RequestCallback requestCallback = new RequestCallback() {
        @Override
        public void requestSuccess(String mgType, MbRequestResult result, int type) {
            if (type == AUTO_REQUEST_TYPE) {
                setmProgressBarStatus(0);
                DotManager.getInstance().readDot(mgType);
            }
            if (type == INIT_REQUEST_TYPE) {
                setmProgressBarStatus(0);
                DotManager.getInstance().readDot(mgType);
            }
            if (type == PULL_REQUEST_TYPE) {
                DotManager.getInstance().readDot(mgType);
            }
        }

        @Override
        public void requestFail(String mgType, int type) {
            if (!NetUtils.isNetConnected(mFragment.getContext())) {
                setStatusNetError();
            } else {
                setStatusError();
            }
            setmProgressBarStatus(0);
            setRefreshing(false);
        }

        @Override
        public void requestDone() {
            setRefreshing(false);
        }
    };

    protected void setmProgressBarStatus(int status) {
        if (status == 0){
            mProgressBar.stop();
            my_loading_layout.setVisibility(View.GONE);
        } else if (status == 1){
            mProgressBar.start();
            my_loading_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        if (isRefresh) {
            content_recyclerView.startRefresh();
        } else {
            content_recyclerView.endRefresh();
        }
    }

    @Override
    public void setCouldLoadMore(boolean could) {
        if (could) {
            content_recyclerView.showLoadMore();
        } else {
            content_recyclerView.hideLoadMore();
        }
    }

    @Override
    public void dataToEnd() {
        content_recyclerView.showLoadEnd();
    }

    @Override
    public void hideDataToEnd() {
        content_recyclerView.hideLoadEnd();
    }

    @Override
    public void setAdapter(SubPageContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setStatusNormal() {
        content_recyclerView.setNormal();
    }

    @Override
    public void setStatusLoading() {
    }

    @Override
    public void setStatusError() {
        content_recyclerView.setLoadError();
    }

    @Override
    public void setStatusNetError() {
        content_recyclerView.setNetError();
    }

    @Override
    public void setStatusEmpty(String msg_type) {
        content_recyclerView.setEmpty(msg_type);
    }
}
