/*
 * Binds the activity_scan_kit layout: a LinearLayout root holding a text view, a close image and a
 * FrameLayout. inflate turns the layout into views and always hands the result to bind. bind
 * fetches the three children by id in a fixed order and throws at the first one that is absent, so
 * all three public fields are set once an instance exists.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class ActivityScanKitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView cannotScanTextView;

  @NonNull
  public final ImageView closeQRImage;

  @NonNull
  public final FrameLayout qrCodeFrameLayout;

  private ActivityScanKitBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView cannotScanTextView, @NonNull ImageView closeQRImage,
      @NonNull FrameLayout qrCodeFrameLayout) {
    this.rootView = rootView;
    this.cannotScanTextView = cannotScanTextView;
    this.closeQRImage = closeQRImage;
    this.qrCodeFrameLayout = qrCodeFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanKitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanKitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root that bind casts. Attaching is done
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_kit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanKitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Breaking out leaves id on the lookup that failed. For example, if closeQR_image is absent,
    // cannotScan_textView has already been found and qrCode_frameLayout is never searched.
    missingId: {
      id = R.id.cannotScan_textView;
      MaterialTextView cannotScanTextView = ViewBindings.findChildViewById(rootView, id);
      if (cannotScanTextView == null) {
        break missingId;
      }

      id = R.id.closeQR_image;
      ImageView closeQRImage = ViewBindings.findChildViewById(rootView, id);
      if (closeQRImage == null) {
        break missingId;
      }

      id = R.id.qrCode_frameLayout;
      FrameLayout qrCodeFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeFrameLayout == null) {
        break missingId;
      }

      // The cast comes only after all three lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ActivityScanKitBinding((LinearLayout) rootView, cannotScanTextView, closeQRImage,
          qrCodeFrameLayout);
    }
    // The numeric id is resolved to its resource name only on the failure path, so a successful
    // bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
