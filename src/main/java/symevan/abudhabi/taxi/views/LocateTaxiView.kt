/*
 * Shows two place inputs, source and destination, where tapping the inactive field widens it and
 * brings it to the front, and tapping the field that is already expanded opens a SearchFragment in
 * the activity's holder container. Both click handlers share the sourceSelected flag and
 * placeType, and these decide what each tap does. Places given through setSource and
 * setDestination feed the two favourite stars, which open AddFavouriteDialogFragment with this
 * view as its listener. The dialog's answer comes back through onFavouriteSaved, which calls
 * NetworkManager to add or rename, and successful replies update FavouriteManager, the star's
 * activated state and the outer onItemClickListener.
 */
package symevan.abudhabi.taxi.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.LayoutLocateTaxiBinding
import symevan.abudhabi.taxi.fragments.AddFavouriteDialogFragment
import symevan.abudhabi.taxi.fragments.SearchFragment
import symevan.abudhabi.taxi.listeners.FavouriteListener
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.managers.ConfigManager
import symevan.abudhabi.taxi.managers.FavouriteManager
import symevan.abudhabi.taxi.managers.LocaleManager
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.MapUtils

class LocateTaxiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), OnItemClickListener,
    FavouriteListener {

    /**
     * Outer receiver for forwarded callbacks. It is still null while the init block runs, so the
     * initial simulated source tap notifies nobody.
     */
    var onItemClickListener: OnItemClickListener? = null
    /**
     * True while the source field is the expanded one. A source tap reads it and then sets it to
     * true, and a destination tap reads it and then sets it to false, so a second tap on the same
     * field opens search.
     */
    var sourceSelected = false
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * RelativeLayout. It is declared before the init block, so it already exists when loadData
     * runs.
     */
    var binding: LayoutLocateTaxiBinding? = LayoutLocateTaxiBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )
    /**
     * Set only through setSource; the source star does nothing while this is null.
     */
    private var sourcePlace: Place? = null
    /**
     * Set only through setDestination; the destination star does nothing while this is null.
     */
    private var destinationPlace: Place? = null
    /**
     * Read by onDeleteFavourite to pick a star. Each expanding branch assigns the other field's
     * type, and each search branch assigns the type it passes to SearchFragment.
     */
    var placeType = Place.PlaceType.SOURCE
    /**
     * Checked each time a field expands; while true, the expanded field's star stays hidden.
     */
    var hideFavControl = false
    /**
     * Place picked for renaming by onEditFavourite; when it is set, onFavouriteSaved treats an
     * update-mode answer as a rename of it.
     */
    private var editPlace: Place? = null

    init {
        // Runs after the property initializers above, so binding and the initial state are ready.
        loadData()
    }

    /**
     * Loads the banner, wires both inputs and both stars, and ends by simulating a source tap so
     * the view starts with source expanded.
     */
    private fun loadData() {
        binding?.bannerImageView?.let {
            // The logo URL comes from ConfigManager's config, and the image loads only when the
            // binding has a bannerImageView.
            ImageUtils.loadImage(ConfigManager.getInstance().config.topRightLogoUrl, it)
        }

        binding?.sourceInput?.setOnClickListener {
            // The outer listener hears of every source tap before the flag decides what the tap
            // does.
            onItemClickListener?.onSourceSelected()
            // Source is already expanded, so this tap opens search for a source place.
            if (sourceSelected) {
                placeType = Place.PlaceType.SOURCE
                // Hotel customers get no search screen here; the tap only leaves sourceSelected
                // true.
                if (!SharedPreferenceManager.getInstance().isHotelCustomer) {
                    val fragment = SearchFragment.newInstance(placeType)
                    // The view itself receives the fragment's callbacks and forwards them through
                    // onItemClickListener.
                    fragment.onItemClickListener = this
                    FragmentUtils.addFragmentToContainer(
                        (context as AppCompatActivity),
                        R.id.holder_container,
                        fragment, FragmentUtils.ANIMATION.FADE
                    )
                }

            } else {
                // The active field's width is the device width minus icon_size; for example, 1080
                // px minus a 48 px icon gives 1032. The other field is reduced by banner_size
                // instead. getDimension returns a float in pixels, and toInt truncates it.
                binding?.sourceContainer?.layoutParams?.width =
                    (DeviceUtils.getDeviceWidth(context as Activity) - context.resources.getDimension(
                        R.dimen.icon_size
                    )).toInt()
                binding?.destinationContainer?.layoutParams?.width =
                    (DeviceUtils.getDeviceWidth(context as Activity) - context.resources.getDimension(
                        R.dimen.banner_size
                    )).toInt()
                // bringToFront raises the source container and its line in this RelativeLayout's
                // drawing order, above the destination views.
                binding?.sourceContainer?.bringToFront()
                binding?.sourceLineContainer?.bringToFront()
                binding?.sourceLineContainer?.visibility = View.VISIBLE
                if (!hideFavControl) {
                    binding?.sourceFavImage?.visibility = View.VISIBLE
                }
                binding?.destinationFavImage?.visibility = View.GONE
                binding?.destinationLineContainer?.visibility = View.GONE

                // The active field's text is centred vertically and the inactive field's text sits
                // at the bottom.
                binding?.sourceInput?.gravity = (Gravity.CENTER_VERTICAL)
                binding?.destinationInput?.gravity = (Gravity.BOTTOM)

                // Update Margins
                var params = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // For Arabic the m2 spacing is passed as the right margin; other locales get it as
                // the left margin.
                if (LocaleManager.isArabic(context)) {
                    params.setMargins(
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0
                    )
                } else {
                    params.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0,
                        0,
                        0
                    )
                }
                // A new LayoutParams is built for each image, because the destination image also
                // needs a top margin.
                binding?.sourceSelectorImage?.layoutParams = params

                params = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // Same side rule as above, and the destination icon also gets
                // nav_header_vertical_spacing as its top margin.
                if (LocaleManager.isArabic(context)) {
                    params.setMargins(
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.nav_header_vertical_spacing),
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0
                    )
                } else {
                    params.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        context.resources.getDimensionPixelSize(R.dimen.nav_header_vertical_spacing),
                        0,
                        0
                    )
                }
                binding?.destinationSelectorImage?.layoutParams = params


                // After source expands, placeType holds DESTINATION until a later tap changes it.
                placeType = Place.PlaceType.DESTINATION
                // Only the expanded field shows its floating hint.
                binding?.sourceInputLayout?.isHintEnabled = true
                binding?.destinationInputLayout?.isHintEnabled = false
            }
            // Set after both branches, so the next source tap opens search and the next
            // destination tap expands destination.
            sourceSelected = true
        }
        binding?.destinationInput?.setOnClickListener {
            onItemClickListener?.onDestinationSelected()
            // Source is expanded, so this tap mirrors the source branch with the two containers
            // swapped, making destination the wide front field.
            if (sourceSelected) {
                binding?.destinationContainer?.layoutParams?.width =
                    (DeviceUtils.getDeviceWidth(context as Activity) - context.resources.getDimension(
                        R.dimen.icon_size
                    )).toInt()
                binding?.sourceContainer?.layoutParams?.width =
                    (DeviceUtils.getDeviceWidth(context as Activity) - context.resources.getDimension(
                        R.dimen.banner_size
                    )).toInt()
                binding?.destinationContainer?.bringToFront()
                binding?.destinationLineContainer?.bringToFront()
                binding?.sourceLineContainer?.visibility = View.GONE
                binding?.sourceFavImage?.visibility = View.GONE
                if (!hideFavControl) {
                    binding?.destinationFavImage?.visibility = View.VISIBLE
                }
                binding?.destinationLineContainer?.visibility = View.VISIBLE

                binding?.sourceInput?.gravity = (Gravity.TOP)
                binding?.destinationInput?.gravity =
                    (Gravity.CENTER_VERTICAL)

                // Update Margins
                var params = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                if (LocaleManager.isArabic(context)) {
                    // Here the source icon gets nav_header_vertical_spacing as a bottom margin and
                    // no top margin, alongside its TOP text gravity set above.
                    params.setMargins(
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        context.resources.getDimensionPixelSize(R.dimen.nav_header_vertical_spacing)
                    )
                } else {
                    params.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.nav_header_vertical_spacing)
                    )
                }
                binding?.sourceSelectorImage?.layoutParams = params

                params = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // The destination icon gets only the side margin, with no vertical spacing.
                if (LocaleManager.isArabic(context)) {
                    params.setMargins(
                        0,
                        0,
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0
                    )
                } else {
                    params.setMargins(
                        context.resources.getDimensionPixelSize(R.dimen.margin_m2),
                        0,
                        0,
                        0
                    )
                }
                binding?.destinationSelectorImage?.layoutParams = params

                // After destination expands, placeType holds SOURCE.
                placeType = Place.PlaceType.SOURCE
                binding?.sourceInputLayout?.isHintEnabled = false
                // The destination hint floats only when the field's text differs from its hint; if
                // the text equals the hint, equals returns true and the floating hint is turned
                // off.
                binding?.destinationInputLayout?.isHintEnabled =
                    !(binding?.destinationInput?.text?.toString()?.equals(binding?.destinationInput?.hint))!!
            } else {
                // Destination is already expanded, so this tap opens search for a destination
                // place; this path has no isHotelCustomer check.
                placeType = Place.PlaceType.DESTINATION
                val fragment = SearchFragment.newInstance(placeType)
                fragment.onItemClickListener = this
                FragmentUtils.addFragmentToContainer(
                    (context as AppCompatActivity),
                    R.id.holder_container,
                    fragment, FragmentUtils.ANIMATION.FADE
                )
            }
            // Cleared after both branches, so a following source tap expands source again.
            sourceSelected = false

        }
        // Start with the source field active
        binding?.sourceInput?.callOnClick()
        // The star opens the add dialog only when sourcePlace is set and the star is not
        // activated. A successful add activates it, and so does setDestination when it finds an
        // existing favourite.
        binding?.sourceFavImage?.setOnClickListener {
            sourcePlace?.let {
                if (!binding?.sourceFavImage?.isActivated!!) {
                    showAddFavDialogue(it, false)
                }
            }
        }
        // Same rule for the destination star; both stars open the dialog in add mode, with
        // updateFav false.
        binding?.destinationFavImage?.setOnClickListener {
            destinationPlace?.let {
                if (!binding?.destinationFavImage?.isActivated!!)
                    showAddFavDialogue(it, false)
            }
        }
    }

    /**
     * The dialog reports back to this view through onFavouriteSaved. The SearchFragment is found
     * by its class-name tag and set as the target with request code UPDATE; when none is present,
     * the target is null. The dialog's own toString is used as its tag.
     */
    private fun showAddFavDialogue(place: Place, updateFav: Boolean) {
        val fragment = AddFavouriteDialogFragment.newInstance(place, updateFav)
        val searchFragment =
            (context as AppCompatActivity?)?.supportFragmentManager?.findFragmentByTag(
                SearchFragment::class.java.name
            )
        fragment.setTargetFragment(searchFragment, SearchFragment.UPDATE)
        fragment.setOnFavouriteListener(this)
        (context as AppCompatActivity?)?.supportFragmentManager?.let { fragment.show(it, fragment.toString()) }
    }

    /**
     * Deletes a favourite on the server by name and clears the given star on success. place.name
     * must be non-null, or the call throws before any request is made.
     */
    private fun deleteFavourite(place: Place, view: ImageView) {
        NetworkManager.getInstance().deleteFavourite(place.name!!,
            object : NetworkCallbackListener {
                // Only network errors are reported; other failures show nothing.
                override fun onFailure(networkError: Boolean) {
                    if (networkError)
                        Toast.makeText(
                            context,
                            context.getString(R.string.internetOffline_msg),
                            Toast.LENGTH_LONG
                        ).show()
                }

                override fun onSuccess(symeVanResponse: SymeVanResponse) {
                    // Status 1 or 0 counts as success here, while add and update accept 1 or 2.
                    // Any other status shows the server's message in a toast.
                    if (symeVanResponse.data?.status == 1 || symeVanResponse.data?.status == 0) {
                        view.isActivated = false
                        FavouriteManager.getInstance().removeFavourite(place)
                        onItemClickListener?.onDeleteFavourite(place)
                        AlertUtils.showAlert(
                            context as AppCompatActivity,
                            context.getString(R.string.deletedSuccessfully_txt),
                            context.getString(R.string.ok_txt),
                            false
                        )
                    } else
                        Toast.makeText(context, symeVanResponse.data?.message, Toast.LENGTH_SHORT)
                            .show()
                }
            })
    }

    /**
     * Adds a favourite from the place's coordinates and name, all of which must be non-null. By
     * this point onFavouriteSaved has already replaced the name with the user's label.
     */
    private fun addFavourite(place: Place, view: ImageView) {
        NetworkManager.getInstance()
            .addFavourite(
                place.longitude!!,
                place.latitude!!,
                place.name!!,
                object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (networkError)
                            Toast.makeText(
                                context,
                                context.getString(R.string.internetOffline_msg),
                                Toast.LENGTH_LONG
                            ).show()
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        // On status 1 or 2 the star is activated, which stops later taps from
                        // opening the add dialog, and FavouriteManager gains the favourite
                        // converted by MapUtils.
                        if (symeVanResponse.data?.status == 1 || symeVanResponse.data?.status == 2) {
                            view.isActivated = true
                            FavouriteManager.getInstance()
                                .addFavourite(MapUtils.getFavouriteFromPlace(place))
                            onItemClickListener?.onFavouriteAdded(place)
                            AlertUtils.showAlert(
                                context as AppCompatActivity,
                                context.getString(R.string.savedAsFavourite_txt),
                                context.getString(R.string.ok_txt),
                                false
                            )

                        } else
                            Toast.makeText(context, symeVanResponse.data?.message, Toast.LENGTH_SHORT)
                                .show()
                    }
                })
    }

    /**
     * Renames a favourite on the server from its current name to newName. The local copy changes
     * only after a status 1 or 2 reply, and no star state is touched.
     */
    private fun updateFavourite(place: Place, newName: String) {
        NetworkManager.getInstance()
            .updateFavourite(
                place.name!!, newName,
                object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (networkError)
                            Toast.makeText(
                                context,
                                context.getString(R.string.internetOffline_msg),
                                Toast.LENGTH_LONG
                            ).show()
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (symeVanResponse.data?.status == 1 || symeVanResponse.data?.status == 2) {
                            FavouriteManager.getInstance()
                                .updateFavourite(MapUtils.getFavouriteFromPlace(place), newName)
                            onItemClickListener?.onEditFavourite(place)
                            AlertUtils.showAlert(
                                context as AppCompatActivity,
                                context.getString(R.string.savedAsFavourite_txt),
                                context.getString(R.string.ok_txt),
                                false
                            )

                        } else
                            Toast.makeText(context, symeVanResponse.data?.message, Toast.LENGTH_SHORT)
                                .show()
                    }
                })
    }

    /**
     * SearchFragment callbacks arrive here because this view registered itself as the fragment's
     * listener, and they pass straight through to the outer listener.
     */
    override fun onItemClick(place: Place) {
        onItemClickListener?.onItemClick(place)
    }

    override fun onDestinationSelected() {
        onItemClickListener?.onDestinationSelected()

    }

    override fun onSourceSelected() {
        onItemClickListener?.onSourceSelected()
    }

    /**
     * placeType picks the star: SOURCE uses the source star, and any other value uses the
     * destination star. The outer listener hears of the delete only after the server confirms it.
     */
    override fun onDeleteFavourite(place: Place) {
        var favImage: ImageView? = null
        favImage = if (placeType == Place.PlaceType.SOURCE)
            binding?.sourceFavImage
        else
            binding?.destinationFavImage

        favImage?.let { deleteFavourite(place, it) }
    }

    /**
     * Remembers the place so onFavouriteSaved can rename it, then opens the dialog in update mode.
     */
    override fun onEditFavourite(place: Place) {
        editPlace = place
        showAddFavDialogue(place, true)
    }

    override fun onFavouriteAdded(place: Place) {
        onItemClickListener?.onFavouriteAdded(place)
    }

    /**
     * Unlike setDestination, this does not check FavouriteManager, so the source star's activated
     * state is left as it was.
     */
    fun setSource(sourcePlace: Place) {
        this.sourcePlace = sourcePlace
    }

    fun setDestination(destinationPlace: Place) {
        this.destinationPlace = destinationPlace
        // An existing favourite activates the star; a place that is not a favourite leaves the
        // previous state in place rather than clearing it.
        if (FavouriteManager.getInstance().checkIfFavouriteExists(destinationPlace)) {
            binding?.destinationFavImage?.isActivated = true
        }
    }

    /**
     * Handles the dialog's answer in this order: a rename when in update mode with editPlace set,
     * else an add for the destination when the dialog reports DESTINATION, else an add for the
     * source. Each path first rejects a label already used by a favourite; for example, saving
     * "Home" while a favourite named "Home" exists shows favouriteExist_msg and sends nothing.
     */
    override fun onFavouriteSaved(selectedOption: String, placeType: Place.PlaceType, updateFav: Boolean) {
        if (updateFav && editPlace != null) {
            if (FavouriteManager.getInstance().checkIfFavouriteExists(selectedOption))
                AlertUtils.showAlert(
                    context as AppCompatActivity,
                    context.getString(R.string.favouriteExist_msg),
                    context.getString(R.string.ok_txt),
                    false
                )
            else
                updateFavourite(editPlace as Place, selectedOption)
        } else if (destinationPlace != null && placeType == Place.PlaceType.DESTINATION) {
            if (FavouriteManager.getInstance().checkIfFavouriteExists(selectedOption))
                AlertUtils.showAlert(
                    context as AppCompatActivity,
                    context.getString(R.string.favouriteExist_msg),
                    context.getString(R.string.ok_txt),
                    false
                )
            else {
                // The chosen label overwrites the place's name before the request, so the name
                // stays changed even if the request then fails.
                destinationPlace?.name = selectedOption
                binding?.destinationFavImage?.let { addFavourite(destinationPlace as Place, it) }
            }
        } else if (sourcePlace != null) {
            if (FavouriteManager.getInstance().checkIfFavouriteExists(selectedOption))
                AlertUtils.showAlert(
                    context as AppCompatActivity,
                    context.getString(R.string.favouriteExist_msg),
                    context.getString(R.string.ok_txt),
                    false
                )
            else {
                // The same overwrite happens for the source place before its add request.
                sourcePlace?.name = selectedOption
                binding?.sourceFavImage?.let { addFavourite(sourcePlace as Place, it) }
            }
        }
    }

    /**
     * Stores the flag for later expansions and hides the source star at once. The destination star
     * is left alone here, and passing false shows nothing again.
     */
    fun hideFavControl(hide: Boolean) {
        hideFavControl = hide
        if (hide)
            binding?.sourceFavImage?.visibility = View.GONE
    }
}
