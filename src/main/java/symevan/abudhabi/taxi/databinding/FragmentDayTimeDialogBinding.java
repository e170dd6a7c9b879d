/*
 * Holds typed references to the views of the fragment_day_time_dialog layout: a close image and
 * eight text views under a RelativeLayout root. Both inflate methods end in bind, and so does a
 * caller passing an already inflated view. bind looks up every required child by id in a fixed
 * order and only then calls the private constructor. All references sit in final fields, so a
 * binding never changes after it is built.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentDayTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDayTimeImage;

  @NonNull
  public final MaterialTextView dayBookingFeeText;

  @NonNull
  public final MaterialTextView dayFlagFallText;

  @NonNull
  public final MaterialTextView dayLargeAirportFlagFallText;

  @NonNull
  public final MaterialTextView dayMinFareText;

  @NonNull
  public final MaterialTextView dayPerKmText;

  @NonNull
  public final MaterialTextView dayPerMinWaitingText;

  @NonNull
  public final MaterialTextView daySmallAirportFlagFallText;

  @NonNull
  public final MaterialTextView dayTimeTariffText;

  /**
   * Reached only through bind, which has already checked every argument for null; the constructor
   * itself performs no checks.
   */
  private FragmentDayTimeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDayTimeImage, @NonNull MaterialTextView dayBookingFeeText,
      @NonNull MaterialTextView dayFlagFallText,
      @NonNull MaterialTextView dayLargeAirportFlagFallText,
      @NonNull MaterialTextView dayMinFareText, @NonNull MaterialTextView dayPerKmText,
      @NonNull MaterialTextView dayPerMinWaitingText,
      @NonNull MaterialTextView daySmallAirportFlagFallText,
      @NonNull MaterialTextView dayTimeTariffText) {
    this.rootView = rootView;
    this.closeDayTimeImage = closeDayTimeImage;
    this.dayBookingFeeText = dayBookingFeeText;
    this.dayFlagFallText = dayFlagFallText;
    this.dayLargeAirportFlagFallText = dayLargeAirportFlagFallText;
    this.dayMinFareText = dayMinFareText;
    this.dayPerKmText = dayPerKmText;
    this.dayPerMinWaitingText = dayPerMinWaitingText;
    this.daySmallAirportFlagFallText = daySmallAirportFlagFallText;
    this.dayTimeTariffText = dayTimeTariffText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so the view returned is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_day_time_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayTimeDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // A break leaves this labeled block, skipping the return and falling through to the exception;
    // finishing the block returns the binding.
    missingId: {
      id = R.id.closeDayTime_image;
      ImageView closeDayTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDayTimeImage == null) {
        break missingId;
      }

      id = R.id.dayBookingFee_text;
      MaterialTextView dayBookingFeeText = ViewBindings.findChildViewById(rootView, id);
      if (dayBookingFeeText == null) {
        break missingId;
      }

      id = R.id.dayFlagFall_text;
      MaterialTextView dayFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (dayFlagFallText == null) {
        break missingId;
      }

      id = R.id.dayLargeAirportFlagFall_text;
      MaterialTextView dayLargeAirportFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (dayLargeAirportFlagFallText == null) {
        break missingId;
      }

      // If dayMinFare_text is absent, id still equals R.id.dayMinFare_text when the break runs, so
      // the message names that view and the three later lookups never happen.
      id = R.id.dayMinFare_text;
      MaterialTextView dayMinFareText = ViewBindings.findChildViewById(rootView, id);
      if (dayMinFareText == null) {
        break missingId;
      }

      id = R.id.dayPerKm_text;
      MaterialTextView dayPerKmText = ViewBindings.findChildViewById(rootView, id);
      if (dayPerKmText == null) {
        break missingId;
      }

      id = R.id.dayPerMinWaiting_text;
      MaterialTextView dayPerMinWaitingText = ViewBindings.findChildViewById(rootView, id);
      if (dayPerMinWaitingText == null) {
        break missingId;
      }

      id = R.id.daySmallAirportFlagFall_text;
      MaterialTextView daySmallAirportFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (daySmallAirportFlagFallText == null) {
        break missingId;
      }

      id = R.id.dayTimeTariff_text;
      MaterialTextView dayTimeTariffText = ViewBindings.findChildViewById(rootView, id);
      if (dayTimeTariffText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new FragmentDayTimeDialogBinding((RelativeLayout) rootView, closeDayTimeImage,
          dayBookingFeeText, dayFlagFallText, dayLargeAirportFlagFallText, dayMinFareText,
          dayPerKmText, dayPerMinWaitingText, daySmallAirportFlagFallText, dayTimeTariffText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name; only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
