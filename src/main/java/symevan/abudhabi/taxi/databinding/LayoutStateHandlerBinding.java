/*
 * Binds the state-handler layout, whose root is a StatefulLayout, together with a
 * SwipeRefreshLayout and a KeyboardDismissingRecyclerView found below that root. Both inflate
 * paths end in bind, which throws a NullPointerException naming whichever child is missing. The
 * root is exposed twice, through getRoot and through the stateful field, and both refer to the
 * same object.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.KeyboardDismissingRecyclerView;
import symevan.abudhabi.taxi.views.StatefulLayout;

public final class LayoutStateHandlerBinding implements ViewBinding {
  @NonNull
  private final StatefulLayout rootView;

  @NonNull
  public final KeyboardDismissingRecyclerView contentList;

  /**
   * Holds the same instance getRoot returns, so the two references can be used interchangeably.
   */
  @NonNull
  public final StatefulLayout stateful;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private LayoutStateHandlerBinding(@NonNull StatefulLayout rootView,
      @NonNull KeyboardDismissingRecyclerView contentList, @NonNull StatefulLayout stateful,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.stateful = stateful;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public StatefulLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStateHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStateHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_state_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStateHandlerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_list;
      KeyboardDismissingRecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // The root view itself is the stateful layout
      StatefulLayout stateful = (StatefulLayout) rootView;

      // The cast above runs before this lookup, so a root of another type fails with a
      // ClassCastException before swipe_container is checked. A missing content_list is still
      // reported first.
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new LayoutStateHandlerBinding((StatefulLayout) rootView, contentList, stateful,
          swipeContainer);
    }
    // Either content_list or swipe_container can reach this point, depending on which lookup broke
    // out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
