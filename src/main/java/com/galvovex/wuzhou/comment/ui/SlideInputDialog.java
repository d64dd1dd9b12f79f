/*
 * A bottom-anchored dialog whose supplied container slides up from its own height below when shown
 * and slides back down before the window really closes. The constructor sets up the window once.
 * The nested Builder owns one instance and pairs show() with the slide-in. dismiss(), also reached
 * through cancel and outside touches, starts the slide-out and hides the keyboard, and the real
 * dismissal waits for the animation's end.
 */
package com.galvovex.wuzhou.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

/**
 * 底部动画效果的dialog
 */
public class SlideInputDialog extends Dialog {
  /**
   * Animated in both directions, so it must be non-null before showing or dismissing.
   */
  LinearLayout container;

  public SlideInputDialog(Context context, View view, LinearLayout container) {
    super(context, R.style.MyDialogStyle);
    initWindow(view, container);
  }

  private void initWindow(final View view, LinearLayout container) {
    Window window = this.getWindow();
    // Must run before setContentView, because requesting a window feature after content is added
    // throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);  // 隐藏title
    this.setContentView(view);  // 设置窗口布局
    this.setCanceledOnTouchOutside(true); // 点空白，dialog消失
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    window.setBackgroundDrawableResource(android.R.color.transparent);

    this.container = container;

    //设置宽度为屏宽、靠近屏幕底部。
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    // In resize mode the window shrinks when the keyboard opens, which keeps the bottom-anchored
    // input above it.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    wlp.gravity = Gravity.BOTTOM;
    window.setAttributes(wlp);
  }

  private void animateIn() {
    // Y goes from 1 to 0 of the container's own height, so a 200px container starts 200px below
    // its place and rises over 300 ms.
    Animation translateAnimation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 1,
        Animation.RELATIVE_TO_SELF, 0
    );
    translateAnimation.setDuration(300);
    container.startAnimation(translateAnimation);
  }

  /**
   * 控制键盘
   */
  public void toggleKeyboard() {
    InputMethodManager imm = (InputMethodManager) ReaderApplication.getInstace().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Toggles the keyboard: it opens if closed, otherwise it is hidden.
    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  @Override
  public void dismiss() {
    // super.dismiss() runs when the slide-out ends, not here, so the window stays up during the
    // animation while the keyboard is hidden at once.
    animateOut();
    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
  }

  private void animateOut() {
    Animation translateAnimation = new TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 1
    );
    translateAnimation.setDuration(300);
    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Calls Dialog's own dismiss rather than this override, which would start another
        // slide-out.
        SlideInputDialog.super.dismiss();
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });

    container.startAnimation(translateAnimation);
  }

  public static class Builder {

    private SlideInputDialog dialog;

    public Builder(Context context, View view, LinearLayout container) {
      dialog = new SlideInputDialog(context, view, container);
    }

    public boolean isDialogShowing() {
      if (dialog != null) {
        return dialog.isShowing();
      }
      return false;
    }

    public SlideInputDialog showDialog() {
      // show() is skipped if the dialog is already visible, but the slide-in below replays on
      // every call.
      if (!dialog.isShowing()) {
        dialog.show();
      }
      dialog.animateIn();

      return dialog;
    }

    /**
     * The same instance is kept and returned, so showDialog can open it again.
     */
    public SlideInputDialog dismissAndGet() {
      dialog.dismiss();
      return dialog;
    }

    /**
     * Overrides the outside-touch cancel enabled in initWindow.
     */
    public void setCanceledOnTouchOutside2(boolean cancel) {
      dialog.setCanceledOnTouchOutside(cancel);
    }
  }
}
