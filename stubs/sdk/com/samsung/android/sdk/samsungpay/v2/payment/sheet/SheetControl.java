// Stand-in for the Samsung Pay SDK's SheetControl: a control of the payment sheet, found by id.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public abstract class SheetControl {
  private final String controlId;

  SheetControl(String controlId) { this.controlId = controlId; }

  public String getControlId() { return controlId; }
}
