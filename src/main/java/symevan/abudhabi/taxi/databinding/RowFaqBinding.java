/*
 * Wraps the row_faq layout for one question-and-answer row: a LinearLayout root holding a question
 * text inside a RelativeLayout container, an arrow image and an answer text. inflate creates the
 * row and delegates to bind, which looks up the four children in a fixed order and throws on the
 * first one missing, so a returned binding holds all of them non-null.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class RowFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView answerText;

  @NonNull
  public final ImageView expandableArrowImage;

  @NonNull
  public final RelativeLayout questionContainer;

  @NonNull
  public final MaterialTextView questionText;

  private RowFaqBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView answerText,
      @NonNull ImageView expandableArrowImage, @NonNull RelativeLayout questionContainer,
      @NonNull MaterialTextView questionText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.expandableArrowImage = expandableArrowImage;
    this.questionContainer = questionContainer;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the row stays detached without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the row rather than the parent; attaching, which
    // needs a non-null parent, happens just below.
    View root = inflater.inflate(R.layout.row_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFaqBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order is answer, arrow, question container, question text; if only question_text were
    // absent, the first three would be found and the message would name question_text.
    missingId: {
      id = R.id.answer_text;
      MaterialTextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.expandableArrow_image;
      ImageView expandableArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (expandableArrowImage == null) {
        break missingId;
      }

      id = R.id.question_container;
      RelativeLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.question_text;
      MaterialTextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RowFaqBinding((LinearLayout) rootView, answerText, expandableArrowImage,
          questionContainer, questionText);
    }
    // Gives the missing id's "package:type/entry" name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
