/*
 * Drives a search screen with a search bar on top and a child card-list fragment below, which is
 * swapped between three contents. With an empty query it shows hot-search cards after a locally
 * built history card. Each text change sends a suggestion request on a background task, and the
 * reply is shown only if it still matches the latest text. A submitted query is stored in per-user
 * SharedPreferences history and result cards are loaded. The field searchContent is shared by
 * these paths: it holds the text whose suggestions may still be shown, and before first visibility
 * it holds a preset query that is searched at once.
 */
package com.sina.wbsupergroup.card.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;

import com.alibaba.fastjson.JSON;
import com.sina.wbsupergroup.card.event.InvokeClearDataEvent;
import com.sina.wbsupergroup.card.model.CardDynamicTag;
import com.sina.wbsupergroup.card.model.CardList;
import com.sina.wbsupergroup.card.model.CardTopicFollow;
import com.sina.wbsupergroup.card.sdk.BaseFragment;
import com.sina.wbsupergroup.card.sdk.model.PageCardInfo;
import com.sina.wbsupergroup.card.sdk.utils.PageArgsBuilder;
import com.sina.wbsupergroup.card.view.CardDynamicTagView;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.account.task.BaseAsyncTask;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.foundation.business.interfaces.CallBack;
import com.sina.wbsupergroup.page.cardlist.DefaultCardListFragment;
import com.sina.wbsupergroup.sdk.utils.CollectionUtil;
import com.sina.wbsupergroup.utils.BusSaferUtil;
import com.sina.wbsupergroup.view.SearchBarView;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.FragmentUtils;
import com.sina.weibo.wcfc.utils.ImmersiveManager;
import com.sina.weibo.wcff.WeiboContext;
import com.sina.weibo.wcff.account.model.User;
import com.sina.weibo.wcff.core.AppCore;
import com.sina.weibo.wcff.exception.WeiboParseException;
import com.sina.weibo.wcff.network.NetWorkManager;
import com.sina.weibo.wcff.network.impl.RequestParam;
import com.sina.weibo.wcff.utils.StaticInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchContentFragment extends BaseFragment implements SearchBarView.OnSearchInteractionListener, PageBaseFragment.OutputRequestResult {

    private SearchBarView mSearchBarView;

    /**
     * Latest child fragment placed in the container; the hot, result and suggestion paths each
     * reassign it.
     */
    private DefaultCardListFragment defaultCardListFragment = null;

    // SP保存的搜索历史, 最多保存20条
    private List<String> keywords = new ArrayList<>();

    /**
     * History card built by getLocalCards; it stays null until hot data is first requested, so
     * updateSearchHistory does nothing before then.
     */
    private CardDynamicTag cardDynamicTag;

    /**
     * Fallback container ids, used only when the arguments supply no "containerid".
     */
    private static final String CONTAINERID_SEARCH_HOT = "100803_-_search_hot";
    private static final String CONTAINERID_SEARCH_RESULT = "100803_-_topic";
    /**
     * Passed to the search bar at startup; it comes from the arguments, or is forced true when a
     * preset query exists (see onCreate).
     */
    private boolean noKeyBoard = false;
    private String searchContent ;
    private String defaultSearchHint;
    private String containerId = null;

    /**
     * Builds the one-card local list shown above the hot-search cards: a tag card with a title and
     * button, limited to three lines. Tags are read from the preferences file named after the
     * current user's uid, so with no logged-in user the card has no tags. The card is also kept in
     * cardDynamicTag so later history changes can refresh its view.
     */
    private List<PageCardInfo> getLocalCards() {
        List<PageCardInfo> pageCardInfos = new ArrayList<>();
        cardDynamicTag = new CardDynamicTag();
        cardDynamicTag.setCardType(66);
        cardDynamicTag.setMaxLines(3);
        cardDynamicTag.setNeedButton(true);
        cardDynamicTag.setNeedTitle(true);
        cardDynamicTag.setTitle("搜索历史");
        User user = StaticInfo.getUser();
        if (user != null) {
            List<String> data = readFromSP(user.getUid());
            cardDynamicTag.setTags(data);
        }
        pageCardInfos.add(cardDynamicTag);
        return pageCardInfos;
    }

    /**
     * In night mode the bar uses its dark edit style, and its top is offset by the status-bar
     * height. The bar always starts in EDIT status, and the keyboard is suppressed when noKeyBoard
     * is true.
     */
    private void initView(View rootView) {
        mSearchBarView = rootView.findViewById(R.id.search_toolbar);
        mSearchBarView.setDarkEdit(DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES);
        mSearchBarView.setOnSearchInteractionListener(this);
        int topPadding = ImmersiveManager.getInstance().getStatusBarHeight(getContext());
        mSearchBarView.setTopDistance(topPadding);
        if (!TextUtils.isEmpty(defaultSearchHint)) {
            mSearchBarView.setDefaultSearchContent(defaultSearchHint);
        }
        mSearchBarView.updateStatus(SearchBarView.STATUS.EDIT,null,noKeyBoard);
    }

    // 从sp中读取键值
    private List<String> readFromSP(String key) {
        // History lives in a private SharedPreferences file named by the key (the user uid), under
        // entry "s_h", as a JSON string array such as ["a","b"]. Without an activity, or with no
        // stored entry, an empty list is returned.
        Activity activity = getActivity();
        if (activity == null) {
            return new ArrayList<>();
        }
        SharedPreferences sharedPreferences = activity.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        List<String> ret = new ArrayList<>();
        String json = sharedPreferences.getString("s_h", null);
        if (json == null)
            return ret;
        return JSON.parseArray(json, String.class);
    }

    private void requestSearchHotData() {
        // The local copy keeps the fallback from overwriting the configured field.
        String containerId = this.containerId;

        //默认值
        if (TextUtils.isEmpty(containerId)) {
            containerId = CONTAINERID_SEARCH_HOT;
        }

        // A new hot-list fragment is built on every call with a fresh history card as local data,
        // so the tags are re-read from preferences each time.
        defaultCardListFragment = DefaultCardListFragment.newInstance(new PageArgsBuilder().
                setContainerId(containerId).
                setApiPath("/search/hot").
                setLocalData(getLocalCards())
                .build());
        FragmentUtils.replaceFragment(getChildFragmentManager(), defaultCardListFragment, R.id.search_cardlist_fragment_container, false);
    }

    private void requestSearchResultData(String content) {
        String containerId = this.containerId;

        //默认值
        if (TextUtils.isEmpty(containerId)) {
            containerId = CONTAINERID_SEARCH_RESULT;
        }

        // The query travels in the arguments as "params". NoCacheCardListFragmennnt is used so
        // that first visibility triggers the presenter's refresh instead of the parent's
        // first-visible handling.
        Bundle mBundle = new PageArgsBuilder()
                .setContainerId(containerId)
                .setApiPath("/cardlist/search")
                .build();
        mBundle.putString("params", content);
        defaultCardListFragment = new NoCacheCardListFragmennnt();
        defaultCardListFragment.setArguments(mBundle);
        FragmentUtils.replaceFragment(getChildFragmentManager(), defaultCardListFragment,
                R.id.search_cardlist_fragment_container, false);
    }

    /**
     * Reloads the tags into the kept history card and redraws its view. The card holds the view
     * only weakly, so an absent or collected view is skipped, and any error from updating it is
     * swallowed.
     */
    private void updateSearchHistory() {

        if (cardDynamicTag == null) {
            return;
        }
        User user = StaticInfo.getUser();
        if (user != null) {
            List<String> data = readFromSP(user.getUid());
            cardDynamicTag.setTags(data);
            WeakReference<CardDynamicTagView> cardDynamicTagViewWeakReference = cardDynamicTag.currentView;
            if (cardDynamicTagViewWeakReference != null) {
                CardDynamicTagView dynamicTagView = cardDynamicTagViewWeakReference.get();
                if (dynamicTagView != null) {
                    try {
                        dynamicTagView.update(cardDynamicTag);
                        dynamicTagView.postInvalidate();
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    // 保存键值到sp中
    private void writeToSP(String key) {
        // Writes the in-memory keywords list, not the argument; the key only names the preferences
        // file. apply() persists in the background.
        if (key == null || keywords == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        SharedPreferences.Editor edit = activity.getSharedPreferences(key,
                Context.MODE_PRIVATE).edit();
        edit.putString("s_h", JSON.toJSONString(keywords));
        edit.apply();
    }

    // 插入一个保存的键值
    public void addData(String keyword) {
        User user = StaticInfo.getUser();
        if (user == null) {
            return;
        }
        keywords = readFromSP(user.getUid());
        if (keywords.contains(keyword)) {
            keywords.remove(keyword);
        }
        keywords.add(0, keyword);
        // 限制在20条搜索历史
        if (keywords.size() > 20) {
            keywords.remove(20);
        }

        writeToSP(user.getUid());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            noKeyBoard = bundle.getBoolean("no_keyboard", false);
            containerId = bundle.getString("containerid", null);
        }
        // A preset query set through setSearchHint before creation forces noKeyBoard to true,
        // because onFirstVisible searches that query right away.
        if (!noKeyBoard) {
            noKeyBoard = !TextUtils.isEmpty(searchContent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());

        View rootView = mInflater.inflate(R.layout.search_content_ly,
                container, false);
        initView(rootView);
        // Registration here pairs with the unregister in onDestroyView, so the clear-history event
        // is received only while the view exists.
        BusSaferUtil.safeRegister(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusSaferUtil.safeUnRegister(this);
    }

    @Override
    public void onEditViewClicked(SearchBarView.STATUS status) {
        // Tapping the field after a search (DONE) returns the bar to EDIT for a new query.
        if (status == SearchBarView.STATUS.DONE) {
            mSearchBarView.updateStatus(SearchBarView.STATUS.EDIT, null);
        }
    }

    @Subscribe
    public void onEvent(InvokeClearDataEvent event) {
        if (event == null) {
            return;
        }
        if (event.isClear()) {
            removeAllData();
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (TextUtils.isEmpty(searchContent)) {
            requestSearchHotData();
        }else {
            onSearch(searchContent);
        }
    }

    @Override
    public void outputRequestData(CardList cardListResult) {
    }

    @Override
    public void onSearch(String query) {
        // Suggestion responses still pending no longer match once a search has been submitted.
        searchContent = null;
        //记录搜索历史
        addData(query);
        // The bar switches to DONE before results load, and afterwards the submitted query is
        // written back into it as its content.
        mSearchBarView.updateStatus(SearchBarView.STATUS.DONE, null);
        //加载结果
        requestSearchResultData(query);
        mSearchBarView.setSearchContentData(query);
    }

    @Override
    public void onSearchAssociate(String query) {
        searchContent = query;
        if (TextUtils.isEmpty(query)){
            requestSearchHotData();
            return;
        }
        // The query is sent as GET parameter q through the common HTTP client.
        RequestParam.Builder requestParamBuilder = new RequestParam.Builder((WeiboContext) getContext())
                .setHostCode(1007)
                .enableCommonHttpClient()
                .addGetParam("q", query);


        CallBack<SearchAssociateResult> callBack = new CallBack<SearchAssociateResult>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SearchAssociateResult result) {
                if (result == null){
                    return;
                }
                // Drops stale replies: if the user typed further or submitted a search (which
                // nulls searchContent), the reply's q no longer equals it. For example, a reply
                // for "ab" that arrives after "abc" was typed is ignored.
                if (!result.getQ().equals(searchContent)){
                    return;
                }
                // A reply with no cards, including a failed request whose card list is null,
                // removes all child fragments and leaves the container empty.
                if (result.getCardList() ==null || CollectionUtil.isEmpty(result.getCardList().getCardList())){
                    try {
                        FragmentUtils.removeAllFragments(getChildFragmentManager());
                    } catch (Throwable ignore) {
                    }
                    return;
                }


                // Suggestions are shown as a wrapper-only list, with the fetched cards as initial
                // data and no container id or API path.
                Bundle bundle = new PageArgsBuilder()
                        .setInitData(result.getCardList())
                        .setOnlyWrapper(true)
                        .build();

                defaultCardListFragment = DefaultCardListFragment.newInstance(bundle);
                try {
                    FragmentUtils.replaceFragment(getChildFragmentManager(), defaultCardListFragment, R.id.search_cardlist_fragment_container, false);
                } catch (Exception ignored) {
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCancelled() {

            }
        };
        // Each change starts a new task and earlier tasks keep running; the staleness check above
        // filters their replies.
        new SearchAssociateTask((AbstractActivity) getContext(), requestParamBuilder, callBack, query).execute();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // On becoming visible, the history tags are reloaded and the status-bar style is set for
        // day or night mode.
        if (visible) {
            updateSearchHistory();
            ImmersiveManager.getInstance().updateImmersiveStatus(getActivity(), DisplayUtils.currentUIMode() != Configuration.UI_MODE_NIGHT_YES);
        }
    }

    /**
     * Persists an empty list for the current user; the read before clearing only replaces the
     * in-memory list.
     */
    public void removeAllData() {
        User user = StaticInfo.getUser();
        if (user == null) {
            return;
        }

        keywords = readFromSP(user.getUid());
        keywords.clear();
        writeToSP(user.getUid());
    }

    /**
     * Read only in initView, so it must be set before the view is created to appear as the bar's
     * default text.
     */
    public void setDefaultSearchContent(String defaultSearchContent) {
        this.defaultSearchHint = defaultSearchContent;
    }

    /**
     * Sets a preset query: a non-empty value makes onFirstVisible run onSearch with it instead of
     * loading hot data.
     */
    public void setSearchHint(String searchHint) {
        this.searchContent = searchHint;
    }

    /**
     * Pairs a suggestion card list with the query it was requested for, so the callback can
     * compare it with the current text. cardList is null when the request or parsing failed.
     */
    private class SearchAssociateResult {
        String q;
        CardList cardList;

        public SearchAssociateResult(String q, CardList cardList) {
            this.q = q;
            this.cardList = cardList;
        }

        public CardList getCardList() {
            return cardList;
        }

        public String getQ() {
            return q;
        }

        public void setCardList(CardList cardList) {
            this.cardList = cardList;
        }
    }

    /**
     * Fetches suggestions off the main thread and hands the result to the callback in
     * onPostExecute; of the callback's methods, only onSuccess is called here.
     */
    private class SearchAssociateTask extends BaseAsyncTask<RequestParam, Void, SearchAssociateResult> {
        private RequestParam.Builder mRequstParam;
        private CallBack<SearchAssociateResult> callBack;
        private String q;

        public SearchAssociateTask(AbstractActivity abstractActivity, RequestParam.Builder requstParam, CallBack<SearchAssociateResult> callBack, String q) {
            super(abstractActivity);
            this.mRequstParam = requstParam;
            this.callBack = callBack;
            this.q = q;
        }

        /**
         * Turns each element of the "data" array into a topic-follow card, tagged with the query
         * and given card type 1003. For example, a data array of two objects yields a two-card
         * list.
         */
        private CardList transformCards(JSONObject result) throws WeiboParseException {
            if (result == null) {
                return null;
            }
            CardList cardList = new CardList();
            List<PageCardInfo> searchCards = new ArrayList<>();
            JSONArray jsonArray = result.optJSONArray("data");
            JSONObject jsonObj;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObj = jsonArray.optJSONObject(i);
                CardTopicFollow pageCardInfo = new CardTopicFollow(jsonObj);
                pageCardInfo.setQ(q);
                pageCardInfo.setCardType(1003);
                searchCards.add(pageCardInfo);
            }
            cardList.setCardList(searchCards);
            return cardList;
        }

        @Override
        protected SearchAssociateResult doInBackground(RequestParam... requestParams) {
            CardList cardList = null;
            try {
                NetWorkManager netWorkManager = AppCore.getInstance().getAppManager(NetWorkManager.class);
                if (netWorkManager == null) {
                    return null;
                }
                String result = netWorkManager.post(mRequstParam.setUrl("https://api.topics.example/search/suggesttopic").build()).getString();
                cardList = transformCards(new JSONObject(result));
            } catch (Throwable e) {
                e.printStackTrace();
            }


            return new SearchAssociateResult(q, cardList);
        }

        @Override
        protected void onPostExecute(SearchAssociateResult result) {
            super.onPostExecute(result);
            callBack.onSuccess(result);
        }
    }

    /**
     * Refreshes through the presenter on first visibility only when no initial card list was
     * supplied; the parent's onFirstVisible is not called.
     */
    public static class NoCacheCardListFragmennnt extends DefaultCardListFragment {
        @Override
        protected void onFirstVisible() {
            if (mInitCardList == null && mPresenter != null){
                mPresenter.refresh(true,true);
            }
        }
    }
}
