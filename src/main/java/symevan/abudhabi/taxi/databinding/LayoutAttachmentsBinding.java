/*
 * Wraps an inflated layout_attachments layout: an ImageView and three included rows, each given
 * its own RowAttachmentBinding. bind finds the views in order and binds each row right after
 * finding it. It throws an exception naming the first missing id. photosContainer is the root
 * itself, so the root must be a LinearLayout.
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

import symevan.abudhabi.taxi.R;

public final class LayoutAttachmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addAttachmentImage;

  /**
   * The three row bindings share one class but come from different ids, attachment1_container to
   * attachment3_container, so each wraps a separate included view.
   */
  @NonNull
  public final RowAttachmentBinding attachment1Container;

  @NonNull
  public final RowAttachmentBinding attachment2Container;

  @NonNull
  public final RowAttachmentBinding attachment3Container;

  /**
   * The same object as rootView, not a child looked up by id.
   */
  @NonNull
  public final LinearLayout photosContainer;

  /**
   * Private, so a binding exists only after bind has found all three rows and the image.
   */
  private LayoutAttachmentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addAttachmentImage,
      @NonNull RowAttachmentBinding attachment1Container,
      @NonNull RowAttachmentBinding attachment2Container,
      @NonNull RowAttachmentBinding attachment3Container,
      @NonNull LinearLayout photosContainer) {
    this.rootView = rootView;
    this.addAttachmentImage = addAttachmentImage;
    this.attachment1Container = attachment1Container;
    this.attachment2Container = attachment2Container;
    this.attachment3Container = attachment3Container;
    this.photosContainer = photosContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAttachmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only LayoutParams. When attachToParent is true, the parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(R.layout.layout_attachments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttachmentsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.addAttachment_image;
      ImageView addAttachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentImage == null) {
        break missingId;
      }

      id = R.id.attachment1_container;
      // Each row view is fetched untyped and then passed to RowAttachmentBinding.bind. If
      // attachment2_container is absent, row 1 has already been bound, but that work is dropped
      // when the exception is thrown.
      View attachment1Container = ViewBindings.findChildViewById(rootView, id);
      if (attachment1Container == null) {
        break missingId;
      }
      RowAttachmentBinding binding_attachment1Container = RowAttachmentBinding.bind(attachment1Container);

      id = R.id.attachment2_container;
      View attachment2Container = ViewBindings.findChildViewById(rootView, id);
      if (attachment2Container == null) {
        break missingId;
      }
      RowAttachmentBinding binding_attachment2Container = RowAttachmentBinding.bind(attachment2Container);

      id = R.id.attachment3_container;
      View attachment3Container = ViewBindings.findChildViewById(rootView, id);
      if (attachment3Container == null) {
        break missingId;
      }
      RowAttachmentBinding binding_attachment3Container = RowAttachmentBinding.bind(attachment3Container);

      // Taken from the cast root, so a root that is not a LinearLayout throws ClassCastException
      // here, after all the row lookups have passed.
      LinearLayout photosContainer = (LinearLayout) rootView;

      return new LayoutAttachmentsBinding((LinearLayout) rootView, addAttachmentImage,
          binding_attachment1Container, binding_attachment2Container, binding_attachment3Container,
          photosContainer);
    }
    // id is left at the failed lookup. For example, a missing attachment3_container is named even
    // though the first two rows were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
