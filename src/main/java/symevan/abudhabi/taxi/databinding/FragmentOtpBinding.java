/*
 * Binds the fragment_otp layout to an ImageView, a MaterialTextView, a custom OtpView and the
 * nested binding of an included top bar. bind checks the four ids in order. For the last one it
 * wraps the found view with LayoutTopBarBinding.bind, so the field holds that binding rather than
 * the view itself.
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
import symevan.abudhabi.taxi.views.OtpView;

public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callOTPImage;

  @NonNull
  public final MaterialTextView callUsText;

  @NonNull
  public final OtpView otpView;

  /**
   * A binding, not a view; the top bar's own children are reached through its fields.
   */
  @NonNull
  public final LayoutTopBarBinding topBinding;

  private FragmentOtpBinding(@NonNull LinearLayout rootView, @NonNull ImageView callOTPImage,
      @NonNull MaterialTextView callUsText, @NonNull OtpView otpView,
      @NonNull LayoutTopBarBinding topBinding) {
    this.rootView = rootView;
    this.callOTPImage = callOTPImage;
    this.callUsText = callUsText;
    this.otpView = otpView;
    this.topBinding = topBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.callOTP_image;
      ImageView callOTPImage = ViewBindings.findChildViewById(rootView, id);
      if (callOTPImage == null) {
        break missingId;
      }

      id = R.id.callUs_text;
      MaterialTextView callUsText = ViewBindings.findChildViewById(rootView, id);
      if (callUsText == null) {
        break missingId;
      }

      id = R.id.otp_view;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.top_binding;
      // Only the included layout's root is checked here, so it is fetched as a plain View before
      // being handed to the nested bind.
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_topBinding = LayoutTopBarBinding.bind(topBinding);

      // Receives the wrapped top bar, not the raw view found above. It also casts the root to
      // LinearLayout, which fails with ClassCastException for any other root type.
      return new FragmentOtpBinding((LinearLayout) rootView, callOTPImage, callUsText, otpView,
          binding_topBinding);
    }
    // Reached only through a break; id is the last id assigned, such as R.id.otp_view when that
    // custom view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
