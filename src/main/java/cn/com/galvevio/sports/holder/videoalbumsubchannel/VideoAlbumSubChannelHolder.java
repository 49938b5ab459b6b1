/*
 * Rebuilds a row of radio-style tabs, one per non-null sub channel item in the bean, each time
 * show runs. The checked-change listener is installed before the buttons are added. So checking
 * the item whose isDefault is "1" during the build already runs that listener. The listener moves
 * the isDefault flag to the checked channel and posts a StringPair of the context's string and the
 * channel id on the default EventBus.
 */
package cn.com.galvevio.sports.holder.videoalbumsubchannel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.fragment.VideoOwnChannelFragment;
import cn.com.galvevio.sports.data.StringPair;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.lorlator.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "VIDEO_ALBUM_CHILD_CHANNEL")
public class VideoAlbumSubChannelHolder extends AHolderView<VideoAlbumSubChannelHolderBean> {

    private RadioGroup radioGroup;
    /**
     * Pixel sizes for 48 dp (tab width) and 20 dp (gap before every tab after the first), cached
     * in onViewCreated.
     */
    private int DP_20;
    private int DP_48;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savesInsance) {
        return inflater.inflate(R.layout.holder_video_album_sub_channel, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        radioGroup = view.findViewById(R.id.rg_video_album_sub_channel_tab);
        DP_20 = DensityUtil.dp2px(view.getContext(), 20);
        DP_48 = DensityUtil.dp2px(view.getContext(), 48);
    }

    @Override
    public void show(Context context, View itemView, final VideoAlbumSubChannelHolderBean bean, int position, Bundle args) throws Exception {
        // An absent or empty list returns before removeAllViews, so the group keeps any tabs from
        // an earlier bind.
        if (bean == null || bean.subChannelItemList == null || bean.subChannelItemList.isEmpty()) {
            return;
        }

        radioGroup.removeAllViews();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the button that was just checked. Its tag holds the
                // channel id set while the tabs were built.
                RadioButton childRadioButton = group.findViewById(checkedId);
                if (childRadioButton != null) {
                    Object tag = childRadioButton.getTag();
                    if (tag instanceof String) {
                        String albumId = (String) tag;
                        // Mark only the checked sub channel as the default one
                        for (VideoOwnChannelFragment.SubChannelItem item : bean.subChannelItemList) {
                            if (item == null) {
                                continue;
                            }
                            // Every item is cleared first, so afterwards only items whose
                            // channelId equals the checked id carry "1".
                            item.isDefault = "";
                            if (albumId.equals(item.channelId)) {
                                item.isDefault = "1";
                            }
                        }
                        EventBus.getDefault().post(new StringPair(childRadioButton.getContext().toString(), albumId));
                    }
                }
            }
        });

        int size = bean.subChannelItemList.size();
        for (int i = 0; i < size; i++) {
            VideoOwnChannelFragment.SubChannelItem child = bean.subChannelItemList.get(i);
            if (child == null) {
                continue;
            }
            RadioButton childRadioButton = new RadioButton(context);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DP_48, RadioGroup.LayoutParams.MATCH_PARENT);
            // Counting the children actually added, rather than using i, keeps the first real tab
            // free of the margin when leading items are null. For example, [null, A, B] gives A no
            // margin and B DP_20.
            if (radioGroup.getChildCount() > 0) {
                layoutParams.leftMargin = DP_20;
            }
            childRadioButton.setLayoutParams(layoutParams);
            childRadioButton.setText(child.channelName);
            childRadioButton.setTag(child.channelId);
            childRadioButton.setGravity(Gravity.CENTER);
            // An empty StateListDrawable replaces the radio circle, leaving only the text and the
            // background resource.
            childRadioButton.setButtonDrawable(new StateListDrawable());
            childRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            childRadioButton.setTextColor(UIUtils.setSelectorColor(Color.parseColor("#FF626262"), Color.parseColor("#FFFFFFFF")));
            childRadioButton.setBackgroundResource(R.drawable.bg_video_album_sub_channel);
            radioGroup.addView(childRadioButton);

            // If several items are marked "1", each check fires the listener in turn and
            // RadioGroup unchecks the previous button. The last marked tab therefore ends up
            // checked and is the only one still flagged.
            if ("1".equals(child.isDefault)) {
                childRadioButton.setChecked(true);
            }
        }
    }
}
