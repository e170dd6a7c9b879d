/*
 * Binds the app_bar_navigation layout, whose CoordinatorLayout root holds an included content
 * view, a RelativeLayout and a LocateTaxiView. bind looks up each of these by id in order and
 * hands the included view to ContentMapBinding.bind, so this binding exposes a nested binding
 * rather than the raw view. ActivityMapBinding in turn calls this bind for the app bar it
 * includes. A missing id anywhere in that chain ends in a NullPointerException naming it.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.LocateTaxiView;

public final class AppBarNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentMapBinding contentMapBinding;

  @NonNull
  public final RelativeLayout holderContainer;

  @NonNull
  public final LocateTaxiView locateTaxiView;

  private AppBarNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentMapBinding contentMapBinding, @NonNull RelativeLayout holderContainer,
      @NonNull LocateTaxiView locateTaxiView) {
    this.rootView = rootView;
    this.contentMapBinding = contentMapBinding;
    this.holderContainer = holderContainer;
    this.locateTaxiView = locateTaxiView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_bar_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarNavigationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.content_map_binding;
      View contentMapBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentMapBinding == null) {
        break missingId;
      }
      // Binding the included view happens before holder_container and locateTaxi_view are checked.
      // A failure inside the included layout is therefore reported first, and by the nested bind.
      ContentMapBinding binding_contentMapBinding = ContentMapBinding.bind(contentMapBinding);

      // The login layout binding also uses this id name. The lookup runs within this root's tree,
      // so the two uses do not interfere.
      id = R.id.holder_container;
      RelativeLayout holderContainer = ViewBindings.findChildViewById(rootView, id);
      if (holderContainer == null) {
        break missingId;
      }

      id = R.id.locateTaxi_view;
      LocateTaxiView locateTaxiView = ViewBindings.findChildViewById(rootView, id);
      if (locateTaxiView == null) {
        break missingId;
      }

      // Cast after all lookups pass. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new AppBarNavigationBinding((CoordinatorLayout) rootView, binding_contentMapBinding,
          holderContainer, locateTaxiView);
    }
    // Reached only through break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
