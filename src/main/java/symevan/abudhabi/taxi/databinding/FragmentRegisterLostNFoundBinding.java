/*
 * Gives callers typed references to the views of the lost-item form: a nested attachments binding,
 * a Spinner, a close image, eight text inputs and two text views. inflate inflates the
 * lost-and-found layout and hands its root to bind, which looks up each child by id in field
 * order. bind returns an instance only when every view is present; otherwise it throws, naming the
 * first id it could not find. Every field is final and set once by the private constructor, so a
 * returned instance holds no null views and no other state.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * getRoot exposes the outer LinearLayout. The public fields are direct references into the same
 * view tree and stay valid for as long as that tree does.
 */
public final class FragmentRegisterLostNFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view under R.id.attach_binding; callers reach the attachment
   * views through it rather than through a plain view field.
   */
  @NonNull
  public final LayoutAttachmentsBinding attachBinding;

  /**
   * A Spinner, not a text input. Reading a selection from it depends on whatever adapter a caller
   * sets, since bind only finds the view.
   */
  @NonNull
  public final Spinner categoriesList;

  @NonNull
  public final ImageView closeRegLostImage;

  @NonNull
  public final TextInputEditText dropOffLocationInput;

  @NonNull
  public final TextInputEditText dropOffTimeInput;

  @NonNull
  public final TextInputEditText permitNoInput;

  @NonNull
  public final TextInputEditText pickUpLocationInput;

  @NonNull
  public final TextInputEditText pickUpTimeInput;

  @NonNull
  public final MaterialTextView registerLostTitleText;

  @NonNull
  public final TextInputEditText remarksInput;

  @NonNull
  public final MaterialTextView submitLostText;

  @NonNull
  public final TextInputEditText taxiFareInput;

  @NonNull
  public final TextInputEditText taxiNoInput;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private FragmentRegisterLostNFoundBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAttachmentsBinding attachBinding, @NonNull Spinner categoriesList,
      @NonNull ImageView closeRegLostImage,
      @NonNull TextInputEditText dropOffLocationInput, @NonNull TextInputEditText dropOffTimeInput,
      @NonNull TextInputEditText permitNoInput, @NonNull TextInputEditText pickUpLocationInput,
      @NonNull TextInputEditText pickUpTimeInput, @NonNull MaterialTextView registerLostTitleText,
      @NonNull TextInputEditText remarksInput, @NonNull MaterialTextView submitLostText,
      @NonNull TextInputEditText taxiFareInput, @NonNull TextInputEditText taxiNoInput) {
    this.rootView = rootView;
    this.attachBinding = attachBinding;
    this.categoriesList = categoriesList;
    this.closeRegLostImage = closeRegLostImage;
    this.dropOffLocationInput = dropOffLocationInput;
    this.dropOffTimeInput = dropOffTimeInput;
    this.permitNoInput = permitNoInput;
    this.pickUpLocationInput = pickUpLocationInput;
    this.pickUpTimeInput = pickUpTimeInput;
    this.registerLostTitleText = registerLostTitleText;
    this.remarksInput = remarksInput;
    this.submitLostText = submitLostText;
    this.taxiFareInput = taxiFareInput;
    this.taxiNoInput = taxiNoInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterLostNFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterLostNFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_register_lost_n_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterLostNFoundBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The attachments section is checked first here, so whenever it is absent, the exception
      // names attach_binding, even if other views are missing too.
      id = R.id.attach_binding;
      View attachView = ViewBindings.findChildViewById(rootView, id);
      if (attachView == null) {
        break missingId;
      }
      // Exceptions from the nested bind propagate directly, without going through the missing-id
      // report at the end of this method.
      LayoutAttachmentsBinding attachBinding = LayoutAttachmentsBinding.bind(attachView);

      id = R.id.categories_list;
      // The generic lookup casts to Spinner at assignment, so a view with this id but another
      // class fails with ClassCastException rather than breaking out.
      Spinner categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.closeRegLost_image;
      ImageView closeRegLostImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRegLostImage == null) {
        break missingId;
      }

      id = R.id.dropOffLocation_input;
      TextInputEditText dropOffLocationInput = ViewBindings.findChildViewById(rootView, id);
      if (dropOffLocationInput == null) {
        break missingId;
      }

      id = R.id.dropOffTime_input;
      TextInputEditText dropOffTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (dropOffTimeInput == null) {
        break missingId;
      }

      id = R.id.permitNo_input;
      TextInputEditText permitNoInput = ViewBindings.findChildViewById(rootView, id);
      if (permitNoInput == null) {
        break missingId;
      }

      id = R.id.pickUpLocation_input;
      TextInputEditText pickUpLocationInput = ViewBindings.findChildViewById(rootView, id);
      if (pickUpLocationInput == null) {
        break missingId;
      }

      id = R.id.pickUpTime_input;
      TextInputEditText pickUpTimeInput = ViewBindings.findChildViewById(rootView, id);
      if (pickUpTimeInput == null) {
        break missingId;
      }

      id = R.id.registerLostTitle_text;
      MaterialTextView registerLostTitleText = ViewBindings.findChildViewById(rootView, id);
      if (registerLostTitleText == null) {
        break missingId;
      }

      id = R.id.remarks_input;
      TextInputEditText remarksInput = ViewBindings.findChildViewById(rootView, id);
      if (remarksInput == null) {
        break missingId;
      }

      id = R.id.submitLost_text;
      MaterialTextView submitLostText = ViewBindings.findChildViewById(rootView, id);
      if (submitLostText == null) {
        break missingId;
      }

      id = R.id.taxiFare_input;
      TextInputEditText taxiFareInput = ViewBindings.findChildViewById(rootView, id);
      if (taxiFareInput == null) {
        break missingId;
      }

      id = R.id.taxiNo_input;
      TextInputEditText taxiNoInput = ViewBindings.findChildViewById(rootView, id);
      if (taxiNoInput == null) {
        break missingId;
      }

      // All thirteen views were found, so the constructor receives only non-null values. Casting
      // rootView ties the root's class to LinearLayout.
      return new FragmentRegisterLostNFoundBinding((LinearLayout) rootView, attachBinding,
          categoriesList, closeRegLostImage, dropOffLocationInput, dropOffTimeInput, permitNoInput,
          pickUpLocationInput, pickUpTimeInput, registerLostTitleText, remarksInput, submitLostText,
          taxiFareInput, taxiNoInput);
    }
    // getResourceName supplies the readable package:type/entry form of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
