// Stand-in for the Samsung Pay SDK's SamsungPay (billing: plain stand-in): getSamsungPayStatus answers
// onSuccess(SPAY_NOT_SUPPORTED) on the main thread; only a test's setStatusForTest(...) makes it answer SPAY_READY.
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SamsungPay extends SpaySdk {
  private static volatile int statusForTest = SPAY_NOT_SUPPORTED;

  /**
   * Both arguments are ignored in this stub, unlike the Samsung Pay SDK.
   */
  public SamsungPay(Context context, PartnerInfo partnerInfo) {}

  /** Test hook: the status getSamsungPayStatus answers from now on (SPAY_NOT_SUPPORTED to reset). */
  public static void setStatusForTest(int status) { statusForTest = status; }

  public void getSamsungPayStatus(StatusListener listener) {
    int status = statusForTest;
    Bundle bundle = new Bundle();
    if (status != SPAY_READY) bundle.putInt(EXTRA_ERROR_REASON, status);
    new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(status, bundle));
  }
}
