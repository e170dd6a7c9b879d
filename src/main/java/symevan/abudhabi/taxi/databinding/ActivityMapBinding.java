/*
 * Binds the activity_map layout, whose root is a DrawerLayout, and nests the binding of the app
 * bar layout it includes. bind looks up the app bar view, the version text and the navigation
 * view, stopping at the first absent id. The app bar view goes through
 * AppBarNavigationBinding.bind, which checks its own children and can throw for any of them.
 * drawerLayout and the private root refer to the same object.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarNavigationBinding appBarBinding;

  @NonNull
  public final MaterialTextView appVersionNoText;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityMapBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarNavigationBinding appBarBinding, @NonNull MaterialTextView appVersionNoText,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.appVersionNoText = appVersionNoText;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is the DrawerLayout root that bind casts.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.app_bar_binding;
      View appBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (appBarBinding == null) {
        break missingId;
      }
      // Runs before the next lookup, so a view missing inside the app bar is reported, by the
      // nested bind, ahead of a missing appVersionNo_text.
      AppBarNavigationBinding binding_appBarBinding = AppBarNavigationBinding.bind(appBarBinding);

      id = R.id.appVersionNo_text;
      MaterialTextView appVersionNoText = ViewBindings.findChildViewById(rootView, id);
      if (appVersionNoText == null) {
        break missingId;
      }

      // Needs no lookup because the drawer is the root itself and cannot be absent. A root of
      // another type throws ClassCastException here, before nav_view is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMapBinding((DrawerLayout) rootView, binding_appBarBinding, appVersionNoText,
          drawerLayout, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
