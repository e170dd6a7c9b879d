/*
 * Binds the views of the fragment_add_favourite_dialog layout to typed final fields. Callers can
 * then reach the close image, the name input and its layout, the radio group with its home, work
 * and others options, and the save button without doing their own lookups. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks up every required child by id,
 * stops at the first one it cannot find, and otherwise builds the instance through the private
 * constructor. Once built, the holder keeps the same view references, and getRoot returns the
 * layout's root.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import symevan.abudhabi.taxi.R;

/**
 * Instances come only from bind, because the constructor is private. bind constructs one only
 * after every lookup has returned a view, which is what makes the NonNull annotations on the
 * public fields hold.
 */
public final class FragmentAddFavouriteDialogBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot rather than as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeAddFavImage;

  @NonNull
  public final TextInputEditText favNameInput;

  @NonNull
  public final TextInputLayout favNameTextInputLayout;

  @NonNull
  public final RadioGroup favouriteTypeContainer;

  @NonNull
  public final MaterialRadioButton homeOption;

  @NonNull
  public final MaterialRadioButton othersOption;

  @NonNull
  public final MaterialButton saveAddFavButton;

  @NonNull
  public final MaterialRadioButton workOption;

  private FragmentAddFavouriteDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeAddFavImage, @NonNull TextInputEditText favNameInput,
      @NonNull TextInputLayout favNameTextInputLayout,
      @NonNull RadioGroup favouriteTypeContainer, @NonNull MaterialRadioButton homeOption,
      @NonNull MaterialRadioButton othersOption, @NonNull MaterialButton saveAddFavButton,
      @NonNull MaterialRadioButton workOption) {
    this.rootView = rootView;
    this.closeAddFavImage = closeAddFavImage;
    this.favNameInput = favNameInput;
    this.favNameTextInputLayout = favNameTextInputLayout;
    this.favouriteTypeContainer = favouriteTypeContainer;
    this.homeOption = homeOption;
    this.othersOption = othersOption;
    this.saveAddFavButton = saveAddFavButton;
    this.workOption = workOption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAddFavouriteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFavouriteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters come from it. Attaching is false
    // here so that inflate returns the layout root itself rather than the parent, which is the
    // view bind needs. Attaching is then done by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_favourite_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFavouriteDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in the order below. For example, if both favName_input and work_option are
    // absent, the exception names favName_input, because the break happens at the first null.
    missingId: {
      id = R.id.closeAddFav_image;
      ImageView closeAddFavImage = ViewBindings.findChildViewById(rootView, id);
      if (closeAddFavImage == null) {
        break missingId;
      }

      id = R.id.favName_input;
      TextInputEditText favNameInput = ViewBindings.findChildViewById(rootView, id);
      if (favNameInput == null) {
        break missingId;
      }

      id = R.id.favName_textInputLayout;
      TextInputLayout favNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (favNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.favouriteType_container;
      RadioGroup favouriteTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTypeContainer == null) {
        break missingId;
      }

      id = R.id.home_option;
      MaterialRadioButton homeOption = ViewBindings.findChildViewById(rootView, id);
      if (homeOption == null) {
        break missingId;
      }

      id = R.id.others_option;
      MaterialRadioButton othersOption = ViewBindings.findChildViewById(rootView, id);
      if (othersOption == null) {
        break missingId;
      }

      id = R.id.saveAddFav_button;
      MaterialButton saveAddFavButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAddFavButton == null) {
        break missingId;
      }

      id = R.id.work_option;
      MaterialRadioButton workOption = ViewBindings.findChildViewById(rootView, id);
      if (workOption == null) {
        break missingId;
      }

      // Reached only when all eight lookups have succeeded. The root is cast to RelativeLayout
      // here, so a root of any other type throws ClassCastException even though every child was
      // found.
      return new FragmentAddFavouriteDialogBinding((RelativeLayout) rootView, closeAddFavImage,
          favNameInput, favNameTextInputLayout, favouriteTypeContainer, homeOption, othersOption,
          saveAddFavButton, workOption);
    }
    // Turns the numeric id left by the failed check into its full resource name for the message.
    // The String reuses the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
