// Stand-in for the camera2 video dialog taken from a camera sample (package
// com.androidwave.camera2video), which the tree imports but does not hold. Own implementation
// on the camera2 API and MediaRecorder: the back camera's preview shows in the dialog; a tap on
// the record button takes a picture (the preview frame), holding it records a video of at most
// MAX_MS (thumbnail from the first frame). Play shows the video, submit hands the files to mRsl
// (type 0 video + thumbnail, type 1 picture), cancel drops them and goes back to the preview.
// Files are written to Constances.commPath.
package com.androidwave.camera2video.camera

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.databinding.DialogVdTake2Binding
import com.ralvero.bluedio.unionapp.util.LogUtil
import java.io.File
import java.io.FileOutputStream

class VdTake2Dg : DialogFragment() {

    interface Rsl {
        fun toChat(type: Int, filepath: String, imgPath: String)
    }

    var mRsl: Rsl? = null

    private var _binding: DialogVdTake2Binding? = null
    private val binding get() = _binding!!
    private val main = Handler(Looper.getMainLooper())
    private var bgThread: HandlerThread? = null
    private var bgHandler: Handler? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var recorder: MediaRecorder? = null
    private var videoSize = Size(1280, 720)
    private var sensorOrientation = 90
    private var recording = false
    private var recordStart = 0L
    private var type = -1
    private var videoPath = ""
    private var imgPath = ""

