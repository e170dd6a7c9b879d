/*
 * Loads images into views through one shared Picasso client, renders a view into a JPEG stored
 * both in the app's external files and in the media store, and scales or converts bitmaps and
 * drawables. The private Picasso field is filled by the first load call and reused by every later
 * one. Saving a receipt reports success or failure with an alert, so its context has to be an
 * AppCompatActivity.
 */
package symevan.abudhabi.taxi.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import symevan.abudhabi.taxi.BaseApplication
import symevan.abudhabi.taxi.R
import symevan.abudhabi.taxi.networks.NetworkApi

object ImageUtils {
    private const val symeVanFolderName = "SymeVan"
    /**
     * Null until the first loadImage call builds the client; nothing resets it afterwards.
     */
    private var picasso: Picasso? = null

    /**
     * One Picasso instance, built on the first call on the NetworkApi HTTP client, serves every
     * load. Load failures are logged and reported.
     */
    private fun picasso(context: Context): Picasso = picasso ?: Picasso.Builder(context).listener { _, _, exception ->
        LogUtils.log(exception.message.toString())
        ErrorUtils.catchException(exception)
    }.downloader(OkHttp3Downloader(NetworkApi.getHTTPClient())).build().also { picasso = it }

    /**
     * placeHolder is a drawable resource that is shown only when the load fails.
     */
    fun loadImage(url: String?, imageView: ImageView, placeHolder: Int) {
        picasso(imageView.context).load(url).error(placeHolder).into(imageView)
    }

    fun loadImage(url: String?, imageView: ImageView) {
        picasso(imageView.context).load(url).into(imageView)
    }

    fun loadBitmap(bitmap: Bitmap, picIV: ImageView) {
        picIV.setImageBitmap(bitmap)
    }

    // function to create the directory and save the file
    fun createDirectoryAndSaveFile(context: Context, receiptView: View) {
        // The folder is <app external files dir>/DCIM/SymeVan, inside app-specific storage; mkdirs
        // also creates any missing parent folders.
        val folder =
            File("${context.getExternalFilesDir(null)?.path}${File.separator}${Environment.DIRECTORY_DCIM}${File.separator}$symeVanFolderName")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        // The view's tag, turned into a string, is the file name and also the media-store title
        // and description, so the tag must be set before calling; the same tag overwrites the
        // earlier file.
        val file = File(folder, receiptView.tag.toString())
        // The bitmap takes the view's measured size, so the view must already have been measured
        // and laid out.
        val bitmap = Bitmap.createBitmap(
            receiptView.measuredWidth,
            receiptView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val drawable = receiptView.background
        // The background is painted first, and the view then draws itself on top of it.
        drawable?.draw(canvas)
        receiptView.draw(canvas)
        try {
            // Quality 100 is the highest JPEG setting; use closes the stream even if compress
            // throws, and insertImage then adds a second copy to the shared gallery.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                bitmap,
                receiptView.tag.toString(),
                receiptView.tag.toString()
            )
            AlertUtils.showAlert(
                context as AppCompatActivity,
                context.getString(R.string.receiptSaved_msg),
                context.getString(R.string.ok_txt), false
            )


        } catch (e: Exception) {
            AlertUtils.showAlert(
                context as AppCompatActivity,
                context.getString(R.string.failedToSaveReceipt_txt),
                context.getString(R.string.ok_txt), false
            )
            ErrorUtils.catchException(e)
            e.printStackTrace()
        }
    }

    /**
     * Each axis is scaled on its own, so the aspect ratio is not kept: 200x100 resized to 50x50
     * gives factors 0.25 and 0.5.
     */
    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)
        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
    }

    /**
     * Example: an image of 1000x600 with a 300x300 request gives heightRatio round(2.0)=2 and
     * widthRatio round(3.33)=3, so the sample size is 2; an image already within the request keeps
     * 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val heightRatio = (height.toFloat() / reqHeight).roundToInt()
            val widthRatio = (width.toFloat() / reqWidth).roundToInt()
            // Use the smaller of the rounded height and width ratios
            inSampleSize = Math.min(heightRatio, widthRatio)
        }
        return inSampleSize
    }

    /**
     * A BitmapDrawable's bitmap is scaled directly; any other drawable, such as a vector, is drawn
     * into a new ARGB bitmap after its bounds are set to the full target size.
     */
    fun getBitmapFromVector(pin: Drawable, width: Int, height: Int): Bitmap {
        val bitmap: Bitmap
        if (pin is BitmapDrawable) {
            bitmap = Bitmap.createScaledBitmap(pin.bitmap, width, height, false)
        } else {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            pin.setBounds(0, 0, canvas.width, canvas.height)
            pin.draw(canvas)
        }
        return bitmap
    }

    fun getUrl(res: Int): Uri {
        return Uri.parse("android.resource://" + BaseApplication.applicationContext().packageName + "/" + res)
    }

    /**
     * Decodes the full-size image through the application's content resolver on the calling
     * thread.
     */
    fun getCapturedImage(selectedPhotoUri: Uri): Bitmap {
        return MediaStore.Images.Media.getBitmap(
            BaseApplication.applicationContext().contentResolver,
            selectedPhotoUri
        )
    }
}
