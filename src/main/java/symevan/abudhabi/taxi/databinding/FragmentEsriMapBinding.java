/*
 * Wraps the fragment_esri_map layout, whose FrameLayout root holds a single ArcGIS MapView. Both
 * inflate methods and a direct bind call end in bind, which requires the esri_map view to be
 * present before it builds the binding.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.esri.arcgisruntime.mapping.view.MapView;

import symevan.abudhabi.taxi.R;

public final class FragmentEsriMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MapView esriMap;

  private FragmentEsriMapBinding(@NonNull FrameLayout rootView, @NonNull MapView esriMap) {
    this.rootView = rootView;
    this.esriMap = esriMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsriMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsriMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_esri_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsriMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.esri_map;
      MapView esriMap = ViewBindings.findChildViewById(rootView, id);
      if (esriMap == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout.
      return new FragmentEsriMapBinding((FrameLayout) rootView, esriMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of esri_map, the only id this method looks up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
