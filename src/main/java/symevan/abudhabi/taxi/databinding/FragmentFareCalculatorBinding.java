/*
 * Binds the fragment_fare_calculator layout, exposing its RelativeLayout root and one
 * FloatingActionButton. Both inflate methods end in bind, which throws a NullPointerException
 * naming closeFareCalculator_fab if that button is absent.
 */
package symevan.abudhabi.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import symevan.abudhabi.taxi.R;

public final class FragmentFareCalculatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton closeFareCalculatorFab;

  private FragmentFareCalculatorBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton closeFareCalculatorFab) {
    this.rootView = rootView;
    this.closeFareCalculatorFab = closeFareCalculatorFab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFareCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFareCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root its layout params. Attaching waits for the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fare_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFareCalculatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeFareCalculator_fab;
      FloatingActionButton closeFareCalculatorFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFareCalculatorFab == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type fails here
      // after the button lookup succeeds.
      return new FragmentFareCalculatorBinding((RelativeLayout) rootView, closeFareCalculatorFab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
