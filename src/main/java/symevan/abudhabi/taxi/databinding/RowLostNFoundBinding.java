/*
 * Wraps the row_lost_n_found layout: a LinearLayout root with three MaterialTextView children for
 * a complaint's date, number and status. inflate creates the row and delegates to bind, which
 * finds the three in a fixed order and throws on the first one missing, so a returned binding
 * holds all of them non-null.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class RowLostNFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView lostComplaintDateText;

  @NonNull
  public final MaterialTextView lostComplaintNoText;

  @NonNull
  public final MaterialTextView lostStatusText;

  private RowLostNFoundBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView lostComplaintDateText,
      @NonNull MaterialTextView lostComplaintNoText, @NonNull MaterialTextView lostStatusText) {
    this.rootView = rootView;
    this.lostComplaintDateText = lostComplaintDateText;
    this.lostComplaintNoText = lostComplaintNoText;
    this.lostStatusText = lostStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLostNFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLostNFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row, not the parent; parent only supplies layout
    // parameters, and attaching, which needs it non-null, follows.
    View root = inflater.inflate(R.layout.row_lost_n_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLostNFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Example: if lostComplaintDate_text exists but lostComplaintNo_text does not, id holds
    // R.id.lostComplaintNo_text when the block is left and lostStatus_text is never checked.
    missingId: {
      id = R.id.lostComplaintDate_text;
      MaterialTextView lostComplaintDateText = ViewBindings.findChildViewById(rootView, id);
      if (lostComplaintDateText == null) {
        break missingId;
      }

      id = R.id.lostComplaintNo_text;
      MaterialTextView lostComplaintNoText = ViewBindings.findChildViewById(rootView, id);
      if (lostComplaintNoText == null) {
        break missingId;
      }

      id = R.id.lostStatus_text;
      MaterialTextView lostStatusText = ViewBindings.findChildViewById(rootView, id);
      if (lostStatusText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RowLostNFoundBinding((LinearLayout) rootView, lostComplaintDateText,
          lostComplaintNoText, lostStatusText);
    }
    // Turns the id into its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
