// Stand-in for Huawei Scan Kit's RemoteView (a camera device): a plain view; lifecycle calls do nothing and a scan
// result reaches the callback only when a test feeds one with feedForTest(value).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
  public static class Builder {
    private Activity context;
    private Rect boundingBox;
    private int format = HmsScan.ALL_SCAN_TYPE;

    public Builder setContext(Activity context) { this.context = context; return this; }

    public Builder setBoundingBox(Rect boundingBox) { this.boundingBox = boundingBox; return this; }

    /**
     * The extra formats are dropped and only the first is kept in this stub, whereas Scan Kit
     * scans for every format given.
     */
    public Builder setFormat(int format, int... formats) { this.format = format; return this; }

    public RemoteView build() {
      if (context == null) throw new IllegalStateException("RemoteView.Builder needs setContext");
      return new RemoteView(context, boundingBox, format);
    }
  }

  private final Rect boundingBox;
  private final int format;
  private OnResultCallback callback;

  private RemoteView(Context context, Rect boundingBox, int format) {
    super(context);
    this.boundingBox = boundingBox;
    this.format = format;
    setBackgroundColor(Color.BLACK);
    TextView label = new TextView(context);
    label.setTextColor(Color.WHITE);
    label.setGravity(Gravity.CENTER);
    label.setText("Camera (stand-in)");
    addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setOnResultCallback(OnResultCallback callback) { this.callback = callback; }

  /** Test hook: hands the callback one scan whose original value is value. */
  public void feedForTest(String value) {
    if (callback != null) callback.onResult(new HmsScan[] {new HmsScan(value, format == HmsScan.ALL_SCAN_TYPE ? HmsScan.QRCODE_SCAN_TYPE : format)});
  }

  public Rect getBoundingBox() { return boundingBox; }

  public void onCreate(Bundle savedInstanceState) {}

  public void onStart() {}

  public void onResume() {}

  public void onPause() {}

  public void onStop() {}

  public void onDestroy() {}
}
