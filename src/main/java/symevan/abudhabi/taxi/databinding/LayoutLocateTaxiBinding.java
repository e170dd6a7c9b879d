/*
 * Binds 23 views of the taxi-locating layout under a RelativeLayout root. They are a banner image,
 * matching source and destination input rows, day and night cost texts with their containers, a
 * fare hint, a tariff container and a taxi pin. bind resolves each child by ID in the order the
 * fields are listed and returns a binding only when all 23 are present. The first absent view ends
 * the search with a NullPointerException naming it. inflate builds the layout and passes its root
 * to bind, and getRoot hands back that root.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import symevan.abudhabi.taxi.R;

public final class LayoutLocateTaxiBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, which returns it typed as a
   * RelativeLayout rather than a plain View, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  /**
   * The day and night costs each come as a LinearLayout container plus a MaterialTextView, bound
   * as separate fields.
   */
  @NonNull
  public final LinearLayout dayCostContainer;

  @NonNull
  public final MaterialTextView dayCostText;

  /**
   * The destination and source rows each have the same seven parts: a LinearLayout container, a
   * favourite image, a TextInputEditText, a TextInputLayout, a FrameLayout line container, a
   * ProgressBar and a selector image.
   */
  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final ImageView destinationFavImage;

  @NonNull
  public final TextInputEditText destinationInput;

  @NonNull
  public final TextInputLayout destinationInputLayout;

  @NonNull
  public final FrameLayout destinationLineContainer;

  @NonNull
  public final ProgressBar destinationProgressBar;

  @NonNull
  public final ImageView destinationSelectorImage;

  @NonNull
  public final RelativeLayout fareCalculatorHintContainer;

  @NonNull
  public final LinearLayout nightCostContainer;

  @NonNull
  public final MaterialTextView nightCostText;

  @NonNull
  public final LinearLayout sourceContainer;

  @NonNull
  public final ImageView sourceFavImage;

  @NonNull
  public final TextInputEditText sourceInput;

  @NonNull
  public final TextInputLayout sourceInputLayout;

  @NonNull
  public final FrameLayout sourceLineContainer;

  @NonNull
  public final ProgressBar sourceProgressBar;

  @NonNull
  public final ImageView sourceSelectorImage;

  @NonNull
  public final LinearLayout tariffContainer;

  @NonNull
  public final FrameLayout taxiPinContainer;

  @NonNull
  public final ImageView taxiPinImage;

  /**
   * The constructor takes the root and all 23 views by position, so the argument order in bind
   * must match this parameter list exactly. Many neighbouring parameters share a type, such as the
   * source and destination ImageViews, so a swap would still compile and wire up the wrong view.
   */
  private LayoutLocateTaxiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull LinearLayout dayCostContainer,
      @NonNull MaterialTextView dayCostText, @NonNull LinearLayout destinationContainer,
      @NonNull ImageView destinationFavImage, @NonNull TextInputEditText destinationInput,
      @NonNull TextInputLayout destinationInputLayout,
      @NonNull FrameLayout destinationLineContainer, @NonNull ProgressBar destinationProgressBar,
      @NonNull ImageView destinationSelectorImage,
      @NonNull RelativeLayout fareCalculatorHintContainer,
      @NonNull LinearLayout nightCostContainer, @NonNull MaterialTextView nightCostText,
      @NonNull LinearLayout sourceContainer, @NonNull ImageView sourceFavImage,
      @NonNull TextInputEditText sourceInput, @NonNull TextInputLayout sourceInputLayout,
      @NonNull FrameLayout sourceLineContainer, @NonNull ProgressBar sourceProgressBar,
      @NonNull ImageView sourceSelectorImage, @NonNull LinearLayout tariffContainer,
      @NonNull FrameLayout taxiPinContainer, @NonNull ImageView taxiPinImage) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.dayCostContainer = dayCostContainer;
    this.dayCostText = dayCostText;
    this.destinationContainer = destinationContainer;
    this.destinationFavImage = destinationFavImage;
    this.destinationInput = destinationInput;
    this.destinationInputLayout = destinationInputLayout;
    this.destinationLineContainer = destinationLineContainer;
    this.destinationProgressBar = destinationProgressBar;
    this.destinationSelectorImage = destinationSelectorImage;
    this.fareCalculatorHintContainer = fareCalculatorHintContainer;
    this.nightCostContainer = nightCostContainer;
    this.nightCostText = nightCostText;
    this.sourceContainer = sourceContainer;
    this.sourceFavImage = sourceFavImage;
    this.sourceInput = sourceInput;
    this.sourceInputLayout = sourceInputLayout;
    this.sourceLineContainer = sourceLineContainer;
    this.sourceProgressBar = sourceProgressBar;
    this.sourceSelectorImage = sourceSelectorImage;
    this.tariffContainer = tariffContainer;
    this.taxiPinContainer = taxiPinContainer;
    this.taxiPinImage = taxiPinImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLocateTaxiBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no LayoutParams, so it relies on the container it is
    // later added to for default ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLocateTaxiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater give the root params
    // from that parent without adding it. The attachToParent branch then adds it explicitly.
    View root = inflater.inflate(R.layout.layout_locate_taxi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLocateTaxiBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that a break leaves it holding the ID of the lookup
    // that just failed.
    int id;
    missingId: {
      // Lookups run in field order. findChildViewById searches the children of rootView and their
      // descendants, so each ID must belong to a view nested below the root, not the root itself.
      id = R.id.banner_imageView;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.dayCost_container;
      LinearLayout dayCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayCostContainer == null) {
        break missingId;
      }

      id = R.id.dayCost_text;
      MaterialTextView dayCostText = ViewBindings.findChildViewById(rootView, id);
      if (dayCostText == null) {
        break missingId;
      }

      id = R.id.destination_container;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.destinationFav_image;
      ImageView destinationFavImage = ViewBindings.findChildViewById(rootView, id);
      if (destinationFavImage == null) {
        break missingId;
      }

      id = R.id.destination_input;
      TextInputEditText destinationInput = ViewBindings.findChildViewById(rootView, id);
      // Worked case: banner through destinationFav_image are found but destination_input is
      // absent. id is then R.id.destination_input when this check breaks, the 17 lookups after it
      // are skipped, and the message names destination_input.
      if (destinationInput == null) {
        break missingId;
      }

      id = R.id.destination_inputLayout;
      TextInputLayout destinationInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (destinationInputLayout == null) {
        break missingId;
      }

      id = R.id.destinationLine_container;
      FrameLayout destinationLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationLineContainer == null) {
        break missingId;
      }

      id = R.id.destination_progressBar;
      ProgressBar destinationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (destinationProgressBar == null) {
        break missingId;
      }

      id = R.id.destinationSelector_image;
      ImageView destinationSelectorImage = ViewBindings.findChildViewById(rootView, id);
      if (destinationSelectorImage == null) {
        break missingId;
      }

      id = R.id.fareCalculatorHint_container;
      RelativeLayout fareCalculatorHintContainer = ViewBindings.findChildViewById(rootView, id);
      if (fareCalculatorHintContainer == null) {
        break missingId;
      }

      id = R.id.nightCost_container;
      LinearLayout nightCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (nightCostContainer == null) {
        break missingId;
      }

      id = R.id.nightCost_text;
      MaterialTextView nightCostText = ViewBindings.findChildViewById(rootView, id);
      if (nightCostText == null) {
        break missingId;
      }

      id = R.id.source_container;
      LinearLayout sourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceContainer == null) {
        break missingId;
      }

      id = R.id.sourceFav_image;
      ImageView sourceFavImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceFavImage == null) {
        break missingId;
      }

      id = R.id.source_input;
      TextInputEditText sourceInput = ViewBindings.findChildViewById(rootView, id);
      if (sourceInput == null) {
        break missingId;
      }

      id = R.id.source_inputLayout;
      TextInputLayout sourceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (sourceInputLayout == null) {
        break missingId;
      }

      id = R.id.sourceLine_container;
      FrameLayout sourceLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (sourceLineContainer == null) {
        break missingId;
      }

      id = R.id.source_progressBar;
      ProgressBar sourceProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sourceProgressBar == null) {
        break missingId;
      }

      id = R.id.sourceSelector_image;
      ImageView sourceSelectorImage = ViewBindings.findChildViewById(rootView, id);
      if (sourceSelectorImage == null) {
        break missingId;
      }

      id = R.id.tariff_container;
      LinearLayout tariffContainer = ViewBindings.findChildViewById(rootView, id);
      if (tariffContainer == null) {
        break missingId;
      }

      id = R.id.taxiPin_container;
      FrameLayout taxiPinContainer = ViewBindings.findChildViewById(rootView, id);
      if (taxiPinContainer == null) {
        break missingId;
      }

      id = R.id.taxiPin_image;
      ImageView taxiPinImage = ViewBindings.findChildViewById(rootView, id);
      if (taxiPinImage == null) {
        break missingId;
      }

      // This is reached only when all 23 lookups succeed. The cast comes last, so a root of
      // another type shows as a ClassCastException rather than the missing-view error.
      return new LayoutLocateTaxiBinding((RelativeLayout) rootView, bannerImageView,
          dayCostContainer, dayCostText, destinationContainer, destinationFavImage, destinationInput,
          destinationInputLayout, destinationLineContainer, destinationProgressBar,
          destinationSelectorImage, fareCalculatorHintContainer, nightCostContainer, nightCostText,
          sourceContainer, sourceFavImage, sourceInput, sourceInputLayout, sourceLineContainer,
          sourceProgressBar, sourceSelectorImage, tariffContainer, taxiPinContainer, taxiPinImage);
    }
    // This gives the full resource name, so a missing taxi pin image reads as
    // "symevan.abudhabi.taxi:id/taxiPin_image".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind true: callers get
    // either a fully filled binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
