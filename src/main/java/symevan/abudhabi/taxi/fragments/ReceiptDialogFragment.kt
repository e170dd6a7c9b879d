/*
 * Shows a finished taxi booking as a receipt dialog and lets the user save it as an image.
 * newInstance puts the Booking into the fragment arguments, onCreate reads it back into the
 * booking field, and onViewCreated fills the receipt views from it through the view binding. The
 * save button checks storage permission first. If the permission has to be requested,
 * onRequestPermissionsResult clicks the button again once it is granted, so the save runs then.
 * The binding exists only between onCreateView and onDestroyView.
 */
package symevan.abudhabi.taxi.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.databinding.FragmentReceiptDialogBinding
import symevan.abudhabi.taxi.managers.PermissionManager
import symevan.abudhabi.taxi.models.Booking
import symevan.abudhabi.taxi.utils.EventTrackingUtils
import symevan.abudhabi.taxi.utils.ImageUtils
import symevan.abudhabi.taxi.utils.UnitUtils

/**
 * The key under which newInstance stores the booking and onCreate reads it back.
 */
private const val BOOKING = "BookStatus"

class ReceiptDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Keeping the booking in the arguments instead of a constructor parameter lets it survive
         * the system recreating the fragment, since Android restores fragment arguments.
         */
        fun newInstance(booking: Booking): ReceiptDialogFragment {
            val args = Bundle()
            args.putSerializable(BOOKING, booking)
            val frag = ReceiptDialogFragment()
            frag.arguments = args
            return frag
        }
    }

    private var booking: Booking? = null
    private var _binding: FragmentReceiptDialogBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, so only view-lifetime
     * callbacks may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReceiptDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep its views after they are destroyed.
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each dialog keeps the booking it was created with.
        booking = arguments?.getSerializable(BOOKING) as Booking?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `!!` throws when the booking or its drop-off time is null, so a receipt needs both
        // the drop-off and pick-up times. The date line and the end line both show the drop-off
        // time.
        binding.receiptDateText.text =
            UnitUtils.getDateTimeInFormatGMT(booking?.dropOffTime?.toLong()!!)
        binding.receiptStartText.text =
            UnitUtils.getDateTimeInFormatGMT(booking?.pickUpTime?.toLong()!!)
        binding.receiptEndText.text =
            UnitUtils.getDateTimeInFormatGMT(booking?.dropOffTime?.toLong()!!)
        binding.receiptDriverNText.text = booking?.driverNumber
        binding.receiptTaxiNoText.text = booking?.taxiNo
        binding.totalText.text = booking?.totalFare
        binding.driverTipText.text = booking?.tipAmount
        binding.bookingFeeText.text = booking?.bookingFare

        // Missing discount amount is shown as "0.0"
        val discountAmt = if (booking?.discountAmt.isNullOrEmpty()) "0.0" else booking?.discountAmt
        binding.discountAmtText.text = discountAmt

        binding.receiptKMRunText.text = getString(R.string.km_txt, booking?.distanceTravelled)
        binding.receiptNText.text = booking?.tripNo
        binding.fareText.text = booking?.fare
        // Because of the safe calls, a null waitingFare makes the chain null, and the view then
        // shows the text "null".
        binding.waitingFareText.text = booking?.waitingFare?.toDouble().toString()

        // Discount as a percentage of the fare
        if (!discountAmt.isNullOrEmpty()) {
            val fare = booking?.fare
            if (!fare.isNullOrEmpty()) {
                // This uses float division, so a discount of "5" on a fare of "20" gives 5 / 20 *
                // 100 = 25.0. A fare of "0" gives Infinity instead of an exception.
                val totalDiscountPercentage = (discountAmt?.toFloat()?.div(fare.toFloat()))?.times(100)
                binding.discountText.text = totalDiscountPercentage.toString()
            } else {
                binding.discountText.text = "0.0"
            }
        } else {
            binding.discountText.text = "0.0"
        }

        // Payment mode 1 is cash, otherwise a card
        if (booking?.paymentMode == 1) {
            binding.paymentByText.text = getString(R.string.cashReceipt_txt)
        } else if (!booking?.last4Digits.isNullOrEmpty()) {
            // Any brand without "visa" in it, in any case, or no brand at all, gets the master
            // message.
            if (booking?.cardBrand?.contains("visa", true) == true) {
                binding.paymentByText.text = String.format(getString(R.string.visa_msg), booking?.last4Digits)
            } else {
                binding.paymentByText.text = String.format(getString(R.string.master_msg), booking?.last4Digits)
            }
        } else {
            binding.paymentByText.text = getString(R.string.bankCardReceipt_txt)
        }

        binding.closeReceiptImage.setOnClickListener { dismiss() }

        // Franchise logo by franchise id
        binding.franchiseImage.setImageResource(
            when (booking?.frID) {
                "11" -> R.drawable.ic_franchisee_emirates
                "12" -> R.drawable.ic_franchisee_ghazal
                "13" -> R.drawable.ic_franchisee_arabia
                "14" -> R.drawable.ic_franchisee_cars
                "15" -> R.drawable.ic_franchisee_national
                "17" -> R.drawable.ic_franchisee_tawasul
                "18" -> R.drawable.ic_franchisee_airport
                else -> 0
            }
        )

        // Set container tag with receipt number
        val container = view.findViewById<View>(R.id.receipt_container)
        // The tag holds a file name built from the receipt number. For example, receiptNo 42 gives
        // "receipt_42.jpg", and a null booking gives "receipt_null.jpg".
        container.tag = "receipt_${booking?.receiptNo}.jpg"

        binding.saveButton.setOnClickListener {
            EventTrackingUtils.logEvent("save_receipt")
            // When the permission is already held, the container view is saved and the dialog
            // closes. Otherwise nothing happens here, and the retry comes from
            // onRequestPermissionsResult.
            if (PermissionManager.checkForPermissions(
                    null,
                    this,
                    PermissionManager.getStoragePermissionList(),
                    PermissionManager.REQUEST_CODE_STORAGE_PERMISSION_1
                )
            ) {
                ImageUtils.createDirectoryAndSaveFile(requireContext(), container)
                dismiss()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked. callOnClick runs the save listener again, which
        // checks the permission once more before saving.
        if (requestCode == PermissionManager.REQUEST_CODE_STORAGE_PERMISSION_1) {
            // Check if grantResults array is not empty and permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                binding.saveButton.callOnClick()
            }
        }
    }
}
