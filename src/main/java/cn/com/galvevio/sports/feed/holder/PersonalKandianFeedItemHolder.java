/*
 * Binds a tpl_207 article item: title, a time string from DateUtil.getScanTime, an optional
 * comment count and a cover image. It then sets the cover's bottom margin from the title's current
 * line count.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppUtils;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DateUtil;
import com.lorlator.util.UIUtils;

@AHolder(tag = {"tpl_207"})
public class PersonalKandianFeedItemHolder extends AHolderView<PersonalKandianFeedItemHolderBean> {
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_commentCount;
    private ImageView iv_cover;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_kandian_wenzhang, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_commentCount = (TextView) view.findViewById(R.id.tv_commentCount);
        iv_cover = (ImageView) view.findViewById(R.id.iv_small_cover);

    }

    @Override
    public void show(Context context, View view, PersonalKandianFeedItemHolderBean model, int adapterPosition, Bundle bundle) throws Exception {
        if (model == null) {
            return;
        }
        tv_title.setText(model.title);
        tv_time.setText(DateUtil.getScanTime(model.time));
        // The count is hidden when null or exactly "0"; any other string is shown with the suffix
        // appended, so "15" is shown with the suffix right after it.
        if (model.commentCount != null && !model.commentCount.equals("0")) {
            tv_commentCount.setVisibility(View.VISIBLE);
            tv_commentCount.setText(model.commentCount + "评");
        } else {
            tv_commentCount.setVisibility(View.GONE);
        }
        AppUtils.loadPictureScaled(model.coverUrl, iv_cover, AppUtils.PIC_TYPE.NEWS_PIC, false);
        // The cast requires the cover to sit in a ConstraintLayout. Its bottom margin is 27dp when
        // the title reports three lines and 14dp otherwise.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_cover.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, tv_title.getLineCount() == 3 ? UIUtils.dp2px(27) : UIUtils.dp2px(14));
    }
}
