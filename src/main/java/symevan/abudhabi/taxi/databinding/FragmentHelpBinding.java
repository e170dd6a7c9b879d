/*
 * Binds the fragment_help layout, whose root is a RelativeLayout, to six final fields: a
 * LinearLayout, three MaterialTextViews, a ViewPager and a CirclePageIndicator from this app's
 * views package. Callers either inflate a fresh tree or pass an already inflated one to bind. Both
 * routes end in bind, which checks each child in a fixed order and builds the object only when all
 * six are present.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.CirclePageIndicator;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout helpContentContainer;

  @NonNull
  public final MaterialTextView helpContentText;

  @NonNull
  public final MaterialTextView helpTitleText;

  @NonNull
  public final ViewPager helpViewPager;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final MaterialTextView skipText;

  private FragmentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout helpContentContainer, @NonNull MaterialTextView helpContentText,
      @NonNull MaterialTextView helpTitleText, @NonNull ViewPager helpViewPager,
      @NonNull CirclePageIndicator pageIndicator, @NonNull MaterialTextView skipText) {
    this.rootView = rootView;
    this.helpContentContainer = helpContentContainer;
    this.helpContentText = helpContentText;
    this.helpTitleText = helpTitleText;
    this.helpViewPager = helpViewPager;
    this.pageIndicator = pageIndicator;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree with no parent; the null parent is never touched because
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break anywhere inside jumps past the return to the code after the block, so the throw
    // below runs only when a lookup came back null. The label and the String declared after the
    // block share a name without clashing, since Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.helpContent_container;
      LinearLayout helpContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContentContainer == null) {
        break missingId;
      }

      id = R.id.helpContent_text;
      MaterialTextView helpContentText = ViewBindings.findChildViewById(rootView, id);
      if (helpContentText == null) {
        break missingId;
      }

      id = R.id.helpTitle_text;
      MaterialTextView helpTitleText = ViewBindings.findChildViewById(rootView, id);
      if (helpTitleText == null) {
        break missingId;
      }

      id = R.id.help_viewPager;
      ViewPager helpViewPager = ViewBindings.findChildViewById(rootView, id);
      if (helpViewPager == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      CirclePageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.skip_text;
      MaterialTextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type fails here
      // with a ClassCastException, and only after all six lookups have succeeded.
      return new FragmentHelpBinding((RelativeLayout) rootView, helpContentContainer,
          helpContentText, helpTitleText, helpViewPager, pageIndicator, skipText);
    }
    // getResourceName turns the recorded id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
