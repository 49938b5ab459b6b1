/*
 * Renders one guess question in the live interaction list: the question text, the award name and
 * image, a two-column grid of answer options, and one of three footers. The footers are the winner
 * list, a "joined" status with a link to the user's guesses, or a submit button. show rebinds all
 * of this from a GuessQuestionInfo and keeps it in guessQuestionInfo, which the submit click
 * reads. A submit goes through login when needed, then submitAnswer sends a one-subject
 * SubmitGuess. On result code 0 it stores the answer on the question and switches to the joined
 * footer. Radio button ids are the option index plus one, and the submit path converts them back
 * with minus one.
 */
package com.lorlator.match.livenew.holder;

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

import com.lorrorio.annotation.AHolder;
import com.android.volley.Request;
import com.base.aholder.AHolderView;
import com.base.util.DensityUtil;
import com.bumptech.glide.Glide;
import com.lorlator.OnProtocolTaskListener;
import com.lorlator.R;
import com.lorlator.LorlaTor;
import com.lorlator.http.BaseParser;
import com.lorlator.http.HttpUtil;
import com.lorlator.imp.OnLoginCompletedListener;
import com.lorlator.match.livenew.RequestInteractiveUrl;
import com.lorlator.match.livenew.interact.InteractGuessAward;
import com.lorlator.match.livenew.interact.InteractGuessWinner;
import com.lorlator.match.livenew.interact.myguess.SubmitGuess;
import com.lorlator.match.livenew.interact.myguess.SubmitGuessQuestion;
import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessOptionItem;
import cn.com.galvevio.sports.parser.interact.viewholderbean.GuessQuestionInfo;
import com.lorlator.toast.SportsToast;
import com.lorlator.util.JumpUtil;
import com.lorlator.widget.RadioGridGroup;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@AHolder(tag = "interact_107")
public class InteractGuessHolder extends AHolderView<GuessQuestionInfo> {

  /**
   * 图片
   */
  private ImageView awardImageView;
  /**
   * 奖品名称
   */
  private TextView awardNameTextView;
  /**
   * 问题名称
   */
  private TextView questionTextView;
  /**
   * 答案选项
   */
  private RadioGridGroup answerRadioGroup;
  /**
   * 提交按钮
   */
  private Button submitAnswerButton;
  /**
   * 中奖者
   */
  private TextView winnerTextView;
  /**
   * 参与状态
   */
  private TextView guessStatusTextView;
  /**
   * 我的竞猜
   */
  private TextView myGuessView;
  /**
   * 底部分割线
   */
  private View bottomDividerView;
  /**
   * 当前问题的完整信息缓存
   */
  private GuessQuestionInfo guessQuestionInfo;

  private static final String MY_GUESS_URL = "http://quiz.example/guess/index/my";

