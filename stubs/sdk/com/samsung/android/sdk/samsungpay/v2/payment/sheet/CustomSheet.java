// Stand-in for the Samsung Pay SDK's CustomSheet: the controls of the payment sheet, by id.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
  private final List<SheetControl> controls = new ArrayList<>();

  public void addControl(SheetControl control) {
    if (control != null) controls.add(control);
  }

  public SheetControl getSheetControl(String controlId) {
    for (SheetControl c : controls) if (c.getControlId().equals(controlId)) return c;
    return null;
  }

  public void updateControl(SheetControl control) {
    if (control == null) return;
    for (int i = 0; i < controls.size(); i++) {
      if (controls.get(i).getControlId().equals(control.getControlId())) {
        controls.set(i, control);
        return;
      }
    }
    controls.add(control);
  }

  public List<SheetControl> getSheetControls() { return controls; }
}
