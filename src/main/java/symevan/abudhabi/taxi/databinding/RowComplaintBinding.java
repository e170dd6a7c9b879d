/*
 * Wraps the row_complaint layout, holding its LinearLayout root and six MaterialTextView children
 * for one complaint row. Every instance comes from bind, either called directly on an existing
 * view or reached through the inflate overloads, which inflate the layout first. bind finds the
 * children in a fixed order and throws on the first one absent, so a returned binding always holds
 * all six non-null.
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

public final class RowComplaintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView complaintDateText;

  @NonNull
  public final MaterialTextView complaintDetailsText;

  @NonNull
  public final MaterialTextView complaintNoText;

  @NonNull
  public final MaterialTextView complaintPermitNoText;

  @NonNull
  public final MaterialTextView complaintStatusText;

  @NonNull
  public final MaterialTextView complaintTaxiNoText;

  private RowComplaintBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView complaintDateText,
      @NonNull MaterialTextView complaintDetailsText, @NonNull MaterialTextView complaintNoText,
      @NonNull MaterialTextView complaintPermitNoText, @NonNull MaterialTextView complaintStatusText,
      @NonNull MaterialTextView complaintTaxiNoText) {
    this.rootView = rootView;
    this.complaintDateText = complaintDateText;
    this.complaintDetailsText = complaintDetailsText;
    this.complaintNoText = complaintNoText;
    this.complaintPermitNoText = complaintPermitNoText;
    this.complaintStatusText = complaintStatusText;
    this.complaintTaxiNoText = complaintTaxiNoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the row gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the row itself for bind;
    // parent only shapes layout parameters.
    View root = inflater.inflate(R.layout.row_complaint, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowComplaintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the block with id still naming that view. Example: if
    // complaintDate_text and complaintDetails_text are found but complaintNo_text is not, the
    // message ends with complaintNo_text's resource name and the last three ids are never checked.
    missingId: {
      id = R.id.complaintDate_text;
      MaterialTextView complaintDateText = ViewBindings.findChildViewById(rootView, id);
      if (complaintDateText == null) {
        break missingId;
      }

      id = R.id.complaintDetails_text;
      MaterialTextView complaintDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (complaintDetailsText == null) {
        break missingId;
      }

      id = R.id.complaintNo_text;
      MaterialTextView complaintNoText = ViewBindings.findChildViewById(rootView, id);
      if (complaintNoText == null) {
        break missingId;
      }

      id = R.id.complaintPermitNo_text;
      MaterialTextView complaintPermitNoText = ViewBindings.findChildViewById(rootView, id);
      if (complaintPermitNoText == null) {
        break missingId;
      }

      id = R.id.complaintStatus_text;
      MaterialTextView complaintStatusText = ViewBindings.findChildViewById(rootView, id);
      if (complaintStatusText == null) {
        break missingId;
      }

      id = R.id.complaintTaxiNo_text;
      MaterialTextView complaintTaxiNoText = ViewBindings.findChildViewById(rootView, id);
      if (complaintTaxiNoText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all six children
      // exist.
      return new RowComplaintBinding((LinearLayout) rootView, complaintDateText,
          complaintDetailsText, complaintNoText, complaintPermitNoText, complaintStatusText,
          complaintTaxiNoText);
    }
    // Gives the id's "package:type/entry" name; the local may share the label's name because Java
    // keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
