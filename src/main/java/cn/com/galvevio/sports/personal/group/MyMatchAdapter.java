/*
 * Adapter for the user's leagues, read from the shared config model, with a logo, name and
 * subtitle in each cell. Item count and binding both read the list from the current config on
 * every call, so they follow whichever config is loaded. The league-name map from the constructor
 * or setLeagueNames only supplies subtitles. Tapping a cell asks for login if needed, then opens
 * the league page, logs a click and asks the match-info manager to request data again.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.MyMatchHolder;
import cn.com.galvevio.sports.config.ConfigInfo;
import cn.com.galvevio.sports.config.ConfigModel;
import cn.com.galvevio.sports.config.bean.MyLeaguesBean;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.bumptech.glide.Glide;
import com.lorlator.MyMatchInfoManager;
import com.lorlator.imp.OnClickEffectiveListener;

import java.util.List;
import java.util.Map;

public class MyMatchAdapter extends RecyclerView.Adapter<MyMatchHolder> {

    private LayoutInflater inflater;

    /**
     * Maps a league key to a display name used as the subtitle; may be null or empty, and then
     * every cell falls back to its slogan.
     */
    private Map<String,String> leagueNames;


    public MyMatchAdapter(Context context, Map<String, String> leagueNames) {
        this.inflater = LayoutInflater.from(context);
        this.leagueNames = leagueNames;
    }

    @Override
    public int getItemCount() {
        // The count is zero while the config or its league list is missing, so no cells are bound
        // until the config has loaded.
        List<MyLeaguesBean> leagues ;
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null) {
            return 0;
        }
        leagues =  configInfo.myLeaguesBeanList;
        if (leagues == null) {
            return 0;
        }
        return  leagues.size();
    }

    public void setLeagueNames(Map<String, String> leagueNames) {
        this.leagueNames = leagueNames;
    }

    @Override
    public MyMatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.holder_item_my_match, parent, false);
        return new MyMatchHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMatchHolder holder, int position) {
        ConfigInfo configInfo = ConfigModel.getInstance().getConfigInfo();
        if (configInfo == null) {
            return;
        }
        List<MyLeaguesBean> list = configInfo.myLeaguesBeanList;
        if (list == null) {
            return;
        }
        // The list is read fresh here rather than captured when the count was reported, so a
        // position past its current end is skipped.
        if (position < 0 || position >= list.size()) {
            return;
        }
        MyLeaguesBean league = list.get(position);
        if (league == null) {
            return;
        }

        Glide.with(holder.matchIcon.getContext())
                .asBitmap()
                .load(league.logo_2x)
                .error(R.drawable.ic_default_my_match_icon)
                .into(holder.matchIcon);

        holder.matchTitle.setText(league.name);

        // The subtitle is the value whose key equals league.leagues. The loop stops at the first
        // matching key even if its value is empty, which leaves the subtitle empty. Example: with
        // key "x" and map {"x": ""}, the slogan is shown instead.
        String leagueName = "";
        if (!TextUtils.isEmpty(league.leagues)&& leagueNames!=null && leagueNames.size()>0) {

            for (Map.Entry<String, String> entry : leagueNames.entrySet()) {

                String key = entry.getKey(); // 获取键
                if (!TextUtils.isEmpty(key) && key.equals(league.leagues )) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value) ) {
                        leagueName = value;
                    }
                    break;
                }


            }
        }

        // Also covers an empty league.leagues, a null or empty map, or no matching key.
        if (TextUtils.isEmpty(leagueName)) {
            leagueName = league.slogan;
        }

        holder.matchSlogan.setText(leagueName);

        // When logged out, the jump runs only from onComplete after login; cancelling login does
        // nothing.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            jumpToLeague(v.getContext(), league);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    jumpToLeague(v.getContext(), league);
                }

            }
        });
    }

    /**
     * Opens the league page with an empty title and sends a click event whose name ends with the
     * league key. It then starts a new match-info request with a null listener.
     */
    private void jumpToLeague( Context context, MyLeaguesBean league ) {
        AppNavigator.openWebDetailWithTitle(context, league.pageurl, "");
        SimaManager.getInstance().sendEvent("CL_uc_" + league.leagues, "custom", "CLICK", "", "", "sinasports");

        MyMatchInfoManager.getInstance().requestData(null);
    }
}