    private val startRecordingLater = Runnable { startRecording() }
    private val tick = object : Runnable {
        override fun run() {
            if (!recording || _binding == null) return
            val ms = System.currentTimeMillis() - recordStart
            binding.mProgress.progress = ms.toInt()
            if (ms >= MAX_MS) stopRecording() else main.postDelayed(this, 100)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogVdTake2Binding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mProgress.max = MAX_MS.toInt()
        showCapture()
        binding.mBtnRecord.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> main.postDelayed(startRecordingLater, HOLD_MS)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    main.removeCallbacks(startRecordingLater)
                    if (recording) stopRecording() else if (event.action == MotionEvent.ACTION_UP) takePicture()
                }
            }
            true
        }
        binding.mBtnPlay.setOnClickListener {
            binding.vv.visibility = View.VISIBLE
            binding.vv.setVideoPath(videoPath)
            binding.vv.start()
        }
        binding.mBtnSubmit.setOnClickListener {
            mRsl?.toChat(type, videoPath, imgPath)
            dismiss()
        }
        binding.mBtnCancle.setOnClickListener {
            binding.vv.stopPlayback()
            File(videoPath).delete()
            File(imgPath).delete()
            showCapture()
            startPreview()
        }
    }

    override fun onResume() {
        super.onResume()
        bgThread = HandlerThread("VdTake2Dg").also { it.start() }
        bgHandler = Handler(bgThread!!.looper)
        if (binding.ttv.isAvailable) openCamera() else binding.ttv.surfaceTextureListener = surfaceListener
    }

    override fun onPause() {
        main.removeCallbacks(startRecordingLater)
        if (recording) stopRecording()
        closeCamera()
        bgThread?.quitSafely()
        bgThread = null
        bgHandler = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) = openCamera()
        override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {}
        override fun onSurfaceTextureDestroyed(st: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
    }

    private fun showCapture() {
        type = -1
        binding.mLlRecordBtn.visibility = View.VISIBLE
        binding.mLlRecordOp.visibility = View.GONE
        binding.vv.visibility = View.GONE
        binding.mProgress.progress = 0
    }

    private fun showResult(newType: Int) {
        type = newType
        binding.mLlRecordBtn.visibility = View.GONE
        binding.mLlRecordOp.visibility = View.VISIBLE
        binding.mBtnPlay.visibility = if (newType == TYPE_VIDEO) View.VISIBLE else View.GONE
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            val ids = manager.cameraIdList
            if (ids.isEmpty()) return
            val id = ids.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
            } ?: ids[0]
            val chars = manager.getCameraCharacteristics(id)
            sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            val sizes = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(MediaRecorder::class.java)
            videoSize = sizes?.filter { it.width <= 1280 && it.height <= 720 }
                ?.maxByOrNull { it.width * it.height } ?: videoSize
            binding.ttv.setAspectRatio(videoSize.height, videoSize.width)
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(cd: CameraDevice) {
                    camera = cd
                    main.post { startPreview() }
                }

                override fun onDisconnected(cd: CameraDevice) {
                    cd.close()
                    camera = null
                }

                override fun onError(cd: CameraDevice, error: Int) {
                    LogUtil.e(TAG, "camera error $error")
                    cd.close()
                    camera = null
                }
            }, bgHandler)
        } catch (e: Exception) {
            LogUtil.e(TAG, "openCamera: $e")
        }
    }

    private fun closeCamera() {
        session?.close()
        session = null
        camera?.close()
        camera = null
        recorder?.release()
        recorder = null
    }

    private fun previewSurface(): Surface? {
        val st = _binding?.ttv?.surfaceTexture ?: return null
        st.setDefaultBufferSize(videoSize.width, videoSize.height)
        return Surface(st)
    }

    /** Opens a capture session on the given surfaces and repeats a request of the template on them. */
    @Suppress("DEPRECATION")
    private fun startSession(template: Int, surfaces: List<Surface>, then: () -> Unit = {}) {
        val cd = camera ?: return
        session?.close()
        session = null
        try {
            val request = cd.createCaptureRequest(template)
            surfaces.forEach { request.addTarget(it) }
            request.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
            cd.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(s: CameraCaptureSession) {
                    session = s
                    try {
                        s.setRepeatingRequest(request.build(), null, bgHandler)
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "repeat: $e")
                    }
                    main.post(then)
                }

                override fun onConfigureFailed(s: CameraCaptureSession) {
                    LogUtil.e(TAG, "capture session failed")
                }
            }, bgHandler)
        } catch (e: Exception) {
            LogUtil.e(TAG, "session: $e")
        }
    }

    private fun startPreview() {
        val surface = previewSurface() ?: return
        startSession(CameraDevice.TEMPLATE_PREVIEW, listOf(surface))
    }

    private fun newFile(prefix: String, ext: String): File {
        val dir = File(Constances.commPath)
        dir.mkdirs()
        return File(dir, "${prefix}_${System.currentTimeMillis()}.$ext")
    }

    /** Saves the frame shown in the preview as a JPEG; null when there is none. */
    private fun saveFrame(prefix: String): String? {
        val bmp: Bitmap = _binding?.ttv?.bitmap ?: return null
        val file = newFile(prefix, "jpg")
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        bmp.recycle()
        return file.absolutePath
    }

    private fun takePicture() {
        if (camera == null) return
        imgPath = saveFrame("img") ?: return
        videoPath = ""
        session?.close()
        session = null
        showResult(TYPE_IMAGE)
    }

    private fun startRecording() {
        if (camera == null || recording) return
        val preview = previewSurface() ?: return
        val file = newFile("vd", "mp4")
        val rec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(requireContext()) else @Suppress("DEPRECATION") MediaRecorder()
        try {
            rec.setAudioSource(MediaRecorder.AudioSource.MIC)
            rec.setVideoSource(MediaRecorder.VideoSource.SURFACE)
            rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            rec.setOutputFile(file.absolutePath)
            rec.setVideoEncodingBitRate(2_000_000)
            rec.setVideoFrameRate(30)
            rec.setVideoSize(videoSize.width, videoSize.height)
            rec.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            rec.setOrientationHint(sensorOrientation)
            rec.prepare()
        } catch (e: Exception) {
            LogUtil.e(TAG, "recorder: $e")
            rec.release()
            return
        }
        recorder = rec
        videoPath = file.absolutePath
        imgPath = saveFrame("vd_thumb") ?: ""
        recording = true
        startSession(CameraDevice.TEMPLATE_RECORD, listOf(preview, rec.surface)) {
            if (!recording) return@startSession
            rec.start()
            recordStart = System.currentTimeMillis()
            main.post(tick)
        }
    }

    private fun stopRecording() {
        if (!recording) return
        recording = false
        main.removeCallbacks(tick)
        session?.close()
        session = null
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            // stopped before any frame was written: there is no video
            File(videoPath).delete()
            videoPath = ""
        }
        recorder?.release()
        recorder = null
        if (_binding == null) return
        if (videoPath.isEmpty()) {
            showCapture()
            startPreview()
        } else {
            showResult(TYPE_VIDEO)
        }
    }

    companion object {
        const val TAG = "VdTake2Dg"
        const val TYPE_VIDEO = 0
        const val TYPE_IMAGE = 1
        private const val MAX_MS = 15_000L
        private const val HOLD_MS = 500L

        @JvmStatic
        fun newInstance(): VdTake2Dg = VdTake2Dg()
    }
}
