/*
 * Binds the activity_login layout to typed fields. inflate turns the layout resource into a view
 * tree and always passes the result to bind, or callers can call bind directly on a tree they
 * already have. bind looks up nine required child views by id in a fixed order and stops at the
 * first id that is absent, so a layout missing several views reports only the earliest one in that
 * order. Once an instance exists, every public field holds a view from that tree.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;

import symevan.abudhabi.taxi.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Stays private and is reached through getRoot; it is the same view object that was passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView calculateFareText;

  @NonNull
  public final MaterialTextView faqsText;

  @NonNull
  public final RelativeLayout holderContainer;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final CountryCodePicker mobileNoCountryCodePicker;

  @NonNull
  public final TextInputEditText mobileNoInput;

  @NonNull
  public final MaterialTextView newUserText;

  @NonNull
  public final RelativeLayout registerContainer;

  @NonNull
  public final MaterialTextView registerText;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialTextView calculateFareText, @NonNull MaterialTextView faqsText,
      @NonNull RelativeLayout holderContainer, @NonNull MaterialButton loginButton,
      @NonNull CountryCodePicker mobileNoCountryCodePicker,
      @NonNull TextInputEditText mobileNoInput, @NonNull MaterialTextView newUserText,
      @NonNull RelativeLayout registerContainer, @NonNull MaterialTextView registerText) {
    this.rootView = rootView;
    this.calculateFareText = calculateFareText;
    this.faqsText = faqsText;
    this.holderContainer = holderContainer;
    this.loginButton = loginButton;
    this.mobileNoCountryCodePicker = mobileNoCountryCodePicker;
    this.mobileNoInput = mobileNoInput;
    this.newUserText = newUserText;
    this.registerContainer = registerContainer;
    this.registerText = registerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs. Attaching to parent would make it return the parent instead. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A null lookup breaks out of this labeled block with id still holding the id that failed.
    // Only a run in which all nine lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.calculateFare_text;
      MaterialTextView calculateFareText = ViewBindings.findChildViewById(rootView, id);
      if (calculateFareText == null) {
        break missingId;
      }

      id = R.id.faqs_text;
      MaterialTextView faqsText = ViewBindings.findChildViewById(rootView, id);
      if (faqsText == null) {
        break missingId;
      }

      id = R.id.holder_container;
      RelativeLayout holderContainer = ViewBindings.findChildViewById(rootView, id);
      if (holderContainer == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.mobileNo_countryCodePicker;
      CountryCodePicker mobileNoCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.mobileNo_input;
      TextInputEditText mobileNoInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoInput == null) {
        break missingId;
      }

      id = R.id.newUser_text;
      MaterialTextView newUserText = ViewBindings.findChildViewById(rootView, id);
      if (newUserText == null) {
        break missingId;
      }

      id = R.id.register_container;
      RelativeLayout registerContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerContainer == null) {
        break missingId;
      }

      id = R.id.register_text;
      MaterialTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another type throws
      // ClassCastException here instead of the missing-view message.
      return new ActivityLoginBinding((RelativeLayout) rootView, calculateFareText, faqsText,
          holderContainer, loginButton, mobileNoCountryCodePicker, mobileNoInput, newUserText,
          registerContainer, registerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // error is an unchecked NullPointerException, so callers of inflate or bind are not forced to
    // catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
