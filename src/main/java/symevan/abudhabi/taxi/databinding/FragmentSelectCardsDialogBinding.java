/*
 * Binds the views of the card-selection dialog layout, including one included row layout, into a
 * single immutable object. inflate creates the root and hands it to bind; bind looks each view up
 * by id in a fixed order, stops at the first missing one and reports its resource name. The
 * included row is kept as its own binding object rather than as a plain View.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import symevan.abudhabi.taxi.R;

public final class FragmentSelectCardsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeSelectCardImage;

  @NonNull
  public final RowSamsungPayBinding layoutBinding;

  @NonNull
  public final MaterialButton otherCardButton;

  @NonNull
  public final FrameLayout samsungPayContainerFrameLayout;

  @NonNull
  public final RecyclerView selectCardList;

  @NonNull
  public final ProgressBar selectCardProgressBar;

  private FragmentSelectCardsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeSelectCardImage, @NonNull RowSamsungPayBinding layoutBinding,
      @NonNull MaterialButton otherCardButton,
      @NonNull FrameLayout samsungPayContainerFrameLayout, @NonNull RecyclerView selectCardList,
      @NonNull ProgressBar selectCardProgressBar) {
    this.rootView = rootView;
    this.closeSelectCardImage = closeSelectCardImage;
    this.layoutBinding = layoutBinding;
    this.otherCardButton = otherCardButton;
    this.samsungPayContainerFrameLayout = samsungPayContainerFrameLayout;
    this.selectCardList = selectCardList;
    this.selectCardProgressBar = selectCardProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCardsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's own layout_ attributes are not applied, since the inflater has
    // no container to build params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCardsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but adding by hand keeps one path for both attach cases;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_select_cards_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCardsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeSelectCard_image;
      ImageView closeSelectCardImage = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectCardImage == null) {
        break missingId;
      }

      // The same id, R.id.layout_binding, is looked up on the rides screen; each search is
      // confined to its own root, and here the found view is bound with a different binding class.
      id = R.id.layout_binding;
      View layoutBinding = ViewBindings.findChildViewById(rootView, id);
      if (layoutBinding == null) {
        break missingId;
      }
      RowSamsungPayBinding layoutBinding_ = RowSamsungPayBinding.bind(layoutBinding);

      id = R.id.otherCard_button;
      MaterialButton otherCardButton = ViewBindings.findChildViewById(rootView, id);
      if (otherCardButton == null) {
        break missingId;
      }

      id = R.id.samsungPayContainer_frameLayout;
      // The frame container is bound as a plain FrameLayout; its contents are not looked up here.
      FrameLayout samsungPayContainerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (samsungPayContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.selectCard_list;
      RecyclerView selectCardList = ViewBindings.findChildViewById(rootView, id);
      if (selectCardList == null) {
        break missingId;
      }

      id = R.id.selectCard_progressBar;
      ProgressBar selectCardProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectCardProgressBar == null) {
        break missingId;
      }

      // Constructed only after all six lookups pass; the LinearLayout cast fails with
      // ClassCastException if the layout root is another type.
      return new FragmentSelectCardsDialogBinding((LinearLayout) rootView, closeSelectCardImage,
          layoutBinding_, otherCardButton, samsungPayContainerFrameLayout, selectCardList,
          selectCardProgressBar);
    }
    // Control falls out of the labeled block only via break, so id is the last one assigned, the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
