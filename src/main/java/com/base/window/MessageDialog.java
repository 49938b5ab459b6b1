/*
 * Builds a centered message dialog with an optional title, content and up to three text buttons.
 * The chained setters only store text, colors and listeners in fields; onCreate, which runs when
 * the dialog is first shown, inflates the layout and applies them, so values set after that are
 * not shown. A part is made visible only when its text is non-empty, and each button with a
 * listener forwards clicks to it with the dialog and the clicked view.
 */
package com.base.window;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.base.R;

public class MessageDialog extends Dialog {
  private TextView titleView;
  private TextView contentView;
  private TextView leftButton;
  private TextView centerButton;
  private TextView rightButton;
  private View titleDivider;
  private View leftLine;
  private View rightLine;

  private String title;
  private String content;
  private String leftText;
  private String centerText;
  private String rightText;
  private ButtonListener leftListener;
  private ButtonListener centerListener;
  private ButtonListener rightListener;

  private int titleColor;
  private int contentColor;
  private int leftColor;
  private int centerColor;
  private int rightColor;

  private boolean cancelable;

  public MessageDialog(Context context) {
    super(context, R.style.AlertDialogStyle);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_my);
    applyWindow();

    titleView = findViewById(R.id.tv_title);
    titleDivider = findViewById(R.id.divide_in_title_and_content);
    contentView = findViewById(R.id.tv_content);
    leftButton = findViewById(R.id.tv_left);
    centerButton = findViewById(R.id.tv_center);
    rightButton = findViewById(R.id.tv_right);
    leftLine = findViewById(R.id.line_left_center);
    rightLine = findViewById(R.id.line_center_right);

    // Title and content keep the visibility the layout gives them unless their text is non-empty.
    if (!TextUtils.isEmpty(title)) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
    }

    if (!TextUtils.isEmpty(content)) {
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(content);
    }

    // The divider appears only when both the title and the content are shown.
    if (titleView.getVisibility() == View.VISIBLE && contentView.getVisibility() == View.VISIBLE) {
      titleDivider.setVisibility(View.VISIBLE);
    }

    // The left button brings the line after it, and the center button brings the line between
    // center and right, so a right button alone shows no separator.
    if (!TextUtils.isEmpty(leftText)) {
      leftButton.setVisibility(View.VISIBLE);
      leftLine.setVisibility(View.VISIBLE);
      leftButton.setText(leftText);
    }

    if (!TextUtils.isEmpty(centerText)) {
      centerButton.setVisibility(View.VISIBLE);
      rightLine.setVisibility(View.VISIBLE);
      centerButton.setText(centerText);
    }

    if (!TextUtils.isEmpty(rightText)) {
      rightButton.setVisibility(View.VISIBLE);
      rightButton.setText(rightText);
    }

    if (leftListener != null) {
      // The click is only forwarded; the dialog stays open unless the listener dismisses it.
      leftButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          leftListener.onClick2(MessageDialog.this, leftButton);
        }
      });
    }

    if (centerListener != null) {
      centerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          centerListener.onClick2(MessageDialog.this, centerButton);
        }
      });
    }

    if (rightListener != null) {
      rightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          rightListener.onClick2(MessageDialog.this, rightButton);
        }
      });
    }

    // A color of 0 means unset, so the layout's text color stays; a fully transparent color
    // therefore cannot be applied.
    if (titleColor != 0) {
      titleView.setTextColor(titleColor);
    }

    if (contentColor != 0) {
      contentView.setTextColor(contentColor);
    }

    if (leftColor != 0) {
      leftButton.setTextColor(leftColor);
    }

    if (centerColor != 0) {
      centerButton.setTextColor(centerColor);
    }

    if (rightColor != 0) {
      rightButton.setTextColor(rightColor);
    }
  }

  private void applyWindow() {
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.CENTER);
      // A transparent window background leaves only the layout's own drawing visible.
      window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    // The flag is read at creation, so setCancelOnTouchOutside has to be called before the first
    // show.
    setCanceledOnTouchOutside(cancelable);
  }

  public MessageDialog setLeftButton(String text, ButtonListener listener) {
    this.leftText = text;
    this.leftListener = listener;
    return this;
  }

  public MessageDialog setCancelOnTouchOutside(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public MessageDialog setContent(String text) {
    this.content = text;
    return this;
  }

  public MessageDialog setRightColor(int color) {
    this.rightColor = color;
    return this;
  }

  public MessageDialog setLeftColor(int color) {
    this.leftColor = color;
    return this;
  }

  public MessageDialog setRightButton(String text, ButtonListener listener) {
    this.rightText = text;
    this.rightListener = listener;
    return this;
  }

  public MessageDialog setContentColor(int color) {
    this.contentColor = color;
    return this;
  }

  /**
   * Callback for a button click, given the dialog and the TextView that was clicked.
   */
  public interface ButtonListener {
    void onClick2(MessageDialog dialog, TextView clicked);
  }
}
