/*
 * Binds the fragment_lost_n_found layout to final fields for a floating action button, two
 * ImageViews, two MaterialTextViews, a SearchView and one nested binding. bind resolves the seven
 * ids in turn. The last id, state_binding, is an included layout, so its root view is handed to
 * LayoutStateHandlerBinding.bind and the resulting binding, not the view, is stored. Inflating
 * always ends in bind, so the same checks apply whichever entry point is used.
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

public final class FragmentLostNFoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addLostFab;

  @NonNull
  public final ImageView closeLostFoundImage;

  @NonNull
  public final ImageView filterImage;

  @NonNull
  public final MaterialTextView lostRecordsText;

  /**
   * This is the AppCompat SearchView, not the platform one, so any cast or lookup of this view
   * elsewhere must use the same class.
   */
  @NonNull
  public final SearchView lostSearchInput;

  @NonNull
  public final MaterialTextView lostTitleText;

  /**
   * Holds a binding object for the included layout; its child views are reached through this
   * field's own members rather than through this class.
   */
  @NonNull
  public final LayoutStateHandlerBinding stateBinding;

  private FragmentLostNFoundBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addLostFab, @NonNull ImageView closeLostFoundImage,
      @NonNull ImageView filterImage, @NonNull MaterialTextView lostRecordsText,
      @NonNull SearchView lostSearchInput, @NonNull MaterialTextView lostTitleText,
      @NonNull LayoutStateHandlerBinding stateBinding) {
    this.rootView = rootView;
    this.addLostFab = addLostFab;
    this.closeLostFoundImage = closeLostFoundImage;
    this.filterImage = filterImage;
    this.lostRecordsText = lostRecordsText;
    this.lostSearchInput = lostSearchInput;
    this.lostTitleText = lostTitleText;
    this.stateBinding = stateBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLostNFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLostNFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The view is added to it after inflation, and only if
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lost_n_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLostNFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addLost_fab;
      FloatingActionButton addLostFab = ViewBindings.findChildViewById(rootView, id);
      if (addLostFab == null) {
        break missingId;
      }

      id = R.id.closeLostFound_image;
      ImageView closeLostFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (closeLostFoundImage == null) {
        break missingId;
      }

      id = R.id.filter_image;
      ImageView filterImage = ViewBindings.findChildViewById(rootView, id);
      if (filterImage == null) {
        break missingId;
      }

      id = R.id.lostRecords_text;
      MaterialTextView lostRecordsText = ViewBindings.findChildViewById(rootView, id);
      if (lostRecordsText == null) {
        break missingId;
      }

      id = R.id.lostSearch_input;
      SearchView lostSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (lostSearchInput == null) {
        break missingId;
      }

      id = R.id.lostTitle_text;
      MaterialTextView lostTitleText = ViewBindings.findChildViewById(rootView, id);
      if (lostTitleText == null) {
        break missingId;
      }

      id = R.id.state_binding;
      // Typed as plain View because only the included layout's root is checked here; the views
      // inside it are not looked up by this method.
      View stateBinding = ViewBindings.findChildViewById(rootView, id);
      if (stateBinding == null) {
        break missingId;
      }
      // Runs only after the include's root is known to exist, and its result replaces the raw view
      // as the constructor argument.
      LayoutStateHandlerBinding binding_stateBinding = LayoutStateHandlerBinding.bind(stateBinding);

      // The root is cast to RelativeLayout here, so a layout whose root is some other type fails
      // with a ClassCastException after every lookup has passed.
      return new FragmentLostNFoundBinding((RelativeLayout) rootView, addLostFab,
          closeLostFoundImage, filterImage, lostRecordsText, lostSearchInput, lostTitleText,
          binding_stateBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
