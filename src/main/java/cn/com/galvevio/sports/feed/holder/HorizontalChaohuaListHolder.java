/*
 * Shows a titled, horizontally scrolling list of topic items in one of two modes, chosen by the
 * bean's template. For tpl_705, show builds the list straight from the bean's data and logs an
 * exposure event. For the other template, show fetches the list over the network, caches the
 * parsed response in chaohuaItemParser and draws it through refreshUI. The cache outlives binds:
 * later binds reuse it unless the bean asks for a refresh. A status event received while the view
 * is attached triggers a refetch. itemTpl, set at the start of show, makes both requestData and
 * refreshUI return early for tpl_705.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.api.ApiUrls;
import cn.com.galvevio.sports.data.ChaohuaStatusEvent;
import cn.com.galvevio.sports.data.SourceHolder;
import cn.com.galvevio.sports.holder.chaohuaSpecial.HorizontalChaohuaListAdapter;
import cn.com.galvevio.sports.login.cookie.SportsCookiesUtil;
import cn.com.galvevio.sports.parser.ChaohuaItemParser;
import cn.com.galvevio.sports.stat.SimaManager;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.ARouter;
import com.obneren.ObneRen;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.DeviceID;
import com.lorlator.trends.bean.HorizontalChaohuaListHolderBean;
import com.lorlator.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AHolder(tag = {"tpl_704", "tpl_705"})
public class HorizontalChaohuaListHolder extends AHolderView<HorizontalChaohuaListHolderBean> {

    private ConstraintLayout contentCl;
    private TextView titleTv;
    private ConstraintLayout moreBtnCl;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HorizontalChaohuaListAdapter adapter;
    // Template of the most recent bind. It is read by requestData and refreshUI, including from a
    // network callback that finishes later.
    private String itemTpl;
    // Last successful network response. It stays null until the first success and then persists
    // across binds of this holder.
    private ChaohuaItemParser chaohuaItemParser;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_feed_chaohua_list, parent, false);
    }

    @Override
    protected void onViewCreated(View itemView) {
        contentCl = itemView.findViewById(R.id.cl_content);
        titleTv = itemView.findViewById(R.id.tv_title);
        moreBtnCl = itemView.findViewById(R.id.cl_more_btn);
        recyclerView = itemView.findViewById(R.id.rv_chaohua_list);

        linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new HorizontalChaohuaListAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
        // Spacing between items: the first item gets a leading inset and every item gets a
        // trailing inset. For example, if dp2px scales by a density of 2, position 0 gets 28px on
        // the left and 24px on the right, and every other position gets 0 on the left and 24px on
        // the right.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A view with no layout params gets zero offsets, and the position lookup below is
                // never reached for it.
                if (view.getLayoutParams() == null) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int viewLayoutPosition = params.getViewLayoutPosition();
                int dimenStart = DensityUtil.dp2px(view.getContext(), 14);
                int dimenEnd = DensityUtil.dp2px(view.getContext(), 12);
                if (viewLayoutPosition == 0) {
                    // 第一个
                    outRect.set(dimenStart, 0, dimenEnd, 0);
                } else {
                    outRect.set(0, 0, dimenEnd, 0);
                }
            }
        });

        // Setting a listener, even an empty one, makes the whole card clickable. Taps that no
        // inner view handles are consumed here and do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    // Returns true as soon as any item's tagTitle is empty or equals the literal checked below.
    // Returns false for a null parser, a null or empty list, or a list where every item has some
    // other non-empty tagTitle. For example, titles "A" then "" give true at the second item,
    // while "A" then "B" give false.
    private boolean isHasFocused(){
        if(chaohuaItemParser != null && chaohuaItemParser.chaohuaList != null && chaohuaItemParser.chaohuaList.size() != 0){
            for(ChaohuaItemParser.ChaohuaItemBean itemBean : chaohuaItemParser.chaohuaList){
                String tagTitle = itemBean.tagTitle;
                if(!TextUtils.isEmpty(tagTitle) && !tagTitle.equals("待签到")){
                }
                else{
                    return true;
                }
            }

        }
        return false;
    }

    // Does nothing for tpl_705 or for a null parser. Otherwise it sets the title, rebinds the more
    // button, replaces the adapter's list and makes the content visible again, since show may have
    // hidden it.
    private void refreshUI(ChaohuaItemParser parser){
        if("tpl_705".equals(itemTpl)){
            return ;
        }
        if(parser != null) {
            titleTv.setText(parser.title);
            moreBtnCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump tag starts as "myfollow" and becomes "recommend" when isHasFocused
                    // is false. That check reads the cached parser at click time, so a refetch
                    // between bind and click can change the tag. The tag is posted on the default
                    // EventBus together with the clicked view context's toString value.
                    String jumpTag = "myfollow";
                    if(!isHasFocused())
                    {
                        jumpTag = "recommend";
                    }
                    EventBus.getDefault().post(new SourceHolder(v.getContext().toString(), jumpTag));
                    SimaManager.getInstance().sendEvent("CL_fufang_more", "custom", "CLICK", "", "", "sinasports");
                }
            });

            adapter.reset(parser.chaohuaList);
            adapter.notifyDataSetChanged();
            contentCl.setVisibility(View.VISIBLE);
        }
    }

    // Returns early for tpl_705. Otherwise it sends the request with the device id, the from
    // parameter, a Referer header and login cookies. On success it stores the response before
    // refreshing, so a later bind without needRefresh reuses it. Errors are ignored, which leaves
    // the cache and the UI as they were.
    private void requestData(Context context){
        if("tpl_705".equals(itemTpl)){
            return ;
        }

        ObneRen.with()
                .url(ApiUrls.squareFeedUrl)
                .parser(new ChaohuaItemParser())
                .param("did", DeviceID.get(context))
                .param("from", AppUtils.getFrom(context))
                .header("Referer", "http://feed.portal.example")
                .cookie("SUB", SportsCookiesUtil.getSubToken(".portal.example"))
                .cookie("sso_domain", ".portal.example")
                .success(new Response.Listener<ChaohuaItemParser>() {
                    @Override
                    public void onResponse(ChaohuaItemParser response) {
                        chaohuaItemParser = response;
                        refreshUI(response);
                    }
                }).error(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }).execute();
    }

    // Runs on the main thread for each status event received while the holder is registered, which
    // is between attach and detach. It refetches using the list's context. The null check covers
    // events that arrive before onViewCreated has set recyclerView.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChaohuaStatusChange(ChaohuaStatusEvent status){
        if(recyclerView != null && recyclerView.getContext() != null){
            requestData(recyclerView.getContext());
        }

    }

    @Override
    public void show(Context context, View parentView, HorizontalChaohuaListHolderBean holderBean, int position, Bundle bundle) throws Exception {
        // Stored first, because refreshUI and requestData both branch on it.
        itemTpl = holderBean.tpl;
        if("tpl_705".equals(itemTpl)){
            titleTv.setText(holderBean.title);
            if(holderBean.data != null){
                // Field mapping: itemName becomes topicName, scheme becomes subtitle, itemId
                // becomes link and categoryId becomes category. Every item gets the bean's channel as
                // tagline. With null data the adapter contents and content visibility stay as the
                // last bind left them.
                List<ChaohuaItemParser.ChaohuaItemBean> list = new ArrayList<>();
                for(int i=0; i<holderBean.data.size(); i++){
                    ChaohuaItemParser.ChaohuaItemBean itemBean = new ChaohuaItemParser.ChaohuaItemBean();
                    itemBean.image = holderBean.data.get(i).imageUrl;
                    itemBean.topicName = holderBean.data.get(i).itemName;
                    itemBean.subtitle = holderBean.data.get(i).scheme;
                    itemBean.link = holderBean.data.get(i).itemId;
                    itemBean.category = holderBean.data.get(i).categoryId;
                    itemBean.tagline = holderBean.beyondSimaChannel;
                    list.add(itemBean);
                }
                adapter.reset(list);
                adapter.notifyDataSetChanged();
                contentCl.setVisibility(View.VISIBLE);
            }
            // The button is hidden when there is no link, but its listener is still set below.
            if(TextUtils.isEmpty(holderBean.more))
                ViewUtils.GONE(moreBtnCl);
            else
                ViewUtils.VISIBLE(moreBtnCl);
            moreBtnCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.jump(v.getContext(), holderBean.more);
                    Map<String, Object> map = new HashMap<>(2);
                    map.put("channel", holderBean.beyondSimaChannel);
                    map.put("category_id", holderBean.category_id);
                    SimaManager.getInstance().sendEventWithAttrs("CL_news_chaohuacard_more_button",
                            "custom", "click", "", "", "sinasports", map);
                }
            });
            // The exposure event is sent on every bind of a tpl_705 card, not only the first one.
            Map<String, Object> map = new HashMap<>(2);
            map.put("channel", holderBean.beyondSimaChannel);
            map.put("category_id", holderBean.category_id);
            SimaManager.getInstance().sendEventWithAttrs("SYS_news_chaohuacard",
                    "system", "", "", "", "sinasports", map);
        }
        else{
            // When a cached response exists and the bean does not ask for a refresh, the card is
            // drawn from the cache with no network call. For example, a first bind with no cache
            // hides the content and fetches; a later bind with needRefresh false draws
            // immediately.
            if(!holderBean.needRefresh && chaohuaItemParser != null)
            {
                refreshUI(chaohuaItemParser);
                return ;
            }
            if(chaohuaItemParser == null){
                contentCl.setVisibility(View.GONE);
            }
            // The flag is cleared before the request is sent, so rebinding the same bean goes back
            // to the cache even if this request fails.
            holderBean.needRefresh = false;
            requestData(parentView.getContext());
        }

    }

    // Registering on attach and unregistering on detach keeps the pair balanced. EventBus refuses
    // a second registration of the same subscriber, so every attach must be followed by a detach
    // before the next attach.
    @Override
    protected void onViewAttachedToWindow(View itemView) {
        super.onViewAttachedToWindow(itemView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onViewDetachedFromWindow(View itemView) {
        super.onViewDetachedFromWindow(itemView);
        EventBus.getDefault().unregister(this);
    }
}
