/*
 * Spacing for the league cells. The first cell gets a 16 dp left inset, and every cell gets 12 dp
 * on the right and 13 dp below, all converted to pixels. onDraw adds no drawing of its own.
 */
package cn.com.galvevio.sports.personal.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.util.DensityUtil;

public class MyMatchItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();
    private Context context;

    public MyMatchItemDecoration(Context context) {
        paint.setAntiAlias(true);
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives -1 (NO_POSITION) for a view being removed, so such a view
        // gets no left inset.
        if (position == 0) {
            outRect.left =  DensityUtil.dp2px(context, 16);
        }

        outRect.right =  DensityUtil.dp2px(context, 12);
        outRect.bottom =  DensityUtil.dp2px(context, 13);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
