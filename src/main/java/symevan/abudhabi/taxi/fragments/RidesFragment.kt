/*
 * Shows the user's bookings in one RecyclerView whose adapter is swapped to match the current
 * mode. Hotel customers get a single current-bookings list that a Timer re-requests every 5000 ms.
 * Other users get a radio toggle between a history list and an advance list; each list is fetched
 * once through NetworkManager and cached in a field, so switching back reuses it until a
 * pull-to-refresh, cancellation or reschedule fetches it again. Each network callback checks
 * isAdded and _binding first, then updates the stateful layout and stops the swipe indicator;
 * onDestroyView cancels the timer and clears the binding.
 */
package symevan.abudhabi.taxi.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Timer
import java.util.TimerTask
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.adapters.AdvanceBookingAdapter
import symevan.abudhabi.taxi.adapters.CurrentBookingsAdapter
import symevan.abudhabi.taxi.adapters.PreviousBookingsAdapter
import symevan.abudhabi.taxi.databinding.FragmentRidesBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.models.CancelReason
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.EventTrackingUtils

/**
 * The navigationDrawerListener used for the menu icon comes from BaseFragment.
 */
class RidesFragment : BaseFragment() {
    /**
     * Cached history list; being empty is treated as "not loaded", so a server answer with no
     * bookings is fetched again on every switch back to history.
     */
    private var previousBookings: ArrayList<Booking> = ArrayList()
    /**
     * Cached advance list with the same empty-means-unloaded rule; it is replaced only when a
     * response carries a non-null bookings list.
     */
    private var advanceBookings: ArrayList<Booking> = ArrayList()
    private var _binding: FragmentRidesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so callbacks check isAdded and
     * _binding before touching it.
     */
    private val binding: FragmentRidesBinding
        get() = _binding!!
    /**
     * Set only in getCurrentBookings, which cancels the previous Timer before creating a new one,
     * so one polling timer runs at a time.
     */
    private var timer: Timer? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRidesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop polling once the view (and its binding) is gone
        timer?.cancel()
        // After this the binding getter throws, which is why the callbacks test _binding before
        // using it.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTrackingUtils.logEvent("view_rides")
        binding.topBinding.topBarMenuImage.setOnClickListener { navigationDrawerListener?.onNavigationMenuClick() }

