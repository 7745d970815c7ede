/*
 * Runs a camera2 capture flow on a private HandlerThread. onResume starts the thread and opens a
 * camera once the TextureView has a surface, and the device's onOpened starts a session that feeds
 * the preview and a one-image JPEG ImageReader. A tap sends a still request to that reader, whose
 * listener writes the JPEG to filePath and switches to the review buttons. A long press prepares a
 * MediaRecorder and rebuilds the session around its surface, and the recorder starts only once
 * that session is configured; releasing the button stops and releases it and rebuilds the photo
 * session. cameraDevice, session, recorder, filePath and type are shared between UI-thread
 * handlers and handler-thread callbacks.
 */
package com.androidwave.camera2video.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.databinding.DialogVdTake2Binding
import java.io.File

/**
 * Camera capture for API 21 and up (camera2). A tap on the record button takes a photo, holding it
 * records a video until released. The result can be played, sent (mRsl.toChat with 0 and the video
 * path, or 1 and the image path) or dropped. Photos go under Constances.commPath; a video lies at
 * Constances.commPath + its upload key ("video_..."), which its readers take for a video.
 */
class VdTake2Dg : DialogFragment() {
    private var _binding: DialogVdTake2Binding? = null
    private val binding get() = _binding!!

    /**
     * Receives the result when the send button is pressed; if it is null, the dialog closes and
     * nothing is sent.
     */
    var mRsl: Rsl? = null
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var imageReader: ImageReader? = null
    private var recorder: MediaRecorder? = null
    /**
     * Stays 1280x720 when the camera reports no recorder size that fits within it.
     */
    private var previewSize = Size(1280, 720)
    /**
     * Used for both the JPEG orientation and the video orientation hint; it is 90 when the camera
     * reports no value.
     */
    private var sensorOrientation = 90
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    /**
     * Set only in onConfigured once the recorder has started, and cleared first thing in
     * stopRecord.
     */
    private var isRecording = false
    /**
     * 0 for a video, 1 for a photo; it picks the toChat arguments and whether the play button
     * shows.
     */
    private var type = 0
    /**
     * Path of the latest capture, read by the image listener, play, send and cancel.
     */
    private var filePath = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestFeature works only before the window's content is set, so it runs here, before
        // the view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogVdTake2Binding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mBtnRecord.setOnClickListener { takePhoto() }
        // Returning true consumes the long press, so lifting the finger does not also fire the
        // click that would take a photo.
        binding.mBtnRecord.setOnLongClickListener { startRecord(); true }
        // recorder != null also covers the gap between startRecord and onConfigured, when
        // isRecording is still false. Returning false lets the button go on handling clicks and
        // long presses.
        binding.mBtnRecord.setOnTouchListener { _, event ->
            if ((isRecording || recorder != null) && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) stopRecord()
            false
        }
        binding.mBtnPlay.setOnClickListener {
            binding.vv.visibility = View.VISIBLE
            binding.vv.setVideoPath(filePath)
            binding.vv.start()
        }
        binding.mBtnSubmit.setOnClickListener {
            dismissAllowingStateLoss()
            // A video passes its path as the second argument and a photo as the third, and the
            // other argument is left empty.
            if (type == 0) mRsl?.toChat(0, filePath, "") else mRsl?.toChat(1, "", filePath)
        }
        binding.mBtnCancle.setOnClickListener {
            binding.vv.stopPlayback()
            // The captured file is removed and the camera view comes back; type keeps its last
            // value.
            File(filePath).delete()
            showRecordButtons(true)
        }
        showRecordButtons(true)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart; the children match constraints, so it takes the screen's width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onResume() {
        super.onResume()
        // A new thread is started on each resume and quit again in onPause; it carries the camera,
        // session and image callbacks.
        thread = HandlerThread("VdTake2Dg").also { it.start() }
        handler = Handler(thread!!.looper)
        // If the surface is not ready yet, the camera opens from onSurfaceTextureAvailable
        // instead.
        if (binding.ttv.isAvailable) openCamera() else binding.ttv.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = openCamera()
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
            // Returning true lets the TextureView release its SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
    }

    override fun onPause() {
        // An active recording is stopped and its recorder released before the camera it draws from
        // is closed.
        if (isRecording || recorder != null) stopRecord()
        closeCamera()
        thread?.quitSafely()
        thread = null
        handler = null
        super.onPause()
    }

    private fun showRecordButtons(record: Boolean) {
        binding.mLlRecordBtn.visibility = if (record) View.VISIBLE else View.GONE
        binding.mLlRecordOp.visibility = if (record) View.GONE else View.VISIBLE
        // The play button is offered only for a video.
        binding.mBtnPlay.visibility = if (type == 0) View.VISIBLE else View.GONE
        binding.vv.visibility = View.GONE
        binding.ttv.visibility = if (record) View.VISIBLE else View.GONE
        binding.mProgress.visibility = View.GONE
    }

    private fun openCamera() {
        val ctx = context ?: return
        // Without the camera permission nothing is opened, and the tip shows the permission's
        // name.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            binding.mTvRecordTip.text = Manifest.permission.CAMERA
            return
        }
        val manager = ctx.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Prefers the first back-facing camera, then any camera. With no camera at all,
            // openCamera returns without opening anything.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: manager.cameraIdList.firstOrNull() ?: return
            val chars = manager.getCameraCharacteristics(id)
            sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            val map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            // Keeps the largest recorder size by area within 1280x720: from 1920x1080, 1280x720
            // and 640x480 it picks 1280x720. The preview, still image and video all use this size.
            map?.getOutputSizes(MediaRecorder::class.java)?.filter { it.width <= 1280 && it.height <= 720 }
                ?.maxByOrNull { it.width * it.height }?.let { previewSize = it }
            binding.ttv.setAspectRatio(previewSize.height, previewSize.width)
            // With a capacity of one, each image must be closed, as use does, before the reader
            // can deliver the next capture.
            imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, ImageFormat.JPEG, 1).apply {
                setOnImageAvailableListener({ reader ->
                    reader.acquireLatestImage()?.use { image ->
                        val buf = image.planes[0].buffer
                        val bytes = ByteArray(buf.remaining())
                        buf.get(bytes)
                        // filePath is read when the image arrives, so it holds the path takePhoto
                        // set just before the capture.
                        File(filePath).writeBytes(bytes)
                    }
                    // Switches to the review buttons even when no image could be acquired; the
                    // binding check covers a view destroyed in the meantime.
                    activity?.runOnUiThread { if (_binding != null) showRecordButtons(false) }
                }, handler)
            }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    cameraDevice = camera
                    // The first session carries the preview and the ImageReader.
                    startSession(null)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    // The device is dropped, so takePhoto and startRecord return early until the
                    // camera is opened again.
                    camera.close()
                    cameraDevice = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    cameraDevice = null
                }
            }, handler)
        } catch (e: Exception) {
            // Failures from the camera service end up as text in the tip.
            binding.mTvRecordTip.text = e.message
        }
    }

    /**
     * Preview plus still capture, or preview plus the recorder surface while recording.
     */
    private fun startSession(recordSurface: Surface?) {
        val camera = cameraDevice ?: return
        val texture = binding.ttv.surfaceTexture ?: return
        // The previous session is closed before a new one is built on the same device.
        session?.close()
        // The preview buffers take the chosen size, so the preview stream uses a size taken from
        // the camera's reported sizes.
        texture.setDefaultBufferSize(previewSize.width, previewSize.height)
        val preview = Surface(texture)
        // The second output is the recorder surface while recording and the ImageReader otherwise;
        // with neither, no session is made.
        val second = recordSurface ?: imageReader?.surface ?: return
        // Remembers which recorder this session was built for, so onConfigured can tell whether it
        // is still current.
        val rec = recorder.takeIf { recordSurface != null }
        val request = camera.createCaptureRequest(if (recordSurface != null) CameraDevice.TEMPLATE_RECORD else CameraDevice.TEMPLATE_PREVIEW)
        request.addTarget(preview)
        if (recordSurface != null) request.addTarget(recordSurface)
        @Suppress("DEPRECATION")
        camera.createCaptureSession(listOf(preview, second), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                // A session built for a recorder that has since been released or replaced is
                // closed at once, and that recorder is not started.
                if (rec != null && recorder !== rec) { s.close(); return }
                session = s
                // The repeating request is set before start, so frames are already flowing to the
                // recorder surface when it begins.
                s.setRepeatingRequest(request.build(), null, handler)
                if (recordSurface != null) {
                    recorder?.start()
                    isRecording = true
                    activity?.runOnUiThread { _binding?.mProgress?.visibility = View.VISIBLE }
                }
            }

            override fun onConfigureFailed(s: CameraCaptureSession) {
                // On failure the recorder is released on the UI thread, but only if it is still
                // the current one.
                if (rec != null) activity?.runOnUiThread { if (recorder === rec) { rec.release(); recorder = null } }
            }
        }, handler)
    }

    private fun takePhoto() {
        val camera = cameraDevice ?: return
        val reader = imageReader ?: return
        // type and filePath are set before the capture so the image listener writes to this path.
        // They change even when no session exists and no capture is made.
        type = 1
        filePath = "${Constances.commPath}/img_${System.currentTimeMillis()}.jpg"
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
        request.addTarget(reader.surface)
        // The JPEG is tagged with the sensor orientation alone.
        request.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation)
        session?.capture(request.build(), null, handler)
    }

    private fun startRecord() {
        if (cameraDevice == null) return
        type = 0
        filePath = "${Constances.commPath}video_${System.currentTimeMillis()}.mp4"
        @Suppress("DEPRECATION")
        recorder = MediaRecorder().apply {
            // MediaRecorder needs this order: sources, then output format, then file, sizes and
            // encoders, and prepare last.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(filePath)
            // About 2 Mbit/s at 30 frames per second, at the same size as the camera stream.
            setVideoEncodingBitRate(2_000_000)
            setVideoFrameRate(30)
            setVideoSize(previewSize.width, previewSize.height)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // The rotation is stored in the MP4 as a hint for players; the frames themselves are
            // not turned.
            setOrientationHint(sensorOrientation)
        }
        try {
            // The surface of a SURFACE video source exists only after prepare, so prepare must
            // come before startSession.
            recorder?.prepare()
            startSession(recorder!!.surface)
        } catch (e: Exception) {
            recorder?.release()
            recorder = null
            binding.mTvRecordTip.text = e.message
        }
    }

    private fun stopRecord() {
        isRecording = false
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            // stop throws when nothing was recorded; the empty file is dropped
            File(filePath).delete()
        }
        // The recorder is released whether stop succeeded or not.
        recorder?.release()
        recorder = null
        // Returns to the preview-plus-ImageReader session so a photo can be taken again.
        startSession(null)
        // A surviving file opens the review buttons; a dropped one leaves the camera showing.
        if (File(filePath).exists()) showRecordButtons(false) else showRecordButtons(true)
    }

    private fun closeCamera() {
        // The session is closed first, then the device, then the reader whose surface the session
        // used.
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
        imageReader?.close()
        imageReader = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The image and session callbacks check _binding, so they skip the UI once this is null.
        _binding = null
    }

    interface Rsl {
        fun toChat(type: Int, filepath: String, imgPath: String)
    }

    companion object {
        const val TAG = "VdTake2Dg"
        fun newInstance() = VdTake2Dg()
    }
}
