/*
 * Shows a reward screen for one live session, identified by the live id passed in the fragment
 * arguments. The user picks one prop from a row built by hand and one player from a horizontal
 * list, then sends a reward. Loading runs as a chain of network calls: props, then players, then
 * the used-reward count. Each step starts only when the step before it succeeds, and any failure
 * shows a refresh prompt that restarts the chain. The selected indexes `daojuPos` and `playerPos`
 * and each bean's `isVisible` flag are shared state between the click handlers,
 * `refreshSendButton` and `sendRewardData`.
 */
package cn.com.galvevio.sports.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivity;
import cn.com.galvevio.sports.integation.TiLiModel;
import cn.com.galvevio.sports.inter.OnProtocolTaskListener;
import cn.com.galvevio.sports.parser.BaseParser;
import cn.com.galvevio.sports.parser.RewardCountParser;
import cn.com.galvevio.sports.parser.RewardDaojuBean;
import cn.com.galvevio.sports.parser.RewardDaojuParser;
import cn.com.galvevio.sports.parser.RewardPlayerBean;
import cn.com.galvevio.sports.parser.RewardPlayerParser;
import cn.com.galvevio.sports.parser.RewardResultParser;
import cn.com.galvevio.sports.request.HttpUtil;
import cn.com.galvevio.sports.request.RequestOlympicUrl;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.ToastUtil;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import custom.android.util.BitmapUtil;
import custom.android.util.NetworkUtil;

import java.util.List;

