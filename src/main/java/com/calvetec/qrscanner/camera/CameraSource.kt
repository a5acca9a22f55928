package com.calvetec.qrscanner.camera

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.WindowManager
import com.calvetec.qrscanner.barcodedetection.BarcodeProcessor
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs

/**
 * The back camera (android.hardware.Camera): shows its preview on a SurfaceHolder and hands the
 * NV21 preview frames to the frame processor on a worker thread, one frame at a time; frames that
 * come while one is being processed are dropped.
 */
@Suppress("DEPRECATION")
class CameraSource(private val graphicOverlay: GraphicOverlay) {

    private var camera: Camera? = null
    private var processingThread: ExecutorService? = null
    private val idle = AtomicBoolean(true)
    private var previewWidth = 0
    private var previewHeight = 0

    @Volatile
    private var frameProcessor: BarcodeProcessor? = null

    @Synchronized
    @Throws(IOException::class)
    fun start(surfaceHolder: SurfaceHolder) {
        if (camera != null) return
        val info = Camera.CameraInfo()
        val cameraId = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
        } ?: throw IOException("No back-facing camera")
        val camera = try {
            Camera.open(cameraId)
        } catch (e: RuntimeException) {
            throw IOException("Could not open the camera", e)
        }
        try {
            val parameters = camera.parameters
            val size = parameters.supportedPreviewSizes.minByOrNull {
                abs(it.width * it.height - PREFERRED_PREVIEW_PIXELS)
            }!!
            previewWidth = size.width
            previewHeight = size.height
            parameters.setPreviewSize(previewWidth, previewHeight)
            parameters.previewFormat = ImageFormat.NV21
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
            }
            camera.parameters = parameters
            camera.setDisplayOrientation((info.orientation - displayRotation(graphicOverlay.context) + 360) % 360)

            val bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
            repeat(2) { camera.addCallbackBuffer(ByteArray(bufferSize)) }
            camera.setPreviewCallbackWithBuffer { data, cam -> onPreviewFrame(data, cam) }
            camera.setPreviewDisplay(surfaceHolder)
            camera.startPreview()
        } catch (e: RuntimeException) {
            camera.release()
            throw IOException("Could not start the camera preview", e)
        } catch (e: IOException) {
            camera.release()
            throw e
        }
        this.camera = camera
        idle.set(true)
        processingThread = Executors.newSingleThreadExecutor()
    }

    @Synchronized
    fun stop() {
        processingThread?.shutdown()
        processingThread = null
        camera?.run {
            setPreviewCallbackWithBuffer(null)
            stopPreview()
            release()
        }
        camera = null
    }

    fun release() {
        stop()
        frameProcessor = null
    }

    fun setFrameProcessor(processor: BarcodeProcessor) {
        frameProcessor = processor
    }

    /** [flashMode] is one of Camera.Parameters.FLASH_MODE_*; throws when no camera is open. */
    @Synchronized
    fun updateFlashMode(flashMode: String) {
        val camera = camera ?: throw IllegalStateException("The camera is not open")
        val parameters = camera.parameters
        parameters.flashMode = flashMode
        camera.parameters = parameters
    }

    private fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val processor = frameProcessor
        val thread = synchronized(this) { processingThread }
        if (processor == null || thread == null || !idle.compareAndSet(true, false)) {
            returnBuffer(camera, data)
            return
        }
        val width = previewWidth
        val height = previewHeight
        thread.execute {
            try {
                processor.process(data, width, height)
            } finally {
                idle.set(true)
                returnBuffer(camera, data)
            }
        }
    }

    @Synchronized
    private fun returnBuffer(camera: Camera, data: ByteArray) {
        if (this.camera === camera) camera.addCallbackBuffer(data)
    }

    private fun displayRotation(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return windowManager.defaultDisplay.rotation * 90
    }

    companion object {
        private const val PREFERRED_PREVIEW_PIXELS = 1280 * 720
    }
}
