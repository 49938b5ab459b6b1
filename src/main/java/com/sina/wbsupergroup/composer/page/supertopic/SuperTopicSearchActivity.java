/*
 * Lets the user pick a super topic and returns the chosen topic's title and content to the calling
 * screen. On start it shows a loading view and requests the recent-topics list. Submitting or
 * editing the search bar then runs keyword searches. Both requests report back through
 * OnSearchSuperTopicCallback with code 0 (results), 1 (nothing found) or 2 (failure), and the UI
 * updates are posted to mMainHandler. searchKeyWord decides which request the error view's retry
 * repeats. recentTopics keeps the last successful recent list, so clicking the edit field can
 * restore it without a new request.
 */
package com.sina.wbsupergroup.composer.page.supertopic;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sina.wbsupergroup.composer.page.action.OnSearchSuperTopicCallback;
import com.sina.wbsupergroup.composer.page.supertopic.bean.SuperTopicInfo;
import com.sina.wbsupergroup.composer.page.task.RecentSuperTopicNetTask;
import com.sina.wbsupergroup.composer.page.task.SearchSuperTopicNetTask;
import com.sina.wbsupergroup.foundation.R;
import com.sina.wbsupergroup.foundation.base.AbstractActivity;
import com.sina.wbsupergroup.theme.ThemeManager;
import com.sina.wbsupergroup.theme.ThemeTool;
import com.sina.wbsupergroup.view.SearchBarView;
import com.sina.wbsupergroup.view.SearchStateInfo;
import com.sina.weibo.lightning.widget.progressview.ProgressFrameLayout;
import com.sina.weibo.wcfc.common.exttask.ConcurrentManager;
import com.sina.weibo.wcfc.common.exttask.ExtendedAsyncTask;
import com.sina.weibo.wcfc.utils.DisplayUtils;
import com.sina.weibo.wcfc.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperTopicSearchActivity extends AbstractActivity implements SearchBarView.OnSearchInteractionListener, SwipeRefreshLayout.OnRefreshListener, TextWatcher, SuperTopicAdapter.OnItemClickListener{

    ProgressFrameLayout progressLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SearchBarView searchBarView;
    SuperTopicAdapter adapter;
    private String searchKeyWord;
    SearchSuperTopicNetTask searchSuperTopicNetTask;
    private RecentSuperTopicNetTask recentTopicNetTask;
    private List<SuperTopicInfo> recentTopics;

    private Handler mMainHandler = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the layout is inflated
        // with the night or light style that matches the current UI mode.
        boolean isNight = DisplayUtils.currentUIMode() == Configuration.UI_MODE_NIGHT_YES;
        setTheme(isNight ? R.style.sg_res_NoAnimtionImmersiveTheme_dark :
            R.style.sg_res_NoAnimtionImmersiveTheme_light);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_search);
        // Network callbacks post their UI work through this main-looper handler. onDestroy clears
        // and nulls it, so callbacks that arrive later are dropped.
        mMainHandler = new Handler(getMainLooper());
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // layoutManager must exist before initView, which attaches it to the RecyclerView.
        initView(isNight);

        // The loading view stays up until the recent-topics request reports a result.
        showLoading();
        searchRecentTopic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mMainHandler != null) {
            // Passing null removes every pending runnable, so no posted result touches views after
            // destruction.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler = null;
        }
    }

    void initView(boolean isNight) {

        searchBarView =   findViewById(R.id.search_toolbar);
        searchBarView.setDarkEdit(isNight);
        // The bar starts in EDIT state with the super-topic icon tinted in the theme's main color.
        // onSearch and onEditViewClicked later swap in the untinted drawable.
        searchBarView.updateStatus(SearchBarView.STATUS.EDIT, new SearchStateInfo(
            ThemeTool.convertDrawable(ThemeManager.getMainColor(), R.drawable.feed_icon_super),
            SuperTopicSearchActivity.this.getString(R.string.search_supertopic_hint) , SearchBarView.STATUS.EDIT));
        searchBarView.setOnSearchInteractionListener(this);

        progressLayout =  findViewById(R.id.ly_progress);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.hasFixedSize();
        adapter = new SuperTopicAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Each call builds a new task with the current searchKeyWord and replaces
     * searchSuperTopicNetTask, which is the reference beforeTextChanged cancels. Unlike the first
     * load, this path does not show the loading view.
     */
    void searchTopic() {
        searchSuperTopicNetTask = new SearchSuperTopicNetTask(this, searchKeyWord, new OnSearchSuperTopicCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(final int errorcode, final List<SuperTopicInfo> searchResult) {
                // A null handler means onDestroy has run, so the result is discarded.
                if(mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 0 hides the progress layer and shows the results. Codes 1 and 2
                        // first clear the list so stale results are not left under the error view.
                        // Any other code changes nothing.
                        if(errorcode == 0) {
                            progressLayout.setVisibility(View.GONE);
                            progressLayout.showContent();
                            adapter.setPoiList(searchResult);
                        }else if(errorcode == 1) {
                            adapter.setPoiList(new ArrayList<>());
                            showError(getString(R.string.nothing_here));
                        }else if(errorcode == 2) {
                            adapter.setPoiList(new ArrayList<>());
                            showError(getString(R.string.something_wrong));
                        }
                    }
                });
            }
        });
        ConcurrentManager.getInsance().execute(searchSuperTopicNetTask);
    }

    void searchRecentTopic() {
        // Same flow as searchTopic, with two differences: a success is cached in recentTopics, and
        // an error leaves the current list in place.
        recentTopicNetTask = new RecentSuperTopicNetTask(this, new OnSearchSuperTopicCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(final int errorcode, final List<SuperTopicInfo> searchResult) {
                if(mMainHandler == null) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(errorcode == 0) {
                            progressLayout.setVisibility(View.GONE);
                            progressLayout.showContent();
                            // Cached for onEditViewClicked, which restores this list when the user
                            // returns to editing.
                            recentTopics = searchResult;
                            adapter.setPoiList(searchResult);
                        }else if(errorcode == 1) {
                            showError(getString(R.string.nothing_here));
                        }else if(errorcode == 2) {
                            showError(getString(R.string.something_wrong));
                        }
                    }
                });
            }
        });
        ConcurrentManager.getInsance().execute(recentTopicNetTask);
    }

    public void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.showLoading();
    }

    /**
     * The retry button repeats the request that matches the current state: an empty keyword
     * reloads recent topics, and anything else reruns the keyword search.
     */
    private void showError(String error) {
        progressLayout.setVisibility(View.VISIBLE);
        progressLayout.showError(R.drawable.empty_default, error,
            "", getString(R.string.sg_foundation_retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(TextUtils.isEmpty(searchKeyWord)) {
                        searchRecentTopic();
                    }else {
                        searchTopic();
                    }
                }
            });
    }


    @Override
    public void onRefresh() {
        // searchTopic is run through runOnUiThread, so the task is always built and started from
        // the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchTopic();
            }
        });
    }

    @Override
    public void onSearch(String keyword) {
        // An empty submission is ignored, so the keyword, the results and the bar state stay as
        // they were.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        searchKeyWord = keyword;
        searchTopic();
        // The search is started before the bar switches to DONE.
        searchBarView.updateStatus(SearchBarView.STATUS.DONE, new SearchStateInfo(this.getResources().getDrawable(R.drawable.feed_icon_super), this.getString(R.string.search_supertopic_hint) , SearchBarView.STATUS.DONE));
    }

    @Override
    public void onSearchAssociate(String result) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The comparison uses the trimmed text, so typing a trailing space after "abc" gives "abc"
        // again and no new request starts. Clearing the field sets the keyword to "" and still
        // searches, which makes the task send no keyword parameter.
        String tempText = s.toString().trim();
        if (!tempText.equals(searchKeyWord)) {
            searchKeyWord = s.toString().trim();
            searchTopic();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // A search that is still pending or running is cancelled before the text changes, and the
        // reference is cleared. afterTextChanged then starts a search only when the trimmed text
        // differs from searchKeyWord.
        if (searchSuperTopicNetTask!=null && (searchSuperTopicNetTask.getStatus() == ExtendedAsyncTask.Status.RUNNING
            || searchSuperTopicNetTask.getStatus() == ExtendedAsyncTask.Status.PENDING)) {
            searchSuperTopicNetTask.cancel(true);
            searchSuperTopicNetTask = null;
        }
    }

    @Override
    public void onEditViewClicked(SearchBarView.STATUS status) {
        searchBarView.updateStatus(SearchBarView.STATUS.EDIT, new SearchStateInfo(getResources().getDrawable(R.drawable.feed_icon_super), SuperTopicSearchActivity.this.getString(R.string.search_supertopic_hint), SearchBarView.STATUS.EDIT));
        // The cached recent list is shown again when it holds at least one item. With no cache,
        // the list is emptied and the "nothing here" view is shown.
        if(recentTopics != null && recentTopics.size() > 0) {
            progressLayout.setVisibility(View.GONE);
            progressLayout.showContent();
            adapter.setPoiList(recentTopics);
        }else {
            adapter.setPoiList(new ArrayList<>());
            showError(getString(R.string.nothing_here));
        }
    }

    @Override
    public void onItemClick(SuperTopicInfo superTopicInfo) {
        // Null items and rows without send_content do nothing. One example is the header row the
        // tasks insert, which carries only suggestionTitle. Rows that pass return RESULT_OK and
        // close the screen.
        if(superTopicInfo != null) {
            if(TextUtils.isEmpty(superTopicInfo.send_content)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("title", superTopicInfo.title);
            // The returned content comes from url_struct.content, not from send_content.
            intent.putExtra("content", superTopicInfo.url_struct.content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public String getUICode() {
        return "30000279";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the screen is paused.
        KeyboardUtils.hideSoftInput(this);
    }
}
