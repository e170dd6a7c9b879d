/*
 * Wraps an inflated fragment_terms_n_conditions_dialog layout, exposing its button and WebView as
 * final fields. Both inflate overloads end in bind, which needs a LinearLayout root and throws an
 * exception naming the first id it cannot find.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import symevan.abudhabi.taxi.R;

public final class FragmentTermsNConditionsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final WebView termsConditionsWeb;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private FragmentTermsNConditionsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton agreeButton, @NonNull WebView termsConditionsWeb) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.termsConditionsWeb = termsConditionsWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsNConditionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsNConditionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here. Attaching, when asked for, is done by the
    // addView call below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_terms_n_conditions_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsNConditionsDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // agree_button is checked before termsConditions_web, so when both are missing the message
      // names agree_button.
      id = R.id.agree_button;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.termsConditions_web;
      WebView termsConditionsWeb = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsWeb == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type throws
      // ClassCastException, not the missing-view exception.
      return new FragmentTermsNConditionsDialogBinding((LinearLayout) rootView, agreeButton,
          termsConditionsWeb);
    }
    // id holds whichever lookup failed. getResourceName turns it into the package-qualified name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
