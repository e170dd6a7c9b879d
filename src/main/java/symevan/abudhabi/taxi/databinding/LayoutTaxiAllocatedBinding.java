/*
 * Holds typed references to the views of the layout_taxi_allocated layout, so callers reach each
 * view through a field instead of a lookup. Either inflate overload creates the view tree and
 * passes it to bind. Callers that already have an inflated tree can call bind directly. bind finds
 * every required child by id, wraps the included contact-driver layout with
 * LayoutContactDriverBinding, and hands all references to the private constructor. After
 * construction the object only stores these references and never looks views up again, so the
 * fields stay tied to the tree they were found in.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.CircleImageView;

/**
 * Instances come only from bind, because the constructor is private. Every public field is final
 * and non-null once bind returns.
 */
public final class LayoutTaxiAllocatedBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the given root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout arrivalTimeBookingContainer;

  @NonNull
  public final MaterialTextView arrivalTimeText;

  @NonNull
  public final RelativeLayout bookingDetailsContainer;

  @NonNull
  public final ConstraintLayout bookingHolderContainer;

  @NonNull
  public final MaterialTextView callDriverNameText;

  @NonNull
  public final FrameLayout dividerContainer;

  /**
   * Holds a binding for the included contact-driver layout rather than a plain view. The views
   * inside that include are reached through this binding's own fields.
   */
  @NonNull
  public final LayoutContactDriverBinding driverBinding;

  @NonNull
  public final FrameLayout driverDetailsContainer;

  @NonNull
  public final CircleImageView driverPhotoImage;

  @NonNull
  public final LinearLayout driverRatingContainer;

  @NonNull
  public final ImageView driverRatingImageView;

  @NonNull
  public final MaterialTextView driverRatingText;

  @NonNull
  public final LinearLayout jobIDBookingContainer;

  @NonNull
  public final MaterialTextView jobIDText;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both. A change
   * made through either field affects that one view.
   */
  @NonNull
  public final ConstraintLayout jobStatusContainer;

  @NonNull
  public final LinearLayout taxiDetailsContainer;

  @NonNull
  public final MaterialTextView taxiNoText;

  @NonNull
  public final ImageView taxiTypeImage;

  @NonNull
  public final MaterialTextView willAriveAtText;

  /**
   * Only stores the references. All lookup and checking happens in bind, which is the single
   * caller.
   */
  private LayoutTaxiAllocatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout arrivalTimeBookingContainer,
      @NonNull MaterialTextView arrivalTimeText, @NonNull RelativeLayout bookingDetailsContainer,
      @NonNull ConstraintLayout bookingHolderContainer,
      @NonNull MaterialTextView callDriverNameText, @NonNull FrameLayout dividerContainer,
      @NonNull LayoutContactDriverBinding driverBinding,
      @NonNull FrameLayout driverDetailsContainer, @NonNull CircleImageView driverPhotoImage,
      @NonNull LinearLayout driverRatingContainer, @NonNull ImageView driverRatingImageView,
      @NonNull MaterialTextView driverRatingText, @NonNull LinearLayout jobIDBookingContainer,
      @NonNull MaterialTextView jobIDText, @NonNull ConstraintLayout jobStatusContainer,
      @NonNull LinearLayout taxiDetailsContainer, @NonNull MaterialTextView taxiNoText,
      @NonNull ImageView taxiTypeImage, @NonNull MaterialTextView willAriveAtText) {
    this.rootView = rootView;
    this.arrivalTimeBookingContainer = arrivalTimeBookingContainer;
    this.arrivalTimeText = arrivalTimeText;
    this.bookingDetailsContainer = bookingDetailsContainer;
    this.bookingHolderContainer = bookingHolderContainer;
    this.callDriverNameText = callDriverNameText;
    this.dividerContainer = dividerContainer;
    this.driverBinding = driverBinding;
    this.driverDetailsContainer = driverDetailsContainer;
    this.driverPhotoImage = driverPhotoImage;
    this.driverRatingContainer = driverRatingContainer;
    this.driverRatingImageView = driverRatingImageView;
    this.driverRatingText = driverRatingText;
    this.jobIDBookingContainer = jobIDBookingContainer;
    this.jobIDText = jobIDText;
    this.jobStatusContainer = jobStatusContainer;
    this.taxiDetailsContainer = taxiDetailsContainer;
    this.taxiNoText = taxiNoText;
    this.taxiTypeImage = taxiTypeImage;
    this.willAriveAtText = willAriveAtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaxiAllocatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached. Layout parameters declared on the
    // layout's root are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaxiAllocatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout parameters be built for that parent's type.
    // Passing false stops the inflater from attaching the root, so attachment happens only in the
    // addView below.
    View root = inflater.inflate(R.layout.layout_taxi_allocated, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stops at the first one that is missing. id
   * is set before each lookup, so after a break it still holds the id that failed. For example, if
   * taxiNo_text is absent, every earlier lookup succeeded, id equals R.id.taxiNo_text, and the
   * later views are never searched. The root must be a ConstraintLayout, or the casts throw
   * ClassCastException.
   */
  @NonNull
  public static LayoutTaxiAllocatedBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block means a lookup returned null. Success returns from
    // inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.arrivalTimeBooking_container;
      LinearLayout arrivalTimeBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeBookingContainer == null) {
        break missingId;
      }

      id = R.id.arrivalTime_text;
      MaterialTextView arrivalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTimeText == null) {
        break missingId;
      }

      id = R.id.bookingDetails_container;
      RelativeLayout bookingDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsContainer == null) {
        break missingId;
      }

      id = R.id.bookingHolder_container;
      ConstraintLayout bookingHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingHolderContainer == null) {
        break missingId;
      }

      id = R.id.callDriverName_text;
      MaterialTextView callDriverNameText = ViewBindings.findChildViewById(rootView, id);
      if (callDriverNameText == null) {
        break missingId;
      }

      id = R.id.divider_container;
      FrameLayout dividerContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividerContainer == null) {
        break missingId;
      }

      // The include is found as a plain View and then wrapped. The contact-driver binding is
      // therefore built from the include's root view, not from this layout's root.
      id = R.id.driver_binding;
      View driverBinding = ViewBindings.findChildViewById(rootView, id);
      if (driverBinding == null) {
        break missingId;
      }
      LayoutContactDriverBinding binding_driverBinding = LayoutContactDriverBinding.bind(driverBinding);

      id = R.id.driverDetails_container;
      FrameLayout driverDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverDetailsContainer == null) {
        break missingId;
      }

      id = R.id.driverPhoto_image;
      CircleImageView driverPhotoImage = ViewBindings.findChildViewById(rootView, id);
      if (driverPhotoImage == null) {
        break missingId;
      }

      id = R.id.driverRating_container;
      LinearLayout driverRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingContainer == null) {
        break missingId;
      }

      id = R.id.driverRating_imageView;
      ImageView driverRatingImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingImageView == null) {
        break missingId;
      }

      id = R.id.driverRating_text;
      MaterialTextView driverRatingText = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingText == null) {
        break missingId;
      }

      id = R.id.jobIDBooking_container;
      LinearLayout jobIDBookingContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobIDBookingContainer == null) {
        break missingId;
      }

      id = R.id.jobID_text;
      MaterialTextView jobIDText = ViewBindings.findChildViewById(rootView, id);
      if (jobIDText == null) {
        break missingId;
      }

      // Not looked up, because the root view itself serves as this container and needs no id
      // check.
      ConstraintLayout jobStatusContainer = (ConstraintLayout) rootView;

      id = R.id.taxiDetails_container;
      LinearLayout taxiDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiDetailsContainer == null) {
        break missingId;
      }

      id = R.id.taxiNo_text;
      MaterialTextView taxiNoText = ViewBindings.findChildViewById(rootView, id);
      if (taxiNoText == null) {
        break missingId;
      }

      id = R.id.taxiType_image;
      ImageView taxiTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiTypeImage == null) {
        break missingId;
      }

      id = R.id.willAriveAt_text;
      MaterialTextView willAriveAtText = ViewBindings.findChildViewById(rootView, id);
      if (willAriveAtText == null) {
        break missingId;
      }

      return new LayoutTaxiAllocatedBinding((ConstraintLayout) rootView,
          arrivalTimeBookingContainer, arrivalTimeText, bookingDetailsContainer,
          bookingHolderContainer, callDriverNameText, dividerContainer, binding_driverBinding,
          driverDetailsContainer, driverPhotoImage, driverRatingContainer, driverRatingImageView,
          driverRatingText, jobIDBookingContainer, jobIDText, jobStatusContainer,
          taxiDetailsContainer, taxiNoText, taxiTypeImage, willAriveAtText);
    }
    // getResourceName turns the numeric id into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view in this class is reported as a NullPointerException with this prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
