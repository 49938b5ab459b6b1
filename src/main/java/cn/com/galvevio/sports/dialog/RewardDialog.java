/*
 * Shows a short-lived reward notice after a prop is given. The caller's Bundle supplies a GIF
 * address, prop name, player name and coin count, and onCreate hands these to onViewCreated to
 * fill the layout before it becomes the content view. The GIF is fetched on ExecutorUtil's single
 * executor through a ByteRunnable that is also given a local cache file. Its callback stores the
 * decoded GifDrawable in a field, which onStop later stops and recycles. The dialog closes on a
 * tap on its view, on a tap outside, or by itself after three seconds.
 */
package cn.com.galvevio.sports.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.login.weibo.WeiboModel;
import cn.com.galvevio.sports.utils.ExecutorUtil;

import custom.android.net.ByteRunnable;
import custom.android.net.Callback;
import custom.android.util.FileManager;
import custom.android.util.MD5;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 打赏提示
 */
public class RewardDialog extends AlertDialog {
    private GifImageView gifView;
    private TextView username;
    private TextView content;
    private TextView coinCount;
    /**
     * These arguments are read once in onViewCreated. When the Bundle is null, the four string
     * fields below stay null, and every TextUtils.isEmpty check treats them as absent.
     */
    private Bundle bundle;

    private String gifUrl;
    private String daojuName;
    private String playerName;
    private String coinNum;

    private GifDrawable gifDrawable;

    public RewardDialog(Context context, Bundle bundle) {
        super(context);
        this.bundle = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_reward_result, null);
        if(mView != null) {
            onViewCreated(mView);
            setContentView(mView);
            getWindow().setGravity(Gravity.CENTER);
            // An empty BitmapDrawable replaces the default window background, so only the inflated
            // layout is drawn.
            getWindow().setBackgroundDrawable(new BitmapDrawable());
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        setCanceledOnTouchOutside(true);
    }


    protected void onViewCreated(View view) {
        gifView = (GifImageView) view.findViewById(R.id.iv_gif);
        username = (TextView) view.findViewById(R.id.tv_name);
        content = (TextView) view.findViewById(R.id.tv_content);
        coinCount = (TextView) view.findViewById(R.id.tv_jifen);
        if (bundle != null) {
            gifUrl = bundle.getString("gifUrl", "");
            daojuName = bundle.getString("daojuName", "");
            playerName = bundle.getString("playerName", "");
            coinNum = bundle.getString("coinNum", "");
        }
        if (!TextUtils.isEmpty(gifUrl)) {
            setGif(gifUrl);
        }
        // The user line is filled only when the current login model has a screen name; otherwise
        // the layout's own text stays.
        if (!TextUtils.isEmpty(WeiboModel.getInstance().getWeiboUser().getScreen_name())) {
            username.setText("@" + WeiboModel.getInstance().getWeiboUser().getScreen_name());
        }
        if (!TextUtils.isEmpty(playerName)) {
            String daoju;
            if (!TextUtils.isEmpty(daojuName)) {
                daoju = daojuName;
            } else {
                daoju = "道具";
            }
            // With playerName "A" and no prop name, this builds "打赏了<font
            // color='#1298ec'>A</font>道具", so Html.fromHtml renders the player name in blue.
            String txt = "打赏了<font color='#1298ec'>" + playerName + "</font>" + daoju;
            content.setText(Html.fromHtml(txt));
        }
        // The coin line shows only for a positive count: "5" gives "获得5金币奖励", while an empty value
        // or "0" hides the view with GONE.
        if (!TextUtils.isEmpty(coinNum) && Integer.parseInt(coinNum) > 0) {
            coinCount.setText("获得" + coinNum + "金币奖励");
        } else {
            coinCount.setVisibility(View.GONE);
        }
        // The timer is scheduled during view setup, so the three seconds count from when the
        // dialog is first created, not from each show() call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    private void setGif(String url) {
        // The MD5 of the URL names the cache file, so the same GIF address always maps to the same
        // file.
        final String uid = MD5.EncoderByMD5(url);
        File file = FileManager.getImageFile(uid);
        ByteRunnable request = new ByteRunnable(url, file, new Callback() {
                    @Override
                    public void handleMessage(Object object) {
                        // A null result means no bytes were delivered, and the view keeps its
                        // current image.
                        if (object == null) {
                            return;
                        }
                        byte[] icon = (byte[]) object;
                        try {
                            gifDrawable = new GifDrawable(icon);
                            gifView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
        ExecutorUtil.getSingle().execute(request);
    }

    /**
     * Stopping and recycling here frees the GIF's memory once the dialog is no longer visible; the
     * isRecycled check keeps recycle from running twice.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(gifDrawable != null) {
            gifDrawable.stop();
            if(!gifDrawable.isRecycled()) {
                gifDrawable.recycle();
            }
        }
    }
}
