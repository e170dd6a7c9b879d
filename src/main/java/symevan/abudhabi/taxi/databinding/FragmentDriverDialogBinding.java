/*
 * Binds the fragment_driver_dialog layout, exposing its RelativeLayout root and fourteen children:
 * three image views, ten text views and a RelativeLayout title container. Callers inflate through
 * either inflate method or pass an existing view to bind, and both routes converge on bind. bind
 * fetches each child by id in declaration order and throws a NullPointerException naming the first
 * one it cannot find. Only when all fourteen are present does it call the private constructor,
 * whose final fields keep the references for the binding's lifetime.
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

public final class FragmentDriverDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeDriverProfileImage;

  @NonNull
  public final MaterialTextView driverFranchiseText;

  @NonNull
  public final ImageView driverImage;

  @NonNull
  public final MaterialTextView driverMobileText;

  @NonNull
  public final MaterialTextView driverNameText;

  @NonNull
  public final MaterialTextView driverNationalityText;

  /**
   * Unlike the other children this is a container rather than a leaf widget, yet it is just as
   * required: bind fails if it is absent.
   */
  @NonNull
  public final RelativeLayout driverProfileTitleContainer;

  @NonNull
  public final ImageView driverRatingImageView;

  @NonNull
  public final MaterialTextView driverRatingText;

  @NonNull
  public final MaterialTextView expiryDateText;

  @NonNull
  public final MaterialTextView issueDateText;

  @NonNull
  public final MaterialTextView operatingZoneText;

  @NonNull
  public final MaterialTextView permitLabelText;

  @NonNull
  public final MaterialTextView permitNoText;

  /**
   * Private, so every instance comes from bind with all fourteen views already confirmed non-null.
   */
  private FragmentDriverDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeDriverProfileImage, @NonNull MaterialTextView driverFranchiseText,
      @NonNull ImageView driverImage, @NonNull MaterialTextView driverMobileText,
      @NonNull MaterialTextView driverNameText, @NonNull MaterialTextView driverNationalityText,
      @NonNull RelativeLayout driverProfileTitleContainer,
      @NonNull ImageView driverRatingImageView, @NonNull MaterialTextView driverRatingText,
      @NonNull MaterialTextView expiryDateText, @NonNull MaterialTextView issueDateText,
      @NonNull MaterialTextView operatingZoneText, @NonNull MaterialTextView permitLabelText,
      @NonNull MaterialTextView permitNoText) {
    this.rootView = rootView;
    this.closeDriverProfileImage = closeDriverProfileImage;
    this.driverFranchiseText = driverFranchiseText;
    this.driverImage = driverImage;
    this.driverMobileText = driverMobileText;
    this.driverNameText = driverNameText;
    this.driverNationalityText = driverNationalityText;
    this.driverProfileTitleContainer = driverProfileTitleContainer;
    this.driverRatingImageView = driverRatingImageView;
    this.driverRatingText = driverRatingText;
    this.expiryDateText = expiryDateText;
    this.issueDateText = issueDateText;
    this.operatingZoneText = operatingZoneText;
    this.permitLabelText = permitLabelText;
    this.permitNoText = permitNoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent only supplies layout params; the false flag keeps the returned
    // view as the layout root so bind can search it.
    View root = inflater.inflate(R.layout.fragment_driver_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverDialogBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup so that, after a break, it identifies the lookup that failed.
    int id;
    // Leaving this block by break skips the return and lands on the throw below; completing it
    // returns the new binding.
    missingId: {
      id = R.id.closeDriverProfile_image;
      ImageView closeDriverProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (closeDriverProfileImage == null) {
        break missingId;
      }

      id = R.id.driverFranchise_text;
      MaterialTextView driverFranchiseText = ViewBindings.findChildViewById(rootView, id);
      if (driverFranchiseText == null) {
        break missingId;
      }

      id = R.id.driver_image;
      ImageView driverImage = ViewBindings.findChildViewById(rootView, id);
      if (driverImage == null) {
        break missingId;
      }

      id = R.id.driverMobile_text;
      MaterialTextView driverMobileText = ViewBindings.findChildViewById(rootView, id);
      if (driverMobileText == null) {
        break missingId;
      }

      id = R.id.driverName_text;
      MaterialTextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.driverNationality_text;
      MaterialTextView driverNationalityText = ViewBindings.findChildViewById(rootView, id);
      if (driverNationalityText == null) {
        break missingId;
      }

      id = R.id.driverProfileTitle_container;
      // The generic lookup takes its type from the variable, so a view with this id of a different
      // class fails with ClassCastException rather than with the missing-view exception.
      RelativeLayout driverProfileTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverProfileTitleContainer == null) {
        break missingId;
      }

      id = R.id.driverRating_imageView;
      ImageView driverRatingImageView = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingImageView == null) {
        break missingId;
      }

      id = R.id.driverRating_text;
      MaterialTextView driverRatingText = ViewBindings.findChildViewById(rootView, id);
      if (driverRatingText == null) {
        break missingId;
      }

      id = R.id.expiryDate_text;
      MaterialTextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
        break missingId;
      }

      id = R.id.issueDate_text;
      MaterialTextView issueDateText = ViewBindings.findChildViewById(rootView, id);
      if (issueDateText == null) {
        break missingId;
      }

      id = R.id.operatingZone_text;
      MaterialTextView operatingZoneText = ViewBindings.findChildViewById(rootView, id);
      if (operatingZoneText == null) {
        break missingId;
      }

      id = R.id.permitLabel_text;
      MaterialTextView permitLabelText = ViewBindings.findChildViewById(rootView, id);
      if (permitLabelText == null) {
        break missingId;
      }

      // With permitNo_text absent but the thirteen earlier views present, the break leaves id at
      // R.id.permitNo_text and the message names that view.
      id = R.id.permitNo_text;
      MaterialTextView permitNoText = ViewBindings.findChildViewById(rootView, id);
      if (permitNoText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new FragmentDriverDialogBinding((RelativeLayout) rootView, closeDriverProfileImage,
          driverFranchiseText, driverImage, driverMobileText, driverNameText, driverNationalityText,
          driverProfileTitleContainer, driverRatingImageView, driverRatingText, expiryDateText,
          issueDateText, operatingZoneText, permitLabelText, permitNoText);
    }
    // Converts the failing id to its resource name so the exception text names the view instead of
    // showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
