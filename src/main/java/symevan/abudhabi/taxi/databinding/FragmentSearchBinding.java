/*
 * Collects the four views of the search layout, under a LinearLayout root, into one immutable
 * object. The inflate overloads create the root and delegate to bind, which fetches each view by
 * id and throws on the first one absent.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final SearchView searchInput;

  @NonNull
  public final RecyclerView searchPlaceList;

  @NonNull
  public final ProgressBar searchProgress;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
      @NonNull SearchView searchInput, @NonNull RecyclerView searchPlaceList,
      @NonNull ProgressBar searchProgress) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.searchInput = searchInput;
    this.searchPlaceList = searchPlaceList;
    this.searchProgress = searchProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the explicit addView below, not by the inflater, so parent must
    // be non-null whenever it is true.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // close_image is checked first, so it is the id named when it and later views are all
      // absent.
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.search_input;
      // This is the AndroidX SearchView; a framework SearchView under this id would fail the
      // unchecked generic cast with ClassCastException.
      SearchView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchPlace_list;
      RecyclerView searchPlaceList = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaceList == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentSearchBinding((LinearLayout) rootView, closeImage, searchInput,
          searchPlaceList, searchProgress);
    }
    // Produces a name like "symevan.abudhabi.taxi:id/search_input" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a missing view surfaces immediately instead of at the first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
