/*
 * One super topic cell. bind stores the topic and fills a circle-cropped avatar, the name and a
 * type label, and a tap opens the topic's container page. The click handler is set once in the
 * constructor and reads whichever topic was bound last, so a recycled holder needs no new
 * listener. A logged-out user goes through login first, and the topic opens only when login
 * completes.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import cn.com.galvevio.sports.personal.SuperTopicBean;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lorlator.imp.OnClickEffectiveListener;

public class SuperTopicHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * Set by bind and read by openTopic at click time; it is null before the first bind, which
     * openTopic checks for.
     */
    private SuperTopicBean topic;

    private ImageView avatarView;
    private TextView nameView;
    private TextView typeView;

    public SuperTopicHolder(@NonNull View itemView) {
        super(itemView);

        this.context = itemView.getContext();

        avatarView = itemView.findViewById(R.id.iv_head);
        nameView = itemView.findViewById(R.id.tv_name);
        typeView = itemView.findViewById(R.id.tv_desc);

        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(final View v) {

                if (!AccountUtils.isLogin()) {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            openTopic();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    openTopic();
                }

            }
        });
    }

    private void openTopic() {
            // the id string has the form "<prefix>:<containerId>"
            if (topic != null && !TextUtils.isEmpty(topic.getIdStr())) {
                String[] split = topic.getIdStr().split(":");
                // Only ids with exactly two parts are opened: an id a:b gives containerID b. An id
                // with no colon, with two colons, or ending in a bare colon (trailing empty parts
                // are dropped by split) does nothing and sends no click event.
                if(split.length == 2){
                    String containerID = split[1];
                    AppNavigator.openChaohuaContainer(context, containerID);
                    SimaManager.getInstance().sendEvent("CL_uc_topic", "custom", "click", "", "", "sinasports");
                }
            }
    }

    public void bind(SuperTopicBean topic) {
        this.topic = topic;

        Glide.with(context)
                .load(topic.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.sssdk_bg_shape_circle_gray)
                .into(avatarView);
        nameView.setText(topic.getScreenName());
        // The one listed type value gets gray #828282 and any other type gets #ab7934. getType
        // must not be null here, since equals is called on it.
        typeView.setTextColor(Color.parseColor(topic.getType().equals("最近访问") ? "#828282" : "#ab7934"));
        typeView.setText(topic.getType());
    }

}
