/*
 * Lets the user follow or unfollow forums, with a category list on the left and a grid of that
 * category's forums beside it. onActivityCreated builds both adapters and calls requestData;
 * handlerData fills the category list from the response, and selectLvItem loads the chosen
 * category's forums into the grid and highlights its row. A grid tap sends one save or delete
 * request at a time, and its callback updates the shared catlist entry, the check icon and
 * selCount. If a tap was made, onPause sends a local broadcast whose action depends on the calling
 * page and on selCount.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.ChooseFavAdapter;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.inter.OnProtocolTaskListenerCommunity;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.CommunityAllForumWithFavParser;
import cn.com.galvevio.sports.parser.CommunityCat;
import cn.com.galvevio.sports.parser.CommunityDataWithFav;
import cn.com.galvevio.sports.parser.CommunityForumsWithFav;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.utils.CommunityUtil;
import cn.com.galvevio.sports.utils.ToastUtil;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.util.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择关注的版块
 */
public class ChooseAttentionFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Used as the request tag, so onDetach and onDestroyView can cancel every request this
     * fragment queued through HttpUtil.
     */
    private static final String TAG = ChooseAttentionFragment.class.getSimpleName();
    private ListView lv_category;
    private GridView gv_choose;
    /**
     * Highlighted category row view; gvchild is the grid cell last tapped, whose check icon is
     * changed when its request returns.
     */
    private View lvchild;
    private View gvchild;
    private ChooseFavAdapter<CommunityForumsWithFav> gvAdapter;
    private ChooseFavAdapter<CommunityCat> lvAdapter;
    private CommunityDataWithFav communityDataWithFav;
    private List<CommunityCat> catlist;
    private String formhash;
    /**
     * Grid position of the pending toggle, with -1 meaning none; goingLvIndex keeps the category
     * that was shown when the grid cell was tapped.
     */
    private int curLvIndex;
    private int curGvIndex;
    private int goingLvIndex;
    /**
     * Set from the category's getSelectCount in selectLvItem, then moved by one on each successful
     * toggle.
     */
    private int selCount;//选中数
    private SportRequest requestAllForum;
    /**
     * While true, grid taps are ignored, so at most one follow request is in flight.
     */
    private boolean going = false;//网络请求中标志位
    private String fromPage;//从哪个fragment调过来的
    /**
     * Set by any grid tap that passes validation, even if its request later fails.
     */
    private boolean isAttenChanged = false;//是否点过

    private Button rightButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expected to hold a class name, which onPause compares against the two community
        // fragments.
        Bundle b = getArguments();
        if (b != null) {
            fromPage = b.getString("key_type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_attention, container, false);
        lv_category = (ListView) view.findViewById(R.id.lv_category);
        gv_choose = (GridView) view.findViewById(R.id.gv_choose);
        // The restored index is applied only if catlist and gvAdapter already exist; otherwise
        // selectLvItem does nothing.
        if (savedInstanceState != null) {
            curLvIndex = savedInstanceState.getInt("curLvIndex");
            curGvIndex = savedInstanceState.getInt("curGvIndex");
            if (-1 != curLvIndex) {
                selectLvItem(curLvIndex);
            }
        }
        // Cleared so that a rebuilt view does not broadcast changes made before it.
        isAttenChanged = false;
        return onCreatePageLoadView(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("curLvIndex", curLvIndex);
        outState.putInt("curGvIndex", curGvIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        Config.d("/////////////////////////: " + selCount);
        // Opened from CommunityAttentionFragment with selCount above 0, the refreshattenpage
        // action is sent; every other case sends attenchange. selCount covers only the category
        // selected last.
        if (isAttenChanged) {
            String tipForPager = "cn.com.galvevio.sports.community.attenchange";
            if (CommunityRecommendFragment.class.getName().equals(fromPage)) {
                if (selCount > 0) {
                    tipForPager = "cn.com.galvevio.sports.community.attenchange";
                }

            } else if (CommunityAttentionFragment.class.getName().equals(fromPage)) {
                if (selCount > 0) {
                    tipForPager = "cn.com.galvevio.sports.community.refreshattenpage";
                } else {
                    tipForPager = "cn.com.galvevio.sports.community.attenchange";
                }
            }
            // The application context is used because the activity may already be finishing at
            // this point.
            LocalBroadcastManager.getInstance(SportsApp.getContext())
                    .sendBroadcast(new Intent(tipForPager));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels requests still queued under TAG so their callbacks do not reach a detached
        // fragment.
        HttpUtil.cancelRequestByTag(TAG);
    }

    @Override
    public void onDestroyView() {
        // Resets to the same defaults that onActivityCreated sets.
        curLvIndex = 0;
        curGvIndex = -1;
        super.onDestroyView();
        HttpUtil.cancelRequestByTag(TAG);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be a SubActivityTitle.
        rightButton = ((SubActivityTitle) getActivity()).getBtnRightView();
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(getString(R.string.finish));
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(0);

        // catlist is the adapter's empty list until data arrives, so selectLvItem skips its work
        // before the first response.
        lvAdapter = new ChooseFavAdapter<>(getActivity(), catlist = new ArrayList<>());
        lv_category.setAdapter(lvAdapter);
        gvAdapter = new ChooseFavAdapter<>(getActivity(), new ArrayList<CommunityForumsWithFav>());
        gv_choose.setAdapter(gvAdapter);
        lv_category.setOnItemClickListener(this);
        gv_choose.setOnItemClickListener(this);
        curLvIndex = 0;
        curGvIndex = -1;
        // Tapping the load or error layout shows loading again and retries the fetch.
        mPageLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPageLoading();
                requestData();
            }
        });
        requestData();

    }

    private void requestData() {
        if (isDetached() || !isAdded())
            return;
        // Cancels an earlier fetch that has not delivered yet, so only the newest response fills
        // the lists.
        if (requestAllForum != null && !requestAllForum.isCanceled() && !requestAllForum.hasHadResponseDelivered()) {
            requestAllForum.cancel();
        }
        requestAllForum = new SportRequest("http://community.example/api/ssports/index.php?s=favsetup&a=view",
                new CommunityAllForumWithFavParser(),
                new OnProtocolTaskListenerCommunity(getActivity()) {
                    @Override
                    public void onProgressUpdateCom(BaseParser object) {
                        handlerData((CommunityAllForumWithFavParser) object);
                    }
                }, true);
        requestAllForum.setTag(TAG);
        HttpUtil.addRequest(requestAllForum);
    }

    private void handlerData(CommunityAllForumWithFavParser object) {
        if (isDetached() || !isAdded())
            return;
        // A null parser is ignored and the page stays in its loading state.
        if (object == null) return;
        setPageLoaded();
        communityDataWithFav = object.getCommunityDataWithFav();
        if (communityDataWithFav != null &&
                communityDataWithFav.getCatlist() != null &&
                communityDataWithFav.getCatlist().size() > 0) {
            // The form hash from the response is stored globally through Variable.
            formhash = communityDataWithFav.getFormhash();
            Variable.saveFormHash(formhash);
            // Re-highlights curLvIndex, which is 0 on the first load and keeps the current
            // category on a reload.
            lvAdapter.setList(catlist = communityDataWithFav.getCatlist());
            if (catlist != null && catlist.size() > 0) {
                selectLvItem(curLvIndex);
            }
        } else {
            // A missing or empty category list shows the alert page along with the response code.
            setPageLoadedDefalt(object.getCode(), R.drawable.ic_alert, "暂时没有相关内容");
        }
    }

    /**
     * Switches a category row between its selected style and its normal style.
     */
    private void pressOrNotLvChild(boolean isPress, View lvchild) {
        if (lvchild != null) {
            if (isPress) {
                lvchild.setBackgroundColor(getResources().getColor(R.color.bg_channel_unfix));
                lvchild.findViewById(R.id.bg_selected).setVisibility(View.VISIBLE);
                lvchild.findViewById(R.id.divider_linear).setVisibility(View.INVISIBLE);
                ((TextView) lvchild.findViewById(R.id.tv_section)).setTextColor(getResources().getColor(R.color.tv_post_forum));

            } else {
                lvchild.setBackgroundColor(getResources().getColor(R.color.bg_lv_item_nom));
                lvchild.findViewById(R.id.bg_selected).setVisibility(View.INVISIBLE);
                lvchild.findViewById(R.id.divider_linear).setVisibility(View.VISIBLE);
                ((TextView) lvchild.findViewById(R.id.tv_section)).setTextColor(getResources().getColor(R.color.tv_item_com));

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == null)
            return;
        if (parent instanceof ListView) {
            // Tapping the row that is already highlighted does nothing.
            if (view == lvchild)
                return;
            if (lvchild != null)
                pressOrNotLvChild(false, lvchild);
            selectLvItem(position);

        } else if (parent instanceof GridView) {
            if (going) return;
            // The grid position indexes the forums of curLvIndex; an out-of-range or null entry
            // ends the tap with no changes.
            List<CommunityForumsWithFav> forumlist
                    = catlist.get(curLvIndex).getForums();
            if (forumlist == null || forumlist.size() < 1
                    || position >= forumlist.size()
                    || forumlist.get(position) == null)
                return;

            isAttenChanged = true;
            gvchild = view;
            curGvIndex = position;//不为-1
            goingLvIndex = curLvIndex;
            going = true;//网络请求中标志位
            // An empty favid means the forum is not yet followed, so it is saved by fid; otherwise
            // it is deleted by favid.
            if (TextUtils.isEmpty(forumlist.get(position).getFavid())) {//加
                savMyFav(forumlist.get(position).getFid());
            } else {//取消关注接口
                delMyFav(forumlist.get(position).getFavid());
            }
        }
    }

    private void delMyFav(String favid) {
        CommunityUtil.delMyFav(getActivity(), favid, new CommunityUtil.CommunityUtilCallback() {
            @Override
            public void onFinish(BaseParser parser, Object backup) {
                // going is cleared before any early return, so the grid accepts taps again even if
                // the fragment is gone.
                going = false;
                if (isDetached() || getActivity() == null || gvchild == null || parser == null)
                    return;
                // Code 0 clears favid in goingLvIndex's data; the icon, selCount and dot change
                // only if that category is still shown. For example, if forum 2 of category 1 is
                // tapped and the user switches to category 3, catlist[1] forum 2 loses its favid
                // but the view stays as it is. Code 11 shows a toast, and any other code reloads
                // the whole list.
                if (parser.getCode() == 0) {
                    if (-1 != curGvIndex) {
                        catlist.get(goingLvIndex).getForums()
                                .get(curGvIndex).setFavid("");
                        if (goingLvIndex == curLvIndex) {
                            gvchild.findViewById(R.id.iv_check).setVisibility(View.GONE);
                            selCount--;
                            handleRedPot(catlist.get(curLvIndex).isHaveFav());
                        }
                    }
                } else if (parser.getCode() == 11) {
                    ToastUtil.showToast("服务异常");
                } else {
                    requestData();
                }
            }
        });

    }

    /**
     * The dot on the highlighted row shows whether the category has any followed forum.
     */
    private void handleRedPot(boolean isHave) {
        if (lvchild != null) {
            if (isHave) {
                lvchild.findViewById(R.id.pot).setVisibility(View.VISIBLE);
            } else {
                lvchild.findViewById(R.id.pot).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 保存收藏
     */
    private void savMyFav(String fid) {
        if (TextUtils.isEmpty(fid))
            return;
        CommunityUtil.savMyFav(getActivity(), fid, new CommunityUtil.CommunityUtilCallback() {
            @Override
            public void onFinish(BaseParser parser, Object backup) {
                going = false;
                if (isDetached() || getActivity() == null || gvchild == null)
                    return;
                if (parser.getCode() == 0) {
                    // backup carries the new fav id; a success that returns an empty id leaves the
                    // data unchanged.
                    String favId = (String) backup;
                    if (-1 != curGvIndex && !TextUtils.isEmpty(favId)) {
                        catlist.get(goingLvIndex).getForums()
                                .get(curGvIndex).setFavid(favId);
                        if (goingLvIndex == curLvIndex) {
                            gvchild.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
                            handleRedPot(catlist.get(curLvIndex).isHaveFav());
                            selCount++;
                        }
                    }
                } else if (parser.getCode() == 11) {
                    ToastUtil.showToast("服务异常");
                } else {
                    requestData();
                }
            }
        });

    }

    /**
     * Selects a category: sets curLvIndex, swaps the grid's list and reloads selCount from the
     * category.
     */
    private void selectLvItem(final int position) {
        if (catlist != null && gvAdapter != null &&
                lv_category != null && catlist.size() > 0) {
            curLvIndex = position;
            List<CommunityForumsWithFav> forums = catlist.get(position).getForums();
            gvAdapter.setList(forums);
            selCount = catlist.get(position).getSelectCount();
            // ListView children cover only the visible rows, so the index is relative; position 5
            // with first visible 3 gives child 2.
            lvchild = lv_category.getChildAt(position - lv_category.getFirstVisiblePosition());
            // A null child means the row is not laid out yet or is off screen, so it is looked up
            // once more after 300 ms.
            if (lvchild == null) {
                // 列表项尚未布局完成，稍后再取
                lv_category.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the delay.
                        if (isDetached() || getActivity() == null
                                || lv_category == null) return;
                        lvchild = lv_category.getChildAt(position - lv_category.getFirstVisiblePosition());
                        pressOrNotLvChild(true, lvchild);
                    }
                }, 300);
            } else {
                pressOrNotLvChild(true, lvchild);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Finishing the activity triggers onPause, which sends the broadcast if anything changed.
        if (rightButton == v) {
            getActivity().finish();
        }
    }
}
