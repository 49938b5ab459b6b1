/*
 * Bottom sheet that lets the user pick one of three article text sizes with a seek bar and stores
 * the choice under "article_text_size" in shared preferences. Progress 0, 50 and 100 map to the
 * keys s_small, s_middle and s_large. Releasing the bar snaps it to the nearest of these and
 * saves; the complete button saves the current progress and closes. restoreProgress moves the bar
 * to the saved size and always notifies the listener.
 */
package com.sina.news.article;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;

import com.base.util.SharedPrefUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;
import java.util.HashMap;

public class TextSizeDialog extends BottomSheetDialog {
    private SeekBar seekBar;

    private OnTextSizeChangeListener listener;

    /**
     * Size key to seek bar progress; getSizeKey and getSavedProgress convert between the two
     * through it.
     */
    private HashMap<String, Integer> sizeValues = new HashMap<>();

    public TextSizeDialog(@NonNull Context context, OnTextSizeChangeListener onTextSizeChangeListener) {
        super(context);
        listener = onTextSizeChangeListener;
        sizeValues.clear();
        sizeValues.put("s_small", 0);
        sizeValues.put("s_middle", 50);
        sizeValues.put("s_large", 100);
        
        setContentView(R.layout.dialog_text_size);
        setupViews();
    }

    /**
     * Notifies and writes only when the key differs from the stored one, which defaults to
     * s_small; so choosing small first time does nothing.
     */
    private void saveTextSize(int progress) {

        SharedPrefUtil instance = SharedPrefUtil.getInstance();
        String old = instance.getString(SportsApp.getContext(), "article_text_size", "s_small");
        String newSize = getSizeKey(progress);
        if (!old.equals(newSize)) {
            listener.onTextSizeChanged(newSize);
            instance.putString(SportsApp.getContext(), "article_text_size", newSize);
        }
    }

    private void setupViews() {
        seekBar = (SeekBar)findViewById(R.id.seek_bar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    // snap to the nearest of the three size steps
                    if (progress <= 25) {
                         progress = 0;
                    }else if (progress<= 75) {
                         progress = 50;
                    }else {
                         progress = 100;
                    }
                    seekBar.setProgress(progress);
                    saveTextSize(progress);
                }
            });
        }
        Button completeButton = (Button)findViewById(R.id.complete_button);
        if (completeButton != null) {
            completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A progress other than 0, 50 or 100 maps to s_small through getSizeKey.
                    saveTextSize(seekBar.getProgress());
                    TextSizeDialog.this.dismiss();
                }
            });
        }

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Dims the screen behind the sheet to 40 percent.
        lp.dimAmount = 0.4f;
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setAttributes(lp);
    }

    public void restoreProgress() {

        int saved = getSavedProgress();
        seekBar.setProgress(saved);
        listener.onTextSizeChanged(getSizeKey(saved));
    }

    /**
     * Finds the position of progress among the map's values and returns the key at the same
     * position in keySet; a HashMap walks keys and values in the same order, so the positions
     * match. Example: 50 finds its slot and returns s_middle; 30 is not found and gives s_small.
     */
    private String getSizeKey(int progress) {
        int index = Arrays.asList(sizeValues.values().toArray()).indexOf(progress);
        if (index == -1) {
            return "s_small";
        }else {
            Object[] keys = sizeValues.keySet().toArray();
            if (keys == null) {
                return "s_small";
            }else {
                Object key = keys[index];
                if (key instanceof String) {
                    return (String)key;
                }else {
                    return "s_small";
                }
            }
        }
    }

    /**
     * A stored key the map does not know falls back to progress 0.
     */
    private int getSavedProgress() {

        String savedKey = SharedPrefUtil.getInstance().getString(SportsApp.getContext(), "article_text_size", "s_small");
        Integer integer = sizeValues.get(savedKey);
        if (integer != null) {
            return integer;
        }
        return 0;
    }

    public interface OnTextSizeChangeListener {

        void onTextSizeChanged(String size);
    }
}
