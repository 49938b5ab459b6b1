/*
 * Shows a grid of image cards fetched from a .json address through BaseWcFeedHelper; tapping a
 * card opens its url, and a button plays a short animation and sends a local SHOW_HOST broadcast.
 * onActivityCreated builds the non-scrolling two-column grid, wires the click and animation
 * handlers, and starts the request. onCallBack hands the parsed list to the adapter, and
 * onDestroyView cancels a request still in flight. The adapter divides the RecyclerView's measured
 * height among the rows, and each card click also sends a SimaSportManager event.
 */
package cn.com.galvevio.sports.worldcup.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.fragment.BaseFragment;
import cn.com.galvevio.sports.request.SportRequest;
import cn.com.galvevio.sports.sima.SimaSportManager;
import cn.com.galvevio.sports.utils.AppUtils;
import cn.com.galvevio.sports.utils.UIUtils;
import cn.com.galvevio.sports.widget.RoundImageView;
import cn.com.galvevio.sports.worldcup.base.BaseWcFeedHelper;
import cn.com.galvevio.sports.worldcup.bean.WcSecFloorBean;
import cn.com.galvevio.sports.worldcup.bean.WcSecFloorListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sina.sports.community.utlis.CommunityUtil;

import java.util.ArrayList;

public class WorldCupSecFloorFragment extends BaseFragment implements BaseWcFeedHelper.WcFeedReqCallback<WcSecFloorListBean> {
    private View mView;
    private RecyclerView recyclerView;
    private SecondFloorAdapter secondFloorAdapter;
    public RoundImageView bgIv;
    public ImageView mainIv;
    /**
     * The pending feed request, kept so it can be cancelled before a new one starts and when the
     * view is destroyed.
     */
    private SportRequest sportRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_wc_second, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        secondFloorAdapter = new SecondFloorAdapter();

        recyclerView = mView.findViewById(R.id.rv_h5);

        // Vertical scrolling is turned off; instead, the adapter sizes the cards to share the
        // grid's measured height.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
				return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columuSpanSize = 1;
                // The first card spans both columns and each later card takes one, so 5 cards form
                // one wide row plus two rows of two.
                if (position == 0) {
                    columuSpanSize = 2;
                }
                return columuSpanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new SpaceItemDecoration(UIUtils.dp2px(5)));
        recyclerView.setAdapter(secondFloorAdapter);

        secondFloorAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String url) {
				// url is the tag set in onBindViewHolder, or "" when the view had none.
				CommunityUtil.realJump(view.getContext(), url);
            }
        });

        bgIv = mView.findViewById(R.id.anim_iv);
        mainIv = mView.findViewById(R.id.back_ranklist_btn);
        mainIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bgIv grows threefold and rises 50px over 300 ms. At the end it snaps back to
                // normal scale and is placed 50px below its resting spot.
                bgIv.animate().scaleX(3).scaleY(3).translationY(-50).setDuration(300)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animation.setStartDelay(100);
                                bgIv.setScaleX(1);
                                bgIv.setScaleY(1);
                                bgIv.setTranslationY(50);
                            }
                        })
                        .start();

                mainIv.animate()
                        .translationY(-50)
                        .setDuration(300)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Like bgIv, the button rises 50px and is then placed 50px below
                                // its resting spot.
                                mainIv.setTranslationY(50);
                            }
                        }).
                        start();

                // Sent through LocalBroadcastManager, so only receivers registered in this app's
                // process get the "SHOW_HOST" action.
                LocalBroadcastManager.getInstance(SportsApp.getContext()).sendBroadcast(new Intent("SHOW_HOST"));
            }
        });

        // Any earlier request that is still running is cancelled before a new one is started.
        if (sportRequest != null && !sportRequest.isCanceled()) {
            sportRequest.cancel();
        }

        sportRequest = BaseWcFeedHelper.handleRequest(getActivity(), "http://worldcup.example/api/app/2floor.json", WcSecFloorListBean.class, this);
    }

    @Override
    public void onCallBack(WcSecFloorListBean feedBean) {
        // The list is applied only when a bean arrived and AppUtils.assertIsDestory reports the
        // activity as not destroyed.
        if (feedBean != null && !AppUtils.assertIsDestory(getActivity())) {
            secondFloorAdapter.setDataSource(feedBean.wcSecondFloorBeans);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sportRequest != null && !sportRequest.isCanceled()) {
            sportRequest.cancel();
        }
    }

    private class SecondFloorAdapter extends RecyclerView.Adapter<SecondFloorAdapter.ViewHolder> implements View.OnClickListener {
        private ArrayList<WcSecFloorBean> mDataSource;

        /**
         * Replaces the list reference and redraws every item. A null or empty list shows no cards,
         * because getItemCount then returns 0.
         */
        void setDataSource(ArrayList<WcSecFloorBean> dataSource) {
            mDataSource = dataSource;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.wc_sec_floor_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            WcSecFloorBean wcSecFloorBean = mDataSource.get(position);
            // Every item shares the adapter as its click listener; the item's tag tells which url
            // was tapped.
            holder.itemView.setOnClickListener(this);

            if(getItemCount()!=0) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                // count is the number of grid rows: (n+1)/2, plus one when n+1 is odd, which fits
                // one wide row followed by rows of two. For n = 4: 5/2 = 2, and 5 is odd, so 3
                // rows. For n = 5: 6/2 = 3 rows.
                int count = (getItemCount() + 1) / 2;
                if ((getItemCount()+1) % 2 != 0) {
                    count += 1;
                }
                // Takes the measured height minus n+3 spacings of 5dp, divided by the row count.
                // Example: a 600px grid, 5dp = 10px and n = 5 give (600 - 80)/3 = 173px per card.
                layoutParams.height = (recyclerView.getMeasuredHeight() - UIUtils.dp2px(5) * (getItemCount() + 3)) / count;
                holder.itemView.setLayoutParams(layoutParams);
            }
            // Concatenating with "" makes the tag a String, which onClick casts back.
            holder.itemView.setTag(""+wcSecFloorBean.url);
            // Glide loads pic into the card, caching on disk and showing the default drawable if
            // loading fails.
            Glide.with(mContext).load(wcSecFloorBean.pic)
                    .error(R.drawable.refueling_gift_img_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .fitCenter()
                    .into(holder.itemIv);
        }

        @Override
        public int getItemCount() {
            return mDataSource != null && !mDataSource.isEmpty() ? mDataSource.size() : 0;
        }

        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // A missing tag is passed on as an empty url. The event below is sent whether or
                // not a listener is set.
                mOnItemClickListener.onItemClick(view,view.getTag() == null ? "" : (String) view.getTag());
            }

            SimaSportManager.getInstance().sendSimaCustomEvent("CL_worldcup_secfloorcard",
                    "custom",
                    "CLICK",
                    "worldcup_secfloor",
                    "worldcup_news_index",
                    "sinasports", "", "");
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView itemIv;

            public ViewHolder(View convertView) {
                super(convertView);
                itemIv = convertView.findViewById(R.id.item_iv);
            }
        }
    }

    interface OnRecyclerViewItemClickListener {
        void onItemClick(View view,String url);
    }


    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every side gets the same space, so neighbouring cards end up two spaces apart and
            // the outer cards one space from the grid's border.
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }
    }
}
