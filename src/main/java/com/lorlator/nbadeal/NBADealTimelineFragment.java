/*
 * Shows a paged timeline of NBA deal records in a RecyclerView and can turn a selected group of
 * them into a shareable PNG. Pages are fetched by loadData, first through refreshLoad and later
 * when the scroll listener sees the list settle at its bottom. The success and error callbacks
 * advance or roll back mPage and mLastIndex, which they share with that listener. Sharing runs on
 * two EventBus events: generateShareImg renders an off-screen card to a file on a worker thread,
 * then posts a finish event that finishGenerateShareImg turns into a share dialog on the main
 * thread.
 */
package com.lorlator.nbadeal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selvolia.annotation.ARouter;
import com.obneren.parser.JsonReaderParser;
import com.base.aholder.AHolder;
import com.base.aholder.ARecyclerViewHolder;
import com.base.recycler.MyRecyclerView;
import com.base.recycler.OnRecyclerScrollListener;
import com.base.util.BitmapUtil;
import com.base.util.FileUtil;
import com.base.util.ShadowHelper;
import com.lorlator.AMatchShareFragment;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.bean.NBADealTimelineBean;
import com.lorlator.eventbus.Events;
import com.lorlator.feed.BaseLoadFragment;
import com.lorlator.feed.FooterViewForLoadMore;
import com.lorlator.http.SDKVolley;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.DevUtil;
import com.lorlator.util.QrUtils;
import com.lorlator.util.UIUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ARouter(uri = "sinasports://nba.deal.timeline", activity = "com.lorlator.base.BaseMatchActivity")
public class NBADealTimelineFragment extends BaseLoadFragment {

