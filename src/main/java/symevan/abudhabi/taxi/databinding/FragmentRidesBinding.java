/*
 * Gives typed, direct access to the views of the rides layout so callers need no repeated id
 * lookups. Both inflate methods end in bind, and bind can also be called on a root inflated
 * elsewhere. bind finds each required child by id in a fixed order, wraps the two included
 * sub-layouts in their own binding classes, and only then builds the object. All fields are final
 * and set once, so a binding never changes after bind returns.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import symevan.abudhabi.taxi.R;

public final class FragmentRidesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup bookingOptionContainer;

  @NonNull
  public final LayoutStateHandlerBinding layoutBinding;

  @NonNull
  public final LinearLayout pastDaysContainer;

  @NonNull
  public final MaterialRadioButton previousOption;

  @NonNull
  public final MaterialRadioButton scheduledOption;

  @NonNull
  public final LayoutTopBarBinding topBinding;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentRidesBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup bookingOptionContainer, @NonNull LayoutStateHandlerBinding layoutBinding,
      @NonNull LinearLayout pastDaysContainer, @NonNull MaterialRadioButton previousOption,
      @NonNull MaterialRadioButton scheduledOption, @NonNull LayoutTopBarBinding topBinding) {
    this.rootView = rootView;
    this.bookingOptionContainer = bookingOptionContainer;
    this.layoutBinding = layoutBinding;
    this.pastDaysContainer = pastDaysContainer;
    this.previousOption = previousOption;
    this.scheduledOption = scheduledOption;
    this.topBinding = topBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent without adding it; attachToParent true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRidesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bookingOption_container;
      // findChildViewById is generic, so a view with this id but of another type fails with
      // ClassCastException here rather than returning null.
      RadioGroup bookingOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingOptionContainer == null) {
        break missingId;
      }

      id = R.id.layout_binding;
      View layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped by LayoutStateHandlerBinding.bind, whose
      // result, not the raw View, is stored.
      LayoutStateHandlerBinding layoutBinding_ = LayoutStateHandlerBinding.bind(layoutBinding);

      id = R.id.pastDays_container;
      LinearLayout pastDaysContainer = ViewBindings.findChildViewById(rootView, id);
      if (pastDaysContainer == null) {
        break missingId;
      }

      id = R.id.previous_option;
      MaterialRadioButton previousOption = ViewBindings.findChildViewById(rootView, id);
      if (previousOption == null) {
        break missingId;
      }

      id = R.id.scheduled_option;
      MaterialRadioButton scheduledOption = ViewBindings.findChildViewById(rootView, id);
      if (scheduledOption == null) {
        break missingId;
      }

      id = R.id.top_binding;
      View topBinding = ViewBindings.findChildViewById(rootView, id);
      if (topBinding == null) {
        break missingId;
      }
      LayoutTopBarBinding topBinding_ = LayoutTopBarBinding.bind(topBinding);

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new FragmentRidesBinding((RelativeLayout) rootView, bookingOptionContainer,
          layoutBinding_, pastDaysContainer, previousOption, scheduledOption, topBinding_);
    }
    // getResourceName gives the full name, such as "symevan.abudhabi.taxi:id/top_binding", which
    // reads better in a crash log than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
