/*
 * Runs a barcode and QR scanner on the back camera, reads a location id out of each scanned JSON
 * payload, submits it through RtwPresenter and shows the outcome on screen. onCreate reads the
 * launch extras and gets camera permission, then startCamera binds a preview and an analyzer. Each
 * frame goes from analyzeImage to handleBarcode, which calls submitQrCode. The presenter answers
 * through the QrCodeListener callbacks onQrCodeReceived, onQrCodeFailure and showMessage. The
 * companion flag isResultHandling gates submissions, and currentDialog2 keeps at most one error
 * dialog open.
 */
package com.fenrimex.android.ui.qr_code_scanner

import app.rtw.RtwApi
import app.ui.base.BaseActivity
import app.adapter.base.DialogCallback
import app.adapter.base.CategoryLoader
import app.rtw2.RtwPresenter
import app.resources.ResourceIds
import app.rtw.callbacks.QrCodeListener

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.gson.JsonParser
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.common.InputImage

import com.fenrimex.android.R
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest
import com.fenrimex.android.network.models.response.rtw.QRCodeResponseData
import com.fenrimex.android.network.models.response.rtw.RTWData
import com.fenrimex.android.ui.common.views.CustomTextView
import com.fenrimex.android.ui.rtw.activity.RTWWebviewActivity
import com.fenrimex.android.utils.DialogHelper
import com.fenrimex.android.utils.EnvironmentUrls
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setGone
import com.fenrimex.android.utils.setVisible

import java.util.concurrent.Executors

class QRCodeScannerActivity : BaseActivity(), QrCodeListener {
    private lateinit var previewView: androidx.camera.view.PreviewView
    /**
     * Picks how the screen exits on back, Done or denied permission: true opens RTWWebviewActivity
     * at the environment URL plus "/rtw", false sets an activity result instead.
     */
    private var shouldOpenRtwWebview: Boolean = false
    /**
     * Stays -1, like reservationId, when the extra is absent, and is passed unchanged to
     * submitQrCode.
     */
    private var taskId: Int = -1
    private var reservationId: Long = -1L

    private var presenter: RtwPresenter? = null
    /**
     * Holds only successful lookups made by findViewCached; an id that findViewById cannot resolve
     * is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * The single error dialog owned by this screen: showErrorDialog replaces it, handleBarcode
     * checks whether it is showing, and onDestroy dismisses it.
     */
    private var currentDialog2: AlertDialog? = null
    /**
     * A single thread, so camera frames reach analyzeImage one at a time; it is shut down in
     * onDestroy.
     */
    private val analysisExecutor = Executors.newSingleThreadExecutor()

    companion object Navigator {
        private val TAG = QRCodeScannerActivity::class.java.simpleName

        // Shared by all instances: whether a scan is being submitted
        private var isResultHandling = false

        // The extra keys written here must match the keys onCreate reads, or the fields keep their
        // defaults.
        fun createIntent(
            context: Context,
            shouldOpenRtwWebview: Boolean,
            taskId: Int,
            reservationId: Long
        ) = Intent(context, QRCodeScannerActivity::class.java).apply {
            putExtra("should_open_rtw_webview", shouldOpenRtwWebview)
            putExtra("task_id", taskId)
            putExtra("reservation_id", reservationId)
        }

        // Uses startActivity, so the RESULT_OK or RESULT_CANCELED that this screen sets reaches no
        // caller; a caller that needs a result must launch createIntent for a result.
        fun start(
            context: Context,
            shouldOpenRtwWebview: Boolean,
            taskId: Int,
            reservationId: Long
        ) {
            context.startActivity(
                createIntent(
                    context,
                    shouldOpenRtwWebview,
                    taskId,
                    reservationId
                )
            )
        }
    }

    override fun onRtwDataReceived(data: RTWData) {}
    /**
     * In webview mode it opens the webview before super.onBackPressed finishes this screen;
     * otherwise it records RESULT_CANCELED first, so the caller sees a cancel.
     */
    override fun onBackPressed() {
        if (shouldOpenRtwWebview) {
            RTWWebviewActivity.start(
                this,
                EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) + "/rtw"
            )
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code_scanner)

