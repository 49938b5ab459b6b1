/*
 * Group row for the super topic section. It sets the row title, feeds its topic list into a
 * SuperTopicAdapter, and makes the see-more button open a jump target keyed by the stored keyword.
 * A tap from a logged-out user starts login first and opens the target only when login completes;
 * a cancelled login does nothing. setTopics alone does not redraw, because only refreshData pushes
 * the list to the adapter.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.SuperTopicBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import java.util.List;

public class SuperTopicGroupItemHolder extends BasePersonalGroupHolder {

    private List<SuperTopicBean> topics;

    /**
     * Null until setKeyword is called; openMoreTopic passes whatever value is current at click
     * time.
     */
    private String topicKeyword = null;
    public SuperTopicGroupItemHolder(View itemView, List<SuperTopicBean> topics) {
        super(itemView);

        this.topics = topics;

        titleView.setText("超话社区");
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            openMoreTopic(v.getContext());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openMoreTopic(v.getContext());
                }

            }
        });
    }

    /**
     * The cast relies on createAdapter, which here returns only a SuperTopicAdapter.
     */
    @Override
    public void refreshData() {
        ((SuperTopicAdapter) adapter).setTopics(topics);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new SuperTopicAdapter(context);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void setTopics(List<SuperTopicBean> topics) {
        this.topics = topics;
    }

    public void setKeyword(String keyword) {
        this.topicKeyword = keyword;

        // logged-in users without a keyword have nothing more to open
        if(AccountUtils.isLogin() && TextUtils.isEmpty(topicKeyword)){
            seeMoreView.setVisibility(View.GONE);
        } else {
            // A logged-out user always sees the button, since tapping it runs the login flow
            // first.
            seeMoreView.setVisibility(View.VISIBLE);
        }
    }

    private void openMoreTopic(Context context) {
        AppNavigator.openJump(context, topicKeyword);
        SimaManager.getInstance().sendEvent("CL_uc_moretopic", "custom", "click", "", "", "sinasports");
    }

}
