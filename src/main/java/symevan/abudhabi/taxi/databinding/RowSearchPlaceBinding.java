/*
 * Binds the row_search_place layout, exposing three ImageViews and two MaterialTextViews under a
 * RelativeLayout root as final fields. inflate builds the row from the layout and then calls bind.
 * bind, which can also be called on its own, looks up each child by id and hands them to the
 * private constructor. The binding keeps no state beyond these references.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class RowSearchPlaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The delete, edit and place images are separate views found by deletePlace_image,
   * editPlace_image and place_image. All three share one type, so the constructor's fixed
   * parameter order is the only thing matching each view to its field.
   */
  @NonNull
  public final ImageView deletePlaceImage;

  @NonNull
  public final ImageView editPlaceImage;

  @NonNull
  public final MaterialTextView placeAddressText;

  @NonNull
  public final ImageView placeImage;

  @NonNull
  public final MaterialTextView placeNameText;

  private RowSearchPlaceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deletePlaceImage, @NonNull ImageView editPlaceImage,
      @NonNull MaterialTextView placeAddressText, @NonNull ImageView placeImage,
      @NonNull MaterialTextView placeNameText) {
    this.rootView = rootView;
    this.deletePlaceImage = deletePlaceImage;
    this.editPlaceImage = editPlaceImage;
    this.placeAddressText = placeAddressText;
    this.placeImage = placeImage;
    this.placeNameText = placeNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only informs the layout parameters. The row is attached below
    // only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.row_search_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchPlaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow this order and end at the first one that returns null, so a layout missing
      // several views reports only the earliest of them.
      id = R.id.deletePlace_image;
      ImageView deletePlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (deletePlaceImage == null) {
        break missingId;
      }

      id = R.id.editPlace_image;
      ImageView editPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (editPlaceImage == null) {
        break missingId;
      }

      id = R.id.placeAddress_text;
      MaterialTextView placeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (placeAddressText == null) {
        break missingId;
      }

      id = R.id.place_image;
      ImageView placeImage = ViewBindings.findChildViewById(rootView, id);
      if (placeImage == null) {
        break missingId;
      }

      id = R.id.placeName_text;
      MaterialTextView placeNameText = ViewBindings.findChildViewById(rootView, id);
      if (placeNameText == null) {
        break missingId;
      }

      // Reached only after all five views were found; the cast requires the root to be a
      // RelativeLayout.
      return new RowSearchPlaceBinding((RelativeLayout) rootView, deletePlaceImage, editPlaceImage,
          placeAddressText, placeImage, placeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
