/*
 * Binds the save-card layout, a RelativeLayout root holding one MaterialCheckBox, to a typed
 * field. inflate creates the layout and hands its root to bind. bind returns a binding only if the
 * checkbox is found and otherwise throws a NullPointerException naming its resource.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import symevan.abudhabi.taxi.R;

public final class LayoutSaveCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox saveCardCheckBox;

  private LayoutSaveCardBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox saveCardCheckBox) {
    this.rootView = rootView;
    this.saveCardCheckBox = saveCardCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSaveCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params. Attaching happens afterwards
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_save_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, saveCard_checkBox is the only ID that can reach the error
      // message.
      id = R.id.saveCard_checkBox;
      MaterialCheckBox saveCardCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (saveCardCheckBox == null) {
        break missingId;
      }

      return new LayoutSaveCardBinding((RelativeLayout) rootView, saveCardCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