        //setting the list attributes
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_theme)!!)
        binding.layoutBinding.contentList.layoutManager = LinearLayoutManager(context)
        binding.layoutBinding.contentList.addItemDecoration(dividerItemDecoration)
        // The mode is chosen once per view creation; the refresh listener set below depends on it.
        if (SharedPreferenceManager.getInstance().isHotelCustomer) {
            binding.topBinding.headingText.text = getString(R.string.yourOrders_txt)
            binding.previousOption.text = getString(R.string.current_txt)
            binding.bookingOptionContainer.visibility = View.GONE
            getCurrentBookings()
            // A refresh restarts polling: getCurrentBookings cancels the old timer and its new one
            // fires at once because the delay is 0.
            binding.layoutBinding.swipeContainer.setOnRefreshListener { getCurrentBookings() }
        } else {
            binding.topBinding.headingText.text = getString(R.string.yourRides_txt)
            binding.previousOption.text = getString(R.string.history_txt)
            binding.bookingOptionContainer.visibility = View.VISIBLE
            // The booking lists are fields, so they outlive onDestroyView, and a recreated view
            // can show the cached history without a request.
            loadPreviousBookings() //by default shows previous bookings

            // Unlike the toggle, a refresh always goes to the server for whichever option is
            // checked, bypassing the cache.
            binding.layoutBinding.swipeContainer.setOnRefreshListener {
                if (binding.previousOption.isChecked) getPreviousBooking()
                else getAdvanceBookings()
            }
        }
        // Any checked button other than previousOption is treated as the advance option.
        binding.bookingOptionContainer.setOnCheckedChangeListener { _, checkedId ->
            val radioButton: RadioButton = view.findViewById(checkedId)
            if (radioButton == binding.previousOption)
                loadPreviousBookings()
            else {
                // The past-days row belongs to the history list; populatePreviousBookings shows it
                // again only for a non-empty list.
                binding.pastDaysContainer.visibility = View.GONE
                loadAdvanceBookings()
            }
        }
    }

    /**
     * Starts or restarts polling of current bookings. A new adapter is set on each successful
     * response, so the list is rebuilt every tick.
     */
    private fun getCurrentBookings() {
        // Returns before touching the binding when the fragment is detached or its view is gone.
        if (!isAdded || _binding == null) return

        // Cancel previously running timer tasks, if any
        if (timer != null) timer!!.cancel()
        // Loading is shown only once here; later ticks do not show it, so the list stays visible
        // between polls.
        binding.layoutBinding.stateful.showLoading()

        // Timer scheduler code
        timer = Timer()
        // First tick runs immediately, then every 5000 ms on the Timer's own thread, not the main
        // thread.
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // A tick after detach or after the view is gone sends no request, but the timer
                // keeps firing until onDestroyView cancels it.
                if (!isAdded || _binding == null)
                    return

                // Save recycler view scroll state
                val scrollState = binding.layoutBinding.contentList.layoutManager?.onSaveInstanceState()

                // Server call to get data
                NetworkManager.getInstance()
                        .getCurrentBookings(object : NetworkCallbackListener {
                            override fun onFailure(networkError: Boolean) {
                                if (!isAdded || _binding == null)
                                    return

                                // View updates are posted to the main thread, whichever thread
                                // delivers the callback.
                                activity?.runOnUiThread {
                                    // A failure that is not a network error leaves the current
                                    // state as it is and only stops the refresh indicator.
                                    if (networkError) {
                                        binding.layoutBinding.stateful.showOffline(getString(R.string.noInternetConnection_txt), getString(R.string.checkIInternet_msg))
                                    }
                                    binding.layoutBinding.swipeContainer.isRefreshing = false
                                }
                            }

                            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                                if (!isAdded || _binding == null)
                                    return

                                activity?.runOnUiThread {
                                    // Restore recycler view scroll position
                                    binding.layoutBinding.contentList.layoutManager?.onRestoreInstanceState(scrollState)
                                    populateCurrentBookings(symeVanResponse.data?.bookinglist as ArrayList<Booking>)
                                    // Chooses between the empty state and the content by the new
                                    // adapter's item count.
                                    showEmptyState()
                                    binding.layoutBinding.swipeContainer.isRefreshing = false
                                }
                            }
                        })
            }

        }, 0, 5000)
    }

    /**
     * Each call creates a new adapter. Of the three cancel hooks, only onBookingCancelled acts; it
     * restarts polling so the cancelled booking disappears without waiting for the next tick.
     */
    fun populateCurrentBookings(bookings: ArrayList<Booking>) {
        binding.layoutBinding.contentList.adapter = CurrentBookingsAdapter(activity as AppCompatActivity?,
                bookings,
                object : OnCancelBookingListener {
                    override fun onBookingCancelStarted() {
                        if (!isAdded)
                            return
                    }

                    override fun onBookingCancelled(message: String, cancelReason: CancelReason?, successful: Boolean) {
                        if (!isAdded)
                            return

                        getCurrentBookings()
                    }

                    override fun onBookingCancellationEnded() {
                        if (!isAdded)
                            return
                    }

                })
    }

    /**
     * Toggle entry point: uses the cache when it has items and otherwise fetches from the server.
     */
    private fun loadAdvanceBookings() {
        if (advanceBookings.isEmpty()) {
            // Load advance bookings
            getAdvanceBookings()
        } else {
            // advance bookings already loaded
            populateAdvanceBookings()
        }
    }

    private fun getAdvanceBookings() {
        binding.layoutBinding.stateful.showLoading()
        NetworkManager
                .getInstance()
                .getAdvanceBookings(object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (!isAdded || _binding == null)
                            return

                        // On a failure that is not a network error, the list keeps whatever
                        // adapter was already set.
                        binding.layoutBinding.stateful.showContent()
                        if (networkError)
                            binding.layoutBinding.stateful.showOffline(getString(R.string.noInternetConnection_txt), getString(R.string.checkIInternet_msg))

                        binding.layoutBinding.swipeContainer.isRefreshing = false
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (!isAdded || _binding == null)
                            return

                        // A response without data or bookings leaves the cache unchanged, and that
                        // old list is shown again.
                        symeVanResponse.data?.let { data ->
                            data.bookings?.let { advanceBookings = it as ArrayList<Booking> }
                        }
                        populateAdvanceBookings()
                        binding.layoutBinding.swipeContainer.isRefreshing = false
                    }

                })
    }

    /**
     * Shows the cached advance list. A cancellation made through the adapter fetches the list from
     * the server again rather than editing the cache.
     */
    private fun populateAdvanceBookings() {
        binding.layoutBinding.contentList.adapter = AdvanceBookingAdapter(activity as AppCompatActivity, advanceBookings, object : OnCancelBookingListener {
            override fun onBookingCancelStarted() {
                if (!isAdded)
                    return
            }

            override fun onBookingCancelled(message: String, cancelReason: CancelReason?, successful: Boolean) {
                if (!isAdded || _binding == null)
                    return

                getAdvanceBookings()
            }

            override fun onBookingCancellationEnded() {
                if (!isAdded)
                    return
            }

        })
        showEmptyState()
    }

    /**
     * Same cache-or-fetch rule as loadAdvanceBookings, but for history.
     */
    private fun loadPreviousBookings() {
        if (previousBookings.isEmpty()) {
            // Load previous bookings
            getPreviousBooking()
        } else {
            // Previous bookings already loaded
            populatePreviousBookings()
        }
    }

    private fun getPreviousBooking() {
        binding.layoutBinding.stateful.showLoading()
        NetworkManager
                .getInstance()
                .getPreviousBookings(object : NetworkCallbackListener {
                    override fun onFailure(networkError: Boolean) {
                        if (!isAdded || _binding == null)
                            return

                        // Leaves the loading state first, as the advance list does. A network
                        // error then shows the offline state.
                        binding.layoutBinding.stateful.showContent()
                        if (networkError)
                            binding.layoutBinding.stateful.showOffline(getString(R.string.noInternetConnection_txt), getString(R.string.checkIInternet_msg))

                        binding.layoutBinding.swipeContainer.isRefreshing = false
                    }

                    override fun onSuccess(symeVanResponse: SymeVanResponse) {
                        if (!isAdded || _binding == null)
                            return

                        // As with advance bookings, only a non-null bookings list replaces the
                        // cache.
                        symeVanResponse.data?.let { data ->
                            data.bookings?.let { previousBookings = it as ArrayList<Booking> }
                        }
                        populatePreviousBookings()
                        binding.layoutBinding.swipeContainer.isRefreshing = false
                    }

                })
    }

    private fun populatePreviousBookings() {
        // The row is never hidden here, so once shown it stays visible until the advance option is
        // picked.
        if (!previousBookings.isEmpty())
            binding.pastDaysContainer.visibility = View.VISIBLE

        binding.layoutBinding.contentList.adapter = PreviousBookingsAdapter(activity as AppCompatActivity?, previousBookings)
        showEmptyState()
    }

    /**
     * With no adapter set, itemCount is null, null == 0 is false, and the content state is shown.
     * An adapter with 0 items shows the no-trips state.
     */
    fun showEmptyState() {
        if (!isAdded) return

        if (binding.layoutBinding.contentList.adapter?.itemCount == 0)
            binding.layoutBinding.stateful.showEmpty(R.string.noTrips_txt, R.drawable.ic_no_trips)
        else
            binding.layoutBinding.stateful.showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isAdded || _binding == null)
            return

        // A RESULT_OK answer to AdvanceBookingAdapter.RESCHEDULE fetches the advance list again,
        // bypassing the cache, and confirms with a toast.
        if (requestCode == AdvanceBookingAdapter.RESCHEDULE && resultCode == Activity.RESULT_OK) {
            getAdvanceBookings()
            Toast.makeText(context, getString(R.string.reScheduleBooking_msg), Toast.LENGTH_SHORT).show()
        }
    }

}
