// Stand-in for the Samsung Pay SDK's SpaySdk: status/error constants, service types and card brands.
package com.samsung.android.sdk.samsungpay.v2;

public abstract class SpaySdk {
  public static final int SPAY_NOT_SUPPORTED = 0;
  public static final int SPAY_NOT_READY = 1;
  public static final int SPAY_READY = 2;
  public static final int ERROR_NONE = 0;
  public static final int ERROR_USER_CANCELED = -7;
  public static final int ERROR_SPAY_SETUP_NOT_COMPLETED = -356;
  public static final int ERROR_SPAY_APP_NEED_TO_UPDATE = -357;
  public static final String EXTRA_ERROR_REASON = "errorReason";

  public enum ServiceType { INAPP_PAYMENT, APP2APP, W3C, WEB_PAYMENT, MOBILEWEB_PAYMENT }

  public enum Brand { AMERICANEXPRESS, MASTERCARD, VISA, DISCOVER, CHINAUNIONPAY, UNKNOWN_CARD }
}
