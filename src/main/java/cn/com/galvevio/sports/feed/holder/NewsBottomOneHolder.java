/*
 * Binds the bottom cell of a news feed, registered under the tpl_bottom_1 tag, in one of two
 * layouts picked by the bean's bottom_type. onCreateView inflates the cell and onViewCreated
 * caches its child views. show then switches which group is visible and rewires the click
 * listeners on every call, because the same holder views can later be bound to another bean. A
 * bottom_type other than "1" or "2" changes nothing, so the views keep whatever the previous bind
 * set.
 */
package cn.com.galvevio.sports.feed.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.lorrorio.annotation.AHolder;
import com.base.aholder.AHolderView;
import com.base.util.ScreenUtils;
import com.bumptech.glide.Glide;

@AHolder(tag = "tpl_bottom_1")
public class NewsBottomOneHolder extends AHolderView<NewsBottomOneHolderBean>{

    private RelativeLayout mRlBottomContent;
    private TextView mTvBottomMessage;
    private ImageView mIvBottomImage;
    private TextView textView;



    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cell_bottom_1, parent, false);
    }

    @Override
    protected void onViewCreated(View view) {
        textView = (TextView) view.findViewById(R.id.tv_message);
        mRlBottomContent = (RelativeLayout) view.findViewById(R.id.rl_bottom_content);
        mTvBottomMessage = (TextView) view.findViewById(R.id.tv_bottom_message);
        mIvBottomImage = (ImageView) view.findViewById(R.id.iv_bottom_image);
    }

    @Override
    public void show(Context context, View convertView, final NewsBottomOneHolderBean bean, int position, Bundle extra) {
        // A null bean returns at once and leaves the views showing whatever was bound before.
        if (bean == null){
            return;
        }
        switch (bean.bottom_type){
            case "1" :
                textView.setVisibility(View.GONE);
                mRlBottomContent.setVisibility(View.VISIBLE);
                // Case "2" puts a click listener on the whole cell. Clearing it here stops a cell
                // rebound from that layout from still opening the old bean's url when tapped.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);
                //第一个view 图文的样式
                if(!TextUtils.isEmpty(bean.enter_tag)){//转发语 当文字
                    mTvBottomMessage.setText(bean.enter_tag);
                    mTvBottomMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppNavigator.openWebDetailEncoded(v.getContext(), bean.url);
                        }
                    });
                }else{
                    // With no enter_tag, both the text and the listener are cleared so that a
                    // previous bean's message and link do not linger.
                    mTvBottomMessage.setText(null);
                    mTvBottomMessage.setOnClickListener(null);
                }
                //根据屏幕宽度处理比例
                int screenWidth = ScreenUtils.getScreenWidth(context);
                // The height is 7/75 of the screen width in integer math. For example, 1080 px
                // wide gives 7560 / 75 = 100 px, with 100.8 truncated. The existing layout params
                // object is changed in place.
                mIvBottomImage.getLayoutParams().height = screenWidth*7/75;
                Glide.with(context).asBitmap().load(bean.ad_pic).into(mIvBottomImage);
                mIvBottomImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image prefers the ad link and falls back to the article url when
                        // ad_url is empty.
                        if(!TextUtils.isEmpty(bean.ad_url)){
                            AppNavigator.openWebDetailEncoded(v.getContext(), bean.ad_url);
                        }else{
                            AppNavigator.openWebDetailEncoded(v.getContext(), bean.url);
                        }
                    }
                });
                break;
            case "2" :
                //第二种view 带样式的转发语的样式
                textView.setVisibility(View.VISIBLE);
                mRlBottomContent.setVisibility(View.GONE);
                //设定事件
                textView.setText(bean.enter_tag);
                // Only this layout makes the whole cell clickable. The enter_tag text itself gets
                // no listener here.
                convertView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openWebDetailEncoded(v.getContext(), bean.url);
                    }
                });

                break;
        }
    }
}
