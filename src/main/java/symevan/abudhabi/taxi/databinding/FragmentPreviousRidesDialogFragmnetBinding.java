/*
 * Binds the previous-rides dialog layout to typed fields: a LinearLayout root holding a close
 * image, a button and a RecyclerView. inflate inflates the layout and passes its root to bind.
 * bind finds the three views in order and throws, naming the first one that is absent; otherwise
 * it builds the binding through the private constructor.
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

public final class FragmentPreviousRidesDialogFragmnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSelectRideImage;

  @NonNull
  public final MaterialButton otherRideButton;

  @NonNull
  public final RecyclerView selectRideList;

  private FragmentPreviousRidesDialogFragmnetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSelectRideImage, @NonNull MaterialButton otherRideButton,
      @NonNull RecyclerView selectRideList) {
    this.rootView = rootView;
    this.closeSelectRideImage = closeSelectRideImage;
    this.otherRideButton = otherRideButton;
    this.selectRideList = selectRideList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviousRidesDialogFragmnetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviousRidesDialogFragmnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout parameters. When attachToParent is
    // true, parent must be non-null, since the root is added to it by hand before bind runs.
    View root = inflater.inflate(R.layout.fragment_previous_rides_dialog_fragmnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviousRidesDialogFragmnetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break here carries the failed id out of the block and skips the return. With
    // otherRide_button absent, the thrown message names that id even if selectRide_list is missing
    // too.
    missingId: {
      id = R.id.closeSelectRide_image;
      ImageView closeSelectRideImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectRideImage == null) {
        break missingId;
      }

      id = R.id.otherRide_button;
      MaterialButton otherRideButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRideButton == null) {
        break missingId;
      }

      id = R.id.selectRide_list;
      // A view found under this id that is not a RecyclerView fails with ClassCastException at
      // this assignment.
      RecyclerView selectRideList = ViewBindings.findChildViewById(rootView, id);
      if (selectRideList == null) {
        break missingId;
      }

      return new FragmentPreviousRidesDialogFragmnetBinding((LinearLayout) rootView,
          closeSelectRideImage, otherRideButton, selectRideList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
