/*
 * Binds the rating dialog layout to typed fields: two rating bars, a radio group with three radio
 * buttons, a spinner, a second LinearLayout, a comment input, a close image and a submit button.
 * inflate inflates the layout and passes the root to bind. bind fetches eleven required views in a
 * fixed order and hands them, with the root, to the private constructor. If a view cannot be
 * found, it throws instead, naming the first such view.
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
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import symevan.abudhabi.taxi.R;

public final class FragmentRateDialogBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it, so the layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeRateImage;

  @NonNull
  public final TextInputEditText commentsInput;

  @NonNull
  public final AppCompatRatingBar driverRating;

  @NonNull
  public final MaterialRadioButton neutralRadioButton;

  /**
   * The group and each of its three buttons are bound separately, so callers can work with the
   * group as a whole or with one button directly.
   */
  @NonNull
  public final RadioGroup reactionRadioGroup;

  /**
   * A second LinearLayout besides the root, found by id below it rather than being the root
   * itself.
   */
  @NonNull
  public final LinearLayout satisfactionReasonLinearLayout;

  @NonNull
  public final MaterialRadioButton satisfiedRadioButton;

  @NonNull
  public final AppCompatRatingBar serviceRating;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatSpinner unSatisfactionSpinner;

  @NonNull
  public final MaterialRadioButton unsatisfiedRadioButton;

  /**
   * Reached only from bind after all eleven lookups succeeded.
   */
  private FragmentRateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeRateImage, @NonNull TextInputEditText commentsInput,
      @NonNull AppCompatRatingBar driverRating, @NonNull MaterialRadioButton neutralRadioButton,
      @NonNull RadioGroup reactionRadioGroup,
      @NonNull LinearLayout satisfactionReasonLinearLayout,
      @NonNull MaterialRadioButton satisfiedRadioButton, @NonNull AppCompatRatingBar serviceRating,
      @NonNull MaterialButton submitButton, @NonNull AppCompatSpinner unSatisfactionSpinner,
      @NonNull MaterialRadioButton unsatisfiedRadioButton) {
    this.rootView = rootView;
    this.closeRateImage = closeRateImage;
    this.commentsInput = commentsInput;
    this.driverRating = driverRating;
    this.neutralRadioButton = neutralRadioButton;
    this.reactionRadioGroup = reactionRadioGroup;
    this.satisfactionReasonLinearLayout = satisfactionReasonLinearLayout;
    this.satisfiedRadioButton = satisfiedRadioButton;
    this.serviceRating = serviceRating;
    this.submitButton = submitButton;
    this.unSatisfactionSpinner = unSatisfactionSpinner;
    this.unsatisfiedRadioButton = unsatisfiedRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without a container's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout parameters; the root is attached by hand afterwards,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break skips the constructor call and leaves id set to the failed lookup. If comments_input
    // is missing, for instance, id is R.id.comments_input and driver_rating is never looked up.
    missingId: {
      id = R.id.closeRate_image;
      ImageView closeRateImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRateImage == null) {
        break missingId;
      }

      id = R.id.comments_input;
      TextInputEditText commentsInput = ViewBindings.findChildViewById(rootView, id);
      if (commentsInput == null) {
        break missingId;
      }

      id = R.id.driver_rating;
      // Both rating bars are assigned as AppCompatRatingBar, so a plain view under either id
      // raises ClassCastException here rather than the missing-view error.
      AppCompatRatingBar driverRating = ViewBindings.findChildViewById(rootView, id);
      if (driverRating == null) {
        break missingId;
      }

      id = R.id.neutral_radioButton;
      MaterialRadioButton neutralRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralRadioButton == null) {
        break missingId;
      }

      id = R.id.reaction_radioGroup;
      RadioGroup reactionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reactionRadioGroup == null) {
        break missingId;
      }

      id = R.id.satisfactionReason_linearLayout;
      // findChildViewById searches beneath rootView, so this id has to belong to a descendant; the
      // root's own id would not match here.
      LinearLayout satisfactionReasonLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (satisfactionReasonLinearLayout == null) {
        break missingId;
      }

      id = R.id.satisfied_radioButton;
      MaterialRadioButton satisfiedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (satisfiedRadioButton == null) {
        break missingId;
      }

      id = R.id.service_rating;
      AppCompatRatingBar serviceRating = ViewBindings.findChildViewById(rootView, id);
      if (serviceRating == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.unSatisfaction_spinner;
      AppCompatSpinner unSatisfactionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unSatisfactionSpinner == null) {
        break missingId;
      }

      id = R.id.unsatisfied_radioButton;
      MaterialRadioButton unsatisfiedRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (unsatisfiedRadioButton == null) {
        break missingId;
      }

      return new FragmentRateDialogBinding((LinearLayout) rootView, closeRateImage, commentsInput,
          driverRating, neutralRadioButton, reactionRadioGroup, satisfactionReasonLinearLayout,
          satisfiedRadioButton, serviceRating, submitButton, unSatisfactionSpinner,
          unsatisfiedRadioButton);
    }
    // The id is turned into its package:type/entry name, for example
    // symevan.abudhabi.taxi:id/comments_input, and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
