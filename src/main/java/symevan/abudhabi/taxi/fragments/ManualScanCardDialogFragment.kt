/*
 * A dialog where the user types a trip code by hand: Proceed validates the field, shows progress
 * and sends the trimmed code through NetworkManager.scanQRCode. A successful response is routed by
 * data.status, where status 1 passes tripInfo to the listener given to the constructor and closes
 * the dialog. Other statuses and unsuccessful responses show an alert whose OK button closes the
 * dialog. Transport or server failures show an alert that leaves the dialog open. The view binding
 * is valid only between onCreateView and onDestroyView, and both network callbacks return early
 * once the fragment is no longer added.
 */
package symevan.abudhabi.taxi.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentManualScanCardDialogBinding
import symevan.abudhabi.taxi.listeners.NetworkCallbackListener
import symevan.abudhabi.taxi.listeners.OnQRCodeScanned
import symevan.abudhabi.taxi.managers.NetworkManager
import symevan.abudhabi.taxi.models.SymeVanResponse
import symevan.abudhabi.taxi.utils.AlertUtils
import symevan.abudhabi.taxi.utils.DeviceUtils
import symevan.abudhabi.taxi.utils.ValidatorUtil

/**
 * scanListener may be null, in which case a found trip is not delivered anywhere but the dialog
 * still dismisses.
 */
class ManualScanCardDialogFragment(private var scanListener: OnQRCodeScanned? = null) : BaseDialogFragment() {

    private var _binding: FragmentManualScanCardDialogBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, so callbacks that outlive the
     * view must check isAdded first.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentManualScanCardDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeImage.setOnClickListener { dismiss() }
        binding.proceedButton.setOnClickListener {
            // Nothing is sent unless the field passes validation, and the keyboard is hidden only
            // after the request has started.
            if (ValidatorUtil.validateTextField(binding.enterCodeTextInputEditText, binding.enterCodeTextInputLayout)) {
                fetchTrip()
                DeviceUtils.hideKeyboard((activity as AppCompatActivity?), binding.enterCodeTextInputEditText)
            }
        }
    }

    private fun fetchTrip() {
        showProgress()
        // Surrounding whitespace is trimmed before sending, so " AB12 " is sent as "AB12".
        NetworkManager.getInstance().scanQRCode(binding.enterCodeTextInputEditText.text?.trim().toString(), object : NetworkCallbackListener {
            override fun onSuccess(symeVanResponse: SymeVanResponse) {
                // The reply can arrive after the dialog is gone, and getString or the activity
                // cast would then fail on a detached fragment, so the progress and alerts are
                // skipped.
                if (!isAdded) return
                hideProgress()
                if (symeVanResponse.success) {
                    // 1: trip found, 2: invalid code, 3: already paid
                    when (symeVanResponse.data?.status) {
                        1 -> {
                            // data is smart-cast to non-null here because its status matched 1.
                            scanListener?.onQRCodeScanned(symeVanResponse.data.tripInfo)
                            dismiss()
                        }
                        // Statuses 2 and 3 show fixed messages, and any other status shows the
                        // server's data.message text instead.
                        2 -> AlertUtils.showAlert((activity as AppCompatActivity),
                                getString(R.string.error_txt),
                                getString(R.string.invalidCode_msg),
                                DialogInterface.OnClickListener { _, _ ->
                                    this@ManualScanCardDialogFragment.dismiss()
                                }, getString(R.string.ok_txt))
                        3 -> AlertUtils.showAlert((activity as AppCompatActivity),
                                getString(R.string.error_txt),
                                getString(R.string.alreadyPaid_msg),
                                DialogInterface.OnClickListener { _, _ ->
                                    this@ManualScanCardDialogFragment.dismiss()
                                }, getString(R.string.ok_txt))


                        else -> AlertUtils.showAlert((activity as AppCompatActivity),
                                getString(R.string.error_txt),
                                symeVanResponse.data?.message.toString(),
                                DialogInterface.OnClickListener { _, _ ->
                                    this@ManualScanCardDialogFragment.dismiss()
                                }, getString(R.string.ok_txt))
                    }
                } else {
                    // An unsuccessful response shows the server's own message text, or the
                    // server-error message when it has none.
                    AlertUtils.showAlert((activity as AppCompatActivity),
                            getString(R.string.error_txt),
                            symeVanResponse.data?.message ?: getString(R.string.serverError_msg),
                            DialogInterface.OnClickListener { _, _ ->
                                this@ManualScanCardDialogFragment.dismiss()
                            }, getString(R.string.ok_txt))
                }
            }

            // isNetworkError only picks the message. These alerts pass no click listener, so the
            // dialog stays open and the code can be submitted again.
            override fun onFailure(isNetworkError: Boolean) {
                if (!isAdded) return
                hideProgress()
                if (!isNetworkError)
                    AlertUtils.showAlert(activity as AppCompatActivity,
                            getString(R.string.error_txt),
                            getString(R.string.serverError_msg),
                            getString(R.string.ok_txt), false)
                else
                    AlertUtils.showAlert(activity as AppCompatActivity,
                            getString(R.string.error_txt),
                            getString(R.string.checkIInternet_msg),
                            getString(R.string.ok_txt), false)
            }
        })
    }
}
