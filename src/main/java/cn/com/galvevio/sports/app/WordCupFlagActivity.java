/*
 * Places the team fragment in personal_team_container, forwarding the intent's is_update_host_team
 * flag. Callers can lay a poster fragment over it with showPoster and reveal the team fragment
 * again with showTeam(). Each creation also saves the default channel list and sets the user-guide
 * flag.
 */
package cn.com.galvevio.sports.app;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.config.ChannelConfigModel;
import cn.com.galvevio.sports.utils.Variable;
import cn.com.galvevio.sports.worldcup.flag.WordCupTeamFragment;

public class WordCupFlagActivity extends BaseActivity {

    private WordCupTeamFragment wordCupTeamFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_cup_flag);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        boolean update = getIntent().getBooleanExtra("is_update_host_team", false);
        Bundle args = new Bundle();
        args.putBoolean("is_update_host_team", update);
        wordCupTeamFragment = new WordCupTeamFragment();
        showTeam(wordCupTeamFragment, args);
        setIsExitBySlide(false);

        ChannelConfigModel.saveDefaultChannelList();
        Variable.getInstance().setUserGuide();
    }

    private void showTeam(Fragment fragment, Bundle args){
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.personal_team_container, fragment).commitAllowingStateLoss();
    }

    public void showPoster(Fragment fragment, Bundle args){
        fragment.setArguments(args);
        // The poster is added on top and the team fragment is hidden in the same back-stack
        // transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.personal_team_container, fragment).hide(wordCupTeamFragment).addToBackStack(fragment.getTag()).commitAllowingStateLoss();
    }

    public void showTeam(){
        getSupportFragmentManager().beginTransaction().show(wordCupTeamFragment).commitAllowingStateLoss();
    }

    public void updateHostTeam(String teamId){
        // wordCupTeamFragment is assigned in onPostCreate; a call before that does nothing.
        if(wordCupTeamFragment != null){
            wordCupTeamFragment.setHostTeam(teamId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the whole activity, even while a poster is shown, instead of
        // popping the poster's back-stack entry.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
