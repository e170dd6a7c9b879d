/*
 * Collects typed references to the map screen in the content_map layout: booking buttons and
 * status text, the offline and outsideADH containers, the QR code views, map control images, a
 * taxi RecyclerView and a nested taxi-allocated binding. bind looks up each ID in turn with
 * findChildViewById and jumps to a single throw at the first null, turning the last tried ID into
 * its resource name. Two fields are not found by lookup: mapContainer is the root itself, and
 * taxiAllocatedBinding is built by passing the found included view to
 * LayoutTaxiAllocatedBinding.bind. The root must be a RelativeLayout.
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

/**
 * Only bind creates instances, after each required view has been found, so all fields are non-null
 * for callers.
 */
public final class ContentMapBinding implements ViewBinding {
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
  public final ImageView closeOfflineImage;

  @NonNull
  public final ImageView locationImage;

  /**
   * Same object as the root; holding it under its own name lets callers use it without calling
   * getRoot.
   */
  @NonNull
  public final RelativeLayout mapContainer;

  @NonNull
  public final ImageView mapModeImage;

  @NonNull
  public final FloatingActionButton menuImage;

  @NonNull
  public final LinearLayout offlineConnectionContainer;

  @NonNull
  public final LinearLayout outsideADHContainer;

  @NonNull
  public final LinearLayout qrCodeContainer;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final MaterialButton rideLaterButton;

  @NonNull
  public final MaterialButton rideNowButton;

  @NonNull
  public final MaterialTextView sorryText;

  /**
   * A nested binding rather than a View; its root is the view found under taxi_allocated_binding.
   */
  @NonNull
  public final LayoutTaxiAllocatedBinding taxiAllocatedBinding;

  @NonNull
  public final RecyclerView taxiHolderList;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type, so a
   * swap would still compile and bind the wrong view.
   */
  private ContentMapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bookContainer,
      @NonNull ProgressBar bookingProgress, @NonNull LinearLayout bookingStatusContainer,
      @NonNull MaterialTextView bookingStatusText,
      @NonNull MaterialTextView bookingStatusWaitText,
      @NonNull MaterialButton cancelBookingButton, @NonNull ImageView closeOfflineImage,
      @NonNull ImageView locationImage, @NonNull RelativeLayout mapContainer,
      @NonNull ImageView mapModeImage, @NonNull FloatingActionButton menuImage,
      @NonNull LinearLayout offlineConnectionContainer, @NonNull LinearLayout outsideADHContainer,
      @NonNull LinearLayout qrCodeContainer, @NonNull ImageView qrCodeImage,
      @NonNull MaterialButton rideLaterButton, @NonNull MaterialButton rideNowButton,
      @NonNull MaterialTextView sorryText,
      @NonNull LayoutTaxiAllocatedBinding taxiAllocatedBinding,
      @NonNull RecyclerView taxiHolderList) {
    this.rootView = rootView;
    this.bookContainer = bookContainer;
    this.bookingProgress = bookingProgress;
    this.bookingStatusContainer = bookingStatusContainer;
    this.bookingStatusText = bookingStatusText;
    this.bookingStatusWaitText = bookingStatusWaitText;
    this.cancelBookingButton = cancelBookingButton;
    this.closeOfflineImage = closeOfflineImage;
    this.locationImage = locationImage;
    this.mapContainer = mapContainer;
    this.mapModeImage = mapModeImage;
    this.menuImage = menuImage;
    this.offlineConnectionContainer = offlineConnectionContainer;
    this.outsideADHContainer = outsideADHContainer;
    this.qrCodeContainer = qrCodeContainer;
    this.qrCodeImage = qrCodeImage;
    this.rideLaterButton = rideLaterButton;
    this.rideNowButton = rideNowButton;
    this.sorryText = sorryText;
    this.taxiAllocatedBinding = taxiAllocatedBinding;
    this.taxiHolderList = taxiHolderList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the returned root is always the content_map
    // root, whatever attachToParent is.
    View root = inflater.inflate(R.layout.content_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMapBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried; the exception path reads it to know which view was absent.
    int id;
    missingId: {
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

      id = R.id.closeOffline_image;
      ImageView closeOfflineImage = ViewBindings.findChildViewById(rootView, id);
      if (closeOfflineImage == null) {
        break missingId;
      }

      id = R.id.location_image;
      ImageView locationImage = ViewBindings.findChildViewById(rootView, id);
      if (locationImage == null) {
        break missingId;
      }

      // The root view itself is the map container.
      RelativeLayout mapContainer = (RelativeLayout) rootView;

      // The root cast just above does not touch id; a root that is not a RelativeLayout throws
      // ClassCastException there, before this lookup runs.
      id = R.id.mapMode_image;
      ImageView mapModeImage = ViewBindings.findChildViewById(rootView, id);
      if (mapModeImage == null) {
        break missingId;
      }

      id = R.id.menu_image;
      FloatingActionButton menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.offlineConnection_container;
      LinearLayout offlineConnectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (offlineConnectionContainer == null) {
        break missingId;
      }

      id = R.id.outsideADH_container;
      LinearLayout outsideADHContainer = ViewBindings.findChildViewById(rootView, id);
      if (outsideADHContainer == null) {
        break missingId;
      }

      id = R.id.qrCode_container;
      LinearLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.qrCode_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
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

      id = R.id.taxi_allocated_binding;
      // Looked up as plain View because only its presence is checked here; its contents are
      // handled by the nested binding.
      View taxiAllocatedBinding = ViewBindings.findChildViewById(rootView, id);
      if (taxiAllocatedBinding == null) {
        break missingId;
      }
      // Any exception from LayoutTaxiAllocatedBinding.bind propagates from here, before
      // taxiHolder_list is checked.
      LayoutTaxiAllocatedBinding binding_taxiAllocatedBinding = LayoutTaxiAllocatedBinding.bind(taxiAllocatedBinding);

      id = R.id.taxiHolder_list;
      RecyclerView taxiHolderList = ViewBindings.findChildViewById(rootView, id);
      if (taxiHolderList == null) {
        break missingId;
      }

      // This root cast repeats the earlier one and cannot fail once that one has passed.
      return new ContentMapBinding((RelativeLayout) rootView, bookContainer, bookingProgress,
          bookingStatusContainer, bookingStatusText, bookingStatusWaitText, cancelBookingButton,
          closeOfflineImage, locationImage, mapContainer, mapModeImage, menuImage,
          offlineConnectionContainer, outsideADHContainer, qrCodeContainer, qrCodeImage,
          rideLaterButton, rideNowButton, sorryText, binding_taxiAllocatedBinding, taxiHolderList);
    }
    // For example, if rideNow_button is absent, id still holds R.id.rideNow_button and the message
    // ends in id/rideNow_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
