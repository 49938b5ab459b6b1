/*
 * Shows a swipeable pager of article pictures built from the serialized "pic_list" extra. When
 * there are no pictures, the screen closes at once without setting a layout.
 */
package cn.com.galvevio.sports.app;

import android.content.Intent;
import android.os.Bundle;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.adapter.holder.ImageTouchFragmentAdapter;
import cn.com.galvevio.sports.widget.imagetouch.ImageTouchViewPager;

import com.sina.news.article.bean.NewsContentData;

import java.io.Serializable;
import java.util.List;

public class ImageTouchPagerActivity extends BaseSportActivity {

    private ImageTouchViewPager viewPager;
    private ImageTouchFragmentAdapter adapter;
    private List<NewsContentData.Pic> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(null != intent){
            Serializable serializableListExtra = intent.getSerializableExtra("pic_list");
            if(null != serializableListExtra){
                // The extra is assumed to be a List of NewsContentData.Pic; the cast is unchecked.
                pics = (List<NewsContentData.Pic>) serializableListExtra;
            }
        }
        if(pics != null && pics.size() > 0){
            setContentView(R.layout.activity_image_touch_pager);
            viewPager = findViewById(R.id.album_viewPager);
            // The adapter builds one fragment per picture through the support fragment manager.
            adapter = new ImageTouchFragmentAdapter(getSupportFragmentManager(), pics);
            viewPager.setAdapter(adapter);
            // an article's picture group opens at the picture tapped
            viewPager.setCurrentItem(intent.getIntExtra("index", 0));
        }else{
            finish();
        }
    }
}
