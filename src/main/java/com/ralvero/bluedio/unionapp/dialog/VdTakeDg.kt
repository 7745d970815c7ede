/*
 * Runs a camera preview on a SurfaceView and lets the user capture a photo or a video, review it
 * and pass its path on. The camera lives only as long as the surface: surfaceCreated opens it and
 * starts the preview, and surfaceDestroyed stops any recording and releases it. The capture
 * methods set type and filePath, which showRecordButtons, play, cancel and submit all read
 * afterwards, so each capture replaces the previous one. Recording borrows the same camera through
 * MediaRecorder, which needs an unlock before and a reconnect after.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.annotation.SuppressLint
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.databinding.DialogVdTakeBinding
import java.io.File

/**
 * Passed as the first argument of Rsl.toChat, and kept in type to tell which kind of capture
 * filePath holds.
 */
val TYPE_VIDEO = 0

val TYPE_IMAGE = 1

/**
 * Camera capture for devices below API 21 (android.hardware.Camera). A tap on the record button
 * takes a photo, holding it records a video until released. The result can be played, sent
 * (mRsl.toChat with TYPE_VIDEO and the video path, or TYPE_IMAGE and the image path) or dropped.
 * Photos go under Constances.commPath; a video lies at Constances.commPath + its upload key
 * ("video_..."), which its readers take for a video.
 */
@Suppress("DEPRECATION")
class VdTakeDg : DialogFragment(), SurfaceHolder.Callback {
    private var _binding: DialogVdTakeBinding? = null
    private val binding get() = _binding!!

    var mRsl: Rsl? = null
    private var camera: Camera? = null
    private var recorder: MediaRecorder? = null
    private var player: MediaPlayer? = null
    private var isRecording = false
    /**
     * Starts as TYPE_VIDEO, so the play button shows until a photo is taken.
     */
    private var type = TYPE_VIDEO
    /**
     * Path of the latest capture; it stays empty until one is made.
     */
    private var filePath = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        _binding = DialogVdTakeBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mSurfaceview.holder.addCallback(this)
        binding.mBtnRecord.setOnClickListener { takePhoto() }
        binding.mBtnRecord.setOnLongClickListener { startRecord(); true }
        // Returns false so the button still gets the events and can report a click or a long
        // click; a release or cancel during recording ends it.
        binding.mBtnRecord.setOnTouchListener { _, event ->
            if (isRecording && (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)) stopRecord()
            false
        }
        binding.mBtnPlay.setOnClickListener { play() }
        binding.mBtnSubmit.setOnClickListener {
            releasePlayer()
            dismissAllowingStateLoss()
            // Dismisses before calling back; a video path goes in the second argument and an image
            // path in the third, with the other one left empty.
            if (type == TYPE_VIDEO) mRsl?.toChat(TYPE_VIDEO, filePath, "") else mRsl?.toChat(TYPE_IMAGE, "", filePath)
        }
        binding.mBtnCancle.setOnClickListener {
            releasePlayer()
            // Cancel deletes the capture and restarts the preview, which takePicture and
            // stopRecord leave stopped.
            File(filePath).delete()
            showRecordButtons(true)
            camera?.startPreview()
        }
        showRecordButtons(true)
    }

    private fun showRecordButtons(record: Boolean) {
        binding.mLlRecordBtn.visibility = if (record) View.VISIBLE else View.GONE
        binding.mLlRecordOp.visibility = if (record) View.GONE else View.VISIBLE
        // Play applies only to videos, whatever the record argument is.
        binding.mBtnPlay.visibility = if (type == TYPE_VIDEO) View.VISIBLE else View.GONE
        binding.mProgress.visibility = View.GONE
    }

    private fun takePhoto() {
        val cam = camera ?: return
        type = TYPE_IMAGE
        filePath = "${Constances.commPath}/img_${System.currentTimeMillis()}.jpg"
        // Only the JPEG callback is given; the data arrives after this method returns, and
        // filePath already holds this photo's path by then.
        cam.takePicture(null, null) { data, _ ->
            File(filePath).writeBytes(data)
            // The picture may arrive after the view is gone, so the binding is checked before use.
            if (_binding != null) showRecordButtons(false)
        }
    }

    private fun startRecord() {
        val cam = camera ?: return
        type = TYPE_VIDEO
        filePath = "${Constances.commPath}video_${System.currentTimeMillis()}.mp4"
        // MediaRecorder can use the camera only once this process has unlocked it; the catch below
        // reconnects it if recording fails.
        cam.unlock()
        recorder = MediaRecorder().apply {
            setCamera(cam)
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            // QUALITY_LOW picks the device's lowest recording profile, which keeps files small.
            setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW))
            setOutputFile(filePath)
            setPreviewDisplay(binding.mSurfaceview.holder.surface)
            try {
                prepare()
                start()
                isRecording = true
                binding.mProgress.visibility = View.VISIBLE
            } catch (e: Exception) {
                release()
                recorder = null
                cam.reconnect()
                // The error text is shown to the user and isRecording stays false, so a later
                // button release does not call stopRecord.
                binding.mTvRecordTip.text = e.message
                return
            }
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
        recorder?.release()
        recorder = null
        // Takes the camera back from the recorder before the preview is touched.
        camera?.reconnect()
        camera?.stopPreview()
        // A file left on disk means a usable capture, so the review buttons show; otherwise the
        // user returns to capture with the preview restarted.
        if (File(filePath).exists()) showRecordButtons(false) else {
            showRecordButtons(true)
            camera?.startPreview()
        }
    }

    private fun play() {
        releasePlayer()
        player = MediaPlayer().apply {
            setDataSource(filePath)
            // Plays on the preview surface, which is free because the preview stopped after the
            // capture.
            setDisplay(binding.mSurfaceview.holder)
            // prepareAsync keeps the UI thread free; start waits for the prepared callback.
            setOnPreparedListener { it.start() }
            prepareAsync()
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            // Camera.open gives the first back-facing camera, or null if there is none, in which
            // case the calls below are skipped.
            camera = Camera.open()
            camera?.setDisplayOrientation(90)
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: Exception) {
            camera?.release()
            camera = null
            // After a failure camera is null, so takePhoto and startRecord return at once.
            binding.mTvRecordTip.text = e.message
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Recording must stop before the camera is released, since the recorder holds it.
        if (isRecording) stopRecord()
        releasePlayer()
        camera?.stopPreview()
        camera?.release()
        camera = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    interface Rsl {
        fun toChat(type: Int, filepath: String, imgPath: String)
    }

    companion object {
        const val TAG = "VdTakeDg"
        fun newInstance() = VdTakeDg()
    }
}
