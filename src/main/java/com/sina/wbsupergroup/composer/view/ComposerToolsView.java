/*
 * Builds the composer's bottom toolbar from a layout and passes button taps to one
 * ComposerToolsItemClickListener as ToolType values. It also manages an emotion panel that is
 * inflated on first use and sits in the space the soft keyboard occupies. The host must report
 * keyboard changes through onKeyboardShow and onKeyboardHide and supply the edit view through
 * setFocusView. The emotion button then switches between keyboard and panel using the
 * hasKeyboardShow, hasEmotionShow and clickColoseKeyboard flags. The last keyboard height is
 * stored through DataUtils, so the panel can be sized before any keyboard has appeared.
 */
package com.sina.wbsupergroup.composer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.manager.ExternalManagerHub;

import com.sina.wbsupergroup.composer.emotion.EmotionMixturePanel;
import com.sina.wbsupergroup.composer.utils.CTools;
import com.sina.wbsupergroup.composer.utils.DataUtils;
import com.sina.wbsupergroup.foundation.R;
import com.sina.weibo.wcfc.utils.SizeUtils;

public class ComposerToolsView extends LinearLayout {

    /**
     * Preference key under which onKeyboardShow stores the measured keyboard height and initData
     * reads it back.
     */
    private final String KEYBOARD_HEIGHT = "keyboard_height";
    /**
     * Sync check box state: it starts checked, flips on each tap and is set directly by
     * setCheckBoxSelect.
     */
    private boolean checkFlag = true;
    private View focusView;
    private TextView contentLengthText;
    private TextView txtObturatePage;
    private ViewStub emotionStub;
    private EmotionMixturePanel emotionPage;
    private View emotionContent;
    private ImageButton emotionBtn;
    private ImageView picBtn;
    private ImageView atBtn;
    private ImageView topicBtn;
    private ImageView superTopicBtn;
    private LinearLayout checkBtn;
    private ImageView checkImage;
    private TextView checkTv;
    private View controlView;

    /**
     * Page type set by the host; zero turns off the over-limit display in setContentLength.
     */
    private int mCurrentPageType;
    /**
     * True once the emotion area was opened with no keyboard showing, so the next emotion tap
     * brings the keyboard back instead; cleared when the keyboard hides on its own.
     */
    private boolean hasEmotionShow = false;
    private boolean hasKeyboardShow = false;
    /**
     * Set when the emotion button hides the keyboard, so the following onKeyboardHide keeps the
     * emotion area open and shows the keyboard icon instead of collapsing it.
     */
    private boolean clickColoseKeyboard = false;
    /**
     * Height in pixels reserved for the emotion area; it starts from the stored value or 250dp and
     * then follows the last height given to onKeyboardShow.
     */
    private int keyboardHeight;
    private ComposerToolsItemClickListener itemClickListener;
    private EmotionMixturePanel.OnEmotionClickedListener emotionClickedListener;

    public interface ComposerToolsItemClickListener {
        void onItemClick(ToolType type);
    }

    public ComposerToolsView(Context context) {
        this(context, null);
    }