    /**
     * Page number of the most recent request, starting at 1; the callbacks treat 1 as the first
     * load, so that response replaces the list and later ones append to it.
     */
    private int mPage = 1;
    private MyRecyclerView mRecyclerView;
    private NBADealTimelineAdapter mAdapter;
    private FooterViewForLoadMore mFooterView;
    /**
     * Last visible index that already triggered a page load; the listener loads again only when
     * the bottom index differs, so settling twice on the same bottom row does not fetch twice. The
     * error path sets it to -1 so that a retry is possible.
     */
    private int mLastIndex = 0;
    private final OnRecyclerScrollListener mScrollListener = new OnRecyclerScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState, int deltaX, int lastVisibleItem, int firstVisibleItem, int deltaY, int visibleItemCount, int totalItemCount, boolean isReachBottom) {
            super.onScrollStateChanged(recyclerView, newState, deltaX, lastVisibleItem, firstVisibleItem, deltaY, visibleItemCount, totalItemCount, isReachBottom);
            // All three conditions must hold: scrolling has stopped, the list is at its bottom,
            // and this bottom index has not already triggered a load. mPage is incremented before
            // the call, so after pages 1 and 2 the next request is for page 3.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isReachBottom && mLastIndex != lastVisibleItem) {
                mLastIndex = lastVisibleItem;
                loadData(++mPage);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The recycler view and footer are created here because onActivityCreated wires them into
        // the adapter; the returned view is the base class's page-load wrapper around this root,
        // not the inflated layout itself.
        View rootView = inflater.inflate(R.layout.sssdk_fragment_nba_deal_timeline, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_timeline);
        mFooterView = new FooterViewForLoadMore(rootView.getContext(), mRecyclerView);

        return onCreatePageLoadView(rootView, BaseLoadFragment.Style.TRANSPARENT_STYLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with unregistration in onDestroy, so the subscriber methods
        // below receive events only between those two lifecycle calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mRecyclerView and mFooterView are already set; the footer is
        // added before the adapter is attached and before the first load calls showLoading on it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NBADealTimelineAdapter(getContext());
        mAdapter.addFooterView(mFooterView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnRecyclerScrollListener(mScrollListener);

        // refreshLoad requests page mPage, which is still 1 on first creation.
        refreshLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void generateShareImg(Events.NBADealGenerateShareImg event) {
        SportsToast.showLoadingToast("图片生成中...", true);

        // -1 means no head row has been found yet; the scan goes from the selected position toward
        // 0, so selecting row 5 when rows 0 and 2 are heads picks 2.
        int startPosition = -1;
        int finalPosition = event.position;

        // Walk back to the head item of the day the selected deal belongs to
        for (int i = finalPosition; i >= 0; i--) {
            NBADealTimelineBean.DealInfo item = (NBADealTimelineBean.DealInfo) mAdapter.getItem(i);
            if (item.isHead) {
                startPosition = i;
                break;
            }
        }

        // With no head row at or before the position, nothing is built and no finish event is
        // posted.
        if (startPosition == -1) {
            return;
        }

        NBADealTimelineBean.DealInfo headerInfo = (NBADealTimelineBean.DealInfo) mAdapter.getBeanList().get(startPosition);

        final ConstraintLayout clShareCard = (ConstraintLayout) getLayoutInflater().inflate(R.layout.sssdk_nba_deal_share_card, null);

        TextView tvDate = clShareCard.findViewById(R.id.tv_date);
        // Expects three dash-separated parts; a part that starts with "0" has every "0" removed,
        // so "07" becomes "7", and the parts are rejoined with dots. Any other shape leaves the
        // date text blank.
        String[] dateArr = headerInfo.date.split("-");
        if (3 == dateArr.length) {
            if (dateArr[1].startsWith("0")) {
                dateArr[1] = dateArr[1].replace("0", "");
            }
            if (dateArr[2].startsWith("0")) {
                dateArr[2] = dateArr[2].replace("0", "");
            }
            tvDate.setText(dateArr[0] + "." + dateArr[1] + "." + dateArr[2]);
        } else {
            tvDate.setText("");
        }

        ImageView ivTitleImg = clShareCard.findViewById(R.id.iv_title_img);
        ImageView ivTitleText = clShareCard.findViewById(R.id.iv_title_text);
        LinearLayout llType = clShareCard.findViewById(R.id.ll_type);
        ImageView ivTransIcon = clShareCard.findViewById(R.id.iv_trans_icon);
        TextView tvTransType = clShareCard.findViewById(R.id.tv_trans_type);
        tvTransType.setText(headerInfo.typeDesc + " ");

        // A single rounded 4dp background is coloured per deal type in the branches below and then
        // applied to the type label row.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UIUtils.dp2px(4.0f));

        // The type code picks one of four styles: "10"/"11" use the brand colour, "12"/"13" the
        // link colour, "14"/"15" medium grey, and anything else, including null, the same grey
        // with a different header image. Within the second and third pairs, the first code of each
        // pair picks a different title-text image.
        if ("10".equals(headerInfo.type) || "11".equals(headerInfo.type)) {
            ivTitleImg.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_img_jiaoyi));
            ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_jiaoyi));
            tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_brand_color));
            drawable.setColor(UIUtils.getColor(R.color.sssdk_brand_color));
            ivTransIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_red));
            drawable.setAlpha(31); // 12%透明度
        } else if ("12".equals(headerInfo.type) || "13".equals(headerInfo.type)) {
            ivTitleImg.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_img_xuyue));
            if ("12".equals(headerInfo.type)) {
                ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_xuyue));
            } else {
                ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_qianyue));
            }
            tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_link));
            drawable.setColor(UIUtils.getColor(R.color.sssdk_link));
            ivTransIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_blue));
            drawable.setAlpha(31); // 12%透明度
        } else if ("14".equals(headerInfo.type) || "15".equals(headerInfo.type)) {
            ivTitleImg.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_img_caiyuan));
            if ("14".equals(headerInfo.type)) {
                ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_maiduan));
            } else {
                ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_caiyuan));
            }
            tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
            drawable.setColor(UIUtils.getColor(R.color.sssdk_text_medium));
            ivTransIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_grey));
            // Alpha 38 of 255 is about 15%, slightly stronger than the 31 used by the coloured
            // styles.
            drawable.setAlpha(38);
        } else {
            ivTitleImg.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_img_tuiyi));
            ivTitleText.setImageBitmap(UIUtils.getBitmap(R.drawable.sssdk_bg_nba_deal_share_text_tuiyi));
            tvTransType.setTextColor(UIUtils.getColor(R.color.sssdk_text_medium));
            drawable.setColor(UIUtils.getColor(R.color.sssdk_text_medium));
            ivTransIcon.setImageDrawable(UIUtils.getDrawable(R.drawable.sssdk_ic_transtype_grey));
            drawable.setAlpha(38);
        }

        llType.setBackground(drawable);

        LinearLayout llContent = clShareCard.findViewById(R.id.ll_content);

        // Each row from the head to the selected position gets a fresh share holder, bound through
        // the timeline adapter's own binding so the card shows the list's data; a head at 2 and a
        // selection at 5 give four rows.
        for (int i = startPosition; i <= event.position; i++) {
            ARecyclerViewHolder holder = AHolder.build("com.lorlator.holder.nbadeal.TransCardShareViewHolder", getLayoutInflater(), llContent, null);
            mAdapter.onBindViewHolder(holder, i);
            llContent.addView(holder.itemView);
        }

        // Gives the content block a white 8dp rounded background with a 6dp shadow; the shadow
        // colour's alpha byte 0x0D is about 5% opacity.
        ShadowHelper.with(llContent)
                .setColor(UIUtils.getColor(R.color.ablsdk_white))
                .setRadius(UIUtils.dp2px(8.0f))
                .setShadowColor(Color.parseColor("#0D000000"))
                .setShadowWidth(UIUtils.dp2px(6.0f))
                .setType(1).show();

        ImageView ivQrcode = clShareCard.findViewById(R.id.iv_qrcode);
        // Draws a 65dp square QR code for the app download link, with the logo bitmap passed in as
        // well.
        ivQrcode.setImageBitmap(QrUtils.create("https://www.sportsapp.example/ios/appDownload.htm?type=share", UIUtils.dp2px(65.0f), UIUtils.dp2px(65.0f), Bitmap.createBitmap(UIUtils.getBitmap(R.drawable.sssdk_icon_logo_qrcode))));

        // The card is never attached to a window, so it is measured at the list's exact width with
        // unconstrained height and laid out by hand; without this its measured size stays zero and
        // Bitmap.createBitmap would reject the dimensions.
        int specWidth = mRecyclerView.getWidth();
        clShareCard.measure(View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        clShareCard.layout(0, 0, clShareCard.getMeasuredWidth(), clShareCard.getMeasuredHeight());

        // Drawing and PNG encoding run on a new thread; the result is reported by posting an event
        // rather than by touching views, and the MAIN thread mode on the receiving handler brings
        // it back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Bitmap.createBitmap(clShareCard.getMeasuredWidth(), clShareCard.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                // Tagging the bitmap with the screen's dpi keeps its scale consistent with the
                // screen when it is shown later.
                bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);

                Canvas canvas = new Canvas(bitmap);
                clShareCard.draw(canvas);

                // The cache path is built only from constant parts: folder "longImg", name
                // "nbaDealCard_cache" and extension "png".
                String path = FileUtil.getFixCacheFilePath(LorlaTor.getContext(), "longImg", "nbaDealCard" + "_" + "cache", "", "png");
                File file = new File(path);

                // 保存bitmap图片到本地
                BitmapUtil.saveBitmap2File(bitmap, file, Bitmap.CompressFormat.PNG);

                Events.NBADealFinishGenerateShareImg finishEvent = new Events.NBADealFinishGenerateShareImg();
                finishEvent.file = file;
                EventBus.getDefault().post(finishEvent);
            }
        }).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishGenerateShareImg(Events.NBADealFinishGenerateShareImg event) {
        SportsToast.cancelToast();

        if (event != null && event.file != null) {
            AMatchShareFragment fragment = (AMatchShareFragment) com.selvolia.ARouter.fetch("sinasports://amatch.share?file_path=" + event.file.getAbsolutePath());
            fragment.show(getChildFragmentManager(), "AMatchShareFragment");
        }
    }

    @Override
    protected void refreshLoad() {
        // Shows the full-page loading state before requesting the current page.
        setPageLoading();

        loadData(mPage);
    }

    @Override
    public void setPageLoadedStatus(int status) {
        int imgId = R.drawable.sssdk_empty_refresh_v515;
        int message = R.string.sssdk_empty_content_error;
        String actionMessage = "";
        switch (status) {
            case -3:
                imgId = R.drawable.sssdk_empty_refresh_v515;
                message = R.string.sssdk_empty_content_error;
                actionMessage = "";
                break;
            case -1:
                imgId = R.drawable.sssdk_empty_refresh_v515;
                message = R.string.sssdk_empty_network_error;
                actionMessage = "";
                break;
            default:
                break;
        }
        setPageLoadedStatus(status, imgId, message, actionMessage);
    }

    private void loadData(int page) {
        // The footer enters its loading state for every request, the first one included.
        mFooterView.showLoading();

        Response.Listener<NBADealTimelineBean> successListener = new Response.Listener<NBADealTimelineBean>() {
            @Override
            public void onResponse(NBADealTimelineBean bean) {
                // A missing bean, a missing status or a non-zero status code is reported as a
                // network error, whatever the page.
                if (bean == null || bean.status == null || bean.status.code != 0) {
                    setPageLoadedStatus(-1);
                    return;
                }

                // An empty page means there is no content at all on the first load, and the end of
                // the list on any later load.
                if (bean.data == null || bean.data.size() == 0) {
                    if (mPage == 1) {
                        setPageLoadedStatus(-3);
                    } else {
                        mFooterView.showNoMore();
                    }
                    return;
                }

                setPageLoadedStatus(0);

                // This check reads mPage, not the page argument, to tell a first load from an
                // append.
                if (mPage == 1) {
                    mAdapter.reset(bean.data);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The inserted range is computed from the item count taken before addAll.
                    int start = mAdapter.getItemCount();
                    mAdapter.addAll(bean.data);
                    mAdapter.notifyItemRangeInserted(start - 1, bean.data.size());
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // For a later page, the increment made by the scroll listener is undone and
                // mLastIndex is cleared, so reaching the bottom again requests the same page;
                // meanwhile the footer shows an error.
                if (mPage == 1) {
                    setPageLoadedStatus(-1);
                } else {
                    mPage--;
                    mLastIndex = -1;
                    mFooterView.showError();
                }
            }
        };

        JsonReaderParser<NBADealTimelineBean> parser = new JsonReaderParser<>(NBADealTimelineBean.class);
        parser.setParserFinishListener(new JsonReaderParser.parserFinishListener<NBADealTimelineBean>() {
            @Override
            public void parserFinish(NBADealTimelineBean bean) {
                // The parsed bean is handed to NBADealTimelineBean's static parserFinish hook.
                NBADealTimelineBean.parserFinish(bean);
            }
        });

        // Requests the transfer timeline with league "nba" and the page number sent as a string.
        SDKVolley.with()
                .url(DevUtil.devURL("https://data.sportsapp.example/api/data/transtimeline"))
                .parser(parser)
                .param("league", "nba")
                .param("page", String.valueOf(page))
                .error(errorListener)
                .success(successListener)
                .execute();
    }
}
