package com.ralvero.bluedio.unionapp.page

import com.ralvero.bluedio.unionapp.util.LogUtil

/**
 * Resets the microphone and progress UI once recording has stopped, then stops listening.
 */
fun SmartVoiceFrg.onRecorderStopped(){
    // A null _binding means the view is gone, so stopListening is skipped too.
    if (_binding == null) {
        return
    }
    isMusic(true)
    binding.ivMic.isSelected = false
    LogUtil.e(TAG!!, "======RawAudioRecorder" + "onState" + "==")
    binding.pbCloud.isIndeterminate = false

    stopListening()
}
