/*
 * Binds the four MaterialTextViews of the contact-driver layout, under a LinearLayout root, to
 * typed fields. Both inflate methods end in bind, which looks up each child in a fixed order. It
 * stops at the first missing one with a NullPointerException naming its resource, so a returned
 * binding never carries a null view.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class LayoutContactDriverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView callDriverText;

  @NonNull
  public final MaterialTextView shareTripText;

  @NonNull
  public final MaterialTextView trackTaxiText;

  @NonNull
  public final MaterialTextView whatsAppText;

  private LayoutContactDriverBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView callDriverText, @NonNull MaterialTextView shareTripText,
      @NonNull MaterialTextView trackTaxiText, @NonNull MaterialTextView whatsAppText) {
    this.rootView = rootView;
    this.callDriverText = callDriverText;
    this.shareTripText = shareTripText;
    this.trackTaxiText = trackTaxiText;
    this.whatsAppText = whatsAppText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params that suit that
    // parent. When attachToParent is true, the view is added afterwards with addView.
    View root = inflater.inflate(R.layout.layout_contact_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactDriverBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // pointing at the view that was missing.
    missingId: {
      id = R.id.callDriver_text;
      MaterialTextView callDriverText = ViewBindings.findChildViewById(rootView, id);
      if (callDriverText == null) {
        break missingId;
      }

      id = R.id.shareTrip_text;
      MaterialTextView shareTripText = ViewBindings.findChildViewById(rootView, id);
      if (shareTripText == null) {
        break missingId;
      }

      id = R.id.trackTaxi_text;
      MaterialTextView trackTaxiText = ViewBindings.findChildViewById(rootView, id);
      if (trackTaxiText == null) {
        break missingId;
      }

      id = R.id.whatsApp_text;
      MaterialTextView whatsAppText = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppText == null) {
        break missingId;
      }

      // The root is cast only after all four texts are found, so a root that is not a LinearLayout
      // shows up as a ClassCastException, not as a missing view.
      return new LayoutContactDriverBinding((LinearLayout) rootView, callDriverText, shareTripText,
          trackTaxiText, whatsAppText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
