/*
 * Drives the channel editing screen. bind loads the saved and selectable lists into two
 * ChannelTagAdapters that share one tag listener, and creates an ItemTouchHelper for dragging, so
 * bind must run before any getter or action. The listener moves beans between the adapters, and
 * dragging reorders the selected adapter while force tags stay put. saveChannels reads the
 * selected adapter back, stores a separator-joined string, and posts an EventBus event with the
 * highlighted position and whether the string changed.
 */
package cn.com.galvevio.sports.channel;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.event.CountFlagHolder;
import cn.com.galvevio.sports.event.IndexEnabledHolder;

import com.base.util.AppUtils3;
import com.base.util.ChannelUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChannelPresenter implements ChannelContract {

    private ArrayList<ChannelBean> selectedChannels;
    private ArrayList<ChannelBean> recommendChannels;
    private ChannelView view;
    private ItemTouchHelper itemTouchHelper;
    private ChannelTagAdapter selectedAdapter, recommendAdapter;
    private final ChannelType channelType;
    /**
     * Set when tags move between lists or a drag ends at a new position; saveChannels decides
     * whether to store by comparing strings instead.
     */
    private boolean changed;

    ChannelPresenter(ChannelView view, ChannelType channelType) {
        this.view = view;
        this.channelType = channelType;
    }

    @Override
    public void bind() {
        selectedChannels = ChannelListHelper.getSelectedChannels(SportsApp.getAppContext(), channelType);
        recommendChannels = ChannelListHelper.getUnselectedChannels(SportsApp.getAppContext(), channelType);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        // The view is cast to Context, so the ChannelView passed in must also be a Context. The
        // third argument is 0 for the selected adapter and 1 for the recommend adapter, the same 1
        // that clearView passes to styleTagView.
        selectedAdapter = new ChannelTagAdapter((Context) view, selectedChannels, 0, tagListener);
        recommendAdapter = new ChannelTagAdapter((Context) view, recommendChannels, 1, tagListener);
    }

    @Override
    public void unBind() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void saveChannels() {
        final StringBuilder selectStr = new StringBuilder();
        // Reads the order back from the adapter, so moves and drags made on screen are what get
        // saved.
        selectedChannels = selectedAdapter.getTags();
        int selectedPosition = 0;
        // Index i also counts null and force tags, so selectedPosition is the adapter position of
        // the last isSelected tag, or 0 if none. For example, news tags [force A, selected B, C]
        // store "B#SEPARATOR#C" and report position 1.
        for (int i = 0; i < selectedChannels.size(); i++) {
            ChannelBean bean = selectedChannels.get(i);
            if (bean == null) continue;
            if (bean.isSelected) {
                selectedPosition = i;
            }
            // Force tags are left out because the list helper prepends the config force channels
            // whenever it reads the string back.
            if (bean.isForce()) continue;
            switch (channelType) {
                case NEWS:
                    if (!TextUtils.isEmpty(bean.name)) {
                        if (selectStr.length() > 0) selectStr.append("#SEPARATOR#");
                        selectStr.append(bean.name);
                    }
                    break;
                case MATCH:
                    if (!TextUtils.isEmpty(bean.id)) {
                        if (selectStr.length() > 0) selectStr.append("#SEPARATOR#");
                        selectStr.append(bean.id);
                    }
                    break;
            }
        }
        // An empty string would make the list helper fall back to the default channels on the next
        // read, so this marker is stored instead.
        if (selectStr.length() == 0) {
            selectStr.append("*#NONE_CHANNEL#*");
        }

        switch (channelType) {
            case NEWS:
                String originStr = ChannelUtils.getString(SportsApp.getAppContext(), "channel_for_news");
                // originStr may be null before the first save, and that counts as changed.
                boolean newsChanged = !selectStr.toString().equals(originStr);
                if (newsChanged) {
                    ChannelUtils.putString(SportsApp.getAppContext(), "channel_for_news", selectStr.toString());
                }

                // The event is posted even when nothing changed, so the receiver still gets the
                // selected position.
                CountFlagHolder holder = new CountFlagHolder(selectedPosition, newsChanged);
                EventBus.getDefault().post(holder);

                break;
            case MATCH:
                originStr = ChannelUtils.getString(SportsApp.getAppContext(), "channel_for_match");
                boolean matchChanged = !selectStr.toString().equals(originStr);
                if (matchChanged) {
                    ChannelUtils.putString(SportsApp.getAppContext(), "channel_for_match", selectStr.toString());
                }

                IndexEnabledHolder matchHolder = new IndexEnabledHolder(selectedPosition, matchChanged);
                EventBus.getDefault().post(matchHolder);

                break;
        }
    }

    @Override
    public ChannelTagAdapter getRecommendAdapter(ChannelType channel) {
        return recommendAdapter;
    }

    @Override
    public ChannelTagAdapter getSelectedAdapter(ChannelType channel) {
        return selectedAdapter;
    }

    @Override
    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    @Override
    public void selectTag(int position) {
        selectedAdapter.selectTagAt(position);
    }

    private final TagActionListener tagListener = new TagActionListener() {
        @Override
        public void onItemClick(ChannelBean bean) {
            selectedAdapter.setSelectedTag(bean);
            selectedAdapter.notifyDataSetChanged();
            if (!AppUtils3.isDestroyed(view)) {
                view.finish();
            }
        }

        @Override
        public void onItemDelete(ChannelBean bean) {
            selectedAdapter.addTag(bean);
            recommendChannels = recommendAdapter.getTags();
            changed = true;
        }

        @Override
        public void onItemDeleted(ChannelBean bean) {
            // Mirror of onItemDelete: the bean goes to the recommend adapter, and selectedChannels
            // is re-read.
            recommendAdapter.addTag(bean);
            selectedChannels = selectedAdapter.getTags();
            changed = true;
        }
    };

    /**
     * Drag is allowed in all four directions and the swipe flags are 0, so ItemTouchHelper never
     * swipes and onSwiped stays empty.
     */
    private final ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT, 0) {
        // Drag start and end positions kept across callbacks. onMove declares locals with the same
        // names, so these are set only in onSelectedChanged and clearView.
        int fromPosition = -1, toPosition = -1;
        View tagView;

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder start, RecyclerView.ViewHolder end) {
            int fromPosition = start.getAdapterPosition();
            int toPosition = end.getAdapterPosition();
            ChannelBean fromBean = (ChannelBean) start.itemView.getTag();
            ChannelBean toBean = (ChannelBean) end.itemView.getTag();
            // Refusing the move when either side is a force tag keeps force tags where they are.
            if (fromBean.isForce() || toBean.isForce()) return false;
            selectedAdapter.moveTag(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // On drag start the screen leaves editing mode for any tag; the vibration and
            // highlight apply only to non-force tags.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                if (!AppUtils3.isDestroyed(view)) {
                    view.setEditing(false);
                }
                tagView = viewHolder.itemView;
                Object tag = tagView.getTag();
                if (!(tag instanceof ChannelBean)) return;
                ChannelBean bean = (ChannelBean) tag;
                if (bean.isForce()) return;

                fromPosition = viewHolder.getAdapterPosition();
                Vibrator vib = (Vibrator) SportsApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vib != null) {
                    vib.vibrate(100);
                }
                if (!AppUtils3.isDestroyed(view)) {
                    view.selectChangeText(tagView);
                }
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // tagView is the view captured at drag start, so this check concerns the tag that
            // began the drag.
            Object tag = tagView.getTag();
            if (!(tag instanceof ChannelBean)) return;
            ChannelBean bean = (ChannelBean) tag;
            // A force tag cannot have moved, so only editing mode is restored and no change is
            // recorded.
            if (bean.isForce()) {
                if (!AppUtils3.isDestroyed(view)) {
                    view.setEditing(true);
                }
                return;
            }
            toPosition = viewHolder.getAdapterPosition();
            // A drop back at the start position leaves changed as it was.
            if (toPosition != fromPosition) {
                if (!changed) {
                    changed = true;
                }
            }
            selectedAdapter.styleTagView(tagView, 1, bean);
            selectedAdapter.notifyDataSetChanged();
        }
    };

}
