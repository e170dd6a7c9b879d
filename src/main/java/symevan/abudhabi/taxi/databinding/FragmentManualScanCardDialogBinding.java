/*
 * Binds the fragment_manual_scan_card_dialog layout to a close ImageView, a TextInputLayout with
 * its TextInputEditText, and a MaterialButton, all under a LinearLayout root. Each inflate
 * overload creates the tree and delegates to bind. bind stops at the first absent id and throws
 * with that id's resource name instead of returning a partial binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import symevan.abudhabi.taxi.R;

public final class FragmentManualScanCardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Held alongside the TextInputLayout below. The two come from separate ids, so bind fails if
   * either one is renamed in the layout.
   */
  @NonNull
  public final TextInputEditText enterCodeTextInputEditText;

  @NonNull
  public final TextInputLayout enterCodeTextInputLayout;

  @NonNull
  public final MaterialButton proceedButton;

  private FragmentManualScanCardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull TextInputEditText enterCodeTextInputEditText,
      @NonNull TextInputLayout enterCodeTextInputLayout, @NonNull MaterialButton proceedButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.enterCodeTextInputEditText = enterCodeTextInputEditText;
    this.enterCodeTextInputLayout = enterCodeTextInputLayout;
    this.proceedButton = proceedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualScanCardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualScanCardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, the tree is never attached twice; the optional
    // addView below is the single place that attaches it.
    View root = inflater.inflate(R.layout.fragment_manual_scan_card_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualScanCardDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, close_image first, so when several ids are absent only the
    // earliest is named in the exception.
    missingId: {
      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.enterCode_textInputEditText;
      TextInputEditText enterCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.enterCode_textInputLayout;
      TextInputLayout enterCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.proceed_button;
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null views. The root itself is cast, not
      // looked up, so it must be a LinearLayout.
      return new FragmentManualScanCardDialogBinding((LinearLayout) rootView, closeImage,
          enterCodeTextInputEditText, enterCodeTextInputLayout, proceedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the id name, for example one ending in
    // id/proceed_button when that button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
