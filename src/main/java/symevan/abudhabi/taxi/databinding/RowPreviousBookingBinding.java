/*
 * Holds typed references to the views of the row_previous_booking layout, so callers can fill one
 * previous-booking row without repeated id lookups. A caller either inflates the layout through
 * one of the inflate overloads or passes an already inflated view to bind. Both paths end in bind,
 * which finds all twenty-one child views and hands them, with the root, to the private
 * constructor. The object keeps no other state, and its view references are fixed once it is
 * built.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * Implements ViewBinding so that generic code can reach the row's root through getRoot.
 */
public final class RowPreviousBookingBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to RelativeLayout, so only a
   * RelativeLayout root can end up here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView bankText;

  @NonNull
  public final MaterialTextView cardNumberText;

  /**
   * This field and serviceRateRatingBar have the same type, so only the ids driverRate_ratingBar
   * and serviceRate_ratingBar tell them apart. The constructor receives them by parameter
   * position, not by name.
   */
  @NonNull
  public final AppCompatRatingBar driverRateRatingBar;

  @NonNull
  public final MaterialTextView dropOffAddressText;

  @NonNull
  public final LinearLayout jobNumberContainer;

  @NonNull
  public final MaterialTextView jobNumberText;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final MaterialTextView pickUpAddressText;

  /**
   * A plain reference found by previousExpandable_container; this class never shows, hides or
   * changes it.
   */
  @NonNull
  public final LinearLayout previousExpandableContainer;

  @NonNull
  public final MaterialButton profileButton;

  @NonNull
  public final MaterialButton rateButton;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final MaterialButton receiptButton;

  @NonNull
  public final MaterialTextView rideAmountText;

  @NonNull
  public final MaterialTextView rideDateText;

  @NonNull
  public final MaterialTextView rideEndTimeText;

  @NonNull
  public final MaterialTextView rideStartTimeText;

  @NonNull
  public final LinearLayout separatorContainer;

  @NonNull
  public final AppCompatRatingBar serviceRateRatingBar;

  @NonNull
  public final LinearLayout taxNoContainer;

  @NonNull
  public final MaterialTextView taxiNumberText;

  private RowPreviousBookingBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView bankText, @NonNull MaterialTextView cardNumberText,
      @NonNull AppCompatRatingBar driverRateRatingBar,
      @NonNull MaterialTextView dropOffAddressText, @NonNull LinearLayout jobNumberContainer,
      @NonNull MaterialTextView jobNumberText, @NonNull LinearLayout paymentContainer,
      @NonNull MaterialTextView pickUpAddressText,
      @NonNull LinearLayout previousExpandableContainer, @NonNull MaterialButton profileButton,
      @NonNull MaterialButton rateButton, @NonNull LinearLayout ratingContainer,
      @NonNull MaterialButton receiptButton, @NonNull MaterialTextView rideAmountText,
      @NonNull MaterialTextView rideDateText, @NonNull MaterialTextView rideEndTimeText,
      @NonNull MaterialTextView rideStartTimeText, @NonNull LinearLayout separatorContainer,
      @NonNull AppCompatRatingBar serviceRateRatingBar, @NonNull LinearLayout taxNoContainer,
      @NonNull MaterialTextView taxiNumberText) {
    this.rootView = rootView;
    this.bankText = bankText;
    this.cardNumberText = cardNumberText;
    this.driverRateRatingBar = driverRateRatingBar;
    this.dropOffAddressText = dropOffAddressText;
    this.jobNumberContainer = jobNumberContainer;
    this.jobNumberText = jobNumberText;
    this.paymentContainer = paymentContainer;
    this.pickUpAddressText = pickUpAddressText;
    this.previousExpandableContainer = previousExpandableContainer;
    this.profileButton = profileButton;
    this.rateButton = rateButton;
    this.ratingContainer = ratingContainer;
    this.receiptButton = receiptButton;
    this.rideAmountText = rideAmountText;
    this.rideDateText = rideDateText;
    this.rideEndTimeText = rideEndTimeText;
    this.rideStartTimeText = rideStartTimeText;
    this.separatorContainer = separatorContainer;
    this.serviceRateRatingBar = serviceRateRatingBar;
    this.taxNoContainer = taxNoContainer;
    this.taxiNumberText = taxiNumberText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPreviousBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPreviousBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root gets layout parameters suited to it.
    // Attachment is always false here and is done separately below, which keeps root pointing at
    // the row itself.
    View root = inflater.inflate(R.layout.row_previous_booking, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPreviousBookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below it, skipping
    // the constructor call. Only a full run of successful lookups reaches the return.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only the first missing id
      // is reported. For example, if bank_text is found but cardNumber_text is not, id still holds
      // R.id.cardNumber_text when the block is left, and that is the name in the message.
      id = R.id.bank_text;
      MaterialTextView bankText = ViewBindings.findChildViewById(rootView, id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.cardNumber_text;
      MaterialTextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.driverRate_ratingBar;
      AppCompatRatingBar driverRateRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (driverRateRatingBar == null) {
        break missingId;
      }

      id = R.id.dropOffAddress_text;
      MaterialTextView dropOffAddressText = ViewBindings.findChildViewById(rootView, id);
      if (dropOffAddressText == null) {
        break missingId;
      }

      id = R.id.jobNumber_container;
      LinearLayout jobNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobNumberContainer == null) {
        break missingId;
      }

      id = R.id.jobNumber_text;
      MaterialTextView jobNumberText = ViewBindings.findChildViewById(rootView, id);
      if (jobNumberText == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.pickUpAddress_text;
      MaterialTextView pickUpAddressText = ViewBindings.findChildViewById(rootView, id);
      if (pickUpAddressText == null) {
        break missingId;
      }

      id = R.id.previousExpandable_container;
      LinearLayout previousExpandableContainer = ViewBindings.findChildViewById(rootView, id);
      if (previousExpandableContainer == null) {
        break missingId;
      }

      id = R.id.profile_button;
      MaterialButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.rate_button;
      MaterialButton rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.receipt_button;
      MaterialButton receiptButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptButton == null) {
        break missingId;
      }

      id = R.id.rideAmount_text;
      MaterialTextView rideAmountText = ViewBindings.findChildViewById(rootView, id);
      if (rideAmountText == null) {
        break missingId;
      }

      id = R.id.rideDate_text;
      MaterialTextView rideDateText = ViewBindings.findChildViewById(rootView, id);
      if (rideDateText == null) {
        break missingId;
      }

      id = R.id.rideEndTime_text;
      MaterialTextView rideEndTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideEndTimeText == null) {
        break missingId;
      }

      id = R.id.rideStartTime_text;
      MaterialTextView rideStartTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideStartTimeText == null) {
        break missingId;
      }

      id = R.id.separator_container;
      LinearLayout separatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (separatorContainer == null) {
        break missingId;
      }

      id = R.id.serviceRate_ratingBar;
      AppCompatRatingBar serviceRateRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (serviceRateRatingBar == null) {
        break missingId;
      }

      id = R.id.taxNo_container;
      LinearLayout taxNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxNoContainer == null) {
        break missingId;
      }

      id = R.id.taxiNumber_text;
      MaterialTextView taxiNumberText = ViewBindings.findChildViewById(rootView, id);
      if (taxiNumberText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout, even when
      // every child id was found.
      return new RowPreviousBookingBinding((RelativeLayout) rootView, bankText, cardNumberText,
          driverRateRatingBar, dropOffAddressText, jobNumberContainer, jobNumberText,
          paymentContainer, pickUpAddressText, previousExpandableContainer, profileButton,
          rateButton, ratingContainer, receiptButton, rideAmountText, rideDateText, rideEndTimeText,
          rideStartTimeText, separatorContainer, serviceRateRatingBar, taxNoContainer,
          taxiNumberText);
    }
    // Reached only through a break, so id holds the id of the view that was not found.
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than returned as null, so a layout lacking
    // any of these ids fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
