/*
 * Holds typed references to two views of the fragment_barcode layout: a text view and a close
 * image. The inflate overloads build the layout and delegate to bind. bind resolves both children
 * by id from the root and throws a NullPointerException naming the first absent id, instead of
 * returning a partly filled holder.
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

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentBarcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView cannotScanTextView;

  @NonNull
  public final ImageView closeQRImage;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private FragmentBarcodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView cannotScanTextView, @NonNull ImageView closeQRImage) {
    this.rootView = rootView;
    this.cannotScanTextView = cannotScanTextView;
    this.closeQRImage = closeQRImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than parent. The root is
    // attached afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // cannotScan_textView is checked before closeQR_image, so when both are missing the message
    // names cannotScan_textView.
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

      // Casting to LinearLayout means a root of any other type throws ClassCastException at this
      // point.
      return new FragmentBarcodeBinding((LinearLayout) rootView, cannotScanTextView, closeQRImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
