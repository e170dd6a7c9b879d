/*
 * Binds the register-user layout's LinearLayout root and its named children to final public
 * fields, so callers reach them without repeated lookups: text inputs with their layouts, two
 * radio options with a radio group and label, a country code picker, a submit button and an
 * included top bar. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves every child by id in a fixed order, then either builds the object through the private
 * constructor or throws on the first missing view. The included top bar is wrapped in its own
 * binding, so its children are reached through topBinding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.hbb20.CountryCodePicker;

import symevan.abudhabi.taxi.R;

/**
 * Instances come only from bind, so every field refers to a view that was actually found, which
 * matches the NonNull annotations.
 */
public final class FragmentRegisterUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText alternateNoRegInput;

  @NonNull
  public final TextInputLayout alternateNoRegInputLayout;

  @NonNull
  public final TextInputEditText emailRegInput;

  @NonNull
  public final TextInputLayout emailRegInputLayout;

  @NonNull
  public final MaterialRadioButton femaleRegOption;

  @NonNull
  public final RadioGroup genderRegContainer;

  @NonNull
  public final MaterialTextView genderText;

  @NonNull
  public final MaterialRadioButton maleRegOption;

  @NonNull
  public final CountryCodePicker mobileNoCountryCodePicker;

  @NonNull
  public final TextInputEditText mobileNoRegInput;

  @NonNull
  public final TextInputLayout mobileNoRegInputLayout;

  @NonNull
  public final TextInputEditText nameRegInput;

  @NonNull
  public final TextInputLayout nameRegInputLayout;

  @NonNull
  public final MaterialButton submitRegistrationButton;

  /**
   * Holds a nested binding rather than a plain view, because bind wraps the included root with
   * LayoutTopBarBinding.bind before storing it.
   */
  @NonNull
  public final LayoutTopBarBinding topBinding;

  /**
   * Only stores references, because all lookup and checking happen in bind before this runs.
   */
  private FragmentRegisterUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText alternateNoRegInput,
      @NonNull TextInputLayout alternateNoRegInputLayout,
      @NonNull TextInputEditText emailRegInput, @NonNull TextInputLayout emailRegInputLayout,
      @NonNull MaterialRadioButton femaleRegOption, @NonNull RadioGroup genderRegContainer,
      @NonNull MaterialTextView genderText, @NonNull MaterialRadioButton maleRegOption,
      @NonNull CountryCodePicker mobileNoCountryCodePicker,
      @NonNull TextInputEditText mobileNoRegInput,
      @NonNull TextInputLayout mobileNoRegInputLayout, @NonNull TextInputEditText nameRegInput,
      @NonNull TextInputLayout nameRegInputLayout,
      @NonNull MaterialButton submitRegistrationButton, @NonNull LayoutTopBarBinding topBinding) {
    this.rootView = rootView;
    this.alternateNoRegInput = alternateNoRegInput;
    this.alternateNoRegInputLayout = alternateNoRegInputLayout;
    this.emailRegInput = emailRegInput;
    this.emailRegInputLayout = emailRegInputLayout;
    this.femaleRegOption = femaleRegOption;
    this.genderRegContainer = genderRegContainer;
    this.genderText = genderText;
    this.maleRegOption = maleRegOption;
    this.mobileNoCountryCodePicker = mobileNoCountryCodePicker;
    this.mobileNoRegInput = mobileNoRegInput;
    this.mobileNoRegInputLayout = mobileNoRegInputLayout;
    this.nameRegInput = nameRegInput;
    this.nameRegInputLayout = nameRegInputLayout;
    this.submitRegistrationButton = submitRegistrationButton;
    this.topBinding = topBinding;
  }

  /**
   * Returns the view that bind cast to LinearLayout, so callers get the concrete type without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is not attached anywhere, so
   * the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws before any binding is made.
   */
  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs. A non-null
    // parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_register_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, because it is cast to LinearLayout when the binding is
   * built and any other view type throws ClassCastException.
   */
  @NonNull
  public static FragmentRegisterUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first null, so only one missing id is ever reported. For example, if
    // emailReg_input is absent, id is left at R.id.emailReg_input and no later id is checked.
    missingId: {
      id = R.id.alternateNoReg_input;
      // findChildViewById returns null for an id it cannot find under rootView, and each check
      // below turns that null into a jump to the error path.
      TextInputEditText alternateNoRegInput = ViewBindings.findChildViewById(rootView, id);
      if (alternateNoRegInput == null) {
        break missingId;
      }

      id = R.id.alternateNoReg_inputLayout;
      TextInputLayout alternateNoRegInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateNoRegInputLayout == null) {
        break missingId;
      }

      id = R.id.emailReg_input;
      TextInputEditText emailRegInput = ViewBindings.findChildViewById(rootView, id);
      if (emailRegInput == null) {
        break missingId;
      }

      id = R.id.emailReg_inputLayout;
      TextInputLayout emailRegInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailRegInputLayout == null) {
        break missingId;
      }

      id = R.id.femaleReg_option;
      MaterialRadioButton femaleRegOption = ViewBindings.findChildViewById(rootView, id);
      if (femaleRegOption == null) {
        break missingId;
      }

      id = R.id.genderReg_container;
      RadioGroup genderRegContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderRegContainer == null) {
        break missingId;
      }

      id = R.id.gender_text;
      MaterialTextView genderText = ViewBindings.findChildViewById(rootView, id);
      if (genderText == null) {
        break missingId;
      }

      id = R.id.maleReg_option;
      MaterialRadioButton maleRegOption = ViewBindings.findChildViewById(rootView, id);
      if (maleRegOption == null) {
        break missingId;
      }

      id = R.id.mobileNo_countryCodePicker;
      CountryCodePicker mobileNoCountryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoCountryCodePicker == null) {
        break missingId;
      }

      id = R.id.mobileNoReg_input;
      TextInputEditText mobileNoRegInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoRegInput == null) {
        break missingId;
      }

      id = R.id.mobileNoReg_inputLayout;
      TextInputLayout mobileNoRegInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNoRegInputLayout == null) {
        break missingId;
      }

      id = R.id.nameReg_input;
      TextInputEditText nameRegInput = ViewBindings.findChildViewById(rootView, id);
      if (nameRegInput == null) {
        break missingId;
      }

      id = R.id.nameReg_inputLayout;
      TextInputLayout nameRegInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameRegInputLayout == null) {
        break missingId;
      }

      id = R.id.submitRegistration_button;
      MaterialButton submitRegistrationButton = ViewBindings.findChildViewById(rootView, id);
      if (submitRegistrationButton == null) {
        break missingId;
      }

      // The include is looked up as a plain View because the included layout has its own binding
      // class.
      id = R.id.top_binding;
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      // Runs only after top_binding itself was found, and the wrapped binding, not the raw view,
      // is what gets stored.
      LayoutTopBarBinding binding_topBinding = LayoutTopBarBinding.bind(topBinding);

      return new FragmentRegisterUserBinding((LinearLayout) rootView, alternateNoRegInput,
          alternateNoRegInputLayout, emailRegInput, emailRegInputLayout, femaleRegOption,
          genderRegContainer, genderText, maleRegOption, mobileNoCountryCodePicker,
          mobileNoRegInput, mobileNoRegInputLayout, nameRegInput, nameRegInputLayout,
          submitRegistrationButton, binding_topBinding);
    }
    // Reached only through a break, because the block's one normal exit is the return. The id left
    // by the failed step becomes a readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
