/*
 * Hosts a points table page that the router opens from its uri inside BaseMatchActivity. onCreate
 * reads the league type from the arguments. onViewCreated wires the back arrow and, inside a
 * BaseMatchActivity, makes the title bar taller before passing it to setFullScreen.
 * onActivityCreated places a ProjectScoreFragment in the layout container, with the league as its
 * id, type "football" and group "opta". Because onCreate runs before onActivityCreated,
 * mLeagueType is set by the time the child fragment is built.
 */
package com.lorlator.teamplayer.team.football.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvolia.annotation.ARouter;
import com.base.app.BaseFragment;
import com.lorlator.R;
import com.lorlator.base.BaseMatchActivity;
import com.lorlator.matchscore.ProjectScoreFragment;
import com.base.util.ScreenUtils;

@ARouter(uri = "sinasports://rank.detail/score", activity = "com.lorlator.base.BaseMatchActivity")
public class TotalScoreFragment extends BaseFragment {
    /**
     * Argument key under which callers pass the league.
     */
    public static final String TEAM_LEAGUE_TYPE = "league";

    /**
     * Null when the arguments or this key are missing; it is forwarded unchanged as the child's
     * "id".
     */
    private String mLeagueType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sssdk_fragment_team_total_score, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        RelativeLayout rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        if (mActivity instanceof BaseMatchActivity) {
            ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
            // The bar grows by the status bar height, so a 48px bar with a 24px status bar becomes
            // 72px and its content clears the status bar in full screen.
            layoutParams.height = layoutParams.height + ScreenUtils.getStatusBarHeight(mActivity.getResources());
            rl_title.setLayoutParams(layoutParams);
            ((BaseMatchActivity) mActivity).setFullScreen(true, rl_title);

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment projectScoreFragment = new ProjectScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", mLeagueType);
        bundle.putString("type", "football");
        bundle.putString("group", "opta");
        projectScoreFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so running this again does not
        // stack score fragments.
        transaction.replace(R.id.layout, projectScoreFragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLeagueType = bundle.getString(TotalScoreFragment.TEAM_LEAGUE_TYPE);
        }
    }
}
