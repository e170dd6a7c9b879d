/*
 * Binds the fragment_night_time_dialog layout to a close ImageView and eight MaterialTextViews
 * under a RelativeLayout root. The inflate overloads create the tree and call bind, which resolves
 * the nine ids one after another inside a labeled block. A null result breaks out to code that
 * names the failing id and throws, and only a full set reaches the private constructor.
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

public final class FragmentNightTimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeNightTimeImage;

  @NonNull
  public final MaterialTextView nightBookingFeeText;

  @NonNull
  public final MaterialTextView nightFlagFallText;

  @NonNull
  public final MaterialTextView nightLargeAirportFlagFallText;

  @NonNull
  public final MaterialTextView nightMinFareText;

  @NonNull
  public final MaterialTextView nightPerKmText;

  @NonNull
  public final MaterialTextView nightPerMinWaitingText;

  @NonNull
  public final MaterialTextView nightSmallAirportFlagFallText;

  @NonNull
  public final MaterialTextView nightTimeTariffText;

  /**
   * Eight parameters share the type MaterialTextView, so arguments passed in the wrong order still
   * compile. Keep the order identical here, in the field assignments and in the call from bind.
   */
  private FragmentNightTimeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeNightTimeImage, @NonNull MaterialTextView nightBookingFeeText,
      @NonNull MaterialTextView nightFlagFallText,
      @NonNull MaterialTextView nightLargeAirportFlagFallText,
      @NonNull MaterialTextView nightMinFareText, @NonNull MaterialTextView nightPerKmText,
      @NonNull MaterialTextView nightPerMinWaitingText,
      @NonNull MaterialTextView nightSmallAirportFlagFallText,
      @NonNull MaterialTextView nightTimeTariffText) {
    this.rootView = rootView;
    this.closeNightTimeImage = closeNightTimeImage;
    this.nightBookingFeeText = nightBookingFeeText;
    this.nightFlagFallText = nightFlagFallText;
    this.nightLargeAirportFlagFallText = nightLargeAirportFlagFallText;
    this.nightMinFareText = nightMinFareText;
    this.nightPerKmText = nightPerKmText;
    this.nightPerMinWaitingText = nightPerMinWaitingText;
    this.nightSmallAirportFlagFallText = nightSmallAirportFlagFallText;
    this.nightTimeTariffText = nightTimeTariffText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNightTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent; nothing is attached and the returned root
    // has no parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNightTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters during inflation. Attaching is done
    // separately below, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_night_time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNightTimeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every branch inside either breaks or returns, so falling out of the block always means a
    // lookup failed and id holds its value.
    missingId: {
      id = R.id.closeNightTime_image;
      ImageView closeNightTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeNightTimeImage == null) {
        break missingId;
      }

      id = R.id.nightBookingFee_text;
      MaterialTextView nightBookingFeeText = ViewBindings.findChildViewById(rootView, id);
      if (nightBookingFeeText == null) {
        break missingId;
      }

      id = R.id.nightFlagFall_text;
      MaterialTextView nightFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (nightFlagFallText == null) {
        break missingId;
      }

      // Ids are checked in the order written here, so when several are missing, only the first one
      // reached is reported.
      id = R.id.nightLargeAirportFlagFall_text;
      MaterialTextView nightLargeAirportFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (nightLargeAirportFlagFallText == null) {
        break missingId;
      }

      id = R.id.nightMinFare_text;
      MaterialTextView nightMinFareText = ViewBindings.findChildViewById(rootView, id);
      if (nightMinFareText == null) {
        break missingId;
      }

      id = R.id.nightPerKm_text;
      MaterialTextView nightPerKmText = ViewBindings.findChildViewById(rootView, id);
      if (nightPerKmText == null) {
        break missingId;
      }

      id = R.id.nightPerMinWaiting_text;
      MaterialTextView nightPerMinWaitingText = ViewBindings.findChildViewById(rootView, id);
      if (nightPerMinWaitingText == null) {
        break missingId;
      }

      id = R.id.nightSmallAirportFlagFall_text;
      MaterialTextView nightSmallAirportFlagFallText = ViewBindings.findChildViewById(rootView, id);
      if (nightSmallAirportFlagFallText == null) {
        break missingId;
      }

      id = R.id.nightTimeTariff_text;
      MaterialTextView nightTimeTariffText = ViewBindings.findChildViewById(rootView, id);
      if (nightTimeTariffText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so the layout's top-level element must be a
      // RelativeLayout. Otherwise a ClassCastException is thrown after all nine lookups have
      // succeeded.
      return new FragmentNightTimeDialogBinding((RelativeLayout) rootView, closeNightTimeImage,
          nightBookingFeeText, nightFlagFallText, nightLargeAirportFlagFallText, nightMinFareText,
          nightPerKmText, nightPerMinWaitingText, nightSmallAirportFlagFallText,
          nightTimeTariffText);
    }
    // For example, with nightPerKm_text absent the checks stop at the sixth lookup and id equals
    // R.id.nightPerKm_text. The message then reads Missing required view with ID: followed by a
    // name ending in id/nightPerKm_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
