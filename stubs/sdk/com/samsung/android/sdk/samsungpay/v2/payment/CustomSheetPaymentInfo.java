// Stand-in for the Samsung Pay SDK's CustomSheetPaymentInfo and its Builder.
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheetPaymentInfo {
  private String merchantId;
  private String merchantName;
  private String orderNumber;
  private List<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
  private boolean cardHolderNameEnabled;
  private boolean recurringEnabled;
  private CustomSheet customSheet;

  public String getMerchantId() { return merchantId; }

  public String getMerchantName() { return merchantName; }

  public String getOrderNumber() { return orderNumber; }

  public List<SpaySdk.Brand> getAllowedCardBrands() { return allowedCardBrands; }

  public boolean isCardHolderNameEnabled() { return cardHolderNameEnabled; }

  public boolean isRecurringEnabled() { return recurringEnabled; }

  public CustomSheet getCustomSheet() { return customSheet; }

  public static class Builder {
    private final CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();

    public Builder setMerchantId(String merchantId) { info.merchantId = merchantId; return this; }

    public Builder setMerchantName(String merchantName) { info.merchantName = merchantName; return this; }

    public Builder setOrderNumber(String orderNumber) { info.orderNumber = orderNumber; return this; }

    public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
      info.allowedCardBrands = brands == null ? new ArrayList<>() : new ArrayList<>(brands);
      return this;
    }

    public Builder setCardHolderNameEnabled(boolean enabled) { info.cardHolderNameEnabled = enabled; return this; }

    public Builder setRecurringEnabled(boolean enabled) { info.recurringEnabled = enabled; return this; }

    public Builder setCustomSheet(CustomSheet customSheet) { info.customSheet = customSheet; return this; }

    public CustomSheetPaymentInfo build() { return info; }
  }
}
