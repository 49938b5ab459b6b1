/*
 * Shows the home team and the followed teams of the user whose uid arrives in the fragment
 * arguments. onCreate reads the uid, and onViewCreated binds the views, sets up the list, wires
 * the clicks and registers an attention listener. onActivityCreated then shows the loading state
 * and starts the request. The success callback fills a header with the home team's name, logo,
 * blurred logo background and follow state, then loads the followed teams into the adapter.
 * Following the home team goes through login first and then an attention request. Attention
 * changes reported by TeamAttentionNotifyHelper keep the header buttons and the list in step until
 * onDestroyView unregisters the listener.
 */
package cn.com.galvevio.sports.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.ChaohuaTeamAttentionListAdapter;
import cn.com.galvevio.sports.personal.ChaohuaUserHomeAndAttentionTeamParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;
import cn.com.galvevio.sports.widget.itemdecorator.AboveDividerItemDecorator;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.ObneRen;
import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlator.OnAttentionChangeListener;
import com.lorlator.attention.TeamAttentionNotifyHelper;
import com.lorlator.attention.TeamAttentionRequestHelper;
import com.lorlator.bean.TeamItem;
import com.lorlator.db.TeamAttentionsTable;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.toast.SportsToast;
import com.util.blur.BlurUtil;

import java.util.List;

/**
 * 超话里，用户主队和关注队列表页面
 */
@ARouter(activity = "cn.com.galvevio.sports.app.SubActivity", uri = "sinasports://team/attention/other")
public class ChaohuaUserAttentionAndHomeTeamFragment extends BaseLoadFragment {

    /**
     * 超话里传过来的用户id
     */
    private String uid;

    /**
     * Tapping this row opens the detail page of the loaded home team.
     */
    private View ll_home_team;

    /**
     * Visible only when the response carries a home team; hidden when the response or its home
     * team is null.
     */
    private ConstraintLayout cl_user_home_team_header;

    private ImageView iv_bg;

    /**
     * Always shown or hidden together with iv_bg, in the same branches of the response handler.
     */
    private ImageView iv_bg_cover;

    private ImageView iv_back_icon;

    private TextView tv_title;
    // 主队图标
    private ImageView iv_team_icon;
    // 主队名字
    private TextView tv_home_team_name;
    // 关注按钮
    private TextView tv_to_attention;
    // 已关注
    private TextView tv_has_attention;

    private RecyclerView rv_attentionList;

    private ChaohuaTeamAttentionListAdapter adapter;

    /**
     * Set only by a successful response that has a home team, so it stays null before the first
     * load and the click handlers and attentionTeam do nothing until then.
     */
    private ChaohuaUserHomeAndAttentionTeamParser.TeamInfo homeTeam;

