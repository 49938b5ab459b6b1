/*
 * Builds a card-list page from the fragment's arguments and wires it into a presenter and view
 * built by a CardListContract.MVPCreator. onCreate reads the container id, API path, params and
 * flags, and picks the creator. onCreateView inflates the root and takes the one-shot initial
 * CardList and any local cards. initPresenter builds a ListView-backed or WrapRecyclerView-backed
 * view from the root's content and creates the presenter over a GroupCardListModel, or re-points
 * the presenter it already has at that view. On first visibility the presenter starts loading only
 * when no initial list was supplied.
 */
package com.sina.wbsupergroup.page.cardlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sina.wbsupergroup.card.fragment.IPageFragment;
import com.sina.wbsupergroup.card.fragment.PageBaseFragment;
import com.sina.wbsupergroup.card.fragment.PageStreamContract;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.recyclerview.WrapRecyclerView;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.view.PullDownView;
import com.sina.wbsupergroup.page.cardlist.factory.CardListMVPCreatorFactory;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListInfo;
import com.sina.wbsupergroup.page.cardlist.group.GroupCardListModel;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class DefaultCardListFragment extends PageBaseFragment implements IPageFragment {

    protected CardListContract.Presenter mPresenter;
    protected CardListContract.View mView;
    /**
     * Set in onCreate from the arguments and bound to mWeiboContext there; every create* hook
     * below goes through it, so none of them can run before onCreate.
     */
    private CardListContract.MVPCreator mMVPCreator;
    private View mRoot;

    /**
     * Non-null only when the arguments carried a CardList; it is bound into the presenter and also
     * keeps onFirstVisible from calling start().
     */
    protected CardList mInitCardList;
    private Bundle extend;

    private String mContainerId;
    private String mApiPath;
    private String searchContent;
    private boolean isForbidPullDownView;
    private boolean onlyWrapper;
    /**
     * Stays null unless the arguments carried a List under the local-cards key.
     */
    private List<PageCardInfo> mLocalCards;

    public static DefaultCardListFragment newInstance(Bundle args) {
        DefaultCardListFragment fragment = new DefaultCardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Protected factory hooks so a subclass can swap the model, presenter or view while
     * initPresenter keeps the same wiring order.
     */
    protected GroupCardListModel createModel(GroupCardListInfo groupCardInfo) {
        return new GroupCardListModel(mWeiboContext, groupCardInfo);
    }

    protected CardListContract.Presenter createPresenter(GroupCardListModel model, CardListContract.View view) {
        return mMVPCreator.createPresenter(model, view, onlyWrapper);
    }

    protected CardListContract.View createRecyclerView(WrapRecyclerView recyclerView, PullDownView pullDownView) {
        return mMVPCreator.createRecyclerView(recyclerView, pullDownView);
    }

    protected CardListContract.View createView(ListView listView, PullDownView pullDownView, boolean isForbidPullDownView) {
        return mMVPCreator.createView(listView, pullDownView, isForbidPullDownView);
    }

    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.pager_cardlist_fragment, container, false);
    }

    @Override
    public PageStreamContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initPresenter() {
        // The layout's content view decides the view flavor; the same pulldown_view is passed to
        // both the ListView and the WrapRecyclerView branch.
        View content = mRoot.findViewById(R.id.content);
        if (content instanceof ListView) {
            PullDownView pullDownView = mRoot.findViewById(R.id.pulldown_view);
            mView = createView((ListView) content, pullDownView, isForbidPullDownView);
        } else if (content instanceof WrapRecyclerView) {
            //Todo 当前默认recyclerView使用PullDownView
            PullDownView pullDownView = mRoot.findViewById(R.id.pulldown_view);
            WrapRecyclerView recyclerView = (WrapRecyclerView) content;
            // A RecyclerView lays out no rows without a layout manager, so a vertical
            // LinearLayoutManager is attached before the view wrapper is built.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mView = createRecyclerView(recyclerView, pullDownView);
        }

        // The presenter outlives the view: on the first call it is created with the model and
        // listener, and on later calls only setView is used, so its loaded data is kept.
        if (mPresenter == null) {
            mPresenter = createPresenter(createModel(new GroupCardListInfo(mContainerId, mApiPath, searchContent, null, extend)), mView);
            mPresenter.setOutputResultListener(outputResultListener);
        } else {
            mPresenter.setView(mView);
        }
        // init() runs after the view is attached and before any initial or local data is pushed.
        mPresenter.init();

        // The initial list is read from the arguments only once (onCreateView), so a later
        // initPresenter does not rebind stale data over what the presenter already holds.
        if (mInitCardList != null) {
            mPresenter.setCardList(mInitCardList);
        }

        if(!CollectionUtil.isEmpty(mLocalCards)){
            mPresenter.setLocalData(mLocalCards);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // All page arguments are read once here rather than in onCreateView, so they survive view
        // recreation.
        mContainerId = PageArgsBuilder.getContainerId(args);
        mApiPath = PageArgsBuilder.getApiPath(args);
        searchContent = PageArgsBuilder.getParams(args);
        isForbidPullDownView = PageArgsBuilder.forbidPullDownView(args);
        onlyWrapper = PageArgsBuilder.onlyLocalData(args);
        extend = PageArgsBuilder.getExtBundle(args);

        mMVPCreator = CardListMVPCreatorFactory.create(args);
        mMVPCreator.bindContext(mWeiboContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = createRootView(inflater, container);
        Bundle args = getArguments();
        Serializable interData = PageArgsBuilder.getInitData(args);
        mInitCardList = interData instanceof CardList ? (CardList) interData : null;
        // The init data is removed from the arguments after reading, so the same Bundle yields no
        // CardList the next time onCreateView runs.
        PageArgsBuilder.clearInitData(args);

        Serializable localCards = PageArgsBuilder.getLocalCards(args);
        // Only the container type is checked here; the elements are used as PageCardInfo.
        if(localCards != null && localCards instanceof List){
            mLocalCards = (List<PageCardInfo>) localCards;
        }
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
        mRoot = null;
        // The fragment drops its view references and the presenter releases its view, while the
        // presenter itself is kept for the next initPresenter.
        mPresenter.releaseView();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // When an initial list was handed over, the presenter is not started, because that list
        // is bound as data instead.
        if (mInitCardList == null && mPresenter != null) {
            mPresenter.start();
        }
    }

    public void outRefresh(boolean autoRefresh) {
        // Refresh requests are ignored while ismIsFirstVisible() reports true, and also when there
        // is no presenter yet.
        if (mPresenter != null && !ismIsFirstVisible()) {
            mPresenter.outRefresh(autoRefresh);
        }
    }

    public void refreshNet() {
        if(mPresenter == null){
            return;
        }
        // Unlike outRefresh, this path does not check visibility and always passes true.
        mPresenter.outRefresh(true);
    }
}
