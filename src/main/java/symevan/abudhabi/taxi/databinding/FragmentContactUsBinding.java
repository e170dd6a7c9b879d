/*
 * Binds the fragment_contact_us layout: a radio group, three radio options, and two included
 * layouts exposed as nested LayoutContactBinding and LayoutTopBarBinding holders. inflate builds
 * the tree and passes the root to bind, which resolves six ids in order. bind wraps each included
 * root with its own class's bind as soon as that root is found. It then either builds the holder
 * or throws an exception naming the first missing id.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import symevan.abudhabi.taxi.R;

public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup fraanchiseSelectorContainer;

  /**
   * Holds the nested binding for the view found under R.id.layout_binding, not that view itself.
   */
  @NonNull
  public final LayoutContactBinding layoutBinding;

  @NonNull
  public final MaterialRadioButton limoOption;

  @NonNull
  public final MaterialRadioButton ourOfficesOption;

  @NonNull
  public final MaterialRadioButton taxiOperatorOption;

  /**
   * The nested binding built from the view found under R.id.top_bar_binding.
   */
  @NonNull
  public final LayoutTopBarBinding topBarBinding;

  /**
   * Private, so every instance comes from bind with all six parts already resolved.
   */
  private FragmentContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup fraanchiseSelectorContainer,
      @NonNull LayoutContactBinding layoutBinding, @NonNull MaterialRadioButton limoOption,
      @NonNull MaterialRadioButton ourOfficesOption,
      @NonNull MaterialRadioButton taxiOperatorOption,
      @NonNull LayoutTopBarBinding topBarBinding) {
    this.rootView = rootView;
    this.fraanchiseSelectorContainer = fraanchiseSelectorContainer;
    this.layoutBinding = layoutBinding;
    this.limoOption = limoOption;
    this.ourOfficesOption = ourOfficesOption;
    this.taxiOperatorOption = taxiOperatorOption;
    this.topBarBinding = topBarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root for bind, while parent still provides its layout
    // parameters. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The contact layout is wrapped before limo_option is searched. So a root that has that
    // include but no limo_option still calls LayoutContactBinding.bind before failing on
    // limo_option.
    missingId: {
      id = R.id.fraanchiseSelector_container;
      RadioGroup fraanchiseSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (fraanchiseSelectorContainer == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      // The local View takes the field's name, so the nested binding below gets a trailing
      // underscore to avoid clashing with it.
      View layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }
      // Any exception from the nested bind is not caught here and propagates unchanged.
      LayoutContactBinding layoutBinding_ = LayoutContactBinding.bind(layoutBinding);

      id = R.id.limo_option;
      MaterialRadioButton limoOption = ViewBindings.findChildViewById(rootView, id);
      if (limoOption == null) {
        break missingId;
      }

      id = R.id.ourOffices_option;
      MaterialRadioButton ourOfficesOption = ViewBindings.findChildViewById(rootView, id);
      if (ourOfficesOption == null) {
        break missingId;
      }

      id = R.id.taxiOperator_option;
      MaterialRadioButton taxiOperatorOption = ViewBindings.findChildViewById(rootView, id);
      if (taxiOperatorOption == null) {
        break missingId;
      }

      id = R.id.top_bar_binding;
      // Same pattern as the contact include: the included root must exist before its nested
      // binding is built.
      View topBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBarBinding == null) {
        break missingId;
      }
      LayoutTopBarBinding topBarBinding_ = LayoutTopBarBinding.bind(topBarBinding);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentContactUsBinding((LinearLayout) rootView, fraanchiseSelectorContainer,
          layoutBinding_, limoOption, ourOfficesOption, taxiOperatorOption, topBarBinding_);
    }
    // id still names the last lookup that was attempted, because each step assigns it just before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
