/*
 * Wraps an inflated fragment_support layout so its nine LinearLayout children are exposed as final
 * fields. Both inflate overloads end in bind, which finds each child by id in a fixed order and
 * throws an exception naming the first one that is absent. The root must be a RelativeLayout.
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

import symevan.abudhabi.taxi.R;

public final class FragmentSupportBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. Its type is fixed by the cast at the end of bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each container field is set once, by the constructor, from a successful lookup, so none is
   * null once a binding exists.
   */
  @NonNull
  public final LinearLayout aboutUsTabContainer;

  @NonNull
  public final LinearLayout appGuideTabContainer;

  @NonNull
  public final LinearLayout complaintsTabContainer;

  @NonNull
  public final LinearLayout contactTabContainer;

  @NonNull
  public final LinearLayout faqsTabContainer;

  @NonNull
  public final LinearLayout feedbackTabContainer;

  @NonNull
  public final LinearLayout lostNFoundTabContainer;

  @NonNull
  public final LinearLayout rightsNResponsibilitiesTabContainer;

  @NonNull
  public final LinearLayout tellFriendTabContainer;

  /**
   * Private, so a binding can only be obtained through bind or the inflate overloads that call it.
   */
  private FragmentSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout aboutUsTabContainer, @NonNull LinearLayout appGuideTabContainer,
      @NonNull LinearLayout complaintsTabContainer, @NonNull LinearLayout contactTabContainer,
      @NonNull LinearLayout faqsTabContainer, @NonNull LinearLayout feedbackTabContainer,
      @NonNull LinearLayout lostNFoundTabContainer,
      @NonNull LinearLayout rightsNResponsibilitiesTabContainer,
      @NonNull LinearLayout tellFriendTabContainer) {
    this.rootView = rootView;
    this.aboutUsTabContainer = aboutUsTabContainer;
    this.appGuideTabContainer = appGuideTabContainer;
    this.complaintsTabContainer = complaintsTabContainer;
    this.contactTabContainer = contactTabContainer;
    this.faqsTabContainer = faqsTabContainer;
    this.feedbackTabContainer = feedbackTabContainer;
    this.lostNFoundTabContainer = lostNFoundTabContainer;
    this.rightsNResponsibilitiesTabContainer = rightsNResponsibilitiesTabContainer;
    this.tellFriendTabContainer = tellFriendTabContainer;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams can be generated from it. attachToRoot stays false
    // so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Checked first of nine. If faqsTab_container and tellFriendTab_container were both missing,
      // the message would name faqsTab_container, since it is checked fifth and
      // tellFriendTab_container ninth.
      id = R.id.aboutUsTab_container;
      LinearLayout aboutUsTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTabContainer == null) {
        break missingId;
      }

      id = R.id.appGuideTab_container;
      LinearLayout appGuideTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (appGuideTabContainer == null) {
        break missingId;
      }

      id = R.id.complaintsTab_container;
      LinearLayout complaintsTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (complaintsTabContainer == null) {
        break missingId;
      }

      id = R.id.contactTab_container;
      LinearLayout contactTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactTabContainer == null) {
        break missingId;
      }

      id = R.id.faqsTab_container;
      LinearLayout faqsTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqsTabContainer == null) {
        break missingId;
      }

      id = R.id.feedbackTab_container;
      LinearLayout feedbackTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTabContainer == null) {
        break missingId;
      }

      id = R.id.lostNFoundTab_container;
      LinearLayout lostNFoundTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (lostNFoundTabContainer == null) {
        break missingId;
      }

      id = R.id.rightsNResponsibilitiesTab_container;
      LinearLayout rightsNResponsibilitiesTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightsNResponsibilitiesTabContainer == null) {
        break missingId;
      }

      id = R.id.tellFriendTab_container;
      LinearLayout tellFriendTabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tellFriendTabContainer == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // RelativeLayout gives a ClassCastException rather than the missing-view exception.
      return new FragmentSupportBinding((RelativeLayout) rootView, aboutUsTabContainer,
          appGuideTabContainer, complaintsTabContainer, contactTabContainer, faqsTabContainer,
          feedbackTabContainer, lostNFoundTabContainer, rightsNResponsibilitiesTabContainer,
          tellFriendTabContainer);
    }
    // id still holds the resource id assigned just before the break, e.g. "Missing required view
    // with ID: symevan.abudhabi.taxi:id/faqsTab_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
