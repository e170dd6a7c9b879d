/*
 * Binds the three views of the layout_top_bar layout under a RelativeLayout root: a logo image, a
 * heading text and a menu image. The inflate overloads build the tree and delegate to bind. bind
 * finds each child by id and fails on the first one that is missing. The resulting object just
 * holds the references.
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

public final class LayoutTopBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headerLogoImage;

  @NonNull
  public final MaterialTextView headingText;

  @NonNull
  public final ImageView topBarMenuImage;

  private LayoutTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerLogoImage,
      @NonNull MaterialTextView headingText, @NonNull ImageView topBarMenuImage) {
    this.rootView = rootView;
    this.headerLogoImage = headerLogoImage;
    this.headingText = headingText;
    this.topBarMenuImage = topBarMenuImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is left to the addView below, so both
    // cases go through the same bind path.
    View root = inflater.inflate(R.layout.layout_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerLogo_image;
      ImageView headerLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (headerLogoImage == null) {
        break missingId;
      }

      id = R.id.heading_text;
      MaterialTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.topBarMenu_image;
      ImageView topBarMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (topBarMenuImage == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException after all three children were found.
      return new LayoutTopBarBinding((RelativeLayout) rootView, headerLogoImage, headingText,
          topBarMenuImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