  @Override
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.sssdk_item_interact_guess, container, false);
  }

  @Override
  protected void onViewCreated(View view) {
    awardImageView = view.findViewById(R.id.iv_award);
    awardNameTextView = view.findViewById(R.id.tv_award);
    questionTextView = view.findViewById(R.id.tv_question);
    answerRadioGroup = view.findViewById(R.id.radio_group_answer);
    submitAnswerButton = view.findViewById(R.id.button_submit_answer);
    winnerTextView = view.findViewById(R.id.tv_winner);
    guessStatusTextView = view.findViewById(R.id.tv_guess_status);
    myGuessView = view.findViewById(R.id.tv_my_guess);
    bottomDividerView = view.findViewById(R.id.bottom_divider_view);
    // The button is disabled before login or submission so a second tap can't send twice. It is
    // enabled again on login failure, a non-zero result code or when an unanswered question binds.
    submitAnswerButton.setOnClickListener((v) -> {
      // Button ids are the option index plus one, so a checked id of 2 is sent as option_1;
      // View.NO_ID means nothing is picked yet.
      int checkId = answerRadioGroup.getCheckedCheckableImageButtonId();
      if (checkId == View.NO_ID) {
        SportsToast.showToast("请先选择答案");
        return;
      }
      submitAnswerButton.setEnabled(false);
      // Captured before any login step, because guessQuestionInfo is replaced whenever the holder
      // rebinds.
      final GuessQuestionInfo question = guessQuestionInfo;
      if (LorlaTor.isLogin()) {
        submitAnswer(question, checkId, false);
      } else {
        // The same checkId is submitted after login, for the question bound at tap time. The true
        // flag makes the result post LiveMyGuessEvent.
        LorlaTor.gotoLogin(new OnLoginCompletedListener() {
          @Override
          public void loginCompleted(Context context) {
            submitAnswer(question, checkId, true);
          }

          @Override
          public void loginFailed(Context context) {
            submitAnswerButton.setEnabled(true);
          }
        });
      }
    });
    myGuessView.setOnClickListener((v) -> {
      // Stays disabled until the page opens or login ends, so repeated taps during the login flow
      // don't start more than one login or page.
      myGuessView.setEnabled(false);
      if (LorlaTor.isLogin()) {
        JumpUtil.gotoWeb(v.getContext(), MY_GUESS_URL, "");
        myGuessView.setEnabled(true);
      } else {
        LorlaTor.gotoLogin(new OnLoginCompletedListener() {
          @Override
          public void loginCompleted(Context context) {
            JumpUtil.gotoWeb(v.getContext(), MY_GUESS_URL, "");
            myGuessView.setEnabled(true);
          }

          @Override
          public void loginFailed(Context context) {
            SportsToast.showErrorToast("登录失败");
            myGuessView.setEnabled(true);
          }
        });
      }
    });
  }

  /**
   * 为缺少协议头的图片地址补全http协议
   */
  private String generateAwardImageUrl(String rawUrl) {
    if (!rawUrl.startsWith("https://") && !rawUrl.startsWith("http://")) {
      if (rawUrl.startsWith("://")) {
        return "http" + rawUrl;
      } else if (rawUrl.startsWith("//")) {
        return "http:" + rawUrl;
      } else {
        return "http://" + rawUrl;
      }
    }
    return rawUrl;
  }

  private void showBaseInfo(final Context context, final GuessQuestionInfo questionInfo) {
    questionTextView.setText(questionInfo.getQuestion());
    InteractGuessAward awardInfo = questionInfo.getAwardInfo();
    // Without an award or its name, nothing award-related is set; the image loads only when both
    // the name and the image address are present.
    if (null == awardInfo || null == awardInfo.n) return;
    awardNameTextView.setText(awardInfo.n);
    if (null == awardInfo.i) return;
    Glide.with(context)
        .asBitmap()
        .load(generateAwardImageUrl(awardInfo.i))
        .into(awardImageView);
  }

  private void showWinner(List<InteractGuessWinner> winnerInfos) {
    if (null == winnerInfos) return;
    submitAnswerButton.setVisibility(View.GONE);
    myGuessView.setVisibility(View.GONE);
    bottomDividerView.setVisibility(View.GONE);
    guessStatusTextView.setVisibility(View.GONE);
    winnerTextView.setVisibility(View.VISIBLE);
    answerRadioGroup.disable();
    String name;
    // Names follow the four-character prefix and are joined by three spaces, so two winners A and
    // B give "中奖者：A   B".
    StringBuilder sb = new StringBuilder("中奖者：");
    boolean isFirst = true;
    for (InteractGuessWinner winner : winnerInfos) {
      name = isFirst ? winner.n : "   " + winner.n;
      sb.append(name);
      isFirst = false;
    }

    SpannableStringBuilder builder = new SpannableStringBuilder(sb);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(LorlaTor.getContext().getResources().getColor(R.color.sssdk_sticky_text));
    // Offset 4 skips the four-character prefix, so only the winner names take the sticky text
    // colour.
    builder.setSpan(colorSpan, 4, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    winnerTextView.setText(builder);
  }

  /**
   * Shows the joined footer and locks the options; View.NO_ID keeps whatever check the bound data
   * already produced, while a real id checks that button first.
   */
  private void showHasSubmit(int checkId) {
    submitAnswerButton.setVisibility(View.GONE);
    winnerTextView.setVisibility(View.GONE);
    bottomDividerView.setVisibility(View.VISIBLE);
    guessStatusTextView.setVisibility(View.VISIBLE);
    myGuessView.setVisibility(View.VISIBLE);
    if (checkId != View.NO_ID) {
      answerRadioGroup.check(checkId);
    }
    answerRadioGroup.disable();
    guessStatusTextView.setText("已参与");
  }

  /**
   * Re-enables the button, since a click leaves it disabled and a reused holder may still carry
   * that state.
   */
  private void showSubmitButton() {
    guessStatusTextView.setVisibility(View.GONE);
    myGuessView.setVisibility(View.GONE);
    bottomDividerView.setVisibility(View.GONE);
    winnerTextView.setVisibility(View.GONE);
    submitAnswerButton.setEnabled(true);
    submitAnswerButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void show(final Context context, View convertView, final GuessQuestionInfo data, int position, Bundle bundle) throws Exception {
    guessQuestionInfo = data;
    showBaseInfo(context, data);
    // Old buttons are cleared and removed because every show rebuilds the options from the data.
    answerRadioGroup.clearCheck();
    answerRadioGroup.removeAllViews();
    // Exactly one of these two calls runs for an integer status: above 3 marks the correct answer,
    // and 3 or below marks the user's own answer. A non-numeric status code makes parseInt throw
    // out of show.
    if (Integer.parseInt(data.getStatus().c) > 3) {
      setCheckedOption(data.getGuessAnswerOption(), data.getAnswer());
    }
    if (Integer.parseInt(data.getStatus().c) < 4) {
      setCheckedOption(data.getGuessAnswerOption(), data.getMyAnswer());
    }
    RadioButton radioButton;
    GridLayout.LayoutParams layoutParams;
    List<GuessOptionItem> guessAnswerOption = data.getGuessAnswerOption();
    for (int i = 0; i < guessAnswerOption.size(); i++) {
      radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sssdk_item_interact_guess_answer, null);
      // ID从1开始
      radioButton.setId(i + 1);
      layoutParams = new GridLayout.LayoutParams();
      // Each of the two columns is half the screen width minus 36dp; on a 1080px screen at density
      // 3 that is 540 - 108 = 432px.
      int width = context.getResources().getDisplayMetrics().widthPixels / 2 - DensityUtil.dp2px(context, 36);
      layoutParams.width = width;
      layoutParams.height = DensityUtil.dp2px(context, 40);
      layoutParams.leftMargin = DensityUtil.dp2px(context, 7);
      layoutParams.rightMargin = DensityUtil.dp2px(context, 8);
      layoutParams.bottomMargin = DensityUtil.dp2px(context, 15);
      // Index i goes to column i % 2 and row i / 2, so the fourth option (i = 3) lands in column
      // 1, row 1.
      layoutParams.columnSpec = GridLayout.spec(i % 2);
      layoutParams.rowSpec = GridLayout.spec(i / 2);
      radioButton.setLayoutParams(layoutParams);
      GuessOptionItem answerItem = guessAnswerOption.get(i);
      radioButton.setText(answerItem.getOptionKeyName() + "." + answerItem.getOptionValue());
      // A pick the user made but didn't submit (selectOption) wins over the isChecked flag from
      // setCheckedOption, so a rebind restores the unsent choice.
      if (TextUtils.isEmpty(data.getSelectOption())) {
        radioButton.setChecked(answerItem.isChecked());
      } else {
        radioButton.setChecked(("option_" + i).equals(data.getSelectOption()));
      }
      radioButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int checkedId = v.getId();
          // Stored on the data item rather than the view, so the pick survives the view being
          // reused for another item.
          data.setSelectOption("option_" + (checkedId - 1));
          ((RadioGridGroup) v.getParent()).check(checkedId);
        }
      });
      answerRadioGroup.addView(radioButton);
    }

    // The winner footer needs a status above 3 and a non-empty winner list. Otherwise a saved
    // myAnswer means the user already took part, and only when neither holds is the submit button
    // shown.
    if (Integer.parseInt(data.getStatus().c) > 3 && null != data.getWinnerInfos() && data.getWinnerInfos().size() > 0) {
      showWinner(data.getWinnerInfos());
    } else if (!TextUtils.isEmpty(data.getMyAnswer())) {
      showHasSubmit(View.NO_ID);
    } else {
      showSubmitButton();
    }
  }

  /**
   * 把指定选项设置为选中状态
   *
   * @param checkedAnswer 选中的答案
   */
  private void setCheckedOption(List<GuessOptionItem> answers, String checkedAnswer) {
    for (GuessOptionItem item : answers) {
      if (item.getOptionKey().equals(checkedAnswer)) {
        item.setChecked(true);
        return;
      }
    }
  }

  private void submitAnswer(final GuessQuestionInfo question, final int checkedId, final boolean refreshMyGuessQuestion) {
    SubmitGuess submit = new SubmitGuess();
    submit.setTitle("竞猜");

    // Turns the 1-based button id back into the option key, so id 3 becomes option_2.
    final String submitAnswer = "option_" + (checkedId - 1);
    SubmitGuessQuestion submitQuestion = new SubmitGuessQuestion(question.getQuestionId(), submitAnswer);
    submit.setSubjects(Collections.singletonList(submitQuestion));
    Request request = RequestInteractiveUrl.submitMyGuessRequest(question.getId(), submit, new BaseParser(), new OnProtocolTaskListener<BaseParser>() {

      @Override
      public void onProgressUpdate(BaseParser result) {
        if (result.getCode() == 0) {
          // Kept on the question so a later show of the same data takes the joined path.
          question.setMyAnswer(submitAnswer);// 修改答案
          // Updates the footer only if this holder still shows the same question; after a rebind,
          // the stored answer alone carries the change.
          if (question == guessQuestionInfo) showHasSubmit(checkedId);
        } else {
          SportsToast.showErrorToast("提交失败");
          submitAnswerButton.setEnabled(true);
        }
        // Posted on both success and failure, but only for submissions that went through login.
        if (refreshMyGuessQuestion) EventBus.getDefault().post(new LiveMyGuessEvent());
      }
    });
    // Volley requests carrying this tag can be cancelled together with the queue's cancelAll.
    request.setTag("InteractLiveFragment");
    HttpUtil.addRequest(request);
  }

  /**
   * 登录成功之后，需要重新刷新我的竞猜
   */
  public static class LiveMyGuessEvent {
  }
}
