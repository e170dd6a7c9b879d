/*
 * Wraps an inflated fragment_shared_trip layout in an object whose final fields point at its child
 * views, so callers reach each view without searching the tree again. Both inflate overloads end
 * in bind, which looks the views up one at a time in a fixed order. It either builds the binding
 * or throws an exception naming the first id it could not find. The root must be a RelativeLayout.
 * The view found under layout_binding is passed to LayoutTaxiAllocatedBinding.bind, so its own
 * children are reached through the layoutBinding field.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentSharedTripBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind also stores this same object in mapContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bookContainer;

  @NonNull
  public final ProgressBar bookingProgress;

  @NonNull
  public final LinearLayout bookingStatusContainer;

  @NonNull
  public final MaterialTextView bookingStatusText;

  @NonNull
  public final MaterialTextView bookingStatusWaitText;

  @NonNull
  public final MaterialButton cancelBookingButton;

  @NonNull
  public final FloatingActionButton closeTripImage;

  /**
   * A nested binding rather than a plain view, built by LayoutTaxiAllocatedBinding.bind from the
   * view found under R.id.layout_binding.
   */
  @NonNull
  public final LayoutTaxiAllocatedBinding layoutBinding;

  @NonNull
  public final ImageView locationImage;

  /**
   * The same object as rootView, because bind casts the root instead of searching for a child. A
   * property set through either field shows through the other.
   */
  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ImageView mapModeImage;

  @NonNull
  public final LinearLayout outsideADHContainer;

  @NonNull
  public final MaterialButton rideLaterButton;

  @NonNull
  public final MaterialButton rideNowButton;

  @NonNull
  public final MaterialTextView sorryText;

  @NonNull
  public final RecyclerView taxiHolderList;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found before this runs.
   */
  private FragmentSharedTripBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bookContainer, @NonNull ProgressBar bookingProgress,
      @NonNull LinearLayout bookingStatusContainer, @NonNull MaterialTextView bookingStatusText,
      @NonNull MaterialTextView bookingStatusWaitText, @NonNull MaterialButton cancelBookingButton,
      @NonNull FloatingActionButton closeTripImage,
      @NonNull LayoutTaxiAllocatedBinding layoutBinding, @NonNull ImageView locationImage,
      @NonNull RelativeLayout mapContainer, @NonNull ImageView mapModeImage,
      @NonNull LinearLayout outsideADHContainer, @NonNull MaterialButton rideLaterButton,
      @NonNull MaterialButton rideNowButton, @NonNull MaterialTextView sorryText,
      @NonNull RecyclerView taxiHolderList) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookingProgress = bookingProgress;
    this.bookingStatusContainer = bookingStatusContainer;
    this.bookingStatusText = bookingStatusText;
    this.bookingStatusWaitText = bookingStatusWaitText;
    this.cancelBookingButton = cancelBookingButton;
    this.closeTripImage = closeTripImage;
    this.layoutBinding = layoutBinding;
    this.locationImage = locationImage;
    this.mapContainer = mapContainer;
    this.mapModeImage = mapModeImage;
    this.outsideADHContainer = outsideADHContainer;
    this.rideLaterButton = rideLaterButton;
    this.rideNowButton = rideNowButton;
    this.sorryText = sorryText;
    this.taxiHolderList = taxiHolderList;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not resolved against a container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // LayoutParams and the returned view is the layout's own root, not the parent. Attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_shared_trip, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedTripBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The lookups run in the order written. If both book_container and sorry_text were absent,
      // only book_container would be reported, since it is checked first.
      id = R.id.book_container;
      LinearLayout bookContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookContainer == null) {
        break missingId;
      }

      id = R.id.booking_progress;
      ProgressBar bookingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookingProgress == null) {
        break missingId;
      }

      id = R.id.bookingStatus_container;
      LinearLayout bookingStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusContainer == null) {
        break missingId;
      }

      id = R.id.bookingStatus_text;
      MaterialTextView bookingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusText == null) {
        break missingId;
      }

      id = R.id.bookingStatusWait_text;
      MaterialTextView bookingStatusWaitText = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatusWaitText == null) {
        break missingId;
      }

      id = R.id.cancelBooking_button;
      MaterialButton cancelBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingButton == null) {
        break missingId;
      }

      id = R.id.closeTrip_image;
      FloatingActionButton closeTripImage = ViewBindings.findChildViewById(rootView, id);
      if (closeTripImage == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      // Fetched as an untyped View, because the typed lookups inside the included layout are left
      // to its own binding class.
      View layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }
      // Any exception thrown by LayoutTaxiAllocatedBinding.bind propagates out of this method, so
      // no outer binding is returned.
      LayoutTaxiAllocatedBinding binding_layoutBinding =
          LayoutTaxiAllocatedBinding.bind(layoutBinding);

      id = R.id.location_image;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      // Not searched for. The root itself is cast, so a root that is not a RelativeLayout fails
      // here with ClassCastException before mapMode_image is checked.
      RelativeLayout mapContainer = (RelativeLayout) rootView;

      id = R.id.mapMode_image;
      ImageView mapModeImage = ViewBindings.findChildViewById(rootView, id);
      if (mapModeImage == null) {
        break missingId;
      }

      id = R.id.outsideADH_container;
      LinearLayout outsideADHContainer = ViewBindings.findChildViewById(rootView, id);
      if (outsideADHContainer == null) {
        break missingId;
      }

      id = R.id.rideLater_button;
      MaterialButton rideLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (rideLaterButton == null) {
        break missingId;
      }

      id = R.id.rideNow_button;
      MaterialButton rideNowButton = ViewBindings.findChildViewById(rootView, id);
      if (rideNowButton == null) {
        break missingId;
      }

      id = R.id.sorry_text;
      MaterialTextView sorryText = ViewBindings.findChildViewById(rootView, id);
      if (sorryText == null) {
        break missingId;
      }

      id = R.id.taxiHolder_list;
      RecyclerView taxiHolderList = ViewBindings.findChildViewById(rootView, id);
      if (taxiHolderList == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView field,
      // which makes it the same object as mapContainer.
      return new FragmentSharedTripBinding((RelativeLayout) rootView, bookContainer, bookingProgress,
          bookingStatusContainer, bookingStatusText, bookingStatusWaitText, cancelBookingButton,
          closeTripImage, binding_layoutBinding, locationImage, mapContainer, mapModeImage,
          outsideADHContainer, rideLaterButton, rideNowButton, sorryText, taxiHolderList);
    }
    // id still holds the value assigned just before the break, so the message names that view,
    // e.g. "Missing required view with ID: symevan.abudhabi.taxi:id/sorry_text".
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
