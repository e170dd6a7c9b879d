/*
 * Binds the activity_splash layout. Its RelativeLayout root has eight required children: two radio
 * buttons, a RadioGroup, a LinearLayout, two images and two text views. bind runs one lookup per
 * child in a fixed order and keeps each result in a local. The first null leaves the labeled
 * block, and the recorded id becomes a resource name in a NullPointerException. Only when all
 * eight are found does it build the instance, so callers never get a partly filled binding. The
 * two inflate overloads differ only in whether the root ends up added to a parent.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout, not a new view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialRadioButton arabicOption;

  @NonNull
  public final MaterialRadioButton englishOption;

  @NonNull
  public final LinearLayout localeContainer;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView patternImage;

  @NonNull
  public final MaterialTextView selectLangArText;

  @NonNull
  public final MaterialTextView selectLangEnText;

  @NonNull
  public final RadioGroup selectLanguageContainer;

  /**
   * Private, so callers get instances only from bind or inflate, after every field has been found.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialRadioButton arabicOption, @NonNull MaterialRadioButton englishOption,
      @NonNull LinearLayout localeContainer, @NonNull ImageView logoImage,
      @NonNull ImageView patternImage, @NonNull MaterialTextView selectLangArText,
      @NonNull MaterialTextView selectLangEnText, @NonNull RadioGroup selectLanguageContainer) {
    this.rootView = rootView;
    this.arabicOption = arabicOption;
    this.englishOption = englishOption;
    this.localeContainer = localeContainer;
    this.logoImage = logoImage;
    this.patternImage = patternImage;
    this.selectLangArText = selectLangArText;
    this.selectLangEnText = selectLangEnText;
    this.selectLanguageContainer = selectLanguageContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, comes back for bind to cast.
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The lookups follow the order below. If both english_option and logo_image are absent, the
    // message names english_option, because the block exits there and logo_image is never
    // searched.
    missingId: {
      id = R.id.arabic_option;
      MaterialRadioButton arabicOption = ViewBindings.findChildViewById(rootView, id);
      if (arabicOption == null) {
        break missingId;
      }

      id = R.id.english_option;
      MaterialRadioButton englishOption = ViewBindings.findChildViewById(rootView, id);
      if (englishOption == null) {
        break missingId;
      }

      id = R.id.locale_container;
      LinearLayout localeContainer = ViewBindings.findChildViewById(rootView, id);
      if (localeContainer == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.pattern_image;
      ImageView patternImage = ViewBindings.findChildViewById(rootView, id);
      if (patternImage == null) {
        break missingId;
      }

      id = R.id.selectLangAr_text;
      MaterialTextView selectLangArText = ViewBindings.findChildViewById(rootView, id);
      if (selectLangArText == null) {
        break missingId;
      }

      id = R.id.selectLangEn_text;
      MaterialTextView selectLangEnText = ViewBindings.findChildViewById(rootView, id);
      if (selectLangEnText == null) {
        break missingId;
      }

      id = R.id.selectLanguage_container;
      // Found by id like the other views. bind does not check where the radio buttons sit in the
      // tree relative to this group.
      RadioGroup selectLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectLanguageContainer == null) {
        break missingId;
      }

      // The root is cast only after the eight lookups pass, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      return new ActivitySplashBinding((RelativeLayout) rootView, arabicOption, englishOption,
          localeContainer, logoImage, patternImage, selectLangArText, selectLangEnText,
          selectLanguageContainer);
    }
    // Resources.getResourceName gives the full package:type/entry name, which is put into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
