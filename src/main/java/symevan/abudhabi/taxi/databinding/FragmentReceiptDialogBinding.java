/*
 * Gives callers typed references to every view of the receipt layout, so fare, discount, tip,
 * total and trip fields can be filled without repeated lookups. inflate inflates the receipt
 * layout and hands its root to bind, and bind can also be called directly on a root that is
 * already inflated. bind checks each required child in a fixed order. It either returns a fully
 * populated instance or throws naming the first missing id, so a returned binding never holds a
 * null view. The instance keeps no other state: its fields are final and set only by the private
 * constructor.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

/**
 * Implements ViewBinding so that getRoot gives callers the outer LinearLayout to show in a dialog
 * or to return from a fragment.
 */
public final class FragmentReceiptDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to LinearLayout, so a root
   * of any other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and cannot be null on a returned instance, because bind
   * constructs only after finding all of them.
   */
  @NonNull
  public final MaterialTextView bookingFeeText;

  @NonNull
  public final ImageView closeReceiptImage;

  @NonNull
  public final MaterialTextView discountAmtText;

  @NonNull
  public final MaterialTextView discountText;

  @NonNull
  public final MaterialTextView driverTipText;

  @NonNull
  public final MaterialTextView fareText;

  @NonNull
  public final ImageView franchiseImage;

  @NonNull
  public final MaterialTextView paymentByText;

  /**
   * A LinearLayout found by id below the root, distinct from rootView itself.
   */
  @NonNull
  public final LinearLayout receiptContainer;

  @NonNull
  public final MaterialTextView receiptDateText;

  @NonNull
  public final MaterialTextView receiptDriverNText;

  @NonNull
  public final MaterialTextView receiptEndText;

  @NonNull
  public final MaterialTextView receiptKMRunText;

  @NonNull
  public final MaterialTextView receiptNText;

  @NonNull
  public final MaterialTextView receiptStartText;

  @NonNull
  public final MaterialTextView receiptTaxiNoText;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialTextView totalText;

  @NonNull
  public final MaterialTextView waitingFareText;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the arguments are stored as given, with no further validation.
   */
  private FragmentReceiptDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView bookingFeeText, @NonNull ImageView closeReceiptImage,
      @NonNull MaterialTextView discountAmtText, @NonNull MaterialTextView discountText,
      @NonNull MaterialTextView driverTipText, @NonNull MaterialTextView fareText,
      @NonNull ImageView franchiseImage, @NonNull MaterialTextView paymentByText,
      @NonNull LinearLayout receiptContainer, @NonNull MaterialTextView receiptDateText,
      @NonNull MaterialTextView receiptDriverNText, @NonNull MaterialTextView receiptEndText,
      @NonNull MaterialTextView receiptKMRunText, @NonNull MaterialTextView receiptNText,
      @NonNull MaterialTextView receiptStartText, @NonNull MaterialTextView receiptTaxiNoText,
      @NonNull MaterialButton saveButton, @NonNull MaterialTextView totalText,
      @NonNull MaterialTextView waitingFareText) {
    this.rootView = rootView;
    this.bookingFeeText = bookingFeeText;
    this.closeReceiptImage = closeReceiptImage;
    this.discountAmtText = discountAmtText;
    this.discountText = discountText;
    this.driverTipText = driverTipText;
    this.fareText = fareText;
    this.franchiseImage = franchiseImage;
    this.paymentByText = paymentByText;
    this.receiptContainer = receiptContainer;
    this.receiptDateText = receiptDateText;
    this.receiptDriverNText = receiptDriverNText;
    this.receiptEndText = receiptEndText;
    this.receiptKMRunText = receiptKMRunText;
    this.receiptNText = receiptNText;
    this.receiptStartText = receiptStartText;
    this.receiptTaxiNoText = receiptTaxiNoText;
    this.saveButton = saveButton;
    this.totalText = totalText;
    this.waitingFareText = waitingFareText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    // The block can only end by returning, so the code after it runs only when a lookup breaks
    // out.
    missingId: {
      id = R.id.bookingFee_text;
      // findChildViewById is generic, so its result is cast to the declared type at assignment. A
      // view that has this id but a different class throws ClassCastException instead of breaking
      // out.
      MaterialTextView bookingFeeText = ViewBindings.findChildViewById(rootView, id);
      if (bookingFeeText == null) {
        break missingId;
      }

      id = R.id.closeReceipt_image;
      ImageView closeReceiptImage = ViewBindings.findChildViewById(rootView, id);
      if (closeReceiptImage == null) {
        break missingId;
      }

      id = R.id.discountAmt_text;
      MaterialTextView discountAmtText = ViewBindings.findChildViewById(rootView, id);
      if (discountAmtText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      MaterialTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.driverTip_text;
      MaterialTextView driverTipText = ViewBindings.findChildViewById(rootView, id);
      if (driverTipText == null) {
        break missingId;
      }

      id = R.id.fare_text;
      MaterialTextView fareText = ViewBindings.findChildViewById(rootView, id);
      if (fareText == null) {
        break missingId;
      }

      id = R.id.franchise_image;
      ImageView franchiseImage = ViewBindings.findChildViewById(rootView, id);
      if (franchiseImage == null) {
        break missingId;
      }

      id = R.id.paymentBy_text;
      MaterialTextView paymentByText = ViewBindings.findChildViewById(rootView, id);
      if (paymentByText == null) {
        break missingId;
      }

      id = R.id.receipt_container;
      LinearLayout receiptContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptContainer == null) {
        break missingId;
      }

      id = R.id.receiptDate_text;
      MaterialTextView receiptDateText = ViewBindings.findChildViewById(rootView, id);
      if (receiptDateText == null) {
        break missingId;
      }

      id = R.id.receiptDriverN_text;
      MaterialTextView receiptDriverNText = ViewBindings.findChildViewById(rootView, id);
      if (receiptDriverNText == null) {
        break missingId;
      }

      id = R.id.receiptEnd_text;
      MaterialTextView receiptEndText = ViewBindings.findChildViewById(rootView, id);
      if (receiptEndText == null) {
        break missingId;
      }

      id = R.id.receiptKMRun_text;
      MaterialTextView receiptKMRunText = ViewBindings.findChildViewById(rootView, id);
      if (receiptKMRunText == null) {
        break missingId;
      }

      id = R.id.receiptN_text;
      MaterialTextView receiptNText = ViewBindings.findChildViewById(rootView, id);
      if (receiptNText == null) {
        break missingId;
      }

      id = R.id.receiptStart_text;
      MaterialTextView receiptStartText = ViewBindings.findChildViewById(rootView, id);
      if (receiptStartText == null) {
        break missingId;
      }

      id = R.id.receiptTaxiNo_text;
      MaterialTextView receiptTaxiNoText = ViewBindings.findChildViewById(rootView, id);
      if (receiptTaxiNoText == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.total_text;
      MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.waitingFare_text;
      MaterialTextView waitingFareText = ViewBindings.findChildViewById(rootView, id);
      if (waitingFareText == null) {
        break missingId;
      }

      // Every lookup succeeded by this point, so the constructor receives only non-null views.
      return new FragmentReceiptDialogBinding((LinearLayout) rootView, bookingFeeText,
          closeReceiptImage, discountAmtText, discountText, driverTipText, fareText, franchiseImage,
          paymentByText, receiptContainer, receiptDateText, receiptDriverNText, receiptEndText,
          receiptKMRunText, receiptNText, receiptStartText, receiptTaxiNoText, saveButton,
          totalText, waitingFareText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown instead of returning null, so a caller can never get a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
