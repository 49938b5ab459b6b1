/*
 * Shows a group of match items as a vertical list inside one feed card. onViewCreated builds a
 * vertical RecyclerView with a VerticalMatchCardAdapter, adds a white rounded shadow background,
 * and adds an item decoration that spaces the rows and draws a thin divider between them. The
 * decoration and show share the adapter field. show passes the bean's channels to the adapter,
 * replaces its list, and refreshes the list.
 */
package cn.com.galvevio.sports.feed.match;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.feed.news.bean.NewsFeedMatchViewHolderBean;

import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.ShadowHelper;

/**
 * Binds a NewsFeedMatchViewHolderBean, which carries the item list and channels for the whole
 * card.
 */
class VerticalMatchCardHolder extends AHolderView<NewsFeedMatchViewHolderBean> {



    private RecyclerView recyclerView;
    private VerticalMatchCardAdapter adapter;
    /**
     * Pixel sizes are computed once from the view's display density. dpHalf is both the row gap
     * and the divider thickness.
     */
    private int dpHalf;
    private int dp_3;
    private int dp_10;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_match_card_vertical, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        dpHalf = DensityUtil.dip2px(view.getContext(),0.5f);
        dp_3 = DensityUtil.dp2px(view.getContext(), 3);
        dp_10 = DensityUtil.dp2px(view.getContext(), 10);

        recyclerView = view.findViewById(R.id.rv_vertical_matches);

        // The layout manager is attached before the adapter, so the list is vertical from its
        // first layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new VerticalMatchCardAdapter(view.getContext());
        recyclerView.setAdapter(adapter);

        // The rounded white shadow background is applied to the RecyclerView itself, with a 3 dp
        // corner radius and a 10 dp shadow width.
        ShadowHelper.with(recyclerView)
                .setColor(Color.parseColor("#FFFFFFFF"))
                .setRadius(dp_3)
                .setShadowColor(Color.parseColor("#0D000000"))
                .setShadowWidth(dp_10)
                .setType(1)
                .show();


        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A child without layout params gets no offset.
                if(layoutParams == null) {
                    outRect.set(0,0,0,0);
                }else{
                    int viewLayoutPosition = layoutParams.getViewLayoutPosition();
                    if(viewLayoutPosition < adapter.getItemCount()) {
                        // Reserves a half-dp gap below the row so the divider drawn in onDraw has
                        // room.
                        outRect.set(0,0,0,dpHalf);
                    }else{
                        outRect.set(0,0,0,0);
                    }
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);

                View child;
                RecyclerView.LayoutParams params;

                int left;
                int right;
                int top;
                int bottom;
                Drawable drawable = null;

                int leftDeco = 0;
                int rightDeco = 0;
                // The divider is widened by the RecyclerView's own side margins when its layout
                // params support margins.
                ViewGroup.LayoutParams viewLayoutParams = parent.getLayoutParams();
                if(viewLayoutParams instanceof ViewGroup.MarginLayoutParams){
                    leftDeco = ((ViewGroup.MarginLayoutParams) viewLayoutParams).leftMargin;
                    rightDeco = ((ViewGroup.MarginLayoutParams) viewLayoutParams).rightMargin;
                }

                // The left edge is the parent's left plus its padding, less the left margin. The
                // right edge is the parent's right less its padding and right margin.
                left = parent.getLeft() + parent.getPaddingLeft() - leftDeco;
                right = parent.getRight() - parent.getPaddingRight() - rightDeco;

                int childCount = parent.getChildCount();

                //循环绘制分隔线
                for(int i = 0; i < childCount - 1; i ++){
                    // The loop stops one short of childCount, so nothing is drawn below the last
                    // visible row, and nothing at all when there are zero or one children.
                    child = parent.getChildAt(i);
                    params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    drawable = ContextCompat.getDrawable(parent.getContext(), R.drawable.divider_line_verical_match);//获取分隔线图片
                    if(drawable != null) {
                        // The divider starts at the child's bottom plus its bottom margin and is
                        // dpHalf tall. For example, a bottom of 200 px with no margin and dpHalf
                        // of 1 px fills 200 to 201.
                        top = child.getBottom() + params.bottomMargin;
                        bottom = top + dpHalf;
                        drawable.setBounds(left,top,right,bottom);
                        drawable.draw(c);
                    }
                }


            }
        });

    }

    @Override
    public void show(Context context, View view, NewsFeedMatchViewHolderBean bean, int position, Bundle savedInstanceState) throws Exception {

        // A null context or bean returns early and leaves the adapter's previous list in place.
        if(context == null || bean == null) {
            return;
        }

        // The channels are assigned before the list is replaced, so beans that transform builds
        // from the new items carry this card's channels.
        adapter.channel = bean.beyondChannel;
        adapter.simaChannel = bean.beyondSimaChannel;
        // After the list is replaced, a full notifyDataSetChanged rebinds every visible row.
        adapter.reset(bean.matchItemList);
        adapter.notifyDataSetChanged();

    }
}
