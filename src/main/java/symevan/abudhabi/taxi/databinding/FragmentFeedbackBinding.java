/*
 * Binds the fragment_feedback layout: a close image, a RadioGroup, two MaterialRadioButtons, two
 * pairs of TextInputLayout and TextInputEditText, and two text views, all under a RelativeLayout
 * root. Each inflate method passes its inflated root to bind, which callers may also call directly
 * on an existing view. bind looks up the ten children one after another, stopping at the first
 * absent id to throw a NullPointerException with its resource name. Only a full set reaches the
 * private constructor, which stores the references in final fields.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeSuggestionImage;

  /**
   * This field refers to the group view itself; its two options are bound separately as
   * commentsOption and suggestionsOption.
   */
  @NonNull
  public final RadioGroup commentSuggestionSelectorContainer;

  @NonNull
  public final MaterialRadioButton commentsOption;

  /**
   * Each edit text is bound apart from its TextInputLayout, and both halves of a pair are required
   * by bind.
   */
  @NonNull
  public final TextInputEditText emailSuggestionInput;

  @NonNull
  public final TextInputLayout emailSuggestionInputLayout;

  @NonNull
  public final MaterialTextView feedbackTitleText;

  @NonNull
  public final MaterialTextView submitSuggestionText;

  @NonNull
  public final TextInputEditText suggestionInput;

  @NonNull
  public final TextInputLayout suggestionInputLayout;

  @NonNull
  public final MaterialRadioButton suggestionsOption;

  /**
   * Private, so instances exist only after bind has found all ten children.
   */
  private FragmentFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeSuggestionImage,
      @NonNull RadioGroup commentSuggestionSelectorContainer,
      @NonNull MaterialRadioButton commentsOption, @NonNull TextInputEditText emailSuggestionInput,
      @NonNull TextInputLayout emailSuggestionInputLayout,
      @NonNull MaterialTextView feedbackTitleText, @NonNull MaterialTextView submitSuggestionText,
      @NonNull TextInputEditText suggestionInput, @NonNull TextInputLayout suggestionInputLayout,
      @NonNull MaterialRadioButton suggestionsOption) {
    this.rootView = rootView;
    this.closeSuggestionImage = closeSuggestionImage;
    this.commentSuggestionSelectorContainer = commentSuggestionSelectorContainer;
    this.commentsOption = commentsOption;
    this.emailSuggestionInput = emailSuggestionInput;
    this.emailSuggestionInputLayout = emailSuggestionInputLayout;
    this.feedbackTitleText = feedbackTitleText;
    this.submitSuggestionText = submitSuggestionText;
    this.suggestionInput = suggestionInput;
    this.suggestionInputLayout = suggestionInputLayout;
    this.suggestionsOption = suggestionsOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the root is added to it below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Reassigned ahead of each lookup so the throw below can name whichever view was not found.
    int id;
    // A break jumps past the return to the exception; running to the end of the block returns the
    // binding.
    missingId: {
      id = R.id.closeSuggestion_image;
      ImageView closeSuggestionImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSuggestionImage == null) {
        break missingId;
      }

      id = R.id.commentSuggestionSelector_container;
      RadioGroup commentSuggestionSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentSuggestionSelectorContainer == null) {
        break missingId;
      }

      id = R.id.comments_option;
      MaterialRadioButton commentsOption = ViewBindings.findChildViewById(rootView, id);
      if (commentsOption == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if emailSuggestion_input and suggestion_input
      // were both absent, the break at emailSuggestion_input comes first, and only that id reaches
      // the message.
      id = R.id.emailSuggestion_input;
      TextInputEditText emailSuggestionInput = ViewBindings.findChildViewById(rootView, id);
      if (emailSuggestionInput == null) {
        break missingId;
      }

      id = R.id.emailSuggestion_inputLayout;
      TextInputLayout emailSuggestionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailSuggestionInputLayout == null) {
        break missingId;
      }

      id = R.id.feedbackTitle_text;
      MaterialTextView feedbackTitleText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitleText == null) {
        break missingId;
      }

      id = R.id.submitSuggestion_text;
      MaterialTextView submitSuggestionText = ViewBindings.findChildViewById(rootView, id);
      if (submitSuggestionText == null) {
        break missingId;
      }

      id = R.id.suggestion_input;
      TextInputEditText suggestionInput = ViewBindings.findChildViewById(rootView, id);
      if (suggestionInput == null) {
        break missingId;
      }

      id = R.id.suggestion_inputLayout;
      TextInputLayout suggestionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionInputLayout == null) {
        break missingId;
      }

      id = R.id.suggestions_option;
      MaterialRadioButton suggestionsOption = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsOption == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout.
      return new FragmentFeedbackBinding((RelativeLayout) rootView, closeSuggestionImage,
          commentSuggestionSelectorContainer, commentsOption, emailSuggestionInput,
          emailSuggestionInputLayout, feedbackTitleText, submitSuggestionText, suggestionInput,
          suggestionInputLayout, suggestionsOption);
    }
    // getResourceName maps the id back to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
