/*
 * Gives typed access to the views of one row_advance_booking item. These are the job number,
 * pick-up address, ride date, taxi type, taxi number and driver texts, plus the cancel and
 * reschedule buttons. inflate creates the row and passes it to bind. bind looks up fourteen
 * children by id, stops at the first one missing, and names its resource in a
 * NullPointerException. The constructor only stores what bind found, so a binding object always
 * has every reference set.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * The private constructor makes bind the only way to obtain an instance. Every field is final, so
 * the references never change after construction.
 */
public final class RowAdvanceBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout advanceJobNOContainer;

  @NonNull
  public final MaterialTextView advanceJobNumberText;

  @NonNull
  public final MaterialTextView advancePickUpAddressText;

  @NonNull
  public final MaterialTextView advanceRideDateText;

  @NonNull
  public final ImageView advanceTaxiTypeImage;

  @NonNull
  public final MaterialTextView advanceTaxiTypeText;

  /**
   * Matches the id arrow_imageVIew spelling for spelling. Renaming that id in the layout would
   * leave bind referring to an R.id entry that no longer exists.
   */
  @NonNull
  public final ImageView arrowImageVIew;

  /**
   * Neither button gets a listener here. Any click handling must be set on these fields by the
   * caller.
   */
  @NonNull
  public final MaterialButton cancelAdvanceBookingButton;

  @NonNull
  public final LinearLayout cancelAdvanceContainer;

  @NonNull
  public final MaterialTextView driverText;

  @NonNull
  public final MaterialButton rescheduleButton;

  @NonNull
  public final LinearLayout taxiNoContainer;

  @NonNull
  public final MaterialTextView taxiNumberText;

  @NonNull
  public final LinearLayout taxiTypeContainer;

  private RowAdvanceBookingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout advanceJobNOContainer, @NonNull MaterialTextView advanceJobNumberText,
      @NonNull MaterialTextView advancePickUpAddressText,
      @NonNull MaterialTextView advanceRideDateText, @NonNull ImageView advanceTaxiTypeImage,
      @NonNull MaterialTextView advanceTaxiTypeText, @NonNull ImageView arrowImageVIew,
      @NonNull MaterialButton cancelAdvanceBookingButton,
      @NonNull LinearLayout cancelAdvanceContainer, @NonNull MaterialTextView driverText,
      @NonNull MaterialButton rescheduleButton, @NonNull LinearLayout taxiNoContainer,
      @NonNull MaterialTextView taxiNumberText, @NonNull LinearLayout taxiTypeContainer) {
    this.rootView = rootView;
    this.advanceJobNOContainer = advanceJobNOContainer;
    this.advanceJobNumberText = advanceJobNumberText;
    this.advancePickUpAddressText = advancePickUpAddressText;
    this.advanceRideDateText = advanceRideDateText;
    this.advanceTaxiTypeImage = advanceTaxiTypeImage;
    this.advanceTaxiTypeText = advanceTaxiTypeText;
    this.arrowImageVIew = arrowImageVIew;
    this.cancelAdvanceBookingButton = cancelAdvanceBookingButton;
    this.cancelAdvanceContainer = cancelAdvanceContainer;
    this.driverText = driverText;
    this.rescheduleButton = rescheduleButton;
    this.taxiNoContainer = taxiNoContainer;
    this.taxiNumberText = taxiNumberText;
    this.taxiTypeContainer = taxiTypeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAdvanceBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the row stays detached. Its root layout parameters are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAdvanceBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the row's layout parameters match the
    // parent's type without adding the row. addView runs only when asked for, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.row_advance_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the fourteen children in field order, overwriting id before each lookup so that after a
   * break it identifies exactly the view that was null. For example, if reschedule_button is
   * absent, the ten earlier views are found and id equals R.id.reschedule_button. The last three
   * views are never searched.
   */
  @NonNull
  public static RowAdvanceBookingBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the failure path. Success returns inside it, so the code
    // after the block runs only for a missing view.
    missingId: {
      id = R.id.advanceJobNO_container;
      LinearLayout advanceJobNOContainer = ViewBindings.findChildViewById(rootView, id);
      if (advanceJobNOContainer == null) {
        break missingId;
      }

      id = R.id.advanceJobNumber_text;
      MaterialTextView advanceJobNumberText = ViewBindings.findChildViewById(rootView, id);
      if (advanceJobNumberText == null) {
        break missingId;
      }

      id = R.id.advancePickUpAddress_text;
      MaterialTextView advancePickUpAddressText = ViewBindings.findChildViewById(rootView, id);
      if (advancePickUpAddressText == null) {
        break missingId;
      }

      id = R.id.advanceRideDate_text;
      MaterialTextView advanceRideDateText = ViewBindings.findChildViewById(rootView, id);
      if (advanceRideDateText == null) {
        break missingId;
      }

      id = R.id.advanceTaxiType_image;
      ImageView advanceTaxiTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (advanceTaxiTypeImage == null) {
        break missingId;
      }

      id = R.id.advanceTaxiType_text;
      MaterialTextView advanceTaxiTypeText = ViewBindings.findChildViewById(rootView, id);
      if (advanceTaxiTypeText == null) {
        break missingId;
      }

      id = R.id.arrow_imageVIew;
      ImageView arrowImageVIew = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageVIew == null) {
        break missingId;
      }

      id = R.id.cancelAdvanceBooking_button;
      MaterialButton cancelAdvanceBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAdvanceBookingButton == null) {
        break missingId;
      }

      id = R.id.cancelAdvance_container;
      LinearLayout cancelAdvanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelAdvanceContainer == null) {
        break missingId;
      }

      id = R.id.driver_text;
      MaterialTextView driverText = ViewBindings.findChildViewById(rootView, id);
      if (driverText == null) {
        break missingId;
      }

      id = R.id.reschedule_button;
      MaterialButton rescheduleButton = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleButton == null) {
        break missingId;
      }

      id = R.id.taxiNo_container;
      LinearLayout taxiNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiNoContainer == null) {
        break missingId;
      }

      id = R.id.taxiNumber_text;
      MaterialTextView taxiNumberText = ViewBindings.findChildViewById(rootView, id);
      if (taxiNumberText == null) {
        break missingId;
      }

      id = R.id.taxiType_container;
      LinearLayout taxiTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiTypeContainer == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root type throws ClassCastException, even
      // when all fourteen children exist.
      return new RowAdvanceBookingBinding((LinearLayout) rootView, advanceJobNOContainer,
          advanceJobNumberText, advancePickUpAddressText, advanceRideDateText, advanceTaxiTypeImage,
          advanceTaxiTypeText, arrowImageVIew, cancelAdvanceBookingButton, cancelAdvanceContainer,
          driverText, rescheduleButton, taxiNoContainer, taxiNumberText, taxiTypeContainer);
    }
    // getResourceName converts the int id to its package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
