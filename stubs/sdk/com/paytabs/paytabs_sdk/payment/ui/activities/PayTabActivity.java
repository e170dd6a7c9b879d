// Stand-in for the PayTabs SDK's PayTabActivity (billing: plain stand-in): shows a plain view and finishes in
// onResume with RESULT_OK and String extras pt_response_code/pt_result/pt_transaction_id/pt_token: declined
// ("481", "Transaction declined") unless a test called setApprovedForTest(true) ("100", "Approved", id, token).
package com.paytabs.paytabs_sdk.payment.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

public class PayTabActivity extends Activity {
  private static volatile boolean approvedForTest;
  private static final AtomicInteger COUNTER = new AtomicInteger();

  /** Test hook: true makes the following payments approved, false (the default) declined. */
  public static void setApprovedForTest(boolean approved) { approvedForTest = approved; }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView view = new TextView(this);
    view.setGravity(Gravity.CENTER);
    view.setText("PayTabs payment (stand-in)");
    setContentView(view);
  }

  @Override protected void onResume() {
    super.onResume();
    if (isFinishing()) return;
    Intent result = new Intent();
    if (approvedForTest) {
      int n = COUNTER.incrementAndGet();
      result.putExtra("pt_response_code", "100");
      result.putExtra("pt_result", "Approved");
      result.putExtra("pt_transaction_id", "TST" + (100000 + n));
      result.putExtra("pt_token", "standin-token-" + n);
    } else {
      result.putExtra("pt_response_code", "481");
      result.putExtra("pt_result", "Transaction declined");
      result.putExtra("pt_transaction_id", "");
      result.putExtra("pt_token", "");
    }
    setResult(RESULT_OK, result);
    finish();
  }
}
