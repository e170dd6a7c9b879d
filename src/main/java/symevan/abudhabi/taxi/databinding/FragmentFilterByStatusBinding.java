/*
 * Wraps the fragment_filter_by_status layout in an object that holds its root LinearLayout and
 * three child views as final typed fields. Both inflate overloads build the tree and hand it to
 * bind. bind finds each child by id and passes them all to the private constructor, so a binding
 * either has every view or is never created.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class FragmentFilterByStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the interface's View to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckedTextView allCheckedTextView;

  @NonNull
  public final ImageView closeFilterImage;

  @NonNull
  public final RecyclerView filterRecyclerView;

  private FragmentFilterByStatusBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView allCheckedTextView, @NonNull ImageView closeFilterImage,
      @NonNull RecyclerView filterRecyclerView) {
    this.rootView = rootView;
    this.allCheckedTextView = allCheckedTextView;
    this.closeFilterImage = closeFilterImage;
    this.filterRecyclerView = filterRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterByStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterByStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that fit it, but attaching
    // is left to the next step. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_filter_by_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterByStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.all_checkedTextView;
      CheckedTextView allCheckedTextView = ViewBindings.findChildViewById(rootView, id);
      if (allCheckedTextView == null) {
        break missingId;
      }

      id = R.id.closeFilter_image;
      ImageView closeFilterImage = ViewBindings.findChildViewById(rootView, id);
      if (closeFilterImage == null) {
        break missingId;
      }

      id = R.id.filter_recyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      return new FragmentFilterByStatusBinding((LinearLayout) rootView, allCheckedTextView,
          closeFilterImage, filterRecyclerView);
    }
    // Reached only by a break, with id still holding the lookup that failed. For example, a
    // missing filter_recyclerView gives a name of the form
    // symevan.abudhabi.taxi:id/filter_recyclerView, and any lookups after it are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
