/*
 * Binds the fragment_faqs layout, made of a LinearLayout root, a KeyboardDismissingRecyclerView
 * list, an AppCompat SearchView, a FrameLayout title container and an included top bar. The top
 * bar gets its own nested LayoutTopBarBinding, built inside bind from the included view. bind
 * checks the four children in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;
import symevan.abudhabi.taxi.views.KeyboardDismissingRecyclerView;

public final class FragmentFaqsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KeyboardDismissingRecyclerView faqList;

  @NonNull
  public final SearchView faqSearchViewInput;

  @NonNull
  public final FrameLayout faqTitleContainer;

  /**
   * Holds the binding built from the included top bar's view, not the view itself.
   */
  @NonNull
  public final LayoutTopBarBinding topBarBinding;

  private FragmentFaqsBinding(@NonNull LinearLayout rootView,
      @NonNull KeyboardDismissingRecyclerView faqList, @NonNull SearchView faqSearchViewInput,
      @NonNull FrameLayout faqTitleContainer, @NonNull LayoutTopBarBinding topBarBinding) {
    this.rootView = rootView;
    this.faqList = faqList;
    this.faqSearchViewInput = faqSearchViewInput;
    this.faqTitleContainer = faqTitleContainer;
    this.topBarBinding = topBarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a true attachToParent then adds the root through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_faqs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.faq_list;
      KeyboardDismissingRecyclerView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.faqSearchView_input;
      SearchView faqSearchViewInput = ViewBindings.findChildViewById(rootView, id);
      if (faqSearchViewInput == null) {
        break missingId;
      }

      id = R.id.faqTitle_container;
      FrameLayout faqTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqTitleContainer == null) {
        break missingId;
      }

      id = R.id.top_bar_binding;
      // Fetched as a plain View, because only its root is needed here to hand to
      // LayoutTopBarBinding.bind.
      View topBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBarBinding == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutTopBarBinding.bind never receives null from
      // this method.
      LayoutTopBarBinding binding_topBarBinding = LayoutTopBarBinding.bind(topBarBinding);

      // The cast expects the layout root to be a LinearLayout.
      return new FragmentFaqsBinding((LinearLayout) rootView, faqList, faqSearchViewInput,
          faqTitleContainer, binding_topBarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
