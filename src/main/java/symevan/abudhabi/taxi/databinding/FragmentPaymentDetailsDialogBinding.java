/*
 * Binds the payment details dialog layout to typed view references. Either inflate overload
 * inflates the layout and hands its root to bind. bind looks up twelve required child views in a
 * fixed order and passes them, with the root, to the private constructor. The resulting object
 * keeps those views in final fields for callers to read. bind stops at the first view it cannot
 * find and throws, so any binding it returns has every field set.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.CircleImageView;

public final class FragmentPaymentDetailsDialogBinding implements ViewBinding {
  /**
   * The inflated root is kept private and handed out through getRoot. bind casts whatever view it
   * is given to LinearLayout, so a root of any other type fails with ClassCastException before the
   * binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePaymentDetailsImage;

  @NonNull
  public final CircleImageView driverImageView;

  @NonNull
  public final MaterialTextView driverNameTextView;

  @NonNull
  public final MaterialTextView jobNumberTextView;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final MaterialTextView taxiNoTextView;

  @NonNull
  public final ImageView taxiTypeImageView;

  @NonNull
  public final MaterialTextView timeDistanceTextView;

  @NonNull
  public final EditText tipEditText;

  @NonNull
  public final MaterialTextView totalFareMaterialTextView;

  @NonNull
  public final MaterialTextView tripDateTextView;

  @NonNull
  public final MaterialTextView tripFareMaterialTextView;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so each argument
   * really is non-null as the annotations state.
   */
  private FragmentPaymentDetailsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closePaymentDetailsImage, @NonNull CircleImageView driverImageView,
      @NonNull MaterialTextView driverNameTextView, @NonNull MaterialTextView jobNumberTextView,
      @NonNull MaterialButton payButton, @NonNull MaterialTextView taxiNoTextView,
      @NonNull ImageView taxiTypeImageView, @NonNull MaterialTextView timeDistanceTextView,
      @NonNull EditText tipEditText, @NonNull MaterialTextView totalFareMaterialTextView,
      @NonNull MaterialTextView tripDateTextView, @NonNull MaterialTextView tripFareMaterialTextView) {
    this.rootView = rootView;
    this.closePaymentDetailsImage = closePaymentDetailsImage;
    this.driverImageView = driverImageView;
    this.driverNameTextView = driverNameTextView;
    this.jobNumberTextView = jobNumberTextView;
    this.payButton = payButton;
    this.taxiNoTextView = taxiNoTextView;
    this.taxiTypeImageView = taxiTypeImageView;
    this.timeDistanceTextView = timeDistanceTextView;
    this.tipEditText = tipEditText;
    this.totalFareMaterialTextView = totalFareMaterialTextView;
    this.tripDateTextView = tripDateTextView;
    this.tripFareMaterialTextView = tripFareMaterialTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout parameters generated by
    // parent, and attaching is done by hand below. Passing attachToParent as true needs a non-null
    // parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_payment_details_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still naming the lookup that failed, which skips the
    // constructor call and falls through to the throw below. For example, if driver_imageView is
    // absent, id holds R.id.driver_imageView when the block exits.
    missingId: {
      id = R.id.closePaymentDetails_image;
      // The generic result is cast to the declared type at assignment. A view with this id but of
      // another class therefore raises ClassCastException rather than the missing-view error.
      ImageView closePaymentDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentDetailsImage == null) {
        break missingId;
      }

      id = R.id.driver_imageView;
      CircleImageView driverImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverImageView == null) {
        break missingId;
      }

      id = R.id.driverName_textView;
      MaterialTextView driverNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextView == null) {
        break missingId;
      }

      id = R.id.jobNumber_textView;
      MaterialTextView jobNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobNumberTextView == null) {
        break missingId;
      }

      id = R.id.pay_button;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.taxiNo_textView;
      MaterialTextView taxiNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (taxiNoTextView == null) {
        break missingId;
      }

      id = R.id.taxiType_imageView;
      ImageView taxiTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (taxiTypeImageView == null) {
        break missingId;
      }

      id = R.id.timeDistance_textView;
      MaterialTextView timeDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeDistanceTextView == null) {
        break missingId;
      }

      id = R.id.tip_editText;
      EditText tipEditText = ViewBindings.findChildViewById(rootView, id);
      if (tipEditText == null) {
        break missingId;
      }

      id = R.id.totalFare_materialTextView;
      MaterialTextView totalFareMaterialTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalFareMaterialTextView == null) {
        break missingId;
      }

      id = R.id.tripDate_textView;
      MaterialTextView tripDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripDateTextView == null) {
        break missingId;
      }

      id = R.id.tripFare_materialTextView;
      MaterialTextView tripFareMaterialTextView = ViewBindings.findChildViewById(rootView, id);
      if (tripFareMaterialTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new FragmentPaymentDetailsDialogBinding((LinearLayout) rootView,
          closePaymentDetailsImage, driverImageView, driverNameTextView, jobNumberTextView,
          payButton, taxiNoTextView, taxiTypeImageView, timeDistanceTextView, tipEditText,
          totalFareMaterialTextView, tripDateTextView, tripFareMaterialTextView);
    }
    // getResourceName renders the id as package:type/entry, so the message reads like Missing
    // required view with ID: symevan.abudhabi.taxi:id/driver_imageView. Only the first missing
    // view in lookup order is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
