/*
 * Wraps the row_current_booking layout: a LinearLayout root with text views, a cancel button,
 * several LinearLayout containers, two images, a divider and a nested LayoutContactDriverBinding.
 * inflate creates the row and hands it to bind, which looks up all eighteen children in a fixed
 * order and throws on the first one missing. A returned binding therefore holds every field
 * non-null, with the nested binding built from the view found under contactDriver_container.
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
import symevan.abudhabi.taxi.views.CircleImageView;

public final class RowCurrentBookingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView callDriverNameText;

  @NonNull
  public final MaterialButton cancelCurrentBookingButton;

  @NonNull
  public final MaterialTextView cancelReasonText;

  /**
   * Unlike the other fields this holds a binding, not a view; bind builds it from the view under
   * contactDriver_container.
   */
  @NonNull
  public final LayoutContactDriverBinding contactDriverContainer;

  /**
   * Containers are exposed as LinearLayout, so each of these ids must resolve to a LinearLayout or
   * the assignment in bind throws.
   */
  @NonNull
  public final LinearLayout currentBookingDetailsContainer;

  @NonNull
  public final LinearLayout currentJobNoContainer;

  @NonNull
  public final LinearLayout currentMessageContainer;

  @NonNull
  public final LinearLayout currentTaxiNoContainer;

  @NonNull
  public final ImageView currentTaxiTypeImage;

  @NonNull
  public final MaterialTextView currentTaxiTypeText;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, whatever its class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout driverContainer;

  /**
   * Lookups are generic, so if the view under driverPhoto_image is not a CircleImageView the
   * assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final CircleImageView driverPhotoImage;

  @NonNull
  public final MaterialTextView jobNumberText;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final MaterialTextView rideDateText;

  @NonNull
  public final MaterialTextView taxiNumberText;

  @NonNull
  public final LinearLayout taxiTypeContainer;

  /**
   * Private: its only caller is bind, which passes references already checked for null.
   */
  private RowCurrentBookingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView callDriverNameText,
      @NonNull MaterialButton cancelCurrentBookingButton,
      @NonNull MaterialTextView cancelReasonText,
      @NonNull LayoutContactDriverBinding contactDriverContainer,
      @NonNull LinearLayout currentBookingDetailsContainer,
      @NonNull LinearLayout currentJobNoContainer, @NonNull LinearLayout currentMessageContainer,
      @NonNull LinearLayout currentTaxiNoContainer, @NonNull ImageView currentTaxiTypeImage,
      @NonNull MaterialTextView currentTaxiTypeText, @NonNull View divider,
      @NonNull LinearLayout driverContainer, @NonNull CircleImageView driverPhotoImage,
      @NonNull MaterialTextView jobNumberText, @NonNull MaterialTextView messageText,
      @NonNull MaterialTextView rideDateText, @NonNull MaterialTextView taxiNumberText,
      @NonNull LinearLayout taxiTypeContainer) {
    this.rootView = rootView;
    this.callDriverNameText = callDriverNameText;
    this.cancelCurrentBookingButton = cancelCurrentBookingButton;
    this.cancelReasonText = cancelReasonText;
    this.contactDriverContainer = contactDriverContainer;
    this.currentBookingDetailsContainer = currentBookingDetailsContainer;
    this.currentJobNoContainer = currentJobNoContainer;
    this.currentMessageContainer = currentMessageContainer;
    this.currentTaxiNoContainer = currentTaxiNoContainer;
    this.currentTaxiTypeImage = currentTaxiTypeImage;
    this.currentTaxiTypeText = currentTaxiTypeText;
    this.divider = divider;
    this.driverContainer = driverContainer;
    this.driverPhotoImage = driverPhotoImage;
    this.jobNumberText = jobNumberText;
    this.messageText = messageText;
    this.rideDateText = rideDateText;
    this.taxiNumberText = taxiNumberText;
    this.taxiTypeContainer = taxiTypeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCurrentBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row lacks container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCurrentBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself, not the parent, which bind requires;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.row_current_booking, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation; attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCurrentBookingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. Example: if the layout lacked
    // divider, the ten ids before it would be found, id would hold R.id.divider, and the seven
    // after it would be skipped.
    missingId: {
      id = R.id.callDriverName_text;
      MaterialTextView callDriverNameText = ViewBindings.findChildViewById(rootView, id);
      if (callDriverNameText == null) {
        break missingId;
      }

      id = R.id.cancelCurrentBooking_button;
      MaterialButton cancelCurrentBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCurrentBookingButton == null) {
        break missingId;
      }

      id = R.id.cancelReason_text;
      MaterialTextView cancelReasonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonText == null) {
        break missingId;
      }

      id = R.id.contactDriver_container;
      // Fetched as a plain View because it is handed whole to LayoutContactDriverBinding.bind
      // rather than stored.
      View contactDriverContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactDriverContainer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it is called even when a later id
      // turns out to be missing.
      LayoutContactDriverBinding binding_contactDriverContainer = LayoutContactDriverBinding.bind(contactDriverContainer);

      id = R.id.currentBookingDetails_container;
      LinearLayout currentBookingDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentBookingDetailsContainer == null) {
        break missingId;
      }

      id = R.id.currentJobNo_container;
      LinearLayout currentJobNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentJobNoContainer == null) {
        break missingId;
      }

      id = R.id.currentMessage_container;
      LinearLayout currentMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentMessageContainer == null) {
        break missingId;
      }

      id = R.id.currentTaxiNo_container;
      LinearLayout currentTaxiNoContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentTaxiNoContainer == null) {
        break missingId;
      }

      id = R.id.currentTaxiType_image;
      ImageView currentTaxiTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (currentTaxiTypeImage == null) {
        break missingId;
      }

      id = R.id.currentTaxiType_text;
      MaterialTextView currentTaxiTypeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTaxiTypeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.driver_container;
      LinearLayout driverContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverContainer == null) {
        break missingId;
      }

      id = R.id.driverPhoto_image;
      CircleImageView driverPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (driverPhotoImage == null) {
        break missingId;
      }

      id = R.id.jobNumber_text;
      MaterialTextView jobNumberText = ViewBindings.findChildViewById(rootView, id);
      if (jobNumberText == null) {
        break missingId;
      }

      id = R.id.message_text;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rideDate_text;
      MaterialTextView rideDateText = ViewBindings.findChildViewById(rootView, id);
      if (rideDateText == null) {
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

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new RowCurrentBookingBinding((LinearLayout) rootView, callDriverNameText,
          cancelCurrentBookingButton, cancelReasonText, binding_contactDriverContainer,
          currentBookingDetailsContainer, currentJobNoContainer, currentMessageContainer,
          currentTaxiNoContainer, currentTaxiTypeImage, currentTaxiTypeText, divider,
          driverContainer, driverPhotoImage, jobNumberText, messageText, rideDateText,
          taxiNumberText, taxiTypeContainer);
    }
    // Resolves the remembered id to its "package:type/entry" name for the exception text; Java
    // keeps this local and the label in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
