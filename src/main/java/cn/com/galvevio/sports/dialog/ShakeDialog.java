/*
 * Runs a shake-for-coins dialog that moves from an idle tip, through shaking(), to a result.
 * shaking() plays an animation, a sound and a vibration, and calls stop() on the ShakeListener.
 * Two seconds later it restarts the listener and resets the daily allowance when the last saved
 * shake fell on another local day. It then shows either a collect-coin button or a pity message,
 * based on the shake count and stamina held in Variable. refreshData maps a server result code to
 * the success animation or a pity text, while the isDismiss flag decides whether a touch closes
 * the dialog.
 */
package cn.com.galvevio.sports.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.integation.IntegrationParser;
import cn.com.galvevio.sports.integation.TiLiModel;
import cn.com.galvevio.sports.inter.ShakeListener;
import cn.com.galvevio.sports.login.weibo.WeiboLogin;
import cn.com.galvevio.sports.utils.Variable;

import custom.android.util.Config;

import java.util.Random;
import java.util.TimeZone;

public class ShakeDialog extends AlertDialog {

    private ImageView close;
    private ImageView shakeImage;
    private ImageView infoIcon;
    private TextView infoTxt;
    private TextView jifen;

    /**
     * Holds the current frame animation. The delayed result in shaking() runs only while this is
     * non-null, so nulling it on close or dismiss cancels a pending result.
     */
    private AnimationDrawable shakeDrawable;

    private Context mContext;
    private TiLiModel mOlympicModel;

    /**
     * Coin amount drawn by getRandomAward when a shake succeeds; refreshData later shows it as
     * "+point".
     */
    private int point;
    private ShakeListener mListener;
    private Handler handler = new Handler();
    private MediaPlayer player;
    private Vibrator mVibrator;

    /**
     * While true, any touch passed to onTouchEvent closes the dialog. shaking() clears it, and
     * pity() or a success result sets it again.
     */
    private boolean isDismiss = true;
    private boolean isShowTip;

    public ShakeDialog(Context context, boolean isShowTip, ShakeListener listener) {
        super(context, R.style.prompt_dialog);
        init(context);
        this.isShowTip = isShowTip;
        mListener = listener;
    }

    private void init(Context context) {
        mContext = context;
        mOlympicModel = TiLiModel.getInstance();
        // The shake sound is prepared up front; dismiss() releases it and startVibrato() creates
        // it again when needed.
        player = MediaPlayer.create(context, R.raw.shake);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shake, null);
        if(mView != null) {
            onViewCreated(mView);
            setContentView(mView);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
    }

    protected void onViewCreated(View view) {
        close = (ImageView) view.findViewById(R.id.iv_close);
        close.setOnClickListener(mOnClickListener);
        infoTxt = (TextView) view.findViewById(R.id.info_txt);
        infoIcon = (ImageView) view.findViewById(R.id.info_icon);
        jifen = (TextView) view.findViewById(R.id.tv_jifen);
        shakeImage = (ImageView) view.findViewById(R.id.shake_image);
        mVibrator = (Vibrator) SportsApp.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // With isShowTip set, the info area starts with the shake prompt image instead of text.
        if (isShowTip) {
            showImg(R.drawable.ic_yaoyiyao);
        }
    }

