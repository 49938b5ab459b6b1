/*
 * Lists matches for followed teams through its own presenter and reloads page 0 on refresh, after
 * a login and when followed teams or matches change. The empty state becomes a prompt to follow
 * teams. The prompt opens the team-follow page, or starts a login first when the user is logged
 * out. The attention listener is added in onActivityCreated and removed in onDestroyView, so it
 * lives with the fragment's view.
 */
package cn.com.galvevio.sports.match.list.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.inter.OnAttentionChangeListener;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.match.list.MatchListFragment;
import cn.com.galvevio.sports.utils.JumpUtils;

import com.selvolia.annotation.ARouter;

@ARouter(uri = "sinasports://match.list.mine", activity = "cn.com.galvevio.sports.app.SubActivityTitle")
public class MatchListMineFragment extends MatchListFragment {
    @Override
    public void emptyContentPage() {
        // The button text reads "tap to follow teams".
        setPageLoadedStatus(-3, R.drawable.empty_team, R.string.sssdk_empty_attention, "点击关注球队");
        mSpecialTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps cannot open several pages or logins; each
                // branch turns it back on when it finishes.
                mSpecialTv.setEnabled(false);
                if (AccountUtils.isLogin()) {
                    mSpecialTv.setEnabled(true);
                    JumpUtils.openTeamAttentionPage(mContext);
                } else {
                    AccountUtils.login(mContext, new LoginListener() {
                        @Override
                        public void onComplete() {
                            mSpecialTv.setEnabled(true);
                            // After a successful login the list reloads from page 0.
                            presenter.loadPage(0);
                        }

                        @Override
                        public void onCancel() {
                            mSpecialTv.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void refreshLoad() {
        // Pull to refresh goes through the presenter and always restarts at page 0.
        presenter.loadPage(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SportsApp.getInstance().addAttentionChangeListener(onAttentionChangeListener);
    }

    protected OnAttentionChangeListener onAttentionChangeListener = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChanged(Type type, From from) {
            // A team change reloads after 3000 ms. A match change reloads at once unless it came
            // from From.MINE, so changes made from this list do not trigger a reload. Other types
            // are ignored.
            if (type == Type.Team) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadPage(0);
                    }
                }, 3000);
            } else if (type == Type.Match) {
                if (from != From.MINE) {
                    presenter.loadPage(0);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MatchListMinePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SportsApp.getInstance().removeAttentionChangeListener(onAttentionChangeListener);
    }
}
