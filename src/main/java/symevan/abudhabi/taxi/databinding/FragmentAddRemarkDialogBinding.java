/*
 * Binds the fragment_add_remark_dialog layout's close image, continue-booking button and remark
 * autocomplete input to final fields. Callers get an instance from an inflate overload, which
 * builds the tree and hands its root to bind, or from bind directly on a root that is already
 * inflated. bind looks up the three children by id and throws an exception naming the first one
 * that is missing.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import symevan.abudhabi.taxi.R;

public final class FragmentAddRemarkDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeRemarkImage;

  @NonNull
  public final MaterialButton continueBookingButton;

  @NonNull
  public final AppCompatAutoCompleteTextView remarkInput;

  /**
   * Private, so every instance has already passed bind's null checks.
   */
  private FragmentAddRemarkDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeRemarkImage, @NonNull MaterialButton continueBookingButton,
      @NonNull AppCompatAutoCompleteTextView remarkInput) {
    this.rootView = rootView;
    this.closeRemarkImage = closeRemarkImage;
    this.continueBookingButton = continueBookingButton;
    this.remarkInput = remarkInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddRemarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddRemarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, which bind expects, while
    // passing parent still lets that root take layout parameters from it. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_add_remark_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddRemarkDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is close image, continue button, then remark input. A root lacking all
    // three therefore reports closeRemark_image.
    missingId: {
      id = R.id.closeRemark_image;
      ImageView closeRemarkImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRemarkImage == null) {
        break missingId;
      }

      id = R.id.continueBooking_button;
      MaterialButton continueBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (continueBookingButton == null) {
        break missingId;
      }

      id = R.id.remark_input;
      AppCompatAutoCompleteTextView remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even after all
      // three children were found.
      return new FragmentAddRemarkDialogBinding((LinearLayout) rootView, closeRemarkImage,
          continueBookingButton, remarkInput);
    }
    // id still holds the value of the failed lookup, because each step assigns it just before its
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