    /**
     * Shared handler for the close icon and, once a coin is offered, for the info icon.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    shakeDrawable = null;
                    if(mListener != null) {
                        mListener.start();
                    }
                    break;
                // Collecting the coin stops the listener and calls the login helper with the
                // dialog's context.
                case R.id.info_icon:
                    shakeImage.setImageResource(R.drawable.coin_49);
                    shakeDrawable = null;
                    if(mListener != null) {
                        mListener.stop();
                    }
                    WeiboLogin.login(mContext, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches close the dialog only in idle or finished states, so a touch during shaking
        // cannot interrupt the pending result.
        if (isDismiss) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    public void shaking() {
        isDismiss = false;
        // Outside taps are disabled for the whole shake for the same reason; pity() turns them
        // back on.
        setCanceledOnTouchOutside(false);
        close.setVisibility(View.VISIBLE);
        showTxt(R.string.shake_shaking);
        jifen.setVisibility(View.GONE);
        jifen.setText("");
        if (shakeDrawable != null) {
            shakeDrawable = null;
        }
        shakeImage.setImageResource(R.drawable.shake_anim);
        // getDrawable returns the AnimationDrawable built from the shake_anim resource, which only
        // animates once start() is called.
        shakeDrawable = (AnimationDrawable) shakeImage.getDrawable();
        shakeDrawable.start();
        if (mListener != null) {
            mListener.stop();
        }
        startVibrato();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shakeDrawable != null) {
                    mVibrator.cancel();
                    if (mListener != null) {
                        mListener.start();
                    }
                    if(!isToday(System.currentTimeMillis(), Variable.getInstance().getBeforeShakeTime())){//如果当前时间和上次保存时间不是同一天，则重置次数和体力值
                        Variable.getInstance().saveShakeCount(8);
                        Variable.getInstance().saveTili(3.0F);
                    }
                    // The time is saved only after the day check; saving it first would make the
                    // comparison always see the same day.
                    Variable.getInstance().saveCurrentShakeTime(System.currentTimeMillis());
                    int count = Variable.getInstance().getShakeCount();
                    Config.d("count: " + count);
                    // The count is checked before stamina, so zero shakes left gives the no-time
                    // message whatever the stamina.
                    if (count > 0) {
                        // Stamina is truncated to int, so a stored 0.5 counts as 0 and leads to
                        // randomPity().
                        int tili = (int) Variable.getInstance().getTili();
                        if (tili > 0) { //摇一摇可以获得金币
                            point = getRandomAward();
                            shakeImage.setImageResource(R.drawable.coin_49);
                            showImg(R.drawable.btn_shake_get_coin);
                            infoIcon.setOnClickListener(mOnClickListener);
                        } else { //体力值不足
                            randomPity();
                        }
                    } else {// 摇一摇次数为0
                        pity(R.string.shake_pity_no_time);
                    }
                }
            }
        }, 2000);
    }

    /**
     * Once the player is released here, any later startVibrato() builds a new MediaPlayer, since
     * player is null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(shakeDrawable != null) {
            shakeDrawable = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if(mListener != null) {
            mListener.start();
        }
    }

    private void refreshData(IntegrationParser parser) {
        Config.d("/////////////////shake request code:" + parser.getCode());
        // Code 0 counts as success: it shows the coin animation and "+point", lowers the stored
        // shake count by one, and closes the dialog after five seconds. 2004 and 2005 share one
        // pity string, 2008 and -1 each have their own, and any other code falls to the
        // server-error string. Each of these paths restarts the listener.
        switch (parser.getCode()) {
            case 0:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener != null) {
                            mListener.start();
                        }
                        dismiss();
                    }
                }, 5000);
                isDismiss = true;
                close.setVisibility(View.GONE);
                jifen.setVisibility(View.VISIBLE);
                jifen.setText("+" + point);
                shakeDrawable = null;
                shakeImage.setImageResource(R.drawable.shake_coin_anim);
                shakeDrawable = (AnimationDrawable) shakeImage.getDrawable();
                shakeDrawable.start();
                showTxt(R.string.shake_get_coin_suc);
                Variable.getInstance().saveShakeCount(Variable.getInstance().getShakeCount() - 1);
                break;
            case 2004:
            case 2005:
                pity(R.string.shake_pity_max);
                if (mListener != null) {
                    mListener.start();
                }
                break;
            case 2008:
                pity(R.string.shake_get_coin_no_activity);
                if (mListener != null) {
                    mListener.start();
                }
                break;
            case -1:
                pity(R.string.shake_pity_newwork);
                if (mListener != null) {
                    mListener.start();
                }
                break;
            default:
                pity(R.string.shake_pity_server_error);
                if (mListener != null) {
                    mListener.start();
                }
                break;
        }
    }

    /**
     * showTxt and showImg are exclusive: each hides the other view, so only one info element is
     * visible.
     */
    private void showTxt(int id) {
        infoIcon.setVisibility(View.GONE);
        String txt = mContext.getResources().getString(id);
        infoTxt.setText(txt);
        infoTxt.setVisibility(View.VISIBLE);
    }

    private void showImg(int id) {
        infoTxt.setVisibility(View.GONE);
        infoIcon.setImageResource(id);
        infoIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one of four stamina messages. nextInt(4) yields 0 to 3 and the switch covers each
     * value, so the initial value is only a fallback.
     */
    private void randomPity() {
        Random random = new Random();
        int index = random.nextInt(4);
        int txt = R.string.shake_pity_no_tili_0;
        switch (index) {
            case 0:
                txt = R.string.shake_pity_no_tili_0;
                break;
            case 1:
                txt = R.string.shake_pity_no_tili_1;
                break;
            case 2:
                txt = R.string.shake_pity_no_tili_2;
                break;
            case 3:
                txt = R.string.shake_pity_no_tili_3;
                break;
        }
        pity(txt);
    }

    /**
     * Ends a shake without a coin: shows the pity image and message, hides the coin and close
     * views, and turns outside-tap and touch dismissal back on.
     */
    private void pity(int id) {
        shakeImage.setImageResource(R.drawable.ic_shake_tips_pity);
        infoIcon.setVisibility(View.GONE);
        String content = mContext.getResources().getString(id);
        infoTxt.setText(content);
        infoTxt.setVisibility(View.VISIBLE);
        jifen.setVisibility(View.GONE);
        jifen.setText("");
        close.setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
        isDismiss = true;
    }

    /**
     * nextInt(9) gives 0 to 8, so the award is between 2 and 10 coins.
     */
    public int getRandomAward() {
        Random random = new Random();
        return random.nextInt(9) + 2;
    }

    public void startVibrato() {
        if (player == null) {
            player = MediaPlayer.create(mContext, R.raw.shake);
        }
        player.setLooping(false);
        player.start();
        // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms and vibrates 200 ms again;
        // repeat index -1 plays it once.
        mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
    }

    /**
     * 判断是否同一天,考虑时区
     *
     * @param currentTime 检查的时间
     * @param compareTime 对比的时间
     * @return 是否同一天
     */
    public boolean isToday(long currentTime, long compareTime) {
        // Gaps of a full day or more are rejected early. Shorter gaps can still cross midnight,
        // which the day numbers below catch.
        long diff = currentTime - compareTime;
        // 相差超过一天返回false
        if (diff >= MILLIS_IN_DAY || diff <= -MILLIS_IN_DAY) {
            return false;
        }
        // 同一时区下 计算两个时间距离1970.1.1 00:00:00 GMT的天数 是否相同
        return compareDay(currentTime) == compareDay(compareTime);
    }

    /**
     * 计算本地时区下距离1970.1.1的天数
     */
    private long compareDay(long ts) {

        // Adding the local offset before dividing puts the day boundary at local midnight. In a
        // UTC+8 zone, 0 becomes 28,800,000 and day 0, while 57,600,000 becomes 86,400,000 and day
        // 1, so these two times are not the same day.
        return (ts + TimeZone.getDefault().getOffset(ts)) / MILLIS_IN_DAY;
    }

    /**
     * 86,400,000 milliseconds; the int product fits without overflow before it widens to long.
     */
    public final long MILLIS_IN_DAY = 24 * 60 * 60 * 1000;
}
