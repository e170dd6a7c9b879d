// Stand-in for the Samsung Pay SDK's PaymentManager (billing: plain stand-in): startInAppPayWithCustomSheet
// answers onFailure(ERROR_USER_CANCELED) on the main thread, unless a test set a payment credential with
// setPaymentCredentialForTest(token): then onCardInfoUpdated(card, sheet) and onSuccess(info, token, bundle).
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

public class PaymentManager extends SpaySdk {
  public interface CustomSheetTransactionInfoListener {
    void onCardInfoUpdated(CardInfo cardInfo, CustomSheet customSheet);

    void onSuccess(CustomSheetPaymentInfo customSheetPaymentInfo, String paymentCredential, Bundle extraPaymentData);

    void onFailure(int errorCode, Bundle errorData);
  }

  private static volatile String credentialForTest;

  /**
   * Both arguments are ignored in this stub, unlike the Samsung Pay SDK.
   */
  public PaymentManager(Context context, PartnerInfo partnerInfo) {}

  /** Test hook: the payment token handed to onSuccess from now on (null to reset: payments fail again). */
  public static void setPaymentCredentialForTest(String paymentCredential) { credentialForTest = paymentCredential; }

  public void startInAppPayWithCustomSheet(CustomSheetPaymentInfo info, CustomSheetTransactionInfoListener listener) {
    String token = credentialForTest;
    new Handler(Looper.getMainLooper()).post(() -> {
      if (token == null) {
        Bundle error = new Bundle();
        error.putString(EXTRA_ERROR_REASON, "Samsung Pay stand-in: no payment credential");
        listener.onFailure(ERROR_USER_CANCELED, error);
        return;
      }
      CustomSheet sheet = info == null || info.getCustomSheet() == null ? new CustomSheet() : info.getCustomSheet();
      // The card is always reported as VISA here, whatever the allowed brands, whereas the Samsung
      // Pay SDK reports the card the user picked.
      listener.onCardInfoUpdated(new CardInfo(Brand.VISA), sheet);
      listener.onSuccess(info, token, new Bundle());
    });
  }

  /** Nothing to redraw: the stand-in shows no sheet. */
  public void updateSheet(CustomSheet customSheet) {}
}
