/*
 * Lets the user scan a trip QR code with an embedded barcode reader, checks the code and looks it
 * up over the network, then passes the trip to the optional OnQRCodeScanned listener.
 * onViewCreated finds the reader child fragment and registers this fragment as its listener, so
 * scans arrive in onScanned. onScanned strips the URL prefix, checks that the rest is numeric and
 * calls fetchTrip, whose callbacks either hand on the trip and close the screen or show an alert.
 * The view binding is usable only between onCreateView and onDestroyView, and the manual-entry
 * dialog gets the same listener.
 */
package symevan.abudhabi.taxi.fragments

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.vision.barcode.Barcode
import com.notbytes.barcode_reader.BarcodeReaderFragment

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentBarcodeBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnQRCodeScanned
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.LogUtils

/**
 * scanListener may be null; a successful lookup then still closes the screen, but nothing receives
 * the trip.
 */
class BarcodeFragment(private var scanListener: OnQRCodeScanned? = null) : BaseFragment(),
                                                                   BarcodeReaderFragment.BarcodeReaderListener {

    companion object {
        private const val TAG = "BarcodeFragment"
    }

    private var _binding: FragmentBarcodeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!

    private var barcodeReader: BarcodeReaderFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentBarcodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment holds no views once its view is destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up through childFragmentManager, so the reader must be declared in this
        // fragment's own layout; if it is not found, barcodeReader stays null and no scans are
        // delivered.
        barcodeReader = childFragmentManager.findFragmentById(R.id.barcode_fragment)
            as BarcodeReaderFragment?
        barcodeReader?.setListener(this)

        binding.closeQRImage.setOnClickListener {
            onBackPress()
        }

        binding.cannotScanTextView.setOnClickListener {
            // The dialog is shown on parentFragmentManager, not this fragment's child manager, so
            // it is not a child of this screen, which onBackPress then closes.
            val enterCardDialog = ManualScanCardDialogFragment(scanListener)
            enterCardDialog.show(parentFragmentManager, enterCardDialog.toString())
            onBackPress()
        }
    }

    override fun onScanned(barcode: Barcode) {
        barcodeReader?.playBeep()
        // The body shows alerts and needs the activity, so it runs on the UI thread; if the
        // fragment has no activity, the scan is dropped.
        activity?.runOnUiThread(Runnable {
            var fetchedValue = barcode.displayValue

            // Strip the known QR URL prefixes so only the trip code remains
            if (fetchedValue.contains("https://itc.gov.ae/?qr=")) {
                fetchedValue = fetchedValue.replace("https://itc.gov.ae/?qr=", "")
            } else if (fetchedValue.contains("http://itc.gov.ae/?qr=")) {
                fetchedValue = fetchedValue.replace("http://itc.gov.ae/?qr=", "")
            } else if (fetchedValue.contains("https://itc.gov.ae?qr=")) {
                fetchedValue = fetchedValue.replace("https://itc.gov.ae?qr=", "")
            } else if (fetchedValue.contains("http://itc.gov.ae?qr=")) {
                fetchedValue = fetchedValue.replace("http://itc.gov.ae?qr=", "")
            }

            // The trimmed value must fit in a Long, and the trimmed value is what gets sent.
            if (fetchedValue.trim().toLongOrNull() != null) {
                fetchTrip(fetchedValue.trim())
            } else {
                AlertUtils.showAlert(activity as AppCompatActivity, getString(R.string.invalidCode_msg), getString(R.string.ok_txt), false)
            }
        })
    }

    private fun fetchTrip(fetchedValue: String) {
        NetworkManager.getInstance().scanQRCode(fetchedValue, object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // The response can arrive after the fragment is detached, and getString and
                // activity would fail then.
                if (!isAdded) return
                if (symeVanResponse.success) {
                    // A missing data or any status other than 1, 2 or 3 falls to the else branch,
                    // which shows the message from data.
                    when (symeVanResponse.data?.status) {
                        1 -> {
                            // data is non-null here because its status matched 1.
                            scanListener?.onQRCodeScanned(symeVanResponse.data!!.tripInfo)
                            onBackPress()
                        }
                        2 -> {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity, getString(R.string.error_txt),
                                getString(R.string.invalidCode_msg), getString(R.string.ok_txt), false
                            )
                        }
                        3 -> {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity, getString(R.string.error_txt),
                                getString(R.string.alreadyPaid_msg), getString(R.string.ok_txt), false
                            )
                        }
                        else -> {
                            AlertUtils.showAlert(
                                activity as AppCompatActivity, getString(R.string.error_txt),
                                symeVanResponse.data?.message.toString(),
                                getString(R.string.ok_txt), false
                            )
                        }
                    }
                } else {
                    // When success is false, the server's message is used if present, otherwise
                    // the generic server-error text.
                    AlertUtils.showAlert(
                        activity as AppCompatActivity, getString(R.string.error_txt),
                        symeVanResponse.data?.message ?: getString(R.string.serverError_msg), getString(R.string.ok_txt), false
                    )
                }
            }

            override fun onFailure(networkError: Boolean) {
                if (!isAdded) return
                // networkError true shows the check-internet message; false shows the generic
                // server error.
                if (!networkError) {
                    AlertUtils.showAlert(
                        activity as AppCompatActivity, getString(R.string.error_txt),
                        getString(R.string.serverError_msg), getString(R.string.ok_txt), false
                    )
                } else {
                    AlertUtils.showAlert(
                        activity as AppCompatActivity, getString(R.string.error_txt),
                        getString(R.string.checkIInternet_msg), getString(R.string.ok_txt), false
                    )
                }
            }
        })
    }

    override fun onScannedMultiple(barcodes: List<Barcode>) {
        // Several codes in one frame are only logged, never looked up; each value is followed by
        // ", ".
        LogUtils.log("onScannedMultiple: " + barcodes.size)
        var codes = ""
        for (barcode in barcodes) {
            codes += barcode.displayValue + ", "
        }
        LogUtils.log(codes)
    }

    override fun onBitmapScanned(sparseArray: SparseArray<Barcode>) {

    }

    override fun onScanError(errorMessage: String) {
        LogUtils.log(TAG, "onScanError: $errorMessage")
    }

    override fun onCameraPermissionDenied() {
        // Needs an attached context, since requireContext throws otherwise.
        showToast(requireContext(), getString(R.string.permission_camera))
    }
}
