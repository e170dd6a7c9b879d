package symevan.abudhabi.taxi.activities

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.Toast
import com.google.android.material.navigation.NavigationView
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.fragments.BarcodeFragment
import symevan.abudhabi.taxi.fragments.DayTimeDialogFragment
import symevan.abudhabi.taxi.fragments.NightTimeDialogFragment
import symevan.abudhabi.taxi.fragments.RescheduleDialogFragment
import symevan.abudhabi.taxi.fragments.RideLaterDialogFragment
import symevan.abudhabi.taxi.listeners.LocaleChangeListener
import symevan.abudhabi.taxi.listeners.NavigationDrawerDelegate
import symevan.abudhabi.taxi.listeners.NetworkChangeInterface
import symevan.abudhabi.taxi.listeners.OnAdvanceBookingListener
import symevan.abudhabi.taxi.listeners.OnBookingConfirmListener
import symevan.abudhabi.taxi.listeners.OnCalculateFareListener
import symevan.abudhabi.taxi.listeners.OnCancelBookingListener
import symevan.abudhabi.taxi.listeners.OnContactListener
import symevan.abudhabi.taxi.listeners.OnItemClickListener
import symevan.abudhabi.taxi.listeners.OnMapMoveListener
import symevan.abudhabi.taxi.listeners.OnMapTypeChangeListener
import symevan.abudhabi.taxi.listeners.OnPaymentCompletion
import symevan.abudhabi.taxi.listeners.OnQRCodeScanned
import symevan.abudhabi.taxi.listeners.OnTaxiSelectedListener
import symevan.abudhabi.taxi.managers.PermissionManager
import symevan.abudhabi.taxi.managers.SharedPreferenceManager
import symevan.abudhabi.taxi.models.Place
import symevan.abudhabi.taxi.models.TaxiType
import symevan.abudhabi.taxi.networks.ConnectivityProvider
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.FragmentUtils
import symevan.abudhabi.taxi.databinding.ActivityMapBinding

class MapActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    OnItemClickListener, OnMapMoveListener,
    OnTaxiSelectedListener, OnCalculateFareListener, OnContactListener,
    OnMapTypeChangeListener, OnCancelBookingListener,
    OnBookingConfirmListener, OnAdvanceBookingListener, OnQRCodeScanned,
    OnPaymentCompletion,
    LocaleChangeListener, ConnectivityProvider.ConnectivityStateListener, NetworkChangeInterface,
    NavigationDrawerDelegate {

    companion object {
        private const val REQUEST_ENABLE_BT = 1
    }

    private lateinit var binding: ActivityMapBinding
    private var sourcePlace: Place? = null
    private var taxiType: TaxiType?=null

    private fun onLocateTaxiClick (view: View){
        // Dialogs are not opened once the activity is finishing.
        if (isFinishing){
            return
        }
        if (DeviceUtils.isConnected(this) && !isFinishing) {
            // The booking dialog opens only when a source place is set and the source field shows
            // text. If the locate view's binding or its source input is null, the `!!` throws.
            if (sourcePlace != null && binding.appBarBinding.locateTaxiView.binding?.sourceInput?.text?.isNotEmpty()!!) {
                // Hotel customers get the reschedule dialog, titled with the ride-later text.
                // Everyone else gets the ride-later dialog. Both report back through this
                // activity's OnAdvanceBookingListener.
                if(!SharedPreferenceManager.getInstance().isHotelCustomer()) {
                    // A taxi type must already be selected, or `taxiType?.code!!` throws.
                    val rideLaterFragment =RideLaterDialogFragment.newInstance(sourcePlace!!,taxiType?.code!!)
                    rideLaterFragment.setOnAdvanceBookingListener(this)
                    rideLaterFragment.show(supportFragmentManager,rideLaterFragment.toString())
                }else{
                    val rescheduleFragment=RescheduleDialogFragment.newInstance(sourcePlace!!,getString(R.string.rideLater_txt),
                        taxiType?.code!!
                    )
                    rescheduleFragment.setOnAdvanceBookingListener(this)
                    rescheduleFragment.show(supportFragmentManager,RescheduleDialogFragment.toString())
                }
                return
            }
            // Reached while online when no source place is set or the source field is empty.
            Toast.makeText(this, getString(R.string.selectLocation_msg), Toast.LENGTH_SHORT).show()
        } else if (!isFinishing) {
            AlertUtils.showAlert(
                this,
                getString(R.string.noInternetConnection_txt),
                getString(R.string.ok_txt),
                false
            )
        } else {
            showToast(this, getString(R.string.noInternetConnection_txt))
        }
    }

    private fun onDayTariffClick (view: View){
        if (isFinishing){
            return
        }
        // The tariff is logged before the dialog opens, and the dialog gets the cost text
        // currently shown on screen.
        EventTrackingUtils.logTariff("day")
        val dayTimeFragment = DayTimeDialogFragment.newInstance(binding.appBarBinding.locateTaxiView.binding?.dayCostText?.text.toString())
        dayTimeFragment.show(supportFragmentManager,
                dayTimeFragment.toString())
    }

    private fun onNightTariffClick (view: View){
        if (isFinishing){
            return
        }
        EventTrackingUtils.logTariff("night")
        val nightTimeFragment = NightTimeDialogFragment.newInstance(binding.appBarBinding.locateTaxiView.binding?.nightCostText?.text.toString())
        nightTimeFragment.show(supportFragmentManager,
                nightTimeFragment.toString())
    }

    override fun onBookingConfirmed(isAdvanceBooking: Boolean, remark: String) {
        // A blank remark, such as "  ", keeps the current address. Any other remark replaces it.
        // Nothing changes while sourcePlace is null.
        sourcePlace?.address = if (remark.trim().isEmpty()) sourcePlace?.address.toString() else remark
        if (isAdvanceBooking)
            bookInAdvanceTaxi()
        else
            bookTaxi()
    }

    /**
     * Picks the scanner by device: ScanKitActivity when the manufacturer or brand contains
     * "Huawei" (any case), otherwise BarcodeFragment.
     */
    private fun gotoScan() {
        // Huawei devices scan through ScanKitActivity, others through the barcode fragment
        if (Build.MANUFACTURER.contains("Huawei", ignoreCase = true) || Build.BRAND.contains("Huawei", ignoreCase = true)) {
            // The Huawei path asks for camera and storage permissions with request code 102 and
            // launches only when the check returns true.
            if (PermissionManager.checkForPermissions(
                    this,
                    null,
                    PermissionManager.cameraStoragePermissionList, 102
                )
            ) {
                startActivityForResult(
                    Intent(this@MapActivity, ScanKitActivity::class.java),
                    REQUEST_ENABLE_BT
                )
            }
        } else {
            // The other path asks only for camera permission, with request code 101.
            if (PermissionManager.checkForPermissions(
                    this,
                    null,
                    PermissionManager.cameraPermissionList,
                    101
                )
            ) {
                // This activity is passed to BarcodeFragment and implements OnQRCodeScanned.
                FragmentUtils.addFragmentToContainer(this, R.id.holder_container,BarcodeFragment(this), FragmentUtils.ANIMATION.NONE)
            }
        }
    }

}
