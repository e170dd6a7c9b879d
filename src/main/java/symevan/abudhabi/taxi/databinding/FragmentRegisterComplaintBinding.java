/*
 * Gives callers typed references to the views of a form layout: three radio buttons and the
 * RadioGroup that holds them, five text inputs, a title and a submit text view, a close image and
 * a nested attachments section. inflate inflates the complaint layout and passes its root to bind.
 * bind finds every child in field order and constructs an instance only when all of them are
 * present; otherwise it throws with the missing id's resource name. The attachments section is
 * passed to LayoutAttachmentsBinding.bind, and the resulting binding is stored alongside the plain
 * views.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * getRoot returns the LinearLayout that bind received, and the remaining fields are fixed
 * references into that tree.
 */
public final class FragmentRegisterComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialRadioButton abuDhabiOption;

  @NonNull
  public final TextInputEditText addComplaintPermitNoInput;

  @NonNull
  public final TextInputEditText addComplaintTaxiNoInput;

  @NonNull
  public final MaterialRadioButton alainOption;

  @NonNull
  public final RadioGroup areaSelectionContainer;

  /**
   * Holds a nested binding rather than a view. It is built from the view found under
   * R.id.attach_binding, and callers reach the attachment views through it.
   */
  @NonNull
  public final LayoutAttachmentsBinding attachBinding;

  @NonNull
  public final ImageView closeRegComplaintImage;

  @NonNull
  public final TextInputEditText complaintLocationInput;

  @NonNull
  public final TextInputEditText complaintTimeInput;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final MaterialTextView registerTitleText;

  @NonNull
  public final MaterialTextView submitComplaintText;

  @NonNull
  public final MaterialRadioButton westernRegionOption;

  /**
   * Private so that bind is the only way to create an instance, after every argument has been
   * checked for null.
   */
  private FragmentRegisterComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialRadioButton abuDhabiOption,
      @NonNull TextInputEditText addComplaintPermitNoInput,
      @NonNull TextInputEditText addComplaintTaxiNoInput, @NonNull MaterialRadioButton alainOption,
      @NonNull RadioGroup areaSelectionContainer, @NonNull LayoutAttachmentsBinding attachBinding,
      @NonNull ImageView closeRegComplaintImage,
      @NonNull TextInputEditText complaintLocationInput, @NonNull TextInputEditText complaintTimeInput,
      @NonNull TextInputEditText descriptionInput, @NonNull MaterialTextView registerTitleText,
      @NonNull MaterialTextView submitComplaintText,
      @NonNull MaterialRadioButton westernRegionOption) {
    this.rootView = rootView;
    this.abuDhabiOption = abuDhabiOption;
    this.addComplaintPermitNoInput = addComplaintPermitNoInput;
    this.addComplaintTaxiNoInput = addComplaintTaxiNoInput;
    this.alainOption = alainOption;
    this.areaSelectionContainer = areaSelectionContainer;
    this.attachBinding = attachBinding;
    this.closeRegComplaintImage = closeRegComplaintImage;
    this.complaintLocationInput = complaintLocationInput;
    this.complaintTimeInput = complaintTimeInput;
    this.descriptionInput = descriptionInput;
    this.registerTitleText = registerTitleText;
    this.submitComplaintText = submitComplaintText;
    this.westernRegionOption = westernRegionOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterComplaintBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.abuDhabi_option;
      MaterialRadioButton abuDhabiOption = ViewBindings.findChildViewById(rootView, id);
      if (abuDhabiOption == null) {
        break missingId;
      }

      id = R.id.addComplaintPermitNo_input;
      TextInputEditText addComplaintPermitNoInput = ViewBindings.findChildViewById(rootView, id);
      if (addComplaintPermitNoInput == null) {
        break missingId;
      }

      id = R.id.addComplaintTaxiNo_input;
      TextInputEditText addComplaintTaxiNoInput = ViewBindings.findChildViewById(rootView, id);
      if (addComplaintTaxiNoInput == null) {
        break missingId;
      }

      id = R.id.alain_option;
      MaterialRadioButton alainOption = ViewBindings.findChildViewById(rootView, id);
      if (alainOption == null) {
        break missingId;
      }

      id = R.id.areaSelection_container;
      RadioGroup areaSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaSelectionContainer == null) {
        break missingId;
      }

      // The included section is first looked up as a plain View so that a missing id breaks out
      // and is reported like the others. Only a view that was found is passed on to
      // LayoutAttachmentsBinding.bind.
      id = R.id.attach_binding;
      View attachView = ViewBindings.findChildViewById(rootView, id);
      if (attachView == null) {
        break missingId;
      }
      // An exception thrown inside the nested bind propagates from here directly and does not pass
      // through the resource-name report at the end of this method.
      LayoutAttachmentsBinding attachBinding = LayoutAttachmentsBinding.bind(attachView);

      // id is reassigned after the nested bind, so a later miss reports its own id rather than
      // attach_binding.
      id = R.id.closeRegComplaint_image;
      ImageView closeRegComplaintImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRegComplaintImage == null) {
        break missingId;
      }

      id = R.id.complaintLocation_input;
      TextInputEditText complaintLocationInput = ViewBindings.findChildViewById(rootView, id);
      if (complaintLocationInput == null) {
        break missingId;
      }

      id = R.id.complaintTime_input;
      TextInputEditText complaintTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (complaintTimeInput == null) {
        break missingId;
      }

      id = R.id.description_input;
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.registerTitle_text;
      MaterialTextView registerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleText == null) {
        break missingId;
      }

      id = R.id.submitComplaint_text;
      MaterialTextView submitComplaintText = ViewBindings.findChildViewById(rootView, id);
      if (submitComplaintText == null) {
        break missingId;
      }

      id = R.id.westernRegion_option;
      MaterialRadioButton westernRegionOption = ViewBindings.findChildViewById(rootView, id);
      if (westernRegionOption == null) {
        break missingId;
      }

      // Reached only when all fourteen references are non-null. The cast of rootView fixes the
      // root's type to the LinearLayout that getRoot declares.
      return new FragmentRegisterComplaintBinding((LinearLayout) rootView, abuDhabiOption,
          addComplaintPermitNoInput, addComplaintTaxiNoInput, alainOption, areaSelectionContainer,
          attachBinding, closeRegComplaintImage, complaintLocationInput, complaintTimeInput,
          descriptionInput, registerTitleText, submitComplaintText, westernRegionOption);
    }
    // Resolves the failing id to its resource name for the message; an id these resources do not
    // know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
