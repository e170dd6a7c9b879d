/*
 * Binds the fragment_complaint layout: a floating add button, close and filter images, two text
 * views, a SearchView, and an included layout. The included layout is exposed as its own
 * LayoutStateHandlerBinding rather than as a plain view. inflate builds the tree and passes its
 * root to bind, which resolves the seven ids in order. For the included layout, bind finds the
 * view under state_binding and hands it to LayoutStateHandlerBinding.bind, nesting the second
 * holder inside this one. Any missing id ends in a NullPointerException that names it.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addComplaintFab;

  @NonNull
  public final ImageView closeComplaintImage;

  @NonNull
  public final MaterialTextView complaintRecordsText;

  @NonNull
  public final MaterialTextView complaintTitleText;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final SearchView searchComplaintInput;

  /**
   * A nested binding, not a View; its root is the view found under R.id.state_binding.
   */
  @NonNull
  public final LayoutStateHandlerBinding stateBinding;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private FragmentComplaintBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addComplaintFab, @NonNull ImageView closeComplaintImage,
      @NonNull MaterialTextView complaintRecordsText, @NonNull MaterialTextView complaintTitleText,
      @NonNull ImageView filterImage, @NonNull SearchView searchComplaintInput,
      @NonNull LayoutStateHandlerBinding stateBinding) {
    this.rootView = rootView;
    this.addComplaintFab = addComplaintFab;
    this.closeComplaintImage = closeComplaintImage;
    this.complaintRecordsText = complaintRecordsText;
    this.complaintTitleText = complaintTitleText;
    this.filterImage = filterImage;
    this.searchComplaintInput = searchComplaintInput;
    this.stateBinding = stateBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind. Attaching happens
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order is addComplaint_fab, closeComplaint_image, complaintRecords_text,
    // complaintTitle_text, filter_image, searchComplaint_input, then state_binding. A root missing
    // both the filter image and the search view therefore reports filter_image.
    missingId: {
      id = R.id.addComplaint_fab;
      FloatingActionButton addComplaintFab = ViewBindings.findChildViewById(rootView, id);
      if (addComplaintFab == null) {
        break missingId;
      }

      id = R.id.closeComplaint_image;
      ImageView closeComplaintImage = ViewBindings.findChildViewById(rootView, id);
      if (closeComplaintImage == null) {
        break missingId;
      }

      id = R.id.complaintRecords_text;
      MaterialTextView complaintRecordsText = ViewBindings.findChildViewById(rootView, id);
      if (complaintRecordsText == null) {
        break missingId;
      }

      id = R.id.complaintTitle_text;
      MaterialTextView complaintTitleText = ViewBindings.findChildViewById(rootView, id);
      if (complaintTitleText == null) {
        break missingId;
      }

      id = R.id.filter_image;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.searchComplaint_input;
      SearchView searchComplaintInput = ViewBindings.findChildViewById(rootView, id);
      if (searchComplaintInput == null) {
        break missingId;
      }

      id = R.id.state_binding;
      // Looked up as a plain View because it is the root of an included layout. A null here is
      // reported under state_binding before any nested binding is attempted.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // Hands the included root to the nested class's bind. Nothing here catches an exception from
      // that call, so it propagates as-is rather than through the message below.
      LayoutStateHandlerBinding stateBinding = LayoutStateHandlerBinding.bind(stateView);

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // after all lookups have passed.
      return new FragmentComplaintBinding((RelativeLayout) rootView, addComplaintFab,
          closeComplaintImage, complaintRecordsText, complaintTitleText, filterImage,
          searchComplaintInput, stateBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
