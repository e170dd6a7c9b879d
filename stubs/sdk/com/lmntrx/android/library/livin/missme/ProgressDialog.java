// Stand-in for MissMe's ProgressDialog: a small working replacement, a Dialog with a ProgressBar (spinner or
// horizontal) and a message text, built in code.
package com.lmntrx.android.library.livin.missme;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog {
  public static final int STYLE_SPINNER = 0;
  public static final int STYLE_HORIZONTAL = 1;

  private final Activity activity;
  private int style = STYLE_SPINNER;
  private boolean indeterminate = true;
  private boolean cancelable = true;
  private String message = "";
  private Dialog dialog;
  private TextView messageView;

  public ProgressDialog(Activity activity) { this.activity = activity; }

  public void setProgressStyle(int style) {
    if (style != this.style && dialog != null && !dialog.isShowing()) dialog = null;
    this.style = style;
  }

  public void setIndeterminate(boolean indeterminate) { this.indeterminate = indeterminate; }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    if (dialog != null) dialog.setCancelable(cancelable);
  }

  public void setMessage(String message) {
    this.message = message;
    if (messageView != null) messageView.setText(message);
  }

  public void show() {
    if (activity.isFinishing()) return;
    if (dialog == null) build();
    dialog.show();
  }

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
  }

  public boolean isShowing() { return dialog != null && dialog.isShowing(); }

  private void build() {
    int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(style == STYLE_HORIZONTAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    layout.setGravity(Gravity.CENTER_VERTICAL);
    layout.setPadding(pad, pad, pad, pad);
    ProgressBar bar = style == STYLE_HORIZONTAL
        ? new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(activity);
    bar.setIndeterminate(indeterminate);
    messageView = new TextView(activity);
    messageView.setText(message);
    messageView.setPadding(style == STYLE_HORIZONTAL ? 0 : pad, style == STYLE_HORIZONTAL ? pad / 2 : 0, 0, 0);
    layout.addView(bar, new LinearLayout.LayoutParams(style == STYLE_HORIZONTAL ? LinearLayout.LayoutParams.MATCH_PARENT
        : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    layout.addView(messageView);
    dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(layout);
    dialog.setCancelable(cancelable);
  }
}
