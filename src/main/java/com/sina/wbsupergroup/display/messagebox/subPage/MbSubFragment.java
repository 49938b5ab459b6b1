package com.sina.wbsupergroup.display.messagebox.subPage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sina.wbsupergroup.display.messagebox.core.MbSubPagerContract;
import com.sina.wbsupergroup.display.messagebox.model.MbSubItem;
import com.sina.wbsupergroup.foundation.business.base.BusinessContext;
import com.sina.weibo.wcff.WeiboContextUtils;

public class MbSubFragment extends Fragment {

    private MbSubItem mData;

    private MbSubPagerContract.View mView;

    private MbSubPagerContract.Presenter mPresenter;

    private BusinessContext mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mData = (MbSubItem) arguments.getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = MbSubViewFactory.create(this, mData);
        mPresenter = new MbSubPresenter(this, mView, mContext == null ? WeiboContextUtils.getWeiboContext(getContext()) : mContext);
        mView.setPresenter(mPresenter);
        return mPresenter.bindView(container);
    }

    @Override
    public void onDestroyView() {
        mView.onDestroy();
        super.onDestroyView();
    }

    public void autoRefreshUnreadData() {
        mView.autoLoadUnreadData();
    }

    public void setContext(BusinessContext context) {
        mContext = context;
    }
}
