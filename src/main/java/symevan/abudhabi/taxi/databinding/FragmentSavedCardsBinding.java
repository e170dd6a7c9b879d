/*
 * Binds the views of the saved-cards layout into one object so callers use fields instead of id
 * lookups. A root comes either from an inflate overload, which calls bind, or from a caller that
 * passes it to bind directly. bind checks five required views in order, binds the included
 * state-handler layout through its own class, and throws on the first absent one.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentSavedCardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addCardFab;

  @NonNull
  public final ToggleButton editCardsToggleButton;

  @NonNull
  public final MaterialTextView headingText;

  @NonNull
  public final LayoutStateHandlerBinding layoutStateBinding;

  @NonNull
  public final ImageView topBarMenuImage;

  private FragmentSavedCardsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addCardFab, @NonNull ToggleButton editCardsToggleButton,
      @NonNull MaterialTextView headingText, @NonNull LayoutStateHandlerBinding layoutStateBinding,
      @NonNull ImageView topBarMenuImage) {
    this.rootView = rootView;
    this.addCardFab = addCardFab;
    this.editCardsToggleButton = editCardsToggleButton;
    this.headingText = headingText;
    this.layoutStateBinding = layoutStateBinding;
    this.topBarMenuImage = topBarMenuImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so layout_ attributes
    // on the root element are ignored until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is only added to parent after inflation, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_saved_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedCardsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Because this is checked first, a layout missing several views reports addCard_fab ahead of
      // the others.
      id = R.id.addCard_fab;
      FloatingActionButton addCardFab = ViewBindings.findChildViewById(rootView, id);
      if (addCardFab == null) {
        break missingId;
      }

      id = R.id.editCards_toggleButton;
      ToggleButton editCardsToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (editCardsToggleButton == null) {
        break missingId;
      }

      id = R.id.heading_text;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.layout_state_binding;
      View layoutStateBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutStateBinding == null) {
        break missingId;
      }
      // Only reached once the include root exists, so the nested bind always receives a non-null
      // View.
      LayoutStateHandlerBinding layoutStateBinding_ =
          LayoutStateHandlerBinding.bind(layoutStateBinding);

      id = R.id.topBarMenu_image;
      ImageView topBarMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (topBarMenuImage == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes that is the layout's root type; otherwise
      // ClassCastException is thrown.
      return new FragmentSavedCardsBinding((RelativeLayout) rootView, addCardFab,
          editCardsToggleButton, headingText, layoutStateBinding_, topBarMenuImage);
    }
    // Reached only through a break, with id still holding the last id tried, which is the one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