    private List<ChaohuaUserHomeAndAttentionTeamParser.TeamInfo> attentionTeamList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached, and the base class's page-load wrapper decides what
        // view is returned.
        View rootView = inflater.inflate(R.layout.fragment_chaohua_user_team, container, false);
        return onCreatePageLoadView(rootView, Style.WHITE_STYLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the uid stays null; with arguments but no "uid" key it becomes the
        // empty string.
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid", "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All lookups run before configRecycleView and the listeners below, because both read
        // these fields.
        iv_bg = view.findViewById(R.id.iv_bg);
        iv_bg_cover = view.findViewById(R.id.iv_bg_cover);
        iv_back_icon = view.findViewById(R.id.iv_go_back);
        tv_title = view.findViewById(R.id.tv_page_title);
        cl_user_home_team_header = view.findViewById(R.id.cl_user_home_team);
        iv_team_icon = view.findViewById(R.id.iv_team_icon);
        tv_home_team_name = view.findViewById(R.id.tv_home_team_name);
        ll_home_team = view.findViewById(R.id.ll_home_team);
        tv_to_attention = view.findViewById(R.id.tv_to_attention);
        tv_has_attention = view.findViewById(R.id.tv_has_attention);
        rv_attentionList = view.findViewById(R.id.rv_attention_team_list);

        configRecycleView();

        // The name's maximum width is the screen width minus what dip2px returns for 220. For
        // example, a 1080 screen and a helper result of 660 leave 420 pixels.
        int max_title_length = ScreenUtils.getScreenWidth(getResources()) - DensityUtil.dip2px(getResources(), 220.0F);

        tv_home_team_name.setMaxWidth(max_title_length);

        iv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is null once the fragment is detached, so the guard avoids a null
                // dereference.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        ll_home_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeTeam != null && getActivity() != null) {
                    // The detail page gets logoBig as its logo, while the follow request in
                    // attentionTeam sends logo.
                    TeamItem item = new TeamItem();
                    item.setId(homeTeam.slId);
                    item.setLogo(homeTeam.logoBig);
                    item.setLeague_type(homeTeam.leagueType);
                    item.setName(homeTeam.nameCn);
                    item.setDiscipline(homeTeam.discipline);
                    AppNavigator.openTeamDetail(getActivity(), item);
                }
            }
        });
        tv_to_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a logged-in account: onComplete sends the request and onCancel
                // re-enables the button.
                AccountUtils.login(mContext, new LoginListener() {
                    @Override
                    public void onCancel() {
                        tv_to_attention.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        attentionTeam();
                    }
                });
                // The click event is sent right after login starts, whether or not login later
                // completes.
                SimaManager.getInstance().sendEvent("CL_ch_homepage_follow", "custom", "click", "", "", "sinasports");
            }
        });
        // Paired with removeListener in onDestroyView, so each created view registers exactly
        // once.
        TeamAttentionNotifyHelper.addListener(mOnAttentionChange);

    }

    /**
     * A fresh adapter and layout manager are made for each new view, with a divider decoration
     * built from 14.
     */
    private void configRecycleView() {
        adapter = new ChaohuaTeamAttentionListAdapter(mContext);
        rv_attentionList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv_attentionList.setLayoutManager(layoutManager);
        rv_attentionList.addItemDecoration(new AboveDividerItemDecorator(DensityUtil.dp2px(getContext(), 14)));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first load shows the loading state; refreshLoad reruns the request without it.
        setPageLoading();
        requestHomeAndFocus();
    }

    @Override
    protected void refreshLoad() {
        // The retry path from the base class repeats the same request for the same uid.
        requestHomeAndFocus();
    }

    private void requestHomeAndFocus() {

        // Sends the SUB token cookie and sso_domain for the site domain, plus the uid parameter,
        // and ChaohuaUserHomeAndAttentionTeamParser turns the reply into a typed result.
        ObneRen.with().url(ApiUrls.creditsTeamsUrl)
                .cookie("SUB", SportsCookiesUtil.getSubToken(".galvevio.com.cn"))
                .cookie("sso_domain", ".galvevio.com.cn")
                .param("uid", uid)
                .parser(new ChaohuaUserHomeAndAttentionTeamParser())
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failure sets status -1, distinct from the -3 used below when the
                        // list is empty.
                        setPageLoadedStatus(-1);
                    }
                })
                .success(new Response.Listener<ChaohuaUserHomeAndAttentionTeamParser>() {
                    @Override
                    public void onResponse(ChaohuaUserHomeAndAttentionTeamParser response) {
                        // The reply can arrive after the fragment lost its context or view, and
                        // touching the views then would fail.
                        if (getContext() == null || getView() == null) {
                            return;
                        }
                        // With no parsed result the page falls back to the plain title bar and is
                        // marked loaded, and the list is left as it was.
                        if (response == null) {
                            cl_user_home_team_header.setVisibility(View.GONE);
                            tv_title.setVisibility(View.VISIBLE);
                            iv_bg.setVisibility(View.GONE);
                            iv_bg_cover.setVisibility(View.GONE);
                            setPageLoaded();
                            return;
                        }
                        // Without a home team only the header is dropped; the followed list below
                        // is still processed.
                        if (response.homeTeam == null) {
                            cl_user_home_team_header.setVisibility(View.GONE);
                            tv_title.setVisibility(View.VISIBLE);
                            iv_bg.setVisibility(View.GONE);
                            iv_bg_cover.setVisibility(View.GONE);
                        } else {
                            homeTeam = response.homeTeam;

                            cl_user_home_team_header.setVisibility(View.VISIBLE);
                            tv_home_team_name.setText(homeTeam.nameCn);
                            Glide.with(getContext()).asBitmap().load(homeTeam.logoBig).into(iv_team_icon);

                            // Follow state comes from the local attention table keyed by slId, not
                            // from the response.
                            if (TeamAttentionsTable.getInstance().isAttentioned(homeTeam.slId)) {
                                tv_has_attention.setVisibility(View.VISIBLE);
                                tv_to_attention.setVisibility(View.GONE);
                            } else {
                                tv_has_attention.setVisibility(View.GONE);
                                tv_to_attention.setVisibility(View.VISIBLE);
                            }

                            // The back icon turns white because it now sits over the logo
                            // background image.
                            iv_back_icon.setImageResource(R.drawable.sssdk_toolbar_arrow_left_white);

                            tv_title.setVisibility(View.GONE);
                            iv_bg.setVisibility(View.VISIBLE);
                            iv_bg_cover.setVisibility(View.VISIBLE);
                            // The logo is fetched again as a bitmap into a custom target and
                            // blurred with radius 30 before it is shown. On failure the callback
                            // only delegates to the superclass, so the background image stays
                            // unset.
                            Glide.with(iv_bg.getContext())
                                    .asBitmap()
                                    .load(homeTeam.logoBig)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    Bitmap blur = BlurUtil.gaussBlur1(resource, 30);
                                    iv_bg.setImageBitmap(blur);
                                }
                            });
                        }

                        // A null or empty followed list sets status -3 even when the home team
                        // header is showing.
                        if (response.attentionTeamList == null || response.attentionTeamList.size() <= 0) {
                            setPageLoadedStatus(-3);
                        } else {
                            // reset replaces the adapter's rows, and notifyDataSetChanged redraws
                            // them.
                            adapter.reset(response.attentionTeamList);
                            adapter.notifyDataSetChanged();
                            setPageLoaded();
                        }

                    }
                })
                .execute();
    }

    /**
     * Public and called after login completes. With no loaded home team it sends nothing.
     */
    public void attentionTeam() {
        if (homeTeam != null) {
            TeamItem item = new TeamItem();
            // The item is marked with flag 1 before it is sent as an attention request.
            item.setFlag(1);
            item.setId(homeTeam.slId);
            item.setName(homeTeam.nameCn);
            item.setLogo(homeTeam.logo);
            item.setDiscipline(homeTeam.discipline);
            item.setLeague_type(homeTeam.leagueType);
            TeamAttentionRequestHelper.getInstance().sendTeamAttentionRequest(item, new TeamAttentionRequestHelper.ResponseCallback() {
                @Override
                public void onResponse(int errorCode) {
                    // The button is re-enabled whatever the error code is. Only code 0 swaps it
                    // for the followed label; any other code shows a toast and leaves both views
                    // unchanged.
                    tv_to_attention.setEnabled(true);
                    if (errorCode == 0) {
                        SportsToast.showSuccessToast("关注成功");
                        tv_to_attention.setVisibility(View.GONE);
                        tv_has_attention.setVisibility(View.VISIBLE);
                    } else {
                        SportsToast.showSuccessToast("关注失败");
                    }
                }
            });
        }


    }

    /**
     * Called for attention changes from any source. It reads the local table again, so the header
     * matches whatever changed elsewhere.
     */
    private final OnAttentionChangeListener mOnAttentionChange = new OnAttentionChangeListener() {
        @Override
        public void onAttentionChange(final OnAttentionChangeListener.Type status, final OnAttentionChangeListener.From from) {
            if (homeTeam != null) {
                if (TeamAttentionsTable.getInstance().isAttentioned(homeTeam.slId)) {
                    tv_has_attention.setVisibility(View.VISIBLE);
                    tv_to_attention.setVisibility(View.GONE);
                } else {
                    tv_has_attention.setVisibility(View.GONE);
                    tv_to_attention.setVisibility(View.VISIBLE);
                }
            }
            // The adapter rebinds all rows even when no home team is loaded. The adapter always
            // exists here because it is created before the listener is registered.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the helper no longer calls back into the views of the destroyed view
        // hierarchy.
        TeamAttentionNotifyHelper.removeListener(mOnAttentionChange);
    }
}
