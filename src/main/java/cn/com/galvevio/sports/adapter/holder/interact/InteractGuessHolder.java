/*
 * Renders one guess question card: the award, the question text, a two-column grid of answer radio
 * buttons and a footer. The footer is a submit button, a joined-status line with a link to the
 * user's guesses, or a winner list. show rebuilds the whole card from GuessQuestionInfo each time
 * and keeps it in guessQuestionInfo. The network callback compares that field with its own
 * question, so a reused view is not changed for an older question. Radio button ids are option
 * index plus one, and submitAnswer turns a checked id back into an "option_N" key; submitting and
 * opening the guess page both ask for login first when needed.
 */
package cn.com.galvevio.sports.adapter.holder.interact;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.galvevio.sports.events.guess.GuessRefreshEvent;

import cn.com.galvevio.sports.R;
import cn.com.galvevio.sports.app.SportsApp;
import cn.com.galvevio.sports.glide.ImageLoader;
import cn.com.galvevio.sports.login.AccountUtils;
import cn.com.galvevio.sports.login.weibo.LoginListener;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.match.livenew.RequestInteractiveUrl;
import com.lorlator.match.livenew.interact.InteractGuessAward;
import com.lorlator.match.livenew.interact.InteractGuessWinner;
import com.lorlator.match.livenew.interact.myguess.SubmitGuess;
import com.lorlator.match.livenew.interact.myguess.SubmitGuessQuestion;
import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessOptionItem;
import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessQuestionInfo;
import cn.com.galvevio.sports.utils.JumpUtils;
import com.lorlator.widget.RadioGridGroup;
import cn.com.galvevio.sports.widget.toast.SportsToast;

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "interact_107")
public class InteractGuessHolder extends AHolderView<GuessQuestionInfo> {

    /**
     * Page opened by the my-guess link, after login if needed.
     */
    private static final String MY_GUESS_URL = "http://exam.sports.example/guess/index/my";

