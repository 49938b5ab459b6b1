/*
 * Binds one text string to a TextView with 16 dp of left padding. Its top padding is 20 dp less
 * the font top padding that UIUtil reports for the view.
 */
package cn.com.galvevio.sports.holder.singletext;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sports.R;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.base.util.UIUtil;

@AHolder(tag = "tpl_single_text")
public class SingleTextHolder extends AHolderView<SingleTextHolderBean> {

    private int DP_16;
    private int DP_20;
    private TextView textView;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // here.
        return layoutInflater.inflate(R.layout.holder_single_text, null);
    }

    @Override
    protected void onViewCreated(View view) {
        textView = (TextView) view.findViewById(R.id.tv_single_text);
        DP_16 = DensityUtil.dp2px(view.getContext(), 16);
        DP_20 = DensityUtil.dp2px(view.getContext(), 20);
    }

    @Override
    public void show(Context context, View view, SingleTextHolderBean singleTextHolderBean, int position, Bundle payload) throws Exception {
        if (singleTextHolderBean == null) return;
        // An empty listener makes the row clickable, so taps on it are consumed and do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        textView.setText(singleTextHolderBean.text);
        // The font padding is read after setText and subtracted from 20 dp. For example, at 3 px
        // per dp and a reported 6 px, the top padding is 60 - 6 = 54 px.
        int fontTopPadding = UIUtil.getFontTopPadding(textView);
        textView.setPadding(DP_16, DP_20 - fontTopPadding, 0, 0);
    }
}
