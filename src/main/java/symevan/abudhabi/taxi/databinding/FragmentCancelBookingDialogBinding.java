/*
 * Wraps the fragment_cancel_booking_dialog layout so callers get its RecyclerView list, the
 * cancel-with-reason button and the close image as final fields. inflate builds the tree and
 * passes the root to bind. bind finds each child by id in a fixed order and then either constructs
 * the holder with all three views or throws an exception naming the missing id. The RecyclerView
 * is only located here; no adapter or layout manager is set on it.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import symevan.abudhabi.taxi.R;

public final class FragmentCancelBookingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cancelBookingList;

  @NonNull
  public final MaterialButton cancelBookingWithReasonButton;

  @NonNull
  public final ImageView closeCancelBookingImage;

  /**
   * Private, so construction is reserved for bind, which has already confirmed that each argument
   * is non-null.
   */
  private FragmentCancelBookingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cancelBookingList,
      @NonNull MaterialButton cancelBookingWithReasonButton,
      @NonNull ImageView closeCancelBookingImage) {
    this.rootView = rootView;
    this.cancelBookingList = cancelBookingList;
    this.cancelBookingWithReasonButton = cancelBookingWithReasonButton;
    this.closeCancelBookingImage = closeCancelBookingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelBookingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelBookingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value for bind, while parent still
    // supplies its layout parameters. The manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cancel_booking_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelBookingDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The list is checked first, then the reason button, then the close image. A root that has
    // only the close image reports cancelBooking_list.
    missingId: {
      id = R.id.cancelBooking_list;
      RecyclerView cancelBookingList = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingList == null) {
        break missingId;
      }

      id = R.id.cancelBookingWithReason_button;
      MaterialButton cancelBookingWithReasonButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBookingWithReasonButton == null) {
        break missingId;
      }

      id = R.id.closeCancelBooking_image;
      ImageView closeCancelBookingImage = ViewBindings.findChildViewById(rootView, id);
      if (closeCancelBookingImage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException here.
      return new FragmentCancelBookingDialogBinding((LinearLayout) rootView, cancelBookingList,
          cancelBookingWithReasonButton, closeCancelBookingImage);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