public class RewardFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Every request is tagged with this name, so `onDestroyView` can cancel all of them in one
     * call.
     */
    private final String TAG = RewardFragment.class.getName();
    private View mView;
    private LinearLayout mDaoJuLayout;
    private LinearLayout layout_no_data;
    private ImageView iv_no_data;
    private TextView tv_no_data;
    private RecyclerView mPlayerRecyclerView;
    private RelativeLayout mBtnReward;
    private TextView mRewardCount;
    /**
     * Holds the list from the last successful prop response; the index of each row in
     * `mDaoJuLayout` matches its index here.
     */
    private List<RewardDaojuBean> daojuList;
    private List<RewardPlayerBean> playerList;

    /**
     * Set up in `onActivityCreated`, so the player callback relies on that having run first.
     */
    private RewardPlayerAdapter mAdapter;
    private Request<BaseParser> daojuRequest;
    private Request<BaseParser> playerRequest;
    private Request<BaseParser> rewardCountRequest;
    private Request<BaseParser> rewardResultRequest;

    /**
     * A value of -1 means no prop has been picked. When the user deselects a row the index is
     * kept, and only the bean's `isVisible` flag shows that the selection was cleared.
     */
    private int daojuPos = -1;
    private int playerPos = -1;
    /**
     * Remaining rewards for this session, never negative; until the count response arrives it
     * stays 0, which keeps the send button disabled.
     */
    private int rewardCount = 0;
    private String live_id;
    private TiLiModel mOlympicModel;

    /**
     * These static fields are shared by every instance and can be read from outside the fragment;
     * `saveDaoju` and `savePlayerName` fill them from the current selection.
     */
    public static String gifUrl;
    public static String daojuName;
    public static String playerName;
    public static String coinNum;
    /**
     * Copy of the selected player's name, kept in an instance field for building the reward
     * message.
     */
    private String player_name;
    /**
     * Message template of the selected prop; `sendRewardData` replaces the literal text
     * `player_name` in it with the chosen name.
     */
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments `live_id` stays null, and that null is passed to every request.
        Bundle args = getArguments();
        if (args != null) {
            live_id = args.getString("EXTRA_LIVE_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_reward, container, false);
        mDaoJuLayout = (LinearLayout) mView.findViewById(R.id.layout_daoju);
        mPlayerRecyclerView = (RecyclerView) mView.findViewById(R.id.rv);
        mBtnReward = (RelativeLayout) mView.findViewById(R.id.btn_reward);
        mRewardCount = (TextView) mView.findViewById(R.id.tv_reward_count);
        RelativeLayout pageLoad = (RelativeLayout) mView.findViewById(R.id.page_load);
        layout_no_data = (LinearLayout) mView.findViewById(R.id.layout_no_data);
        iv_no_data = (ImageView) mView.findViewById(R.id.iv_no_data);
        tv_no_data = (TextView) mView.findViewById(R.id.tv_no_data);
        // The cast assumes the host activity is a `SubActivity`; slide-to-exit is turned off, so
        // horizontal swipes in the player list do not close the screen.
        pageLoad.setBackgroundResource(R.color.white);
        ((SubActivity) getActivity()).setIsExitBySlide(false);
        // The base class wraps the content in its page-load view; `setPageLoading` and
        // `setPageLoaded` switch between the two states later.
        return onCreatePageLoadView(mView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mOlympicModel = TiLiModel.getInstance();
        mBtnReward.setOnClickListener(this);
        layout_no_data.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mPlayerRecyclerView.setLayoutManager(linearLayoutManager);
        // With a cache size of 0, items scrolled off screen must be rebound, so they take their
        // selected look from `playerPos` in `onBindViewHolder` and not from stale views.
        mPlayerRecyclerView.setItemViewCacheSize(0);
        mAdapter = new RewardPlayerAdapter(getActivity());
        mPlayerRecyclerView.setAdapter(mAdapter);

        // Starts the load chain: props, then players, then the count.
        requestDaojuData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still in flight so no callback touches views that are gone.
        HttpUtil.cancelRequestByTag(TAG);
    }

    private void requestDaojuData() {
        // A second call, for example a refresh tap, drops the earlier unanswered request, so only
        // the newest response is handled.
        if (daojuRequest != null && !daojuRequest.hasHadResponseDelivered()) {
            daojuRequest.cancel();
        }
        daojuRequest = RequestOlympicUrl.getDaojuData(live_id, new RewardDaojuParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                RewardDaojuParser mParser = null;
                // If the callback gets any other parser type it is ignored, and the page stays in
                // its loading state.
                if (parser instanceof RewardDaojuParser) {
                    mParser = (RewardDaojuParser) parser;
                }
                if (mParser != null) {
                    if (mParser.getCode() == 0) {
                        daojuList = mParser.mDataList;
                        // The selection is reset because the rows are rebuilt from the new list.
                        daojuPos = -1;
                        if (daojuList != null && daojuList.size() > 0) {
                            // The player request is sent before the prop rows are drawn, so the
                            // next step of the chain is not delayed by building the views.
                            requestPlayerData();
                            refreshDaojuData(daojuList);
                        } else {
                            loadDataFailure();
                        }
                    } else {
                        // A code of -1 gets a network-error toast as well; every non-zero code
                        // ends in the refresh prompt.
                        if (-1 == mParser.getCode()) {
                            ToastUtil.showNetErrorToast();
                        }
                        loadDataFailure();
                    }
                }
            }
        });
        daojuRequest.setTag(TAG);
        HttpUtil.addRequest(daojuRequest);
    }

    private void requestPlayerData() {
        if (playerRequest != null && !playerRequest.hasHadResponseDelivered()) {
            playerRequest.cancel();
        }
        playerRequest = RequestOlympicUrl.getPlayerData(live_id, new RewardPlayerParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                RewardPlayerParser mParser = null;
                if (parser instanceof RewardPlayerParser) {
                    mParser = (RewardPlayerParser) parser;
                }
                if (mParser != null) {
                    if (mParser.getCode() == 0) {
                        playerList = mParser.mDataList;
                        playerPos = -1;
                        // The count is requested even when the player list is empty. In that case
                        // the refresh prompt is shown first, and the count response can then call
                        // `setPageLoaded` behind it.
                        requestRewardCountData();
                        if (playerList != null && playerList.size() > 0) {
                            mAdapter.setData(playerList);
                        } else {
                            loadDataFailure();
                        }
                    } else {
                        if (-1 == mParser.getCode()) {
                            ToastUtil.showNetErrorToast();
                        }
                        loadDataFailure();
                    }
                }
            }
        });
        playerRequest.setTag(TAG);
        HttpUtil.addRequest(playerRequest);
    }

    private void requestRewardCountData() {
        if (rewardCountRequest != null && !rewardCountRequest.hasHadResponseDelivered()) {
            rewardCountRequest.cancel();
        }
        rewardCountRequest = RequestOlympicUrl.getRewardCountData(live_id, new RewardCountParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                RewardCountParser mParser = null;
                if (parser instanceof RewardCountParser) {
                    mParser = (RewardCountParser) parser;
                }
                if (mParser != null) {
                    if (mParser.getCode() == 0) {
                        // The server sends the number of rewards already used, or -1 on failure.
                        int count = mParser.rewardCount;
                        if (count == -1) {
                            loadDataFailure();
                        } else {
                            // Eight rewards are allowed per session. For example, a used count of
                            // 3 gives 8 - 3 = 5 remaining, and a used count of 10 gives 0.
                            rewardCount = 8 - count > 0 ? 8 - count : 0;
                            mRewardCount.setText("本场剩余打赏次数:  " + rewardCount + "次");
                            // Only this step ends the loading state on success, so the page shows
                            // as loaded once all three responses have come back.
                            setPageLoaded();
                        }
                    } else {
                        if (-1 == mParser.getCode()) {
                            ToastUtil.showNetErrorToast();
                        }
                        loadDataFailure();
                    }
                }
            }
        });
        rewardCountRequest.setTag(TAG);
        HttpUtil.addRequest(rewardCountRequest);
    }

    private void sendRewardData() {
        // Any earlier pending send is cancelled before the guard below, even when the guard then
        // returns.
        if (rewardResultRequest != null && !rewardResultRequest.hasHadResponseDelivered()) {
            rewardResultRequest.cancel();
        }
        // The button is clickable as soon as a click listener is set, before any selection exists,
        // so this check stops a send without both a prop and a player.
        if (null == daojuList || daojuList.size() <= 0 || null == playerList || playerList.size() <= 0 || daojuPos < 0 || playerPos < 0) {
            return;
        }
        String finalMsg = "";
        // The message stays empty unless both the prop's template and the player's name are set.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(player_name)) {
            finalMsg = msg.replace("player_name", player_name);
        }
        int prop_id = daojuList.get(daojuPos).id;
        String team_id = playerList.get(playerPos).team_id;
        String player_id = playerList.get(playerPos).player_id;
        // The device's local IP address is sent with the reward.
        String ip = NetworkUtil.getLocalIpAddress();
        rewardResultRequest = RequestOlympicUrl.sendRewardResult(live_id, prop_id, team_id, player_id, finalMsg, ip, new RewardResultParser(), new OnProtocolTaskListener() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                RewardResultParser mParser = null;
                if (parser instanceof RewardResultParser) {
                    mParser = (RewardResultParser) parser;
                }
                // Any response of the right type closes the screen, whatever its code, so a failed
                // reward also ends the activity.
                if (mParser != null) {
                    exit();
                }
            }
        });
        rewardResultRequest.setTag(TAG);
        HttpUtil.addRequest(rewardResultRequest);
    }

    private void refreshDaojuData(final List<RewardDaojuBean> dataList) {
        // Old rows are removed first, so a refresh does not add a second set of rows.
        if (null != mDaoJuLayout && mDaoJuLayout.getChildCount() > 0) {
            mDaoJuLayout.removeAllViews();
        }
        if (null == dataList || dataList.size() == 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            final RewardDaojuBean bean = dataList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_reward_daoju, mDaoJuLayout, false);
            ImageView mIcon = (ImageView) view.findViewById(R.id.iv_reward);
            final ImageView mIconSelect = (ImageView) view.findViewById(R.id.iv_reward_item_select);
            mIconSelect.setVisibility(View.INVISIBLE);
            // Each bean's flag and tag are reset here; the tag equals the row's child index, which
            // the click handler uses with `getChildAt`.
            bean.isVisible = false;
            bean.tag = i;
            final TextView mTxt = (TextView) view.findViewById(R.id.tv_reward_name);
            mTxt.setTextColor(getResources().getColor(R.color.reward_name_n));
            AppUtils.setIcon(bean.icon, mIcon, AppUtils.PIC_TYPE.AVATOR_PIC);
            mTxt.setText(bean.name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a selected row clears its look and flag, but leaves `daojuPos` as
                    // it is.
                    if (mIconSelect.getVisibility() == View.VISIBLE) {
                        mIconSelect.setVisibility(View.INVISIBLE);
                        bean.isVisible = false;
                        mTxt.setTextColor(getResources().getColor(R.color.reward_name_n));
                    } else {
                        mIconSelect.setVisibility(View.VISIBLE);
                        bean.isVisible = true;
                        mTxt.setTextColor(getResources().getColor(R.color.reward_name_s));

                        // The first selection just records the index.
                        if (daojuPos < 0) {
                            daojuPos = bean.tag;
                        } else {
                            // Only the earlier row's look is cleared here, not its bean's flag;
                            // the send button checks only the bean at the new `daojuPos`. For
                            // example, with prop 0 selected, a tap on prop 2 clears row 0's
                            // highlight and sets `daojuPos` to 2.
                            if (daojuPos < dataList.size()) {

                                if (bean.tag != daojuPos) {
                                    View view = mDaoJuLayout.getChildAt(daojuPos);
                                    if (view != null) {

                                        view.findViewById(R.id.iv_reward_item_select).setVisibility(View.INVISIBLE);
                                        ((TextView) view.findViewById(R.id.tv_reward_name)).setTextColor(getResources().getColor(R.color.reward_name_n));
                                    }
                                } else {
                                    // Same index as before: the row was deselected earlier and is
                                    // now picked again, so its selected look is kept.
                                    mIconSelect.setVisibility(View.VISIBLE);
                                    bean.isVisible = true;
                                    mTxt.setTextColor(getResources().getColor(R.color.reward_name_s));
                                }
                                daojuPos = bean.tag;
                            }
                        }
                    }
                    // The button state is worked out again after each tap, and then the prop's
                    // url, name and message are stored for later use.
                    refreshSendButton();
                    saveDaoju();
                }
            });
            mDaoJuLayout.addView(view);
        }
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    private void exit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the refresh prompt shows the loading state again and restarts the whole
            // chain from the props.
            case R.id.layout_no_data:
                setPageLoading();
                layout_no_data.setVisibility(View.GONE);
                requestDaojuData();
                break;
            case R.id.btn_reward:
                sendRewardData();
                break;
            default:
                break;
        }
    }

    private void loadDataFailure() {
        // The loading view is closed first, so the refresh prompt is not hidden behind it.
        setPageLoaded();
        iv_no_data.setImageResource(R.drawable.icon_click_refresh);
        tv_no_data.setText("点击刷新");
        layout_no_data.setVisibility(View.VISIBLE);
    }

    /**
     * The button is enabled only when rewards remain, both indexes are set, both lists are
     * non-empty and both selected beans still have `isVisible` set. Otherwise it is greyed out and
     * made unclickable.
     */
    private void refreshSendButton() {
        if (rewardCount > 0) {
            if (daojuPos < 0 || playerPos < 0) {
                btnUnClickState();
            } else {
                if (null != daojuList && daojuList.size() > 0 && null != playerList && playerList.size() > 0) {
                    // This catches a deselected item, because deselecting clears the flag but
                    // keeps the index.
                    if (!(daojuList.get(daojuPos).isVisible && playerList.get(playerPos).isVisible)) {
                        btnUnClickState();
                    } else {
                        btnClickState();
                    }
                } else {
                    btnUnClickState();
                }
            }
        } else {
            btnUnClickState();
        }
    }

    private void btnClickState() {
        mBtnReward.setClickable(true);
        mBtnReward.setBackgroundResource(R.drawable.bg_reward_btn_s);
    }

    private void btnUnClickState() {
        mBtnReward.setClickable(false);
        mBtnReward.setBackgroundResource(R.drawable.bg_reward_btn_n);
    }

    private void saveDaoju() {
        // Without a selection the stored prop values stay as they were.
        if (daojuPos < 0) {
            return;
        }
        if (null != daojuList && daojuList.size() > 0) {
            RewardDaojuBean rewardDaojuBean = daojuList.get(daojuPos);
            gifUrl = rewardDaojuBean.url;
            daojuName = rewardDaojuBean.name;
            // The prop's message template is kept for `sendRewardData`.
            msg = rewardDaojuBean.msg;
        }
    }

    private void savePlayerName() {
        if (playerPos < 0) {
            return;
        }
        if (null != playerList && playerList.size() > 0) {
            // The same name goes to the shared static field and to the instance copy.
            playerName = playerList.get(playerPos).player_name;
            player_name = playerList.get(playerPos).player_name;
        }
    }

    /**
     * Sends a local, in-process broadcast with the given code and bundle under a fixed action, for
     * a receiver in the same app to show a reward dialog.
     */
    private void sendshowDialogBroadcast(int code, Bundle bundle) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent();
        intent.setAction("EXTRA_SHOW_REWARD_DIALOG");
        intent.putExtra("EXTRA_CODE", code);
        intent.putExtra("EXTRA_DATA", bundle);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Binds the player list; selection goes through the outer fragment's `playerPos`, so the
     * adapter and the fragment share one selection.
     */
    public class RewardPlayerAdapter extends RecyclerView.Adapter<RewardPlayerAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<RewardPlayerBean> mData;
        /**
         * Captured when the adapter is attached, so the click handler can look up the holder of
         * the earlier selection.
         */
        private RecyclerView mRecyclerView;

        public RewardPlayerAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setData(List<RewardPlayerBean> data) {
            // The given list is kept as it is; the fragment passes `playerList`, so indexes in
            // `mData` and `playerList` match.
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            mRecyclerView = recyclerView;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView name;
            View layout;
            ImageView selectIcon;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_reward_player, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.layout = view;
            viewHolder.img = (ImageView) view.findViewById(R.id.iv_reward);
            viewHolder.selectIcon = (ImageView) view.findViewById(R.id.iv_reward_item_select);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_reward_name);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A recycled holder may still show the selected icon from another item, so the look is
            // reset on each bind from `playerPos`.
            holder.selectIcon.setVisibility(View.INVISIBLE );
            final RewardPlayerBean bean = mData.get(position);
            // The tag is the adapter position, which the click handler compares with `playerPos`.
            bean.tag = position;
            if (playerPos != bean.tag) {
                holder.selectIcon.setVisibility(View.INVISIBLE);
                bean.isVisible = false;
                holder.img.setBackgroundResource(R.drawable.bg_reward_player_n);
                holder.name.setTextColor(getResources().getColor(R.color.reward_name_n));
            } else {
                holder.selectIcon.setVisibility(View.VISIBLE);
                bean.isVisible = true;
                holder.img.setBackgroundResource(R.drawable.bg_reward_player_s);
                holder.name.setTextColor(getResources().getColor(R.color.reward_name_s));
            }
            AppUtils.setIcon(bean.player_face, holder.img, AppUtils.PIC_TYPE.AVATOR_PIC, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Rounds the loaded avatar with a radius of half its width; a 120-pixel-wide
                    // image gets a radius of 60, which makes a square avatar a circle.
                    Bitmap roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(loadedImage, loadedImage.getWidth() / 2);
                    if (view != null && roundedCornerBitmap != null) {
                        ((ImageView) view).setImageBitmap(roundedCornerBitmap);
                    }
                }
            });
            holder.name.setText(bean.player_name);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected item clears its look and flag but keeps `playerPos`,
                    // so `refreshSendButton` disables the button through the flag.
                    if (holder.selectIcon.getVisibility() == View.VISIBLE) {
                        holder.selectIcon.setVisibility(View.INVISIBLE);
                        bean.isVisible =false;
                        holder.img.setBackgroundResource(R.drawable.bg_reward_player_n);
                        holder.name.setTextColor(getResources().getColor(R.color.reward_name_n));
                    } else {
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        bean.isVisible = true;
                        holder.img.setBackgroundResource(R.drawable.bg_reward_player_s);
                        holder.name.setTextColor(getResources().getColor(R.color.reward_name_s));

                        if (playerPos < 0) {
                            playerPos = bean.tag;
                        } else {
                            // If a different player was selected before, its on-screen holder is
                            // reset, if it has one. An item off screen has no holder; it only
                            // loses its flag and is drawn deselected when it is bound again.
                            if (playerPos < mData.size()) {
                                if (bean.tag != playerPos) {
                                    RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(playerPos);
                                    if (viewHolder != null) {
                                        View view = viewHolder.itemView;
                                        if (view != null) {
                                            view.findViewById(R.id.iv_reward_item_select).setVisibility(View.INVISIBLE);
                                            ((TextView) view.findViewById(R.id.tv_reward_name)).setTextColor(getResources().getColor(R.color.reward_name_n));
                                            view.findViewById(R.id.iv_reward).setBackgroundResource(R.drawable.bg_reward_player_n);
                                        }
                                    }
                                    // Unlike the prop row, the earlier player's bean flag is
                                    // cleared as well.
                                    playerList.get(playerPos).isVisible = false;
                                } else {
                                    // Picking the same index again after deselecting it keeps the
                                    // selected look.
                                    holder.selectIcon.setVisibility(View.VISIBLE);
                                    bean.isVisible = true;
                                    holder.name.setTextColor(getResources().getColor(R.color.reward_name_s));
                                    holder.img.setBackgroundResource(R.drawable.bg_reward_player_s);
                                }
                                playerPos = bean.tag;
                            }
                        }
                    }
                    // The button state is worked out again and the chosen player's name is stored
                    // for the message and the shared field.
                    refreshSendButton();
                    savePlayerName();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows no items until `setData` is called.
            return mData == null ? 0 : mData.size();
        }
    }
}
