/*
 * Wraps the date-selection dialog layout, whose calendar comes from the applandeo material
 * calendar library, so callers reach each view through a typed field. Both inflate overloads end
 * in bind, which checks seven views by id in declaration order and builds the binding only when
 * all exist. A missing view stops bind at once with a NullPointerException naming that view's
 * resource, so a mismatched layout fails when bound rather than when a field is first used.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentSelectDateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSelectDateImage;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final CalendarView recurringCalendarView;

  @NonNull
  public final MaterialButton selectTimeButton;

  @NonNull
  public final MaterialTextView termsConditionsText;

  @NonNull
  public final MaterialTextView timeTextView;

  @NonNull
  public final MaterialTextView totalTaxisTextView;

  /**
   * Private so only bind can create an instance, and only with arguments already checked for null.
   */
  private FragmentSelectDateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSelectDateImage, @NonNull MaterialButton confirmButton,
      @NonNull CalendarView recurringCalendarView, @NonNull MaterialButton selectTimeButton,
      @NonNull MaterialTextView termsConditionsText, @NonNull MaterialTextView timeTextView,
      @NonNull MaterialTextView totalTaxisTextView) {
    this.rootView = rootView;
    this.closeSelectDateImage = closeSelectDateImage;
    this.confirmButton = confirmButton;
    this.recurringCalendarView = recurringCalendarView;
    this.selectTimeButton = selectTimeButton;
    this.termsConditionsText = termsConditionsText;
    this.timeTextView = timeTextView;
    this.totalTaxisTextView = totalTaxisTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root while attachToRoot stays false; the explicit
    // addView below then attaches only when asked, and needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_select_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDateDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for reporting: with several views absent, closeSelectDate_image is
      // named because it is checked first.
      id = R.id.closeSelectDate_image;
      ImageView closeSelectDateImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectDateImage == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.recurring_calendarView;
      // The unchecked generic result must really be the library's CalendarView; a different view
      // type under this id throws ClassCastException, not the missing-view error.
      CalendarView recurringCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (recurringCalendarView == null) {
        break missingId;
      }

      id = R.id.selectTime_button;
      MaterialButton selectTimeButton = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeButton == null) {
        break missingId;
      }

      id = R.id.termsConditions_text;
      MaterialTextView termsConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsText == null) {
        break missingId;
      }

      id = R.id.time_textView;
      MaterialTextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.totalTaxis_textView;
      MaterialTextView totalTaxisTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTaxisTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new FragmentSelectDateDialogBinding((LinearLayout) rootView, closeSelectDateImage,
          confirmButton, recurringCalendarView, selectTimeButton, termsConditionsText, timeTextView,
          totalTaxisTextView);
    }
    // Gives a readable name such as "symevan.abudhabi.taxi:id/confirm_button" instead of the int
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: either every field is set or the caller gets this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
