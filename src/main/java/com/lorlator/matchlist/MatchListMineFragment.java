/*
 * Lists the matches for teams the user follows, loading them through MatchListMinePresenter. One
 * attention listener is registered with both attention helpers in onActivityCreated and removed in
 * onDestroyView. It asks for a full reload (mode 0) when followed teams change, and when followed
 * matches change from a source other than this tab. When the presenter finds nothing followed,
 * emptyContentPage shows a prompt whose button opens the attention screen, or starts login first.
 */
package com.lorlator.matchlist;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selvolia.annotation.ARouter;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.attention.MatchAttentionHelper;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.feed.MatchListFragment;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.util.JumpUtil;

@ARouter(activity = "com.lorlator.base.TitleActivity", uri = "sinasports://match.list.mine")
public class MatchListMineFragment extends MatchListFragment {

    protected OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(Type type, From from) {
            // Team changes reload on any source, since the match list depends on which teams are
            // followed.
            if (type == Type.Team) {
                presenter.requestData(0);
            } else if (type == Type.Match) {
                if (from != From.MINE) {
                    //比赛关注变化不是来自 我的 tab 时才重新请求
                    presenter.requestData(0);
                }
            }
        }
    };

    @Override
    public void emptyContentPage() {
        setPageLoadedStatus(-3, R.drawable.sssdk_empty_team, R.string.sssdk_empty_attention, "点击关注球队");
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the tap is handled and re-enabled on every path: at
                // once when logged in, or in either login callback. This stops a second login from
                // starting during the first.
                mSpecialTv.setEnabled(false);
                if (LorlaTor.isLogin()) {
                    mSpecialTv.setEnabled(true);
                    JumpUtil.jumpToMyAttention(mContext);
                } else {
                    LorlaTor.gotoLogin(new OnLoginCompletedListener() {
                        @Override
                        public void loginCompleted(Context context) {
                            mSpecialTv.setEnabled(true);
                            // 登录成功后重新加载数据
                            presenter.requestData(0);
                        }

                        @Override
                        public void loginFailed(Context context) {
                            mSpecialTv.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same listener goes to both helpers; onDestroyView removes it from both, so a
        // fragment without a view gets no reload callbacks.
        TeamAttentionNotifyHelper.addListener(onAttentionChangeListener);
        MatchAttentionHelper.addListener(onAttentionChangeListener);
    }

    /**
     * 生成Presenter
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onActivityCreated registers the listeners whose callbacks
        // use presenter.
        presenter = new MatchListMinePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TeamAttentionNotifyHelper.removeListener(onAttentionChangeListener);
        MatchAttentionHelper.removeListener(onAttentionChangeListener);
    }

    @Override
    public void refreshLoad() {
        // A refresh always reloads the whole list with mode 0 instead of paging.
        presenter.requestData(0);
    }
}