    private ImageView awardImageView;
    private TextView awardNameTextView;
    private TextView questionTextView;
    private RadioGridGroup answerRadioGroup;
    private Button submitAnswerButton;
    private TextView winnerTextView;
    private TextView myGuessView;
    private TextView guessStatusTextView;
    private View bottomDividerView;
    /**
     * Question currently bound by show; read when submit is tapped and compared with the question
     * a response belongs to.
     */
    private GuessQuestionInfo guessQuestionInfo;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_interact_guess, container, false);
    }

    @Override
    protected void onViewCreated(View v) {
        awardImageView = (ImageView) v.findViewById(R.id.iv_award);
        awardNameTextView = (TextView) v.findViewById(R.id.tv_award);
        questionTextView = (TextView) v.findViewById(R.id.tv_question);
        answerRadioGroup = (RadioGridGroup) v.findViewById(R.id.radio_group_answer);
        submitAnswerButton = (Button) v.findViewById(R.id.button_submit_answer);
        winnerTextView = (TextView) v.findViewById(R.id.tv_winner);
        guessStatusTextView = (TextView) v.findViewById(R.id.tv_guess_status);
        myGuessView = (TextView) v.findViewById(R.id.tv_my_guess);
        bottomDividerView = v.findViewById(R.id.bottom_divider_view);

        submitAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids are option index + 1, so -1 means nothing is checked.
                final int id = answerRadioGroup.getCheckedCheckableImageButtonId();
                if (id == -1) {
                    SportsToast.showToast("请先选择答案");
                    return;
                }
                // Blocks repeat taps; the button is enabled again on login cancel or a failed
                // response, and hidden on success.
                submitAnswerButton.setEnabled(false);
                final GuessQuestionInfo question = guessQuestionInfo;
                if (AccountUtils.isLogin()) {
                    // refresh is false here, so no GuessRefreshEvent is posted for a user who was
                    // already logged in.
                    submitAnswer(question, id, false);
                } else {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            // refresh is true here, so a GuessRefreshEvent is posted once the
                            // response arrives. The answer goes to the question bound at tap time.
                            submitAnswer(question, id, true);
                        }

                        @Override
                        public void onCancel() {
                            submitAnswerButton.setEnabled(true);
                        }
                    });
                }
            }
        });

        myGuessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabled while a login may be pending and enabled again on every path, including
                // cancel.
                myGuessView.setEnabled(false);
                if (AccountUtils.isLogin()) {
                    JumpUtils.openUrl(v.getContext(), MY_GUESS_URL, "");
                    myGuessView.setEnabled(true);
                } else {
                    AccountUtils.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onComplete() {
                            JumpUtils.openUrl(v.getContext(), MY_GUESS_URL, "");
                            myGuessView.setEnabled(true);
                        }

                        @Override
                        public void onCancel() {
                            SportsToast.showErrorToast("登录失败");
                            myGuessView.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void show(final Context context, View root, final GuessQuestionInfo data, int nType, Bundle bundle) throws Exception {
        guessQuestionInfo = data;

        showBaseInfo(context, data);

        // 这里清空之前的选项
        answerRadioGroup.clearCheck();
        answerRadioGroup.removeAllViews();
        // The status code c is parsed as an integer, so a non-numeric code makes show throw. Above
        // 3 the correct answer is marked, and below 4 the user's own answer is, so exactly one of
        // the two calls runs.
        if (Integer.parseInt(data.getStatus().c) > 3) {
            setCheckedOption(data.getGuessAnswerOption(), data.getAnswer());
        }
        if (Integer.parseInt(data.getStatus().c) < 4) {
            setCheckedOption(data.getGuessAnswerOption(), data.getMyAnswer());
        }
        List<GuessOptionItem> guessAnswerOption = data.getGuessAnswerOption();
        for (int i = 0; i < guessAnswerOption.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.item_interact_guess_answer, null);
            // Id i + 1 keeps ids positive; the click handler and submitAnswer subtract 1 to get
            // back the option index.
            radioButton.setId(i + 1);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Two columns: each button takes half the screen width less 36dp and sits at row i /
            // 2, column i % 2, so option 3 lands at row 1, column 1.
            params.width = context.getResources().getDisplayMetrics().widthPixels / 2 - DensityUtil.dp2px(context, 36);
            params.height = DensityUtil.dp2px(context, 40);
            params.leftMargin = DensityUtil.dp2px(context, 7);
            params.rightMargin = DensityUtil.dp2px(context, 8);
            params.bottomMargin = DensityUtil.dp2px(context, 15);
            params.columnSpec = GridLayout.spec(i % 2);
            params.rowSpec = GridLayout.spec(i / 2);
            radioButton.setLayoutParams(params);
            GuessOptionItem guessOptionItem = guessAnswerOption.get(i);
            radioButton.setText(guessOptionItem.getOptionKeyName() + "." + guessOptionItem.getOptionValue());
            // A selection made on the card wins over the stored checked flags; selectOption holds
            // "option_" + index, so index 2 is checked when it is "option_2".
            if (TextUtils.isEmpty(data.getSelectOption())) {
                radioButton.setChecked(guessOptionItem.isChecked());
            } else {
                radioButton.setChecked(("option_" + i).equals(data.getSelectOption()));
            }
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // Storing the selection on the data lets a rebuilt card restore it in the loop
                    // above.
                    data.setSelectOption("option_" + (id - 1));
                    RadioGridGroup parent = (RadioGridGroup) v.getParent();
                    parent.check(v.getId());
                }
            });
            answerRadioGroup.addView(radioButton);
        }

        // Winners show only for a status above 3 with a non-empty list. Otherwise a recorded own
        // answer shows the joined state, and only an unanswered question shows the submit button.
        if (Integer.parseInt(data.getStatus().c) > 3 && data.getWinnerInfos() != null && data.getWinnerInfos().size() > 0) {
            showWinner(data.getWinnerInfos());
        } else if (!TextUtils.isEmpty(data.getMyAnswer())) {
            // -1 tells showHasSubmit not to check a button, so the checks set while building the
            // buttons stay.
            showHasSubmit(-1);
        } else {
            showSubmitButton();
        }
    }

    private String generateAwardImageUrl(String imageUrl){
        if(imageUrl.startsWith("https://") || imageUrl.startsWith("http://")){
            return imageUrl;
        }else if(imageUrl.startsWith("://")){
            return "http"+imageUrl;
        }else if(imageUrl.startsWith("//")){
            return "http:"+imageUrl;
        }else {
            return "http://"+imageUrl;
        }
    }

    private void setCheckedOption(List<GuessOptionItem> guessListItems, String option) {
        // Stops at the first item whose key equals option; with no match every flag is left as it
        // was. Flags are only set here, never cleared.
        for (GuessOptionItem guessListItem : guessListItems) {
            if (guessListItem.getOptionKey().equals(option)) {
                guessListItem.setChecked(true);
                break;
            }
        }
    }

    private void showBaseInfo(Context context, GuessQuestionInfo data) {
        questionTextView.setText(data.getQuestion());
        InteractGuessAward awardInfo = data.getAwardInfo();
        // Name and image are bound only for a non-null award name; the image also needs a non-null
        // path, so generateAwardImageUrl never gets null.
        if (awardInfo != null && awardInfo.n != null) {
            awardNameTextView.setText(awardInfo.n);
            if (awardInfo.i == null) return;
            ImageLoader.with(context).asBitmap().load(generateAwardImageUrl(awardInfo.i)).into(awardImageView);
        }
    }

    private void showHasSubmit(int id) {
        submitAnswerButton.setVisibility(View.GONE);
        winnerTextView.setVisibility(View.GONE);
        bottomDividerView.setVisibility(View.VISIBLE);
        guessStatusTextView.setVisibility(View.VISIBLE);
        myGuessView.setVisibility(View.VISIBLE);
        // Any id other than -1 checks that button before the group is disabled.
        if (id != -1) {
            answerRadioGroup.check(id);
        }
        answerRadioGroup.disable();
        guessStatusTextView.setText("已参与");
    }

    private void showSubmitButton() {
        guessStatusTextView.setVisibility(View.GONE);
        myGuessView.setVisibility(View.GONE);
        bottomDividerView.setVisibility(View.GONE);
        winnerTextView.setVisibility(View.GONE);
        submitAnswerButton.setEnabled(true);
        submitAnswerButton.setVisibility(View.VISIBLE);
    }

    private void showWinner(List<InteractGuessWinner> winner) {
        if (winner == null) return;
        submitAnswerButton.setVisibility(View.GONE);
        myGuessView.setVisibility(View.GONE);
        bottomDividerView.setVisibility(View.GONE);
        guessStatusTextView.setVisibility(View.GONE);
        winnerTextView.setVisibility(View.VISIBLE);
        answerRadioGroup.disable();

        // The prefix is four characters, so the color span from index 4 covers only the names;
        // winners A and B give "中奖者：A   B" with "A   B" colored.
        StringBuilder name = new StringBuilder("中奖者：");
        boolean first = true;
        for (InteractGuessWinner interactGuessWinner : winner) {
            name.append(first ? interactGuessWinner.n : "   " + interactGuessWinner.n);
            first = false;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
        int color = SportsApp.getInstance().getResources().getColor(R.color.sticky_text);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 4, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        winnerTextView.setText(spannableStringBuilder);
    }

    private void submitAnswer(final GuessQuestionInfo question, final int id, final boolean refresh) {
        SubmitGuess submitGuess = new SubmitGuess();
        submitGuess.setTitle("竞猜");
        // Maps the checked id back to the option key: id 2 becomes "option_1".
        final String optionKey = "option_" + (id - 1);
        submitGuess.setSubjects(Collections.singletonList(new SubmitGuessQuestion(question.getQuestionId(), optionKey)));
        Request request = RequestInteractiveUrl.submitMyGuessRequest(question.getId(), submitGuess, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {
            @Override
            public void onProgressUpdate(BaseParser parser) {
                // A code of 0 counts as success.
                if (parser.getCode() == 0) {
                    question.setMyAnswer(optionKey);
                    // The answer is recorded on the question either way, but the views change only
                    // if this holder still shows the question that was submitted.
                    if (question == guessQuestionInfo) showHasSubmit(id);
                } else {
                    SportsToast.showErrorToast("提交失败");
                    submitAnswerButton.setEnabled(true);
                }
                // Posted whether the call succeeded or failed, and only on the path that logged in
                // first.
                if (refresh) EventBus.getDefault().post(new GuessRefreshEvent());
            }
        });
        // Volley tags group requests so they can be cancelled together by that tag.
        request.setTag("InteractLiveFragment");
        HttpUtil.addRequest(request);
    }
}
