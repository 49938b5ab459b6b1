/*
 * Shows the user's collected items by reusing the history list's paging, edit mode and selection
 * counting, and swaps in its own endpoint, empty-state text and delete path. Deleting collects the
 * rec_id of each checked NewsDataItemBean row and hands the list to CollectUtil.cancelCollect from
 * the dialog's click listener. On success it removes those rows from the adapter, refetches when
 * none remain and republishes the selection count. onActivityResult drops a single row when the
 * opened item reports that its collect state was cancelled.
 */
package cn.com.galvevio.sports.feed.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.dialog.CollectDeleteDialog;
import cn.com.galvevio.sports.fragment.DevelopOptionsFragment;

import com.lorlator.comment.CollectUtil;
import com.lorlator.toast.SportsToast;
import com.lorlator.trends.bean.NewsDataItemBean;

import java.util.ArrayList;
import java.util.List;

public class CollectListFragment extends HistoryListFragment {

    @Override
    protected String getUrl() {
        // Same domain prefix as the history list but a different path, while the time cursor and
        // SUB cookie still come from the parent.
        return DevelopOptionsFragment.httpDomainPrefix + "api.portal.example/user/api/my/like";
    }

    @Override
    public void setPageLoadedStatus(int code) {
        int sourceMsg, sourceIcon;
        // A code of -1 is taken as a network failure and gets the refresh icon, and every other
        // code gets the empty-collection message and icon.
        if (code != -1) {
            sourceMsg = R.string.collect_empty_msg;
            sourceIcon = R.drawable.sssdk_empty_content;
        } else {
            sourceMsg = R.string.sssdk_empty_network_error;
            sourceIcon = R.drawable.sssdk_empty_refresh;
        }
        this.setPageLoadedStatus(code, sourceIcon, sourceMsg, "");
    }

    @Override
    public void deleteAllChoose() {
        if (chooseCount <= 0) {
            return;
        }
        // The dialog is given chooseCount, and the work below runs only from the click listener it
        // receives.
        CollectDeleteDialog deleteDialog = new CollectDeleteDialog(getContext(), chooseCount, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> delIdList = new ArrayList<>();
                for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
                    Object object = mAdapter.getItem(i);
                    // getItem returns Object here, so non-bean rows are skipped, and checked rows
                    // without a rec_id are left out because there is nothing to cancel.
                    if (null != object && object instanceof NewsDataItemBean) {
                        NewsDataItemBean newsDataItemBean = (NewsDataItemBean) object;
                        if (newsDataItemBean.isChecked && !TextUtils.isEmpty(newsDataItemBean.rec_id)) {
                            delIdList.add(newsDataItemBean.rec_id);
                        }
                    }
                }

                CollectUtil.cancelCollect(delIdList, new CollectUtil.OnCancelCollectListener() {

                    @Override
                    public void cancelCollect(int isCanceled, String msg) {
                        // Only 1 counts as success; anything else shows the delete-failed toast
                        // and leaves the rows and the selection as they were.
                        if (1 == isCanceled) {
                            int delFailCount = 0;
                            for (int i = 0, size = mAdapter.getBeanCount(); i < size; i++) {
                                Object object = mAdapter.getItem(i);
                                if (null != object && object instanceof NewsDataItemBean) {
                                    NewsDataItemBean newsDataItemBean = (NewsDataItemBean) object;
                                    if (newsDataItemBean.isChecked && !TextUtils.isEmpty(newsDataItemBean.rec_id)) {
                                        // A successful remove shifts later rows left, so i and
                                        // size step back and the same index is read again; e.g.
                                        // with rows 2 and 3 of 5 checked, row 2 is removed, i
                                        // returns to 2 and now reads the old row 3.
                                        int pos = mAdapter.remove(newsDataItemBean);
                                        if (pos >= 0) {
                                            --size;
                                            --i;
                                        } else {
                                            // Checked rows the adapter could not remove stay
                                            // checked and are counted, so chooseCount below
                                            // reflects what is still selected.
                                            ++delFailCount;
                                        }
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            // With every row gone, the first page is fetched again so either more
                            // rows or the empty state appears.
                            if (mAdapter.getBeanCount() == 0) {
                                requestData(false);
                            }
                            chooseCount = delFailCount;
                            if (null != chooseChangedListener) {
                                chooseChangedListener.chooseChanged(chooseCount);
                            }
                        } else {
                            SportsToast.showErrorToast("删除失败");

                        }
                    }
                });
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty-state icon and text are set up front so they are already in place before the first
        // load result arrives.
        mPageLoadIcon.setImageResource(R.drawable.sssdk_empty_content);
        mPageLoadMsg.setText("暂无收藏内容");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 with a result Intent is handled, and a missing
        // IS_COLLECT_CANCELED extra counts as not cancelled.
        if (1111 == requestCode && null != data) {
            boolean cancel = data.getBooleanExtra("IS_COLLECT_CANCELED", false);
            if (cancel) {
                // clickItemPosition is an adapter position that includes headers, so the header
                // count is subtracted to get the bean index, while notifyItemRemoved takes the raw
                // adapter position.
                mAdapter.remove(clickItemPosition - mAdapter.getHeaderCount());
                mAdapter.notifyItemRemoved(clickItemPosition);
            }
            if (mAdapter.getBeanCount() == 0) {
                requestData(false);
            }
        }
    }
}
