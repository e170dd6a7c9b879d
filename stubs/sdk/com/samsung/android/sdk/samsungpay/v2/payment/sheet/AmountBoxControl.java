// Stand-in for the Samsung Pay SDK's AmountBoxControl: currency and total amount of the payment sheet.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class AmountBoxControl extends SheetControl {
  private final String currencyCode;
  private double amountTotal;
  private String displayOption;

  public AmountBoxControl(String controlId, String currencyCode) {
    super(controlId);
    this.currencyCode = currencyCode;
  }

  public String getCurrencyCode() { return currencyCode; }

  public void setAmountTotal(double amount, String displayOption) {
    amountTotal = amount;
    this.displayOption = displayOption;
  }

  public double getAmountTotal() { return amountTotal; }

  public String getDisplayOption() { return displayOption; }
}
