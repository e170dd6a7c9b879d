/*
 * Runs a Huawei Scan Kit RemoteView that decodes QR codes inside a centered square and sends the
 * first decoded HmsScan back to the calling activity. onCreate inflates the layout, builds the
 * scanner in initRemoteView and wires the close button. Each lifecycle override calls super and
 * then forwards the same event to the RemoteView, so the camera view follows the activity's
 * lifecycle. A good scan ends the activity with RESULT_OK, and the close button finishes it
 * without setting a result.
 */
package symevan.abudhabi.taxi.activities

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScan
import symevan.abudhabi.taxi.databinding.ActivityScanKitBinding
import symevan.abudhabi.taxi.utils.LogUtils

/**
 * Callers must read the returned HmsScan from the result Intent under this same key.
 */
private const val SCAN_RESULT = "scanResult"

class ScanKitActivity : BaseActivity() {

    private lateinit var binding: ActivityScanKitBinding
    private var remoteView: RemoteView? = null

    /**
     * Side of the scan square in dp, turned into pixels by multiplying with the screen density.
     */
    private val frameSize = 250

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanKitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initRemoteView(savedInstanceState)

        binding.closeQRImage.setOnClickListener { finish() }
    }

    private fun initRemoteView(savedInstanceState: Bundle?) {
        val metrics = resources.displayMetrics
        val density = metrics.density
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val frameWidth = frameSize * density

        // Set the scanning area, a square in the screen center
        val rect = Rect().apply {
            // For example, density 3 gives a 750 px side, and on a 1080x2400 screen this gives
            // left 165, right 915, top 825 and bottom 1575.
            left = (width/2 - frameWidth/2).toInt()
            right =( width/2 + frameWidth/2).toInt()
            top = (height/2 - frameWidth/2).toInt()
            bottom = (height/2 + frameWidth/2).toInt()
        }

        // Initialize the RemoteView instance and set callback for the scanning result
        // Specify the bounding box of the area for scanning and decoding format
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect)
            .setFormat(HmsScan.QRCODE_SCAN_TYPE)
            .build()

        remoteView?.onCreate(savedInstanceState)

        // Set the scanning result callback
        remoteView?.setOnResultCallback { result ->
            //check result
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                // Only the first entry is used, and results whose original value is empty are
                // ignored, so scanning goes on until a readable code is found.
                LogUtils.log("onScanned: " + result[0].getOriginalValue())
                val intent = Intent()
                intent.putExtra(SCAN_RESULT, result[0])
                setResult(RESULT_OK, intent)
                finish()
            }
        }

        // Add the view to layout
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view fills the frame layout, and only the bounding box set above limits where codes
        // are decoded.
        binding.qrCodeFrameLayout.addView(remoteView, params)
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
