/*
 * Binds the row_saved_card layout to typed fields for two TextViews and two ImageViews under a
 * RelativeLayout root. Callers get an instance from inflate, which creates the row from the layout
 * and then binds it, or from bind, called on a row view they already have. In both cases bind
 * checks that all four ids are present before it constructs the object.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import symevan.abudhabi.taxi.R;

public final class RowSavedCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bankNameTextView;

  @NonNull
  public final TextView cardNumberTextView;

  @NonNull
  public final ImageView cardTypeImageView;

  /**
   * Found by deleteCard_imageView; the binding holds the view only and attaches no listener to it.
   */
  @NonNull
  public final ImageView deleteCardImageView;

  private RowSavedCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bankNameTextView, @NonNull TextView cardNumberTextView,
      @NonNull ImageView cardTypeImageView, @NonNull ImageView deleteCardImageView) {
    this.rootView = rootView;
    this.bankNameTextView = bankNameTextView;
    this.cardNumberTextView = cardNumberTextView;
    this.cardTypeImageView = cardTypeImageView;
    this.deleteCardImageView = deleteCardImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSavedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the row is neither attached nor given a
    // parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSavedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_saved_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSavedCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each id is checked in turn, and a break at any step leaves id on that view and skips the
      // constructor. If cardType_imageView is missing, for instance, the exception names it even
      // though bankName_textView and cardNumber_textView were found.
      id = R.id.bankName_textView;
      TextView bankNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (bankNameTextView == null) {
        break missingId;
      }

      id = R.id.cardNumber_textView;
      TextView cardNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberTextView == null) {
        break missingId;
      }

      id = R.id.cardType_imageView;
      ImageView cardTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImageView == null) {
        break missingId;
      }

      id = R.id.deleteCard_imageView;
      ImageView deleteCardImageView = ViewBindings.findChildViewById(rootView, id);
      if (deleteCardImageView == null) {
        break missingId;
      }

      return new RowSavedCardBinding((RelativeLayout) rootView, bankNameTextView, cardNumberTextView,
          cardTypeImageView, deleteCardImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
