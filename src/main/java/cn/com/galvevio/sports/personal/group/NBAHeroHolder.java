/*
 * Holder for a single image banner. Its height is kept at 84/343 of the screen width minus 32 dp.
 * Tapping it opens a fixed web page with an empty title. showHeroImage sets the bundled picture.
 */
package cn.com.galvevio.sports.personal.group;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.utils.AppNavigator;

import com.base.util.DensityUtil;
import com.base.util.ScreenUtils;

public class NBAHeroHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    public NBAHeroHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView)itemView;
        // Example: a 1080 px screen at density 3 gives 1080 - 96 = 984, and 984 * 84 / 343 is
        // about 240.98, cast down to 240 px.
        imageView.getLayoutParams().height = (int)((ScreenUtils.getScreenWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 32.0F)) * 84 / 343f);



        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppNavigator.openWebDetailWithTitle(view.getContext(), "https://tt.cdn.ttnba.cn/redirect.html?from=sina_sports", "");
            }
        });


    }
    public void showHeroImage() {
        imageView.setImageResource(R.drawable.nba_basketball);
    }


}
