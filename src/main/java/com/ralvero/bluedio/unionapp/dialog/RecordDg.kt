/*
 * Records microphone audio into one file per view and lets the user play it back, delete it or
 * send its path to the Rsl listener. The record button toggles on its isSelected flag. The first
 * click starts a MediaRecorder and a one-second Timer whose ticks advance count on the main
 * thread. The second click stops both and swaps in the play button. The recorder and player are
 * released in onDestroyView before the binding is cleared.
 */
package com.ralvero.bluedio.unionapp.dialog

import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.base.Constances
import com.ralvero.bluedio.unionapp.databinding.DialogRecordBinding
import com.ralvero.bluedio.unionapp.util.LogUtil
import com.ralvero.bluedio.unionapp.util.ToastUtil

import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *  语音录制的dialog
 */
class RecordDg : BottomSheetDialogFragment() {

    private var _binding: DialogRecordBinding? = null
    private val binding get() = _binding!!
    private var player: MediaPlayer? = null
    var viw: View? = null
    private var recorder: MediaRecorder? = null
    private var fileName: String = ""
    /**
     * Timer ticks since recording began; it goes back to 0 when recording stops by the record
     * button or on delete.
     */
    var count = 0
    var timer: Timer? = null
    var rsl: Rsl? = null
    private var timerTask: TimerTask? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogRecordBinding.inflate(inflater, container, false)
        viw = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        // This runs before _binding is nulled, because stopPlaying writes to binding and would
        // throw afterwards.
        stopRecording()
        stopPlaying()
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    companion object {
        const val TAG = "RecordDg"

        internal fun newInstance(): RecordDg {
            return RecordDg()
        }
    }

    /**
     * The previous player is released first, so repeated taps restart playback instead of stacking
     * players. On IOException the new player stays assigned without playing.
     */
    private fun startPlaying() {
        player?.release()
        player = MediaPlayer().apply {
            try {
                setDataSource(fileName)
                prepare()
                start()
                binding.imbPlay.setImageResource(R.drawable.ic_stop)
            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
            }
            setOnCompletionListener {
                if (_binding != null) {
                    binding.imbPlay.setImageResource(R.drawable.ic_play)
                }
            }
        }
    }

    private fun stopPlaying() {
        player?.release()
        player = null
        binding.imbPlay.setImageResource(R.drawable.ic_play)
    }

    /**
     * The output format is set before the output file and the encoder, which is the order
     * MediaRecorder accepts.
     */
    private fun startRecording() {
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(fileName)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            try {
                prepare()
                start()
                binding.imbRec.setImageResource(R.drawable.ic_mic_talk)
                binding.imbRec.isSelected = true

                timer = Timer()
                timerTask = object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the Timer's own thread, so the view updates are moved
                        // to the main dispatcher.
                        CoroutineScope(Dispatchers.Main).launch {
                            count = count.plus(1)
                            if (_binding != null) {
                                // 录满30秒后自动停止
                                if (count == 31) {
                                    binding.imbRec.performClick()
                                }
                                binding.tvTime.text = count.toString()
                            }
                        }
                    }
                }
                timer?.schedule(timerTask, 1000L, 1000L)

            } catch (e: IOException) {
                LogUtil.e("", "prepare() failed")
                ToastUtil.toastS("prepare() failed")
                release()
                return
            }
        }
    }

    /**
     * stop() may throw a RuntimeException; it is caught and logged so release() still runs.
     */
    private fun stopRecording() {
        timer?.cancel()
        recorder?.apply {
            try {
                stop()
            } catch (e: RuntimeException) {
                LogUtil.e("", "stop() failed")
            }
            release()
        }
        recorder = null
    }

    fun init() {
        // A timestamped name is picked each time the view is created, so each dialog writes its
        // own file. It lies at Constances.commPath + its upload key ("voice_..."), where the readers look.
        fileName = "${Constances.commPath}voice_${System.currentTimeMillis()}.mp3"
        binding.imbPlay.setOnClickListener {
            startPlaying()
        }
        // Recording and playback stop before the path is handed on, so the file is closed when the
        // listener gets it.
        binding.imbSend.setOnClickListener {
            stopRecording()
            stopPlaying()
            dismissAllowingStateLoss()
            rsl?.sendRec(fileName)
        }
        // Returns to the idle state and removes the file if it exists; fileName is kept, so the
        // next recording reuses the same path.
        binding.ibmDel.setOnClickListener {
            stopRecording()
            stopPlaying()
            binding.imbRec.isSelected = false
            binding.imbRec.setImageResource(R.drawable.ic_mic_none)
            binding.imbRec.visibility = View.VISIBLE
            binding.imbPlay.visibility = View.GONE
            count = 0
            val file = File(fileName)
            if (file.exists()) {
                file.delete()
            }
            binding.tvTime.text = count.toString()
        }
        binding.imbRec.setOnClickListener {
            if (!binding.imbRec.isSelected) {
                startRecording()
            } else {
                // 此处停止录音
                binding.imbRec.isSelected = false
                binding.imbRec.setImageResource(R.drawable.ic_mic_none)
                stopRecording()
                // The task and timer references are cleared so the next start builds fresh ones.
                timerTask?.cancel()
                timerTask = null
                timer = null
                count = 0
                binding.tvTime.text = "0"
                binding.imbPlay.visibility = View.VISIBLE
                binding.imbRec.visibility = View.GONE
            }
        }
    }

    interface Rsl {
        fun sendRec(firleN: String)
    }
}