    public ComposerToolsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initData();
    }

    private void initData() {
        keyboardHeight = DataUtils.getData(getContext(), KEYBOARD_HEIGHT, SizeUtils.dp2px(250.0F));
    }

    /**
     * Inflates the panel from its ViewStub only once, because later calls find emotionPage already
     * set. The panel starts hidden and forwards each emotion tap to whatever listener
     * setEmotionClickListener last stored, so that listener may be set before or after inflation.
     */
    private void initEmotionPage() {
        if (emotionPage == null) {
            emotionStub = (ViewStub) findViewById(R.id.composer_emotion_stub);
            emotionStub.inflate();
            emotionPage = (EmotionMixturePanel) findViewById(R.id.composer_emotion_page);
            emotionPage.setVisibility(GONE);
            emotionPage.setOnEmotionClickedListener(new EmotionMixturePanel.OnEmotionClickedListener() {
                @Override
                public void onEmotionClicked(int id, String emotionName, byte type) {
                    if (emotionClickedListener != null) {
                        emotionClickedListener.onEmotionClicked(id, emotionName, type);
                    }
                }
            });
        }

    }

    private void initView() {
        // Attaches the layout to this view itself, so each findViewById below searches inside it.
        LayoutInflater.from(getContext()).inflate(R.layout.composer_tool_view, ComposerToolsView.this, true);
        emotionBtn = (ImageButton) findViewById(R.id.composer_emotion_btn);
        picBtn = (ImageView) findViewById(R.id.composer_pic_btn);
        picBtn.setImageResource(R.drawable.composer_ic_pic);
        atBtn = (ImageView) findViewById(R.id.composer_at_btn);
        checkBtn = (LinearLayout) findViewById(R.id.composer_tool_check);
        txtObturatePage = (TextView) findViewById(R.id.obturate_page);
        checkImage = (ImageView) findViewById(R.id.composer_sync_image);
        checkTv = (TextView) findViewById(R.id.composer_sync_text);
        topicBtn = (ImageView) findViewById(R.id.composer_topic_btn);
        superTopicBtn = (ImageView) findViewById(R.id.composer_supertopic_btn);
        controlView = findViewById(R.id.composer_control_layout);

        emotionContent = findViewById(R.id.emotion_content);
        contentLengthText = (TextView) findViewById(R.id.composer_content_length);
        // The @ and topic buttons are shown and given click handlers only when the dev manager
        // asks for them; otherwise they stay gone.
        if (!ExternalManagerHub.getInstance().getDevManager().needATInComposer()) {
            atBtn.setVisibility(View.GONE);
        } else {
            atBtn.setVisibility(View.VISIBLE);
            atBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ToolType.AT);
                    }
                }
            });
        }
        if (!ExternalManagerHub.getInstance().getDevManager().needTopicInComposer()) {
            topicBtn.setVisibility(View.GONE);
        } else {
            topicBtn.setVisibility(View.VISIBLE);
            topicBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ToolType.TOPIC);
                    }
                }
            });
        }
        emotionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                itemClickListener.onItemClick(ToolType.EMOTION);

                initEmotionPage();
                // With the keyboard up, hide it and show the panel, marking the hide as caused by
                // this tap so onKeyboardHide keeps the area open.
                if (hasKeyboardShow) {
                    clickColoseKeyboard = true;
                    CTools.hideSoftInput(focusView);
                    emotionPage.setVisibility(VISIBLE);
                } else {
                    // Panel already open and no keyboard: bring the keyboard back; onKeyboardShow
                    // then resets the icon.
                    if (hasEmotionShow) {
                        CTools.showSoftInput(focusView);
                    } else {
                        hasEmotionShow = true;
                        // First opening without a keyboard: size the area to the remembered
                        // keyboard height so the layout does not jump between keyboard and panel.
                        LayoutParams lp = (LayoutParams) emotionContent.getLayoutParams();
                        lp.height = keyboardHeight;
                        emotionContent.setLayoutParams(lp);
                        emotionPage.setVisibility(VISIBLE);
                        emotionContent.setVisibility(VISIBLE);
                    }
                }
            }
        });
        picBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ToolType.PIC);
                }
            }
        });
        superTopicBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ToolType.SUPERTOPIC);
                }
            }
        });
        checkBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the background and the check mark follow the new value; resource 0 clears
                // the mark image when unchecked.
                checkFlag = !checkFlag;
                checkImage.setBackgroundResource(checkFlag ? R.drawable.composer_forward_check_selected
                        : R.drawable.composer_forward_check_default);
                checkImage.setImageResource(checkFlag ? R.drawable.choose_circle_checked : 0);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ToolType.SYNC);
                }
            }
        });
    }

    /**
     * Valid only after initEmotionPage, since emotionPage is null until the stub is inflated.
     */
    private boolean isEmotionPageVisible() {
        return emotionPage.getVisibility() == VISIBLE;
    }

    private void setItemStatus(ToolType type, boolean selected) {
        switch (type) {
            case EMOTION:
                initEmotionPage();
                selected = isEmotionPageVisible();
                break;
        }
    }


    /**
     * 返回上一变更后的状态， true 表消费了事件，false 表未消费
     */
    public boolean backPress() {
        // Consumes the back press only while the emotion area is open: it collapses the area,
        // resets the icon and hides the keyboard; otherwise the caller handles it.
        if (emotionContent.getVisibility() == VISIBLE) {
            emotionContent.setVisibility(GONE);
            emotionBtn.setImageResource(R.drawable.composer_ic_emotion);
            CTools.hideSoftInput(focusView);
            return true;
        }
        return false;

    }

    /**
     * Returns false only if the check layout was not found in the inflated layout.
     */
    public boolean getCheckStatus() {
        if (checkBtn != null) {
            return checkFlag;
        }
        return false;
    }

    /**
     * A hide that no emotion tap caused collapses the emotion area and clears hasEmotionShow.
     * After an emotion tap the area stays open and the button shows the keyboard icon, offering
     * the way back.
     */
    public void onKeyboardHide() {
        hasKeyboardShow = false;
        if (!clickColoseKeyboard) {
            emotionContent.setVisibility(GONE);
            hasEmotionShow = false;
            emotionBtn.setImageResource(R.drawable.composer_ic_emotion);
        } else {
            emotionBtn.setImageResource(R.drawable.composer_ic_keyboard);
        }
        // Reset here so only the one hide that followed an emotion tap is treated as intended.
        clickColoseKeyboard = false;
    }

    /**
     * Stores the height only when it changes, then reserves that same height in the emotion area,
     * so later panel openings match the keyboard size.
     */
    public void onKeyboardShow(int height) {
        hasKeyboardShow = true;
        if (height != keyboardHeight) {
            keyboardHeight = height;
            DataUtils.saveData(getContext(), KEYBOARD_HEIGHT, keyboardHeight);
        }
        LayoutParams lp = (LayoutParams) emotionContent.getLayoutParams();
        lp.height = height;
        emotionContent.setLayoutParams(lp);
        emotionContent.setVisibility(VISIBLE);
        emotionBtn.setImageResource(R.drawable.composer_ic_emotion);
    }

    public void setCheckBoxSelect(boolean checked) {
        checkFlag = checked;
        checkImage.setBackgroundResource(checkFlag ? R.drawable.composer_forward_check_selected
                : R.drawable.composer_forward_check_default);
        checkImage.setImageResource(checkFlag ? R.drawable.choose_circle_checked : 0);
    }

    public void setCheckBoxText(String text) {
        checkTv.setText(text);
    }

    public void setContentLength(int length) {
        // The given length is halved for display, with integer division truncating toward zero. On
        // a nonzero page type above 280 it shows a negative remainder in the over-limit colour:
        // 300 gives (280 - 302) / 2 = -11. Otherwise 280 shows 140.
        if (length > 280 && mCurrentPageType != 0) {
            contentLengthText.setText("" + ((280 - (length + 2)) / 2));
            contentLengthText.setTextColor(getResources().getColor(R.color.composer_edit_text_length_over));
        } else {
            contentLengthText.setText("" + (length / 2));
            contentLengthText.setTextColor(getResources().getColor(R.color.composer_edit_text_length));
        }
    }

    public void setCurrentType(int type) {
        mCurrentPageType = type;
    }

    public void setEmotionClickListener(EmotionMixturePanel.OnEmotionClickedListener listener) {
        this.emotionClickedListener = listener;
    }

    public void setFocusView(View view) {
        focusView = view;
    }

    public void setItemClickListener(ComposerToolsItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Disabling also swaps to the grey icon; the listener stays attached but the view no longer
     * takes clicks.
     */
    public void setPicBtnEnable(boolean b) {
        picBtn.setClickable(b);
        picBtn.setImageResource(b ? R.drawable.composer_ic_pic : R.drawable.composer_ic_pic_disable);
    }


    public void showCheckBtn(boolean show) {
        checkBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * In self-only scope the sync box is hidden and the obturate_page text is shown; otherwise the
     * reverse.
     */
    public void updateScope(boolean selectSelf) {
        checkBtn.setVisibility(selectSelf ? GONE : VISIBLE);
        txtObturatePage.setVisibility(selectSelf ? VISIBLE : GONE);
    }

    /**
     * One value per toolbar action sent to onItemClick; SYNC is sent after the check box has
     * already flipped.
     */
    public enum ToolType {
        EMOTION, PIC, AT, TOPIC, SUPERTOPIC, SYNC
    }

}
