/*
 * Wraps an inflated fragment_web layout: a WebView plus an included top bar whose own binding is
 * built by LayoutTopBarBinding.bind. Both inflate overloads end in bind, which needs a
 * LinearLayout root and throws an exception naming the first id it cannot find.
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

import symevan.abudhabi.taxi.R;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView browserWeb;

  /**
   * A nested binding rather than a view, so the top bar's children are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding layoutBinding;

  private FragmentWebBinding(@NonNull LinearLayout rootView, @NonNull WebView browserWeb,
      @NonNull LayoutTopBarBinding layoutBinding) {
    this.rootView = rootView;
    this.browserWeb = browserWeb;
    this.layoutBinding = layoutBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sets LayoutParams. The addView call below attaches the view, and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.browser_web;
      WebView browserWeb = ViewBindings.findChildViewById(rootView, id);
      if (browserWeb == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      // Fetched as a plain View. The typed lookups inside it are left to LayoutTopBarBinding.bind
      // on the next line, and any exception from that call passes straight out of this method.
      View layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }
      LayoutTopBarBinding binding_layoutBinding = LayoutTopBarBinding.bind(layoutBinding);

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new FragmentWebBinding((LinearLayout) rootView, browserWeb, binding_layoutBinding);
    }
    // If browser_web was missing, id still holds its id, because the layout_binding lookup never
    // ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