        // With no extras at all, the flag stays false and both ids stay -1.
        intent.extras?.let { bundle ->
            shouldOpenRtwWebview =
                bundle.getBoolean("should_open_rtw_webview", false)
            taskId = bundle.getInt("task_id", -1)
            reservationId = bundle.getLong("reservation_id", -1)
        }

        previewView = findViewById(R.id.preview_view)
        val loadingImage = findViewById<ImageView>(R.id.loadingImage)
        Glide.with(loadingImage)
            .load(R.raw.loader_for_app)
            .into(loadingImage)

        // post queues startCamera on the preview view's message queue rather than running it
        // inside onCreate, so the preview's surface provider is used after the view is set up.
        if (hasCameraPermission()) {
            previewView.post { startCamera() }
        } else {
            // The same request code is checked in onRequestPermissionsResult to recognise this
            // request.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1017
            )
        }

        (findViewCached(R.id.resIdDoneLayout) as LinearLayout)
            .setOnClickListener {
                // Done exits like back does, except that in non-webview mode it reports RESULT_OK
                // with an empty Intent.
                if (shouldOpenRtwWebview) {
                    RTWWebviewActivity.start(
                        this,
                        EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType()) + "/rtw"
                    )
                } else {
                    setResult(Activity.RESULT_OK, Intent())
                }
                finish()
            }
    }

    /**
     * Dismissing the dialog keeps no window tied to the destroyed activity; shutdown lets a
     * running analysis finish but accepts no new frames.
     */
    override fun onDestroy() {
        currentDialog2?.dismiss()
        currentDialog2 = null
        analysisExecutor.shutdown()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // Permission is checked again rather than read from grantResults, and other request codes
        // are ignored.
        if (requestCode == 1017) {
            if (hasCameraPermission()) {
                previewView.post { startCamera() }
            } else {
                // On denial the user sees a toast, then the screen leaves by the same route as
                // back.
                UiUtils.showToast(getString(R.string.camera_permission_denied))

                if (shouldOpenRtwWebview) {
                    RTWWebviewActivity.start(
                        this,
                        EnvironmentUrls.getPxUrl(
                            AppPref.getNewEnvironmentType()
                        ) + "/rtw"
                    )
                } else {
                    setResult(Activity.RESULT_CANCELED)
                }
                finish()
            }
        }
    }

    /**
     * Called when a submission fails: an empty message becomes the generic "something went wrong"
     * string, and the flag is cleared so the next valid code is submitted again.
     */
    override fun onQrCodeFailure(
        message: String?,
        logFailureRequest: LogFailureRequest?
    ) {

        val msg = if (UiUtils.isEmptyText(message)) {
            UiUtils.getAppString(
                R.string.general_something_went_wrong
            )
        } else {
            message
        }

        msg?.let { showMessage(it, null) }
        isResultHandling = false
    }


    /**
     * ProcessCameraProvider is obtained asynchronously; the listener runs on the main executor,
     * builds the preview, the analyzer and a scanner limited to nine formats, then binds them to
     * this activity's lifecycle so the camera stops with it.
     */
    private fun startCamera() {

        val future = ProcessCameraProvider.getInstance(this)

        future.addListener({

            val provider = future.get()

            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

            val scanner = BarcodeScanning.getClient(
                BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(
                        Barcode.FORMAT_CODE_128,
                        Barcode.FORMAT_CODE_39,
                        Barcode.FORMAT_CODE_93,
                        Barcode.FORMAT_EAN_8,
                        Barcode.FORMAT_EAN_13,
                        Barcode.FORMAT_QR_CODE,
                        Barcode.FORMAT_UPC_A,
                        Barcode.FORMAT_UPC_E,
                        Barcode.FORMAT_PDF417
                    )
                    .build()
            )

            // Default settings keep only the latest frame, so frames that arrive while one is
            // still held are dropped until analyzeImage closes it.
            val analysis = ImageAnalysis.Builder()
                .build()

            analysis.setAnalyzer(
                analysisExecutor
            ) { imageProxy ->
                analyzeImage(scanner, imageProxy)
            }

            val selector = CameraSelector.DEFAULT_BACK_CAMERA

            // bindToLifecycle throws these two exception types when the use cases or selector
            // cannot be bound; either way the user gets the generic message dialog.
            try {
                provider.bindToLifecycle(
                    this,
                    selector,
                    preview,
                    analysis
                )
            } catch (e: IllegalStateException) {
                showMessage(getString(R.string.general_something_went_wrong), null)
            } catch (e: IllegalArgumentException) {
                showMessage(getString(R.string.general_something_went_wrong), null)
            }

        }, ContextCompat.getMainExecutor(this))
    }

    private fun analyzeImage(
        scanner: BarcodeScanner,
        imageProxy: ImageProxy
    ) {

        val mediaImage = imageProxy.image ?: return

        val image =
            InputImage.fromMediaImage(
                mediaImage,
                imageProxy.imageInfo.rotationDegrees
            )

        // Scanning is asynchronous and only the first code found is handled; its success listener
        // runs on the main thread, where handleBarcode touches views. Failures are ignored, and
        // the complete listener closes the proxy so the analyzer receives the next frame.
        scanner.process(image)
            .addOnSuccessListener { codes ->
                codes.firstOrNull()?.let {
                    handleBarcode(it)
                }
            }
            .addOnFailureListener {
            }
            .addOnCompleteListener {
                imageProxy.image?.close()
                imageProxy.close()
            }
    }

    /**
     * Has three outcomes: a code with no raw value shows the error dialog; a parsed id of 0 or
     * more is submitted once; anything else shows the error dialog only if none is already
     * showing. For example, {"locationId":42} submits 42, while ABC parses to -1 and takes the
     * error path.
     */
    private fun handleBarcode(barcode: Barcode) {

        val payload = barcode.rawValue

        // Here the dialog is shown without the isShowing check, so showErrorDialog replaces any
        // dialog already open.
        if (payload == null) {
            findViewCached(R.id.resIdScanFrame)
                ?.setBackgroundResource(
                    R.drawable.qr_border_foucus
                )
            findViewCached(R.id.resIdScanSuccessTick)?.setGone()

            showErrorDialog(
                UiUtils.getAppString(R.string.qr_code_error_dialog_title),
                UiUtils.getAppString(R.string.qr_code_error_dialog_message),
                UiUtils.getAppString(R.string.qr_code_error_dialog_btn_txt)
            )
            return
        }

        val locationId = parseLocationId(payload)

        // Zero counts as valid, but a negative id in the payload, such as {"locationId":-5}, is
        // handled like an unparseable code.
        if (locationId > -1) {
            // Ignore further scans while one is being submitted
            if (!isResultHandling) {
                findViewCached(R.id.resIdScanFrame)
                    ?.setBackgroundResource(
                        R.drawable.qr_border_foucus
                    )
                isResultHandling = true
                // A new presenter is built for each submission, with this activity as its
                // listener.
                presenter = getPresenter()
                presenter?.submitQrCode(
                    locationId,
                    taskId,
                    reservationId
                )
            }
        } else {
            findViewCached(R.id.resIdScanFrame)
                ?.setBackgroundResource(
                    R.drawable.qr_border_foucus
                )
            findViewCached(R.id.resIdScanSuccessTick)?.setGone()
            // The check stops a bad code that stays in view from dismissing and recreating the
            // dialog on every frame.
            if (currentDialog2?.isShowing != true) {
                showErrorDialog(
                    UiUtils.getAppString(R.string.qr_code_error_dialog_title),
                    UiUtils.getAppString(R.string.qr_code_error_dialog_message),
                    UiUtils.getAppString(R.string.qr_code_error_dialog_btn_txt)
                )
            }
        }
    }


    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    // Returns -1 when the payload is not a JSON object with an int "locationId"
    private fun parseLocationId(payload: String): Int {
        // A non-object payload, a missing key (get returns null) or a value that is not numeric
        // all throw, and the catch turns each into -1. A quoted number such as "7" still yields 7.
        return try {
            JsonParser().parse(payload)
                .asJsonObject
                .get(
                    "locationId"
                ).asInt
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Closes any open dialog and stores the new one in currentDialog2; the confirm button puts the
     * scan frame back to its normal border.
     */
    private fun showErrorDialog(
        title: String?,
        message: String,
        buttonText: String
    ) {

        // Any earlier dialog is dismissed first, so repeated bad frames replace one dialog instead
        // of stacking them.
        currentDialog2?.let {
            if (it.isShowing) it.dismiss()
            currentDialog2 = null
        }

        currentDialog2 =
            DialogHelper.showChoiceDialog(
                this,
                title,
                message,
                buttonText,
                null,
                false,
                object : DialogCallback {
                    override fun onConfirm() {

                        findViewCached(R.id.resIdScanFrame)
                            ?.setBackgroundResource(
                                R.drawable.qr_border
                            )
                    }

                    override fun onCancel() {}
                }
            )
    }


    /**
     * Only success == true counts as success, so a null success goes to the error branch. Success
     * shows the tick and the success text and leaves the flag set.
     */
    override fun onQrCodeReceived(
        data: QRCodeResponseData
    ) {

        if (data.success == true) {
            (findViewCached(
                R.id.resIdScanSuccessTick
            ) as? AppCompatImageView)
                ?.setVisible()

            (findViewCached(
                R.id.resIdStatusText
            ) as CustomTextView)
                .setText(
                    UiUtils.getAppString(
                        R.string.qr_success_message
                    )
                )

        } else {
            // An empty server message is replaced by the standard QR error text before the dialog
            // is shown.
            val message =
                if (UiUtils.isEmptyText(data.message)) {
                    UiUtils.getAppString(R.string.qr_code_error_dialog_message)
                } else {
                    data.message
                }

            // Unlike the scan-time error paths, this resets the frame to its normal border at
            // once.
            findViewCached(R.id.resIdScanFrame)
                ?.setBackgroundResource(
                    R.drawable.qr_border
                )
            findViewCached(R.id.resIdScanSuccessTick)?.setGone()

            if (message != null) {
                showErrorDialog(
                    UiUtils.getAppString(R.string.qr_code_error_dialog_title),
                    message,
                    UiUtils.getAppString(R.string.qr_code_error_dialog_btn_txt)
                )
            }
            // Cleared after a failure only, so the next scanned code is submitted again; a code
            // accepted once is not sent again while it stays in view.
            isResultHandling = false
        }
    }


    private fun getPresenter(): RtwPresenter {
        return RtwPresenter(
            null,
            null,
            this,
            RtwApi()
        )
    }

    /**
     * Also used by the dialog callback; a cached view is returned without another findViewById.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id]
            ?: findViewById<View>(id)?.also {
                viewCache[id] = it
            }
    }

    override fun onRtwFailure(
        requestType: String?,
        logFailureRequest: LogFailureRequest?
    ) {

    }

    /**
     * Shared by the camera-binding errors and onQrCodeFailure: resets the frame, hides the tick
     * and shows an untitled dialog with an OK button.
     */
    override fun showMessage(
        message: String, logFailureRequest: LogFailureRequest?
    ) {

        findViewCached(R.id.resIdScanFrame)
            ?.setBackgroundResource(
                R.drawable.qr_border
            )
        findViewCached(R.id.resIdScanSuccessTick)?.setGone()

        showErrorDialog(
            null,
            message,
            UiUtils.getAppString(
                R.string.ok
            )
        )
    }

    /**
     * The presenter drives the base-class loader through this method; showLoading gets 0L.
     */
    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading(0L)
        } else {
            hideLoading()
        }
    }
    override fun getLoaderCallback(): CategoryLoader? {
        return null
    }

    override fun getTimeoutMillis(): Long {
        return 0
    }

}
