/*
 * A dialog that saves a Place as a favourite or updates one, letting the user pick home, work or a
 * custom name. newInstance packs the place and an update flag into the arguments, onCreate reads
 * them back, and onViewCreated preselects the radio option that matches an existing favourite's
 * name. Saving checks the chosen name, then passes it with the place's type and the update flag to
 * the FavouriteListener. That listener must be set through setOnFavouriteListener before save is
 * tapped.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentAddFavouriteDialogBinding
import symevan.abudhabi.taxi.listeners.FavouriteListener
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * Argument keys written by newInstance and read back in onCreate.
 */
private const val PLACE = "place"
private const val UPDATE_FAVOURITE = "update_favourite"

class AddFavouriteDialogFragment : BaseDialogFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentAddFavouriteDialogBinding? = null
    private val binding
        get() = _binding!!

    //Parameters
    private var place: Place? = null
    /**
     * Not used by the dialog itself; it is passed unchanged to onFavouriteSaved.
     */
    private var updateFavourite: Boolean = false

    //Interface
    private lateinit var onFavouriteListener: FavouriteListener

    companion object {
        fun newInstance(place: Place, updateFavourite: Boolean): AddFavouriteDialogFragment {
            val args = Bundle().apply {
                // Storing the values in the arguments Bundle lets them survive fragment
                // recreation.
                putSerializable(PLACE, place)
                putBoolean(UPDATE_FAVOURITE, updateFavourite)
            }

            return AddFavouriteDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the place argument is missing.
        place = arguments?.getSerializable(PLACE) as Place
        updateFavourite = arguments?.getBoolean(UPDATE_FAVOURITE)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAddFavouriteDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favNameInput.setText(place?.name)
        // The custom-name field is shown only when the "others" option is checked.
        binding.favouriteTypeContainer.setOnCheckedChangeListener { _, checkedId ->
            val checkedRadioButton = view.findViewById<RadioButton>(checkedId)
            if (checkedRadioButton == binding.othersOption) {
                binding.favNameTextInputLayout.visibility = View.VISIBLE
            } else {
                binding.favNameTextInputLayout.visibility = View.GONE
            }
        }

        // For an existing favourite, the option whose label matches the name, ignoring case, is
        // checked. For example, "HOME" selects homeOption; work is tested before home, and any
        // other name falls to others, which reveals the name field through the listener above. The
        // !! throws if place is null.
        if (place?.isFavourite!!) {
            binding.saveAddFavButton.text = getString(R.string.update_txt)

            when {
                place?.name.equals(binding.workOption.text.toString(), ignoreCase = true) -> {
                    binding.workOption.isChecked = true
                }
                place?.name.equals(binding.homeOption.text.toString(), ignoreCase = true) -> {
                    binding.homeOption.isChecked = true
                }
                else -> {
                    binding.othersOption.isChecked = true
                }
            }
        }

        binding.closeAddFavImage.setOnClickListener {
            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.favNameInput)
            dismiss()
        }

        binding.saveAddFavButton.setOnClickListener {
            EventTrackingUtils.logEvent("favorite_add")
            DeviceUtils.hideKeyboard(activity as AppCompatActivity, binding.favNameInput)

            // A custom name equal to the English or Arabic home or work label is rejected after
            // trimming. For example, " Work " is refused, so those names can be chosen only
            // through their own options.
            if (binding.othersOption.isChecked
            ) {
                var favName = binding.favNameInput.text?.trim().toString()

                if (favName.equals(
                        getString(R.string.homeEn_txt),
                        ignoreCase = true
                    ) || favName.equals(
                        getString(R.string.homeAr_txt),
                        ignoreCase = true
                    ) || favName.equals(
                        getString(R.string.workEn_txt),
                        ignoreCase = true
                    ) || favName.equals(
                        getString(R.string.workAr_txt),
                        ignoreCase = true
                    )
                ) {
                    binding.favNameTextInputLayout.error = getString(R.string.favouriteExist_msg)
                    return@setOnClickListener
                }
            }

            // Home and work take their option's label, while others take the raw input, untrimmed.
            val name = when {
                binding.homeOption.isChecked -> {
                    binding.homeOption.text.toString()
                }
                binding.workOption.isChecked -> {
                    binding.workOption.text.toString()
                }
                else -> {
                    binding.favNameInput.text.toString()
                }
            }

            // A blank name keeps the dialog open with an error. Calling onFavouriteSaved throws if
            // setOnFavouriteListener was never called, because the listener is lateinit.
            if (name.trim().isNotEmpty()) {
                onFavouriteListener.onFavouriteSaved(name, place?.placeType!!, updateFavourite)
                dismiss()
            } else {
                binding.favNameInput.error = getString(R.string.fieldRequired_txt)
            }
        }
    }

    fun setOnFavouriteListener(onFavouriteListener: FavouriteListener) {
        this.onFavouriteListener = onFavouriteListener
    }
}
