/*
 * Builds a seven-day reward strip by inflating one layout into this LinearLayout and filling seven
 * identical day cells, each with a sign image, a score label and a day label. Reward and title
 * texts come from TiliConfig arrays by index, while days three, five and seven get red styling and
 * the rest gray. The sign images are kept in an array so that setSignedDayIcon can later switch a
 * leading run of days to the signed image. Every constructor runs the same setup, so the strip is
 * complete however the view is created.
 */
package cn.com.galvevio.sports.personal.tili;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;

import com.lorlator.util.UIUtils;

public class ScoreLayout extends LinearLayout {

    /**
     * Sign images for days one to seven in display order, filled at the end of initViews;
     * setSignedDayIcon reads it by zero-based index.
     */
    private ImageView[] signIcons = new ImageView[7];

    public ScoreLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ScoreLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Each cell reuses the ids iv_sign, tv_score and tv_day, so those children are looked up
     * inside that cell's container (icon1 to icon7) rather than on this view, which would return
     * only the first match.
     */
    private void initViews(Context context) {
        View.inflate(context,R.layout.item_tili_score, this);
        View icon1 = findViewById(R.id.icon1);
        View icon2 = findViewById(R.id.icon2);
        View icon3 = findViewById(R.id.icon3);
        View icon4 = findViewById(R.id.icon4);
        View icon5 = findViewById(R.id.icon5);
        View icon6 = findViewById(R.id.icon6);
        View icon7 = findViewById(R.id.icon7);
        ImageView iv_sign1 = icon1.findViewById(R.id.iv_sign);
        TextView tv_score1 = icon1.findViewById(R.id.tv_score);
        TextView tv_day1 = icon1.findViewById(R.id.tv_day);
        ImageView iv_sign2 = icon2.findViewById(R.id.iv_sign);
        TextView tv_score2 = icon2.findViewById(R.id.tv_score);
        TextView tv_day2 = icon2.findViewById(R.id.tv_day);
        ImageView iv_sign3 = icon3.findViewById(R.id.iv_sign);
        TextView tv_score3 = icon3.findViewById(R.id.tv_score);
        TextView tv_day3 = icon3.findViewById(R.id.tv_day);
        ImageView iv_sign4 = icon4.findViewById(R.id.iv_sign);
        TextView tv_score4 = icon4.findViewById(R.id.tv_score);
        TextView tv_day4 = icon4.findViewById(R.id.tv_day);
        ImageView iv_sign5 = icon5.findViewById(R.id.iv_sign);
        TextView tv_score5 = icon5.findViewById(R.id.tv_score);
        TextView tv_day5 = icon5.findViewById(R.id.tv_day);
        ImageView iv_sign6 = icon6.findViewById(R.id.iv_sign);
        TextView tv_score6 = icon6.findViewById(R.id.tv_score);
        TextView tv_day6 = icon6.findViewById(R.id.tv_day);
        ImageView iv_sign7 = icon7.findViewById(R.id.iv_sign);
        TextView tv_score7 = icon7.findViewById(R.id.tv_score);
        TextView tv_day7 = icon7.findViewById(R.id.tv_day);
        // Days three, five and seven (indexes 2, 4, 6) get the red sign, and their score text gets
        // the matching red colour below; the other four days stay gray.
        iv_sign1.setImageResource(R.drawable.tili_score_sign_gray);
        iv_sign2.setImageResource(R.drawable.tili_score_sign_gray);
        iv_sign3.setImageResource(R.drawable.tili_score_sign_red);
        iv_sign4.setImageResource(R.drawable.tili_score_sign_gray);
        iv_sign5.setImageResource(R.drawable.tili_score_sign_red);
        iv_sign6.setImageResource(R.drawable.tili_score_sign_gray);
        iv_sign7.setImageResource(R.drawable.tili_score_sign_red);
        // Reads indexes 0 to 6, so TiliConfig.dayRewards and TiliConfig.dayTitles must each hold
        // at least seven entries or setup throws.
        tv_score1.setText(TiliConfig.dayRewards[0]);
        tv_score2.setText(TiliConfig.dayRewards[1]);
        tv_score3.setText(TiliConfig.dayRewards[2]);
        tv_score3.setTextColor(UIUtils.getColor(R.color.c_FF3934));
        tv_score4.setText(TiliConfig.dayRewards[3]);
        tv_score5.setText(TiliConfig.dayRewards[4]);
        tv_score5.setTextColor(UIUtils.getColor(R.color.c_FF3934));
        tv_score6.setText(TiliConfig.dayRewards[5]);
        tv_score7.setText(TiliConfig.dayRewards[6]);
        tv_score7.setTextColor(UIUtils.getColor(R.color.c_FF3934));
        tv_day1.setText(TiliConfig.dayTitles[0]);
        tv_day2.setText(TiliConfig.dayTitles[1]);
        tv_day3.setText(TiliConfig.dayTitles[2]);
        tv_day4.setText(TiliConfig.dayTitles[3]);
        tv_day5.setText(TiliConfig.dayTitles[4]);
        tv_day6.setText(TiliConfig.dayTitles[5]);
        tv_day7.setText(TiliConfig.dayTitles[6]);
        // Cell order here fixes the index that setSignedDayIcon uses: index 0 is the first day.
        signIcons[0] = iv_sign1;
        signIcons[1] = iv_sign2;
        signIcons[2] = iv_sign3;
        signIcons[3] = iv_sign4;
        signIcons[4] = iv_sign5;
        signIcons[5] = iv_sign6;
        signIcons[6] = iv_sign7;
    }

    /**
     * Marks the first day cells as signed: day 3 changes indexes 0, 1 and 2. Zero or a negative
     * value changes nothing, and a value above 7 throws once the loop passes the array end. Cells
     * at or beyond day are not reset, so calling with a smaller value after a larger one leaves
     * the earlier signed images in place.
     */
    public void setSignedDayIcon(int day){
        for (int i = 0; i < day; i++) {
            signIcons[i].setImageResource(R.drawable.tili_score_signed);
        }
    }
}
