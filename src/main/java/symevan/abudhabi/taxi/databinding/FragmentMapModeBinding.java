/*
 * Binds the fragment_map_mode layout: a close ImageView and three LinearLayout containers found by
 * id, plus the root LinearLayout. The root is exposed twice, through getRoot and as
 * mapTypeContainer. Both inflate overloads end in bind, which checks the four child ids in order
 * and throws with the first missing one's name.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class FragmentMapModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeMapTypeImage;

  /**
   * Always the same object as the root view, since bind assigns it from rootView rather than
   * looking it up.
   */
  @NonNull
  public final LinearLayout mapTypeContainer;

  @NonNull
  public final LinearLayout normalMapContainer;

  @NonNull
  public final LinearLayout openStreetMapContainer;

  @NonNull
  public final LinearLayout satelliteMapContainer;

  private FragmentMapModeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeMapTypeImage, @NonNull LinearLayout mapTypeContainer,
      @NonNull LinearLayout normalMapContainer, @NonNull LinearLayout openStreetMapContainer,
      @NonNull LinearLayout satelliteMapContainer) {
    this.rootView = rootView;
    this.closeMapTypeImage = closeMapTypeImage;
    this.mapTypeContainer = mapTypeContainer;
    this.normalMapContainer = normalMapContainer;
    this.openStreetMapContainer = openStreetMapContainer;
    this.satelliteMapContainer = satelliteMapContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the new root's layout parameters but nothing is attached here. Attachment
    // happens just below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_map_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeMapType_image;
      ImageView closeMapTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeMapTypeImage == null) {
        break missingId;
      }

      // No id is checked for this field. ViewBindings.findChildViewById searches only the root's
      // descendants, so the root is taken by cast instead. A root that is not a LinearLayout
      // throws ClassCastException right here, before the remaining lookups.
      LinearLayout mapTypeContainer = (LinearLayout) rootView;

      id = R.id.normalMap_container;
      LinearLayout normalMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (normalMapContainer == null) {
        break missingId;
      }

      id = R.id.openStreetMap_container;
      LinearLayout openStreetMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (openStreetMapContainer == null) {
        break missingId;
      }

      id = R.id.satelliteMap_container;
      LinearLayout satelliteMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (satelliteMapContainer == null) {
        break missingId;
      }

      return new FragmentMapModeBinding((LinearLayout) rootView, closeMapTypeImage, mapTypeContainer,
          normalMapContainer, openStreetMapContainer, satelliteMapContainer);
    }
    // id still holds the last value assigned before the break. The cast above never changes it, so
    // it always names one of the four looked-up children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
