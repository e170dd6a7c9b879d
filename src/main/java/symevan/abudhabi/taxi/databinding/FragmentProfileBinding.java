/*
 * Binds the profile screen layout to typed fields, including a nested LayoutTopBarBinding. inflate
 * inflates the layout and hands the root to bind. bind looks up fourteen required views in a fixed
 * order, builds the nested binding from the view under top_binding, then passes everything to the
 * private constructor. The first view not found stops the lookup and is reported by its resource
 * name in a NullPointerException.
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

import symevan.abudhabi.taxi.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout in bind, so the profile layout must have a LinearLayout at
   * its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final MaterialRadioButton femaleOption;

  @NonNull
  public final RadioGroup genderContainer;

  @NonNull
  public final RadioGroup languageContainer;

  @NonNull
  public final MaterialTextView loggedInWithText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialRadioButton maleOption;

  @NonNull
  public final TextInputEditText nameInput;

  /**
   * Both this layout and nameInput inside it are bound, so callers can reach either the wrapper or
   * the text field without searching.
   */
  @NonNull
  public final TextInputLayout nameInputContainer;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final MaterialRadioButton profileArabicOption;

  @NonNull
  public final MaterialRadioButton profileEnglishOption;

  /**
   * Unlike the other fields, this holds a binding rather than a view. It is created by
   * LayoutTopBarBinding.bind from the view found under top_binding, so that view's contents are
   * reached through this object.
   */
  @NonNull
  public final LayoutTopBarBinding topBinding;

  @NonNull
  public final MaterialButton updateButton;

  /**
   * Called only from bind, once every view and the nested binding exist.
   */
  private FragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull MaterialRadioButton femaleOption,
      @NonNull RadioGroup genderContainer, @NonNull RadioGroup languageContainer,
      @NonNull MaterialTextView loggedInWithText, @NonNull MaterialButton logoutButton,
      @NonNull MaterialRadioButton maleOption, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameInputContainer, @NonNull TextInputEditText numberInput,
      @NonNull MaterialRadioButton profileArabicOption,
      @NonNull MaterialRadioButton profileEnglishOption, @NonNull LayoutTopBarBinding topBinding,
      @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.femaleOption = femaleOption;
    this.genderContainer = genderContainer;
    this.languageContainer = languageContainer;
    this.loggedInWithText = loggedInWithText;
    this.logoutButton = logoutButton;
    this.maleOption = maleOption;
    this.nameInput = nameInput;
    this.nameInputContainer = nameInputContainer;
    this.numberInput = numberInput;
    this.profileArabicOption = profileArabicOption;
    this.profileEnglishOption = profileEnglishOption;
    this.topBinding = topBinding;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only, and attaching is done explicitly. With
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below. A break exits with id naming the first view not found, so
    // later views are never checked and the throw after the block reports just that one.
    missingId: {
      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.female_option;
      MaterialRadioButton femaleOption = ViewBindings.findChildViewById(rootView, id);
      if (femaleOption == null) {
        break missingId;
      }

      id = R.id.gender_container;
      RadioGroup genderContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderContainer == null) {
        break missingId;
      }

      id = R.id.language_container;
      RadioGroup languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      id = R.id.loggedInWith_text;
      MaterialTextView loggedInWithText = ViewBindings.findChildViewById(rootView, id);
      if (loggedInWithText == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.male_option;
      MaterialRadioButton maleOption = ViewBindings.findChildViewById(rootView, id);
      if (maleOption == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameInput_container;
      TextInputLayout nameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameInputContainer == null) {
        break missingId;
      }

      id = R.id.number_input;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.profileArabic_option;
      MaterialRadioButton profileArabicOption = ViewBindings.findChildViewById(rootView, id);
      if (profileArabicOption == null) {
        break missingId;
      }

      id = R.id.profileEnglish_option;
      MaterialRadioButton profileEnglishOption = ViewBindings.findChildViewById(rootView, id);
      if (profileEnglishOption == null) {
        break missingId;
      }

      id = R.id.top_binding;
      // Fetched as a plain View because it is not stored itself; it is handed to
      // LayoutTopBarBinding.bind on the next step.
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      // The nested binding is built before update_button is checked, so if that button is missing
      // this object is simply dropped when the block is left. Any failure raised inside
      // LayoutTopBarBinding.bind comes from there rather than from the throw below.
      LayoutTopBarBinding binding_topBinding = LayoutTopBarBinding.bind(topBinding);

      id = R.id.update_button;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new FragmentProfileBinding((LinearLayout) rootView, emailInput, femaleOption,
          genderContainer, languageContainer, loggedInWithText, logoutButton, maleOption, nameInput,
          nameInputContainer, numberInput, profileArabicOption, profileEnglishOption,
          binding_topBinding, updateButton);
    }
    // For a missing update_button, the message ends in :id/update_button, the entry name returned
    // by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
