/*
 * Binds the contact layout's views to typed final fields: a RelativeLayout root, one
 * MaterialTextView and five ImageViews. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated view to bind. Both paths end in bind, which looks up
 * every child by ID and throws if any is absent, so a returned instance never holds a null view.
 * getRoot returns the root the children were found under.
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

public final class LayoutContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView callCustomerServiceImage;

  @NonNull
  public final MaterialTextView contactText;

  @NonNull
  public final ImageView facebookImage;

  @NonNull
  public final ImageView instagramImage;

  @NonNull
  public final ImageView twitterImage;

  @NonNull
  public final ImageView youtubeImage;

  private LayoutContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView callCustomerServiceImage, @NonNull MaterialTextView contactText,
      @NonNull ImageView facebookImage, @NonNull ImageView instagramImage,
      @NonNull ImageView twitterImage, @NonNull ImageView youtubeImage) {
    this.rootView = rootView;
    this.callCustomerServiceImage = callCustomerServiceImage;
    this.contactText = contactText;
    this.facebookImage = facebookImage;
    this.instagramImage = instagramImage;
    this.twitterImage = twitterImage;
    this.youtubeImage = youtubeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent is still passed so the
    // inflater builds LayoutParams that suit it, and the view is then added by hand.
    View root = inflater.inflate(R.layout.layout_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContactBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed, and the error message can name that view.
    int id;
    missingId: {
      id = R.id.callCustomerService_image;
      ImageView callCustomerServiceImage = ViewBindings.findChildViewById(rootView, id);
      if (callCustomerServiceImage == null) {
        break missingId;
      }

      id = R.id.contact_text;
      MaterialTextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.facebook_image;
      ImageView facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = R.id.instagram_image;
      ImageView instagramImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramImage == null) {
        break missingId;
      }

      id = R.id.twitter_image;
      ImageView twitterImage = ViewBindings.findChildViewById(rootView, id);
      if (twitterImage == null) {
        break missingId;
      }

      id = R.id.youtube_image;
      ImageView youtubeImage = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImage == null) {
        break missingId;
      }

      // The cast runs only after all six children are found, so a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than the missing-view error.
      return new LayoutContactBinding((RelativeLayout) rootView, callCustomerServiceImage,
          contactText, facebookImage, instagramImage, twitterImage, youtubeImage);
    }
    // This is reached only through a break. For example, if facebook_image is absent, id was set
    // to R.id.facebook_image just before its lookup and that name goes into the message, while the
    // instagram, twitter and youtube lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
