/*
 * Binds the responsibilities screen, whose LinearLayout root has a RecyclerView list and an
 * included top bar wrapped in its own binding. Inflation passes the new root to bind, which finds
 * both views by id and builds the binding, or throws naming the first id that is missing.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class FragmentResponsibilitiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as the bare RecyclerView, and nothing here sets an adapter or layout manager.
   */
  @NonNull
  public final RecyclerView responsibilitiesList;

  @NonNull
  public final LayoutTopBarBinding topBinding;

  private FragmentResponsibilitiesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView responsibilitiesList, @NonNull LayoutTopBarBinding topBinding) {
    this.rootView = rootView;
    this.responsibilitiesList = responsibilitiesList;
    this.topBinding = topBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResponsibilitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentResponsibilitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_responsibilities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResponsibilitiesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // responsibilities_list is checked first, so when both views are absent the error names that
    // id, not top_binding.
    missingId: {
      id = R.id.responsibilities_list;
      RecyclerView responsibilitiesList = ViewBindings.findChildViewById(rootView, id);
      if (responsibilitiesList == null) {
        break missingId;
      }

      id = R.id.top_binding;
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      // Wrapped before building the binding, so callers reach the bar's children through
      // topBinding.
      LayoutTopBarBinding binding_topBinding = LayoutTopBarBinding.bind(topBinding);

      return new FragmentResponsibilitiesBinding((LinearLayout) rootView, responsibilitiesList,
          binding_topBinding);
    }
    // Reached only via a break, with id holding whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
