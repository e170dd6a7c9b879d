/*
 * Binds the reschedule dialog layout, whose LinearLayout root holds title and label texts, a close
 * image, date and time containers with their texts, a radio group, three radio options, a terms
 * text and a change-booking button. Either inflate overload builds the tree and passes its root to
 * bind. bind looks up all fifteen child views by id in a fixed order and either returns a binding
 * whose fields never change or throws naming the first id not found. Callers then read the public
 * final fields directly and get the whole tree through getRoot.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * Every field is set only through the private constructor called from bind, so each reference is
 * non-null once an instance exists.
 */
public final class FragmentRescheduleDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView advanceBookingTitleText;

  @NonNull
  public final MaterialButton changeBookingButton;

  @NonNull
  public final MaterialTextView chooseDateText;

  @NonNull
  public final ImageView closeRescheduleImage;

  /**
   * Containers are bound as plain LinearLayouts, not as nested bindings, so reaching any of their
   * children not bound here needs a separate lookup.
   */
  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final MaterialTextView dateText;

  @NonNull
  public final RadioGroup noOfTaxisContainer;

  @NonNull
  public final MaterialTextView noOfTaxisText;

  @NonNull
  public final MaterialRadioButton oneOption;

  @NonNull
  public final MaterialTextView termsConditionsText;

  @NonNull
  public final MaterialRadioButton threeOption;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final MaterialTextView timeText;

  @NonNull
  public final LinearLayout totalTaxisContainer;

  @NonNull
  public final MaterialRadioButton twoOption;

  /**
   * Only assigns fields, because bind has already checked every argument for null.
   */
  private FragmentRescheduleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView advanceBookingTitleText,
      @NonNull MaterialButton changeBookingButton, @NonNull MaterialTextView chooseDateText,
      @NonNull ImageView closeRescheduleImage, @NonNull LinearLayout dateContainer,
      @NonNull MaterialTextView dateText, @NonNull RadioGroup noOfTaxisContainer,
      @NonNull MaterialTextView noOfTaxisText, @NonNull MaterialRadioButton oneOption,
      @NonNull MaterialTextView termsConditionsText, @NonNull MaterialRadioButton threeOption,
      @NonNull LinearLayout timeContainer, @NonNull MaterialTextView timeText,
      @NonNull LinearLayout totalTaxisContainer, @NonNull MaterialRadioButton twoOption) {
    this.rootView = rootView;
    this.advanceBookingTitleText = advanceBookingTitleText;
    this.changeBookingButton = changeBookingButton;
    this.chooseDateText = chooseDateText;
    this.closeRescheduleImage = closeRescheduleImage;
    this.dateContainer = dateContainer;
    this.dateText = dateText;
    this.noOfTaxisContainer = noOfTaxisContainer;
    this.noOfTaxisText = noOfTaxisText;
    this.oneOption = oneOption;
    this.termsConditionsText = termsConditionsText;
    this.threeOption = threeOption;
    this.timeContainer = timeContainer;
    this.timeText = timeText;
    this.totalTaxisContainer = totalTaxisContainer;
    this.twoOption = twoOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRescheduleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentRescheduleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own top view for bind, and root is then
    // attached by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_reschedule_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it.
   */
  @NonNull
  public static FragmentRescheduleDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if every view up to date_text exists but noOfTaxis_container does not, id stays
    // at R.id.noOfTaxis_container and the eight later lookups are skipped.
    missingId: {
      id = R.id.advanceBookingTitle_text;
      MaterialTextView advanceBookingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (advanceBookingTitleText == null) {
        break missingId;
      }

      id = R.id.changeBooking_button;
      MaterialButton changeBookingButton = ViewBindings.findChildViewById(rootView, id);
      if (changeBookingButton == null) {
        break missingId;
      }

      id = R.id.chooseDate_text;
      MaterialTextView chooseDateText = ViewBindings.findChildViewById(rootView, id);
      if (chooseDateText == null) {
        break missingId;
      }

      id = R.id.closeReschedule_image;
      ImageView closeRescheduleImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRescheduleImage == null) {
        break missingId;
      }

      id = R.id.date_container;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.date_text;
      MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The same id constants noOfTaxis_container, one_option, two_option and three_option are
      // also looked up in FragmentRideLaterDialogBinding. Each search starts from the view passed
      // in, so each binding gets the view under its own root.
      id = R.id.noOfTaxis_container;
      RadioGroup noOfTaxisContainer = ViewBindings.findChildViewById(rootView, id);
      if (noOfTaxisContainer == null) {
        break missingId;
      }

      id = R.id.noOfTaxis_text;
      MaterialTextView noOfTaxisText = ViewBindings.findChildViewById(rootView, id);
      if (noOfTaxisText == null) {
        break missingId;
      }

      id = R.id.one_option;
      MaterialRadioButton oneOption = ViewBindings.findChildViewById(rootView, id);
      if (oneOption == null) {
        break missingId;
      }

      id = R.id.termsConditions_text;
      MaterialTextView termsConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsText == null) {
        break missingId;
      }

      id = R.id.three_option;
      MaterialRadioButton threeOption = ViewBindings.findChildViewById(rootView, id);
      if (threeOption == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.time_text;
      MaterialTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.totalTaxis_container;
      LinearLayout totalTaxisContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalTaxisContainer == null) {
        break missingId;
      }

      id = R.id.two_option;
      MaterialRadioButton twoOption = ViewBindings.findChildViewById(rootView, id);
      if (twoOption == null) {
        break missingId;
      }

      // Built only after all fifteen lookups succeed.
      return new FragmentRescheduleDialogBinding((LinearLayout) rootView, advanceBookingTitleText,
          changeBookingButton, chooseDateText, closeRescheduleImage, dateContainer, dateText,
          noOfTaxisContainer, noOfTaxisText, oneOption, termsConditionsText, threeOption,
          timeContainer, timeText, totalTaxisContainer, twoOption);
    }
    // Reached only via a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
