/*
 * Holds app-wide shared settings in a companion object (screen size, an AppInfo list, style, frame
 * drawable, preferences and server addresses) plus helpers used across screens. The helpers make a
 * looping pulse animation, blend a frame bitmap over a photo, save a view as JPEG, copy streams
 * and check connectivity. Several helpers pass caught exceptions to ErrorReportTask instead of
 * throwing.
 */
package app.frames

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.ConnectivityManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation

import com.ixritro.mobileprojectorphotoframe.R

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import kotlin.random.Random

class AppConstant {
    companion object {
        @JvmField
        var width = 480
        @JvmField
        var height = 800
        @JvmField
        var items: MutableList<AppInfo> = ArrayList()
        @JvmField
        var style = 1
        @JvmField
        var frameRes = R.drawable.f1
        /**
         * Declared lateinit, so it must be assigned before any read, or the read throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var prefs: SharedPreferences
        // Addresses of the app-store and error-report servers; a run or a test may point them
        // elsewhere.
        @JvmField
        var appsUrl = "https://appstore.example/rkr/apps.php"
        @JvmField
        var viewUrl = "https://appstore.example/rkr/view.php"
        @JvmField
        var errorUrl = "https://reports.example/error.php"
    }

    fun createPulseAnimation(): Animation {
        lateinit var anim: Animation
        try {
            // Randomly picks one of two pulse strengths and speeds
            anim = if (Random.nextBoolean()) {
                // Scales both axes from full size to 75% around the view's center over 1250 ms.
                ScaleAnimation(1f, 0.75f, 0.75f, 1f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,.5f).apply {
                    duration = 1250
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                }
            } else {
                // A gentler, faster variant that shrinks to 80% over 1000 ms.
                ScaleAnimation(1f, .8f, .8f, 1f, Animation.RELATIVE_TO_SELF,.5f, Animation.RELATIVE_TO_SELF,.5f).apply {
                    duration = 1000
                    interpolator = LinearInterpolator()
                    repeatCount = Animation.INFINITE
                }
            }
            // REVERSE makes each repeat run back from small to full size instead of jumping back
            // to full size.
            anim.repeatMode = Animation.REVERSE
        } catch (ex: Exception) {
            ErrorReportTask().execute(arrayOf("AppConstant-loadAnimation", ex.localizedMessage))
        }
        return anim
    }

    fun overlayBitmaps(photo: Bitmap, overlay: Bitmap): Bitmap {
        // The output takes the photo's size, and the overlay is stretched to match so their pixels
        // line up one to one. For example, a 1080x1920 frame over a 720x1280 photo is scaled to
        // 720x1280.
        val output = Bitmap.createBitmap(photo.width, photo.height, Bitmap.Config.ARGB_8888)
        val mutableOverlay = Bitmap.createScaledBitmap(overlay, photo.width, photo.height, true)
        try {
            val paint = Paint()
            val canvas = Canvas(output)
            // OVERLAY mode blends the frame with the photo drawn beneath it rather than covering
            // it.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            paint.alpha = 255
            canvas.drawBitmap(photo, Matrix(), null)
            canvas.drawBitmap(mutableOverlay, 0f, 0f, paint)
        } catch (ignored: Exception) {
        }
        // If drawing throws, the error is dropped and the possibly blank output is still returned.
        return output
    }

    /**
     * Draws the view at its laid-out size into a JPEG file (save1.jpg, save2.jpg and the saved
     * photo); a view not laid out yet has no size and makes createBitmap throw.
     */
    fun saveView(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Quality is 75 out of 100, and use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
    }

    fun copyStream(`is`: InputStream, os: OutputStream) {
        try {
            val buffer = ByteArray(1024)
            var read: Int
            // read returns -1 only at end of stream, and each pass writes just the bytes read, so
            // a short last chunk is not padded. Neither stream is closed here, so the caller owns
            // both.
            while (`is`.read(buffer, 0, buffer.size).also { read = it } != -1) os.write(buffer, 0, read)
        } catch (ex: Exception) {
            ErrorReportTask().execute(arrayOf("AppConstant - CopyStream", ex.localizedMessage))
            // Rethrown, so that the caller does not go on with a partial copy.
            throw ex
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        var isAvailable = false
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // Gives false when there is no active network or it is not connected, and also when
            // the lookup throws.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                isAvailable = true
            }
        }catch (ex:Exception){ErrorReportTask().execute(arrayOf("AppConstant-isNetworkAvailable", ex.localizedMessage))}
        return isAvailable
    }
}
