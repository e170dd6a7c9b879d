/*
 * Binds the ride-later dialog layout, whose LinearLayout root holds a close image, a radio group
 * with its label, three radio options, a TimePicker and a select-date button. Inflation hands the
 * root to bind, which resolves all eight child views by id in a fixed order. bind then either
 * returns a binding whose fields never change or throws naming the first missing id. The fields
 * are public and final, so callers read views directly once bound.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * No field can be null in an instance, because bind checks each view before the private
 * constructor runs.
 */
public final class FragmentRideLaterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeRideLaterImage;

  @NonNull
  public final RadioGroup noOfTaxisContainer;

  @NonNull
  public final MaterialTextView noOfTaxisText;

  @NonNull
  public final MaterialRadioButton oneOption;

  /**
   * Only the widget reference is stored, and no time is read from or set on it here.
   */
  @NonNull
  public final TimePicker rideLaterTimePicker;

  @NonNull
  public final MaterialButton selectDateButton;

  @NonNull
  public final MaterialRadioButton threeOption;

  @NonNull
  public final MaterialRadioButton twoOption;

  private FragmentRideLaterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeRideLaterImage, @NonNull RadioGroup noOfTaxisContainer,
      @NonNull MaterialTextView noOfTaxisText, @NonNull MaterialRadioButton oneOption,
      @NonNull TimePicker rideLaterTimePicker, @NonNull MaterialButton selectDateButton,
      @NonNull MaterialRadioButton threeOption, @NonNull MaterialRadioButton twoOption) {
    this.rootView = rootView;
    this.closeRideLaterImage = closeRideLaterImage;
    this.noOfTaxisContainer = noOfTaxisContainer;
    this.noOfTaxisText = noOfTaxisText;
    this.oneOption = oneOption;
    this.rideLaterTimePicker = rideLaterTimePicker;
    this.selectDateButton = selectDateButton;
    this.threeOption = threeOption;
    this.twoOption = twoOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRideLaterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise parent.addView throws before
   * binding.
   */
  @NonNull
  public static FragmentRideLaterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view for bind, even when a parent supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_ride_later_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRideLaterDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if rideLater_timePicker is missing, id stops at R.id.rideLater_timePicker after
    // four successful lookups, and the last three are never tried.
    missingId: {
      id = R.id.closeRideLater_image;
      ImageView closeRideLaterImage = ViewBindings.findChildViewById(rootView, id);
      if (closeRideLaterImage == null) {
        break missingId;
      }

      // This id constant is also looked up in FragmentRescheduleDialogBinding. The search starts
      // from the rootView passed in, so this binding gets this layout's radio group.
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

      id = R.id.rideLater_timePicker;
      TimePicker rideLaterTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (rideLaterTimePicker == null) {
        break missingId;
      }

      id = R.id.selectDate_button;
      MaterialButton selectDateButton = ViewBindings.findChildViewById(rootView, id);
      if (selectDateButton == null) {
        break missingId;
      }

      id = R.id.three_option;
      MaterialRadioButton threeOption = ViewBindings.findChildViewById(rootView, id);
      if (threeOption == null) {
        break missingId;
      }

      id = R.id.two_option;
      MaterialRadioButton twoOption = ViewBindings.findChildViewById(rootView, id);
      if (twoOption == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a LinearLayout fails with ClassCastException
      // even when all eight children were found.
      return new FragmentRideLaterDialogBinding((LinearLayout) rootView, closeRideLaterImage,
          noOfTaxisContainer, noOfTaxisText, oneOption, rideLaterTimePicker, selectDateButton,
          threeOption, twoOption);
    }
    // Reached only via a break, with id holding the lookup that failed. The resource name is then
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
