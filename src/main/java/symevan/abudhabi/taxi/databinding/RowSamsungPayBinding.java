/*
 * Binds the row_samsung_pay layout, pairing its RelativeLayout root with an arrow ImageView and a
 * LinearLayout so callers can reach them without findViewById. Either inflate overload, or a
 * direct call to bind, leads to the same checks in bind.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class RowSamsungPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by arrow_imageView, the same id RowSelectCardBinding uses in its own layout. Each
   * lookup searches only under the root given to bind.
   */
  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final LinearLayout samsungPaymentLinearLayout;

  private RowSamsungPayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull LinearLayout samsungPaymentLinearLayout) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.samsungPaymentLinearLayout = samsungPaymentLinearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSamsungPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSamsungPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_samsung_pay, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSamsungPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The arrow is looked up first, so if both views are missing the message names
      // arrow_imageView.
      id = R.id.arrow_imageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.samsungPayment_linearLayout;
      LinearLayout samsungPaymentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (samsungPaymentLinearLayout == null) {
        break missingId;
      }

      return new RowSamsungPayBinding((RelativeLayout) rootView, arrowImageView,
          samsungPaymentLinearLayout);
    }
    // id still holds the id of whichever lookup failed, and getResourceName turns it into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
