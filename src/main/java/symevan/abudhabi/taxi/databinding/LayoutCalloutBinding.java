/*
 * Wraps an inflated layout_callout layout, exposing its six MaterialTextView children as final
 * fields. Both inflate overloads end in bind. It looks up the six ids in a fixed order and either
 * builds the binding around a LinearLayout root or throws an exception naming the first absent id.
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

public final class LayoutCalloutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts it to LinearLayout, so no other root type
   * can be stored.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every text field is assigned once by the private constructor, so each keeps pointing at the
   * same view for the binding's whole life.
   */
  @NonNull
  public final MaterialTextView calloutAddressText;

  @NonNull
  public final MaterialTextView calloutEmailText;

  @NonNull
  public final MaterialTextView calloutFaxText;

  @NonNull
  public final MaterialTextView calloutNameText;

  @NonNull
  public final MaterialTextView calloutPhoneText;

  @NonNull
  public final MaterialTextView calloutWebsiteText;

  /**
   * Private, so instances come only from bind, after all six lookups have returned non-null views.
   */
  private LayoutCalloutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView calloutAddressText, @NonNull MaterialTextView calloutEmailText,
      @NonNull MaterialTextView calloutFaxText, @NonNull MaterialTextView calloutNameText,
      @NonNull MaterialTextView calloutPhoneText, @NonNull MaterialTextView calloutWebsiteText) {
    this.rootView = rootView;
    this.calloutAddressText = calloutAddressText;
    this.calloutEmailText = calloutEmailText;
    this.calloutFaxText = calloutFaxText;
    this.calloutNameText = calloutNameText;
    this.calloutPhoneText = calloutPhoneText;
    this.calloutWebsiteText = calloutWebsiteText;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is left detached and its layout attributes are
    // not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the result is the layout's own root. The parent
    // contributes only LayoutParams.
    View root = inflater.inflate(R.layout.layout_callout, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalloutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // The first of six lookups. If only calloutPhone_text is missing, the first four succeed and
      // id is left at calloutPhone_text when the loop of checks breaks.
      id = R.id.calloutAddress_text;
      MaterialTextView calloutAddressText = ViewBindings.findChildViewById(rootView, id);
      if (calloutAddressText == null) {
        break missingId;
      }

      id = R.id.calloutEmail_text;
      MaterialTextView calloutEmailText = ViewBindings.findChildViewById(rootView, id);
      if (calloutEmailText == null) {
        break missingId;
      }

      id = R.id.calloutFax_text;
      MaterialTextView calloutFaxText = ViewBindings.findChildViewById(rootView, id);
      if (calloutFaxText == null) {
        break missingId;
      }

      id = R.id.calloutName_text;
      MaterialTextView calloutNameText = ViewBindings.findChildViewById(rootView, id);
      if (calloutNameText == null) {
        break missingId;
      }

      id = R.id.calloutPhone_text;
      MaterialTextView calloutPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (calloutPhoneText == null) {
        break missingId;
      }

      id = R.id.calloutWebsite_text;
      MaterialTextView calloutWebsiteText = ViewBindings.findChildViewById(rootView, id);
      if (calloutWebsiteText == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new LayoutCalloutBinding((LinearLayout) rootView, calloutAddressText, calloutEmailText,
          calloutFaxText, calloutNameText, calloutPhoneText, calloutWebsiteText);
    }
    // getResourceName turns the stored id into its full name for the message, e.g.
    // symevan.abudhabi.taxi:id/calloutFax_text.
    String missingId = rootView.getResources().getResourceName(id);
    // This path never returns, so a caller never holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
