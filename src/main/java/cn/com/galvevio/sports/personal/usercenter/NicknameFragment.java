/*
 * Lets the user edit their nickname, using the host activity's title bar for the submit and back
 * buttons. Typing is capped by a text watcher based on a weighted length where a CJK character
 * counts as one and two other characters count as one. On submit the trimmed text is checked
 * against a range of 2 to 15 and, if it passes, sent to the server. A success reply posts the new
 * value to the user list, saves it to the local user info, posts a change event and closes the
 * activity, while a failure reply shows the server message or a default error.
 */
package cn.com.galvevio.sports.personal.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SubActivityTitle;
import cn.com.galvevio.sports.data.UserInfoChangedEvent;
import cn.com.galvevio.sports.login.SportsUserInfo;

import com.base.app.BaseFragment;
import com.base.log.Config;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.KeyboardUtils;
import com.lorlator.util.UIUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

public class NicknameFragment extends BaseFragment {

    private EditText mEtText;
    private TextView mBtnSubmit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_modify_nickname, container, false);
    }

    /**
     * The submit button is the host title bar's right button, only set when the activity is a
     * SubActivityTitle; onActivityCreated attaches its click listener afterwards.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtText = view.findViewById(R.id.et_text);

        if (getActivity() instanceof SubActivityTitle) {
            mBtnSubmit = ((SubActivityTitle) getActivity()).getPostRightBtn();
            mBtnSubmit.setText("确定");
            mBtnSubmit.setTextColor(UIUtils.getColor(R.color.color_FF3934));
        }
    }

    /**
     * Asks for the soft keyboard to be shown when this screen's window opens, so the user can type
     * at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setActivityExitBySlide(false);
    }

    /**
     * Runs after onViewCreated, so mEtText and mBtnSubmit are already set here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEtText.addTextChangedListener(mTextWatcher);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is used for both the check and the request, so surrounding spaces
                // are never counted or saved.
                String nickname = mEtText.getText().toString().trim();
                KeyboardUtils.hideKeyboard(mEtText);
                if (checkInputText(nickname)) {
                    requestModifyNickname(nickname);
                }
            }
        });
        if (getActivity() instanceof SubActivityTitle) {
            ((SubActivityTitle) (getActivity())).getLeftView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The keyboard is hidden before closing so it does not stay open over the
                    // previous screen.
                    KeyboardUtils.hideKeyboard(mEtText);
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });
        }
    }

    /**
     * Shows a toast for each rejected case: empty text, weighted length under 2, or over 15. For
     * example, a single CJK character weighs 1 and is rejected as too short, while two weigh 2 and
     * pass.
     */
    private boolean checkInputText(String nickname) {
        if (nickname.length() == 0) {
            SportsToast.showToast("昵称不能为空");
            return false;
        }
        int inputLength = getInputLength(nickname);
        if (inputLength < 2) {
            SportsToast.showToast("昵称字数太短");
            return false;
        } else if (inputLength > 15) {
            SportsToast.showToast("昵称字数超过限定个数");
            return false;
        }
        return true;
    }

    // A Chinese character counts as one, any other character as half.
    private int getInputLength(String input) {
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]");
        int lengthOne = 0;
        int lengthTwo = 0;
        for (int i = 0; i < input.length(); i++) {
            String text = String.valueOf(input.charAt(i));
            if (pattern.matcher(text).matches()) {
                lengthOne++;
            } else {
                lengthTwo++;
            }
        }
        // Integer division drops an odd leftover: "ab中" gives 1 + 2/2 = 2, while "a中" gives 1 +
        // 1/2 = 1.
        lengthOne += lengthTwo / 2;
        return lengthOne;
    }

    /**
     * Removes the watcher that onActivityCreated added, so it stops reacting to changes in the
     * field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mEtText.removeTextChangedListener(mTextWatcher);
    }

    /**
     * Called only after checkInputText passes; the nickname is final so the callback can use it.
     */
    private void requestModifyNickname(final String nickname) {
        UserApi.request(UserApi.modifyNicknameUrl, UserApi.buildNicknameParams(nickname), new BaseParser(),
                new OnProtocolTaskListener() {
                    @Override
                    public void onProgressUpdate(BaseParser result) {
                        Config.e("修改昵称接口：" + result.getObj());
                        // Code 0 means success. Type 1 on the posted UserInfoItem is the nickname key
                        // in UserAdapter's item map.
                        if (result.getCode() == 0) {
                            UserInfoItem userItem = new UserInfoItem();
                            userItem.value = nickname;
                            userItem.type = 1;
                            EventBus.getDefault().post(userItem);

                            SportsToast.showSuccessToastWithDelay("提交成功");
                            SportsUserInfo.getInstance().setNickName(nickname);
                            SportsUserInfo.getInstance().save();

                            EventBus.getDefault().post(new UserInfoChangedEvent());

                            // Closing comes last, after the list update, toast, local save and
                            // change event have all been issued.
                            mActivity.finish();
                        } else {
                            String msg = result.getMsg();
                            SportsToast.showErrorToast(msg == null ? "修改昵称失败" : msg);
                        }
                    }
                });
    }

    /**
     * Limits typing from the weighted length: once it goes past 14, the maximum character count is
     * fixed at the current length, so no more can be added; otherwise the limit is 30 characters.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable == null) {
                return;
            }
            int inputLength = getInputLength(editable.toString());
            // For example, 15 CJK characters weigh 15, which is above 14, so the field is capped
            // at 15 characters; deleting one drops the weight to 14 and restores the 30 limit.
            if (inputLength > 14) {
                mEtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editable.length())});
            } else {
                mEtText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            }
        }
    };
}
