/*
 * Builds the built-in set of five bottom tabs from drawable resources, with the same
 * selected/normal text-color mapping AssetsTool uses. createDefaultTabs calls createTab once per
 * tab in a fixed order, with grey normal and red selected colors. No call passes a Lottie path, so
 * every icon produced is a BitmapDrawable.
 */
package cn.com.galvevio.sports.assets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.com.galvevio.sports.R;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.base.log.Config;
import com.base.util.BitmapUtil;

import java.util.ArrayList;

public class DefaultTabFactory {
    /**
     * Always returns exactly five items. A resource that fails to decode still yields a drawable,
     * built around a null bitmap.
     */
    public static ArrayList<TabItem> createDefaultTabs(Context context) {
        ArrayList<TabItem> items = new ArrayList<>();

        // 资讯
        items.add(createTab(context, "", R.drawable.ic_main_tab_news, R.drawable.ic_main_tab_news_p,
                null, null, "#666666", "#dd0000"));

        // 比赛
        items.add(createTab(context, "", R.drawable.ic_main_tab_match, R.drawable.ic_main_tab_match_p,
                null, null, "#666666", "#dd0000"));

        // 视频
        items.add(createTab(context, "", R.drawable.ic_tab_video_n, R.drawable.ic_tab_video_d,
                null, null, "#666666", "#dd0000"));

        // 社区
        items.add(createTab(context, "", R.drawable.ic_main_tab_supper_group, R.drawable.ic_main_tab_supper_group_p,
                null, null, "#666666", "#dd0000"));

        // 我的
        items.add(createTab(context, "", R.drawable.ic_main_tab_me, R.drawable.ic_main_tab_me_p,
                null, null, "#666666", "#dd0000"));

        return items;
    }

    /**
     * Decodes both icon resources into BitmapDrawables and builds the color state list. When a
     * Lottie asset path is given, it swaps the selected icon for a LottieDrawable that is filled
     * asynchronously. Images for that animation come from the folder named by the last path
     * argument.
     */
    private static TabItem createTab(Context context, String title, int normalId, int selectId,
                                     String selectIdLottiePath, String selectIdLottieEncryptPath, String normalColor, String selectColor) {
        TabItem item = new TabItem();
        item.title = title;
        // ColorStatusList
        int normalCol = Color.parseColor(normalColor);
        int selectCol = Color.parseColor(selectColor);

        // A checked or selected tab takes selectCol; a tab in neither state matches only the third
        // row and takes normalCol.
        item.textColors = new ColorStateList(new int[][] {{android.R.attr.state_checked},
                {android.R.attr.state_selected}, {-android.R.attr.state_checked, -android.R.attr.state_selected}},
                new int[] {selectCol, selectCol, normalCol});

        // 未选中的png图标
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), normalId);
        // 选中的png图标
        Bitmap b2 = BitmapFactory.decodeResource(context.getResources(), selectId);

        Drawable normal = new BitmapDrawable(context.getResources(), b);
        Drawable select = new BitmapDrawable(context.getResources(), b2);

        item.normalIcon = normal;
        item.selectedIcon = select;


        //是否存在lottie
        if(!TextUtils.isEmpty(selectIdLottiePath)){

            LottieTask<LottieComposition> task = LottieCompositionFactory.fromAsset(context, selectIdLottiePath);
            if(task != null){
                final String imageFolder = selectIdLottieEncryptPath;
                final LottieDrawable LottieDrawable = new LottieDrawable();
                task.addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        LottieDrawable.setComposition(result);
                        LottieDrawable.setImagesAssetsFolder(imageFolder);

                        Bitmap bitmap = BitmapUtil.drawable2Bitmap(LottieDrawable);
                        Config.e("" + bitmap.getWidth() + "" + bitmap.getHeight());
                    }
                });
                // The replacement happens before the composition loads, so the selected icon draws
                // nothing until onResult runs.
                select = LottieDrawable;
                item.selectedIcon = select;
            }

        }



        return item;
    }
}
