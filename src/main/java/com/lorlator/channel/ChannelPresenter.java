/*
 * Holds the two channel lists behind the channel screen and turns user edits into a saved config.
 * bind loads "my" and "more" channels from ChannelModel and builds one adapter for each list, both
 * sharing a single click listener that moves a channel from one list to the other. An
 * ItemTouchHelper callback lets non-force channels be dragged within the user's list and switches
 * the view into edit mode. updateLocalChannels serializes the user's non-force channels, stores
 * them in SharedPreferences only when they differ from the last saved value, and posts an EventBus
 * event with the selected position. For match channels a changed config is also posted to a
 * server. bind must run before any getter or setCurrChannelIndex, which otherwise see null
 * adapters.
 */
package com.lorlator.channel;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obneren.parser.StringParser;
import com.base.encode.SHA256;
import com.base.log.Config;
import com.base.util.ProcessUtil;
import com.base.util.SharedPreferencesUtil;
import com.lorlator.LorlaTor;
import com.lorlator.eventbus.Events;
import com.lorlator.http.SDKVolley;
import com.lorlator.http.Status;
import com.lorlator.util.DevUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelPresenter implements ChannelProtocal.IChannelPresenter {
    private ChannelType channelType;
    private ChannelProtocal.IChannelView mView;
    private ArrayList<ChannelBean> myChannelDatas;
    private ArrayList<ChannelBean> moreChannelDatas;
    private ItemTouchHelper itemTouchHelper;
    private ChannelTagAdapter myTagAdapter;
    private ChannelTagAdapter moreTagAdapter;
    /**
     * Set whenever a channel changes list or a drag ends at a new position.
     */
    private boolean isChange;
    // 用于判断静止长按事件
    private boolean isMove;

    /**
     * RecyclerView的ItemTouch的回调
     */
    private final ItemTouchHelper.SimpleCallback myChannelItemTouchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
        // 需要移动的tagView对应的childView
        View touchView;
        // tagView原位置
        int originPosition = -1;
        // tagView目标位置
        int targetPosition = -1;

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // touchView is the chip recorded when the drag began in onSelectedChanged; clearView
            // runs after the drag or long press is released.
            final Object tag = touchView.getTag();
            if (!(tag instanceof ChannelBean)) {
                // do nothing
                return;
            }
            ChannelBean normalChannel = (ChannelBean) tag;
            // Force channels never move, so releasing one only lets the screen exit again and
            // leaves the styling untouched.
            if (normalChannel.isForce()) {
                if(!ProcessUtil.assertIsDestroy(mView)) {
                    mView.setAllowExit(true);
                }
                return;
            }
            // Compares the final adapter position with the one recorded at drag start; dragging a
            // chip from 2 to 4 marks isChange, while dropping it back at 2 does not.
            targetPosition = viewHolder.getAdapterPosition();
            if (targetPosition != originPosition) {
                if (!isChange) {
                    isChange = true;
                }
            }
            // Redraws the released chip with style 1 and refreshes the whole list so every chip
            // matches the adapter's data after the move.
            myTagAdapter.editStyle(touchView, 1, normalChannel);
            myTagAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            ChannelBean bean1 = (ChannelBean) (viewHolder.itemView.getTag());
            ChannelBean bean2 = (ChannelBean) (target.itemView.getTag());
            // Refusing any swap that involves a force channel keeps force channels at fixed
            // positions, since no other chip can pass over them.
            if (bean1.isForce() || bean2.isForce()) {
                return false;
            }
            myTagAdapter.move(fromPosition, toPosition);
            // Marks that the long press actually moved something, which the IDLE branch uses to
            // tell a drag from a still long press.
            isMove = true;
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            // do nothing
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // At drag start it resets isMove, blocks exit, records the touched chip and, for
            // non-force channels, its start position. It then vibrates for 100 ms and puts the
            // view into edit mode centred on that chip.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                isMove = false;
                if(!ProcessUtil.assertIsDestroy(mView)) {
                    mView.setAllowExit(false);
                }
                touchView = viewHolder.itemView;
                final Object tag = touchView.getTag();
                if (!(tag instanceof ChannelBean)) {
                    // do nothing
                    return;
                }
                ChannelBean normalChannel = (ChannelBean) tag;
                if (normalChannel.isForce()) {
                    return;
                }
                originPosition = viewHolder.getAdapterPosition();
                Vibrator vibrator = (Vibrator) LorlaTor.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(100);
                }
                if(!ProcessUtil.assertIsDestroy(mView)) {
                    mView.selectChangeText(touchView);
                }
            } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                // 长按不移动，被认为是点击事件
                if (!isMove) {
                    // A long press released without any onMove call is handed to the adapter as a
                    // selection instead of a reorder.
                    myTagAdapter.selectIdle = true;
                }
            }
        }
    };
    /**
     * tagView的点击事件
     */
    private ChannelListener mChannelListener = new ChannelListener() {
        @Override
        public void clickMoreChannel(ChannelBean channel) {
            // Adds the tapped channel to the user's list and re-reads the other list from its
            // adapter, so moreChannelDatas tracks what that adapter now holds.
            myTagAdapter.addTagView(channel);
            moreChannelDatas = moreTagAdapter.getChannelDatas();
            isChange = true;
        }

        @Override
        public void clickMyChannel(ChannelBean channel) {
            // Marks the tapped channel as selected before finishing; the activity's finish then
            // calls updateLocalChannels, which reports this channel's index.
            myTagAdapter.resetSelectedChannel(channel);
            myTagAdapter.notifyDataSetChanged();
            if (!ProcessUtil.assertIsDestroy(mView)) {
                mView.finish();
            }
        }

        @Override
        public void removeMyChannel(ChannelBean channel) {
            // Mirror of clickMoreChannel: the removed channel goes to the other list and the
            // user's list is re-read from its adapter.
            moreTagAdapter.addTagView(channel);
            myChannelDatas = myTagAdapter.getChannelDatas();
            isChange = true;
        }

        @Override
        public void updateChannelConfig() {
            updateLocalChannels();
        }
    };

    ChannelPresenter(ChannelProtocal.IChannelView mView, ChannelType channelType) {
        this.mView = mView;
        this.channelType = channelType;
    }

    @Override
    public void bind() {
        // Both lists are loaded fresh for the current channel type every time bind runs, replacing
        // any earlier lists and adapters.
        myChannelDatas = ChannelModel.getMyChannels(LorlaTor.getContext(), channelType);
        moreChannelDatas = ChannelModel.getMoreChannels(LorlaTor.getContext(), channelType);

        itemTouchHelper = new ItemTouchHelper(myChannelItemTouchCallback);
        // The view is cast to Context, so the view must be an Activity or another Context. Type 0
        // marks the user's list and type 1 the other list.
        myTagAdapter = new ChannelTagAdapter((Context) this.mView, myChannelDatas, 0, mChannelListener);
        moreTagAdapter = new ChannelTagAdapter((Context) this.mView, moreChannelDatas, 1, mChannelListener);
    }

    @Override
    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    @Override
    public ChannelTagAdapter getMoreTagAdapter(ChannelType channelType) {
        return moreTagAdapter;
    }

    @Override
    public ChannelTagAdapter getMyTagAdapter(ChannelType channelType) {
        return myTagAdapter;
    }

    @Override
    public void setCurrChannelIndex(int index) {
        myTagAdapter.setSelectedChannel(index);
    }

    @Override
    public void unBind() {
        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public void updateLocalChannels() {
        // While the user's list is still in edit mode nothing is saved and no event is posted.
        if (myTagAdapter.isEditStatus()) {
            return;
        }
        StringBuilder changeNamesStr = new StringBuilder();
        myChannelDatas = myTagAdapter.getChannelDatas();
        JSONArray matchChannelConfig = new JSONArray();
        // Counts force channels too, because it is checked before the force skip. If no channel is
        // selected it stays 0, and if several are, the last one wins.
        int selectChannelPosition = 0;
        for (int i = 0; i < myChannelDatas.size(); i++) {
            ChannelBean normalChannel = myChannelDatas.get(i);
            if (null == normalChannel) {
                continue;
            }
            if (normalChannel.isSelected) {
                selectChannelPosition = i;
            }
            if (normalChannel.isForce()) {
                // 重要频道不需要记录
                continue;
            }
            // News channels are saved by name and match channels by id, joined with "#SEPARATOR#".
            // For a list of force A, B, C with C selected, the news string is "B#SEPARATOR#C" and
            // the selected position is 2.
            switch (channelType) {
                case NEWS:
                    if (TextUtils.isEmpty(normalChannel.name)) {
                        continue;
                    }
                    if (changeNamesStr.length() > 0) {
                        changeNamesStr.append("#SEPARATOR#");
                    }
                    changeNamesStr.append(normalChannel.name);
                    break;
                case MATCH:
                    if (TextUtils.isEmpty(normalChannel.id)) {
                        continue;
                    }
                    if (changeNamesStr.length() > 0) {
                        changeNamesStr.append("#SEPARATOR#");
                    }
                    changeNamesStr.append(normalChannel.id);
                    // Each saved match channel also becomes an {"id": ...} entry for the server
                    // report, in list order.
                    JSONObject config = new JSONObject();
                    try {
                        config.put("id", normalChannel.id);
                        matchChannelConfig.put(config);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // An empty selection is stored as this marker rather than an empty string, so the saved
        // value always holds some text.
        if (0 == changeNamesStr.length()) {
            changeNamesStr.append("*#NONE_CHANNEL#*");
        }
        switch (channelType) {
            case NEWS:
                String lastNewsChannelConfig = SharedPreferencesUtil.getStringValue(LorlaTor.getContext(), "channel_for_news");
                // Compares against the last saved string, so reordering counts as a change but
                // reopening and closing the screen without edits does not. The event is posted
                // either way, carrying the changed flag.
                boolean isNewsChannelChanged = !changeNamesStr.toString().equals(lastNewsChannelConfig);
                if (isNewsChannelChanged) {
                    // 频道内列表保持不变，则不保存
                    SharedPreferencesUtil.put(LorlaTor.getContext(), "channel_for_news", changeNamesStr.toString());
                }

                EventBus.getDefault().post(new Events.NewsChannelConfigFinish(selectChannelPosition, isNewsChannelChanged));
                break;
            case MATCH:
                String lastMatchChannelConfig = SharedPreferencesUtil.getStringValue(LorlaTor.getContext(), "channel_for_match");
                boolean isMatchChannelChanged = !changeNamesStr.toString().equals(lastMatchChannelConfig);
                if (isMatchChannelChanged) {
                    // 频道内列表保持不变，则不保存
                    SharedPreferencesUtil.put(LorlaTor.getContext(), "channel_for_match", changeNamesStr.toString());
                    // The server report is sent only when the stored match config actually
                    // changed.
                    reportMatchChannelSettings(matchChannelConfig);
                }
                EventBus.getDefault().post(new Events.MatchChannelConfigFinish(selectChannelPosition, isMatchChannelChanged));
                break;
        }
    }

    public static void reportMatchChannelSettings(JSONArray config) {
        // Development mode picks the test endpoint; otherwise the production endpoint is used.
        String url = DevUtil.isInDevModel() ? "http://test.api.example/sdk/api/my/setmatchcnf" : "http://api.example/sdk/api/my/setmatchcnf";
        String did = LorlaTor.getDeviceID();
        String secret = "YOUR_SIGN_SECRET";
        JSONObject data = new JSONObject();
        try {
            data.put("list", config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = data.toString();
        // The timestamp is whole seconds since the epoch, sent as a decimal string.
        String time = "" + (int) (System.currentTimeMillis() / 1000);
        // The signature is the SHA256 of device id, JSON body, secret and timestamp concatenated
        // in that order, cut to characters 5 through 24, so it is 20 characters long. The server
        // must build the same concatenation to check it.
        String sign = SHA256.get(did + jsonString + secret + time).substring(5, 25);
        Config.i("Report Match Channel Setting: " + jsonString);
        // Posts the device id, the JSON body {"list": [...]}, the signature and the timestamp as
        // form parameters; neither outcome is retried and both are only logged.
        SDKVolley.with().parser(new StringParser())
                .method(Request.Method.POST)
                .url(url)
                .param("did", did)
                .param("matchchannel", jsonString)
                .param("sign", sign)
                .param("time", time)
                .error(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Config.e("Report Match Channel Setting Error");
                    }
                })
                .success(new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response that Status cannot parse gives null and is logged separately
                        // from a parsed failure, which logs the server's message.
                        Status status = Status.parse(response);
                        if (status != null) {
                            if (status.isSuccess()) {
                                Config.e("Report Match Channel Setting Success");
                            } else {
                                Config.e("Report Match Channel Setting Failed Message Is " + status.msg);
                            }
                        } else {
                            Config.e("Report Match Channel Setting Failed Response Is Null");
                        }
                    }
                })
                .execute();
    }
}
