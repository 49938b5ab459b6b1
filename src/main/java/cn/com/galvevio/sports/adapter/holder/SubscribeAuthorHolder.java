/*
 * Shows one author row with avatar, name and intro, plus a button that either subscribes to the
 * author or opens the author's page. onViewCreated binds the views and prepares the two button
 * icons, so show depends on it having run first. The item's status string drives the button: "1"
 * gives the view-author look and any other value the red subscribe look, while a status callback
 * from SubscribeHelper rewrites item.status and repaints the button. Row clicks record a stats
 * event through AppStatManager and then jump by route to the author's personal page.
 */
package cn.com.galvevio.sports.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeAuthorCallback;
import cn.com.galvevio.sports.feed.subscribeAuthor.SubscribeHelper;
import cn.com.galvevio.sports.model.AppStatManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.widget.CircleImageView;

import com.lorrorio.annotation.AHolder;
import com.selvolia.ARouter;
import com.base.aholder.AHolderBean;
import com.base.aholder.AHolderView;

/**
 * The AHolder annotation attaches the tag "kan_dian_author_item" to this holder.
 */
@AHolder(tag = "kan_dian_author_item")
public class SubscribeAuthorHolder extends AHolderView<SubscribeAuthorHolder.SubscribeAuthorItemViewHolderBean> {
    private static final String TAG = "SubscribeAuthorHolder";

    private CircleImageView authorCiv;
    private TextView authorTitleTv;
    private TextView authorContentTv;
    private RelativeLayout authorSubRl;
    private TextView authorSubTv;
    private Drawable addDrawable;
    private Drawable showDrawable;

    /**
     * Root row view, kept so show can attach the row click listener.
     */
    private View mView;

    /**
     * Data for one row; status is compared against the strings "0" and "1", and isTip is passed on
     * as the request's showToast flag, defaulting to true.
     */
    public static class SubscribeAuthorItemViewHolderBean extends AHolderBean{

        public String status;
        public String name;
        public String pic;
        public String uid;
        public String intro;

        public boolean isTip = true;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_subscribe_author, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        mView = view;
        authorCiv = view.findViewById(R.id.author_civ);
        authorTitleTv = view.findViewById(R.id.author_title_tv);
        authorContentTv = view.findViewById(R.id.author_content_tv);
        authorSubRl = view.findViewById(R.id.author_sub_rl);
        authorSubTv = view.findViewById(R.id.author_sub_tv);

        // Bounds are set here because setCompoundDrawables draws with the drawable's existing
        // bounds; without them the icons would have zero size.
        addDrawable=view.getResources().getDrawable(R.drawable.add_sub);
        addDrawable.setBounds(0, 0, addDrawable.getMinimumWidth(), addDrawable.getMinimumHeight());
        showDrawable = view.getResources().getDrawable(R.drawable.show_sub);
        showDrawable.setBounds(0, 0, showDrawable.getMinimumWidth(), showDrawable.getMinimumHeight());

    }

    @Override
    public void show(Context context, View convertView, final SubscribeAuthorItemViewHolderBean item, int position, Bundle args) throws Exception {
        // An empty pic sets a local placeholder icon instead of loading from the network, so a
        // reused view does not keep the previous author's avatar.
        if(TextUtils.isEmpty(item.pic)) {
            authorCiv.setImageResource(R.drawable.sssdk_ico_player);
        }else{
            AppUtils.loadPicture(item.pic, authorCiv, AppUtils.PIC_TYPE.KANDIAN_AUTHOR);
        }
        authorTitleTv.setText(item.name);
        authorContentTv.setText(item.intro);
        // Only "1" counts as subscribed for the button look; null or any other value shows the
        // subscribe look.
        if("1".equals(item.status)){
            showTextAppearance();
        }else{
            subTextAppearance();
        }
        // Listeners are replaced on every bind, and the anonymous classes capture this item, so
        // clicks act on the row's current data.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stats event carries the name, the id and a fixed position value as
                // comma-joined key,value strings.
                AppStatManager.getInstance().trackEventWithArgs("kan_click","author","name,"+item.name,"id,"+item.uid,"position,hotlist");
                ARouter.jump(view.getContext(),"sinasports://supergroup/personal?uid="+item.uid+"&tab=wenzhang&mp=1");
            }
        });
        authorSubRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status "0" starts a subscription; any other value, including "1" or null,
                // falls through to navigation, so a row whose status is neither "0" nor "1" looks
                // subscribable but opens the author page.
                if("0".equals(item.status)) {
                    AppStatManager.getInstance().trackEventWithArgs("kan_subscribe", "subscribe", "name," + item.name, "id," + item.uid, "position,hotlist");
                    // The request carries the current status and the author uid as fuid, and the
                    // view context is passed for both context arguments.
                    SubscribeHelper.SubscribeRequest request = new SubscribeHelper.SubscribeRequest();
                    request.showToast = item.isTip;
                    request.status = item.status;
                    request.fuid = item.uid;
                    SubscribeHelper.toggleSubscribeWithLogin(view.getContext(), request, view.getContext(), new SubscribeAuthorCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onStatusChanged(String status) {
                            // The item is updated in place before repainting, so later clicks and
                            // rebinds see the new status; onCancel leaves both unchanged.
                            item.status=status;
                            if("1".equals(item.status)){
                                showTextAppearance();
                            }else{
                                subTextAppearance();
                            }
                        }
                    });
                }else{
                    AppStatManager.getInstance().trackEventWithArgs("kan_click","author","name,"+item.name,"id,"+item.uid,"position,hotlist");
                    ARouter.jump(view.getContext(),"sinasports://supergroup/personal?uid="+item.uid+"&tab=wenzhang&mp=1");
                }
            }
        });
    }

    /**
     * Subscribed look: gray text, the show icon and a gray circle background, using the drawables
     * prepared in onViewCreated.
     */
    private void showTextAppearance(){
        authorSubTv.setText("查看作者");
        authorSubTv.setTextColor(Color.parseColor("#666666"));
        authorSubTv.setCompoundDrawables(showDrawable,null,null,null);
        authorSubRl.setBackgroundResource(R.drawable.shape_circle_gray);
    }

    /**
     * Unsubscribed look: red text, the add icon and a red circle background.
     */
    private void subTextAppearance(){
        authorSubTv.setText("订阅");
        authorSubTv.setTextColor(Color.parseColor("#dd0000"));
        authorSubTv.setCompoundDrawables(addDrawable,null,null,null);
        authorSubRl.setBackgroundResource(R.drawable.shape_circle_red);
    }

}
