/*
 * Attaches Android audio effects to the audio session id passed in the arguments and drives them
 * from this page's controls: an equalizer, bass boost, virtualizer, preset reverb and, when the
 * device lists it, a loudness enhancer. The controls are a band grid, four dials, a balance slider
 * and an on/off switch. onCreate builds the effects and enables them from a per-user preference.
 * init then fills the band list and chart from the equalizer's live levels or from the shared
 * Settings values, wires the controls, and calls equalizeSound to reapply the last saved preset
 * through resetEq. Dial positions are converted to effect values at 1000/19 per step for strengths
 * and 6/19 for the reverb preset. Presets are saved through ConnectManager and as JSON in a
 * preference, and every effect is released in onDestroy.
 */
package com.ralvero.bluedio.unionapp.eq

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.media.audiofx.AudioEffect
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.nets.ConnectManager
import com.ralvero.bluedio.chats.sql.EqData
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.myeq.AnalogController
import com.ralvero.bluedio.myeq.AxisController
import com.ralvero.bluedio.myeq.ChartView
import com.ralvero.bluedio.myeq.EqFreqAdapt
import com.ralvero.bluedio.myeq.LineSet
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.bean.BaseBean
import com.ralvero.bluedio.unionapp.databinding.FragmentEqBinding
import com.ralvero.bluedio.unionapp.dialog.EdNmDg
import com.ralvero.bluedio.unionapp.page.SongListDialog
import com.ralvero.bluedio.unionapp.util.PreferenceUtil
import com.ralvero.bluedio.unionapp.util.SnackbarUtils
import com.ralvero.bluedio.unionapp.util.ToastUtil

/**
 * Receives per-band slider changes from EqFreqAdapt through its Rsl callback, which is
 * onProgressChanged below.
 */
class EqFragment : MyBaseFrg(), EqFreqAdapt.Rsl {
    /**
     * Created in onCreate and released in onDestroy; loudnessEnhancer stays null below KitKat or
     * when the device does not list that effect type.
     */
    var mEqualizer: Equalizer? = null
    var bassBoost: BassBoost? = null
    var presetReverb: PresetReverb? = null
    var virtualizer: Virtualizer? = null
    var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * Chart line with one point per band, each value being that band's level in millibels above
     * the lowest allowed level.
     */
    var dataset: LineSet? = null
    var paint: Paint? = null
    /**
     * Per-band chart values, sized to numberOfBands in init and indexed by SoundSampleBean.id.
     */
    var points: FloatArray? = null
    /**
     * Reverb dial position: set from the preset in init, by the reverb dial listener, and to 1 by
     * resetEq.
     */
    var y = 0
    var numberOfBands: Short = 0
    /**
     * Dial positions for bass, loudness, reverb and virtualizer, which resetEq applies; 1 is the
     * value that reset and the switch restore.
     */
    var bassProcess = 1
    var enhanceProcess = 1
    var revereProcess = 1
    var visualizerProcess = 1
    /**
     * Read from the arguments in onCreate; getInt gives 0 when the key is absent.
     */
    private var audioSesionId = 0
    private var _binding: FragmentEqBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    var eqFreqAdapt: EqFreqAdapt? = null
    var gson = Gson()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEqBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    /**
     * progress is the slider offset above the band minimum in millibels, while
     * lowerEqualizerBandLevel is stored in hundreds of millibels, so it is scaled back by 100.
     * Example: lower −15 and progress 900 request −1500 + 900 = −600 mB.
     */
    override fun onProgressChanged(progress: Int, soundSampleBean: SoundSampleBean) {
        if (mEqualizer != null) {
            mEqualizer?.setBandLevel(
                soundSampleBean.id.toShort(),
                (soundSampleBean.lowerEqualizerBandLevel * 100 + progress).toShort()
            )
            // The level is read back from the equalizer rather than taken from the request, so the
            // chart shows the level the effect accepted, measured from the minimum.
            points!![soundSampleBean.id] =
                (mEqualizer!!.getBandLevel(soundSampleBean.id.toShort()) - soundSampleBean.lowerEqualizerBandLevel * 100).toFloat()
            // seekbarpos keeps the absolute millibel level, which init reads when the page is
            // rebuilt.
            Settings.seekbarpos[soundSampleBean.id] = progress + soundSampleBean.lowerEqualizerBandLevel * 100
            dataset!!.updateValues(points!!)
        }
        binding.lineChart.notifyDataUpdate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            audioSesionId = it.getInt("audioSesionId")
        }

        // Each effect uses priority 0 on the session id from the arguments.
        mEqualizer = Equalizer(0, audioSesionId)
        bassBoost = BassBoost(0, audioSesionId)
        virtualizer = Virtualizer(0, audioSesionId)
        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
            var hasSurportEnhance = false
            // LoudnessEnhancer is created only when the device lists its effect type: its
            // constructor throws otherwise, and the user is warned instead.
            for (effect in AudioEffect.queryEffects()) {
                if (effect.type == LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER) {
                    hasSurportEnhance = true
                    break
                }
            }
            if (!hasSurportEnhance) {
                ToastUtil.toastS(getString(R.string.eq_not_surport))
            } else loudnessEnhancer = LoudnessEnhancer(audioSesionId)
        }

            // This count sizes points and the band list in init.
            numberOfBands = mEqualizer!!.numberOfBands

        // The effects start in the state the page's switch was left in (off by default).
        val isOn = PreferenceUtil.get("SP_EQ", "SOUND_EQ${PreferenceUtil.get("sp_usr", "USR_ID", "")}", false) as Boolean
        bassBoost!!.setEnabled(isOn)
        virtualizer!!.setEnabled(isOn)
        if (loudnessEnhancer != null) {
            loudnessEnhancer!!.setEnabled(isOn)
        }
        // New Settings are parsed from the string form of the current properties, so only the
        // strength changes below.
        val bassBoostSettingTemp = bassBoost!!.properties
        val virtualizerSettingTemp = virtualizer!!.properties
        val tempBassBoostSettings = BassBoost.Settings(bassBoostSettingTemp.toString())
        val tempVirtualizerSettings =
            Virtualizer.Settings(virtualizerSettingTemp.toString())
        // 52 matches dial position 1 on the 1000/19 scale used by the dial listeners (1 × 52.63158
        // truncates to 52).
        tempBassBoostSettings.strength = 52
        tempVirtualizerSettings.strength = 52
        bassBoost!!.properties = tempBassBoostSettings
        virtualizer!!.properties = tempVirtualizerSettings
        presetReverb = PresetReverb(0, audioSesionId)
        presetReverb?.preset = PresetReverb.PRESET_NONE
        presetReverb?.setEnabled(isOn)
        mEqualizer?.setEnabled(isOn)


    }

    /**
     * Uses binding and the effects built in onCreate (dereferenced with !!), so it must run after
     * both exist.
     */
    override fun init() {
        setHasOptionsMenu(true)
        binding.rcyFreq.layoutManager = GridLayoutManager(activity, 3)
        binding.rcyFreq.itemAnimator = DefaultItemAnimator()
        eqFreqAdapt = EqFreqAdapt()
        eqFreqAdapt?.rsl = this
        binding.rcyFreq.adapter = eqFreqAdapt

        // isVolumeFixed is only available from Lollipop; on older versions the volume is treated
        // as not fixed.
        val audioManager = MyApp.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        val isVolFix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioManager?.isVolumeFixed
        } else {
            false
        }
        // One dialog instance is reused, and the entered name goes to saveEqData.
        binding.btnSave.setOnClickListener {
            if (null == edNmDg) {
                edNmDg = EdNmDg.newInstance()
            }
            edNmDg?.hint = getString(R.string.input_title)
            edNmDg?.rsl = object : EdNmDg.Rsl {
                override fun toMd(nm: String) {
                    saveEqData(nm)
                }
            }
            showDialog(edNmDg!!, "EdNmDg")
        }
        // Loads a stored preset chosen in EqCustomDg: the band items are decoded from their JSON
        // and replace the adapter's list.
        binding.btnCustom.setOnClickListener {
            if (null == eqDialog) {
                eqDialog = EqCustomDg.newInstance()
            }
            eqDialog?.rsl = object : EqCustomDg.Rsl {
                override fun toEq(eqData: EqData) {
                    val baseBean: BaseBean<SoundSampleBean> =
                        gson.fromJson(
                            eqData.soundSampleBean,
                            object : TypeToken<BaseBean<SoundSampleBean?>?>() {}.type
                        )
                    val arrText = baseBean.items
                    eqFreqAdapt?.datas?.clear()
                    eqFreqAdapt?.datas?.addAll(arrText!!)

                    // Each band's chart value is lower + (process − 2) × max / 19. Example: lower
                    // −15, process 11 and max 3000 give −15 + 27000/19 ≈ 1406.05.
                    for (index in 0..<arrText!!.size) {
                        points!![index] =
                            (arrText[index].lowerEqualizerBandLevel + (arrText[index].process - 2) * arrText[index].max / 19).toFloat()
                    }

                    // Converts stored strengths back to dial positions, rounded up so that each
                    // dial gives its stored value again. A strength of 473 gives 9, and a reverb
                    // preset of 3 gives 10 (57/6 = 9.5).
                    bassProcess = Math.ceil(19 * eqData.bassStrength / 1000.0).toInt()

                    revereProcess = Math.ceil(19 * eqData.reverePreset / 6.0).toInt()

                    // Same rounding up as bass, so a stored virtualizer strength gives back its
                    // own dial position.
                    visualizerProcess = Math.ceil(19 * eqData.visualizerStrength / 1000.0).toInt()

                    // The balance is restored as well; resetEq applies it to the player and to the
                    // slider.
                    Settings.leftVol = eqData.leftVol
                    Settings.rightVol = eqData.rightVol
                    // Called without isZero, so each band keeps its loaded process value and the
                    // dials take the positions just computed.
                    resetEq()
                }
            }
            showDialog(eqDialog!!, "EqCustomDg")
        }
        // Returns every dial to 1 and every band to flat; resetEq(true) also centres the balance.
        binding.btnReset.setOnClickListener {
            bassProcess = 1
            enhanceProcess = 1
            revereProcess = 1
            visualizerProcess = 1
            resetEq(true)
        }
        // The slider runs 0..200 with 100 as centre, which is where resetEq(true) puts it.
        binding.sbLR.max = 200
        binding.sbLR.progress = 100
        if (isVolFix!!) {
            binding.sbLR.visibility = View.GONE
        }
        binding.sbLR.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                var leftVol = Settings.leftVol
                var rightVol = Settings.rightVol
                // Below centre the left channel falls away from the slider, e.g. progress 40 gives
                // left 0.6 and right 0.4. At exactly 100 the values already in Settings are kept.
                if (progress < 100) {
                    leftVol = 0.01f * (100 - progress)
                    rightVol = 0.01f * progress
                } else {
                    if (progress > 100) {
                        leftVol = 0.01f * (200 - progress)
                        rightVol = 0.01f * progress
                    }
                }
                ac?.mMediaPlayer?.setVolume(leftVol, rightVol)
                // Stored in Settings so that resetEq and saveEqData reuse the current balance.
                Settings.leftVol = leftVol
                Settings.rightVol = rightVol
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // Starts from the same per-user key that onCreate read to enable the effects.
        binding.swiClose.isChecked =
            PreferenceUtil.get("SP_EQ", "SOUND_EQ${getUsrId()}", false) as Boolean
        // Toggling the switch enables or disables every effect, returns all dials to 1 and the
        // bands to flat (0 mB), and then saves the new state.
        binding.swiClose.setOnCheckedChangeListener { _, isChecked ->
            mEqualizer?.setEnabled(isChecked)
            bassBoost!!.setEnabled(isChecked)
            presetReverb!!.setEnabled(isChecked)
            virtualizer!!.setEnabled(isChecked)
            if (loudnessEnhancer != null) {
                loudnessEnhancer!!.setEnabled(isChecked)
            }
            bassProcess = 1
            enhanceProcess = 1
            revereProcess = 1
            visualizerProcess = 1
            resetEq(true)
            // The label follows the new state.
            if (isChecked) {
                binding.swiClose.text = getString(R.string.apply_)
            } else {
                binding.swiClose.text = getString(R.string.close)
            }
            // Saved under the key that onCreate and this switch read on the next build.
            PreferenceUtil.put("SP_EQ", "SOUND_EQ${getUsrId()}", isChecked)
        }
        paint = Paint()
        dataset = LineSet()
        var currentBandLevel: Short
        var lowerEqualizerBandLevel: Int
        binding.anoLower.setLabel(getString(R.string.bass))
        binding.anoUpper.setLabel(getString(R.string.loudness))
        binding.reverbController.setLabel("3D")
        binding.controller3D1.setLabel(getString(R.string.virtualizer))
        binding.anoLower.invalidate()
        binding.reverbController.circlePaint2?.apply {
            color = Color.RED
        }
        binding.reverbController.invalidate()
        var j: Int
        // While isEqualizerReloaded is false, dial positions come from the live effects. The band
        // loop below sets the flag, so later builds use the values stored in Settings instead.
        if(!Settings.isEqualizerReloaded) {
            var bassBoostAndVirtualizerValue1: Int
            try {
                // Strength on 0..1000 is mapped onto the dial with integer division, e.g. 526 × 19
                // / 1000 = 9. A failing call falls back to 0.
                j = (bassBoost?.roundedStrength?.times(19))?.div(1000) ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                j = 0
            }
            try {
                bassBoostAndVirtualizerValue1 = (virtualizer?.roundedStrength?.times(19))?.div(1000) ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                bassBoostAndVirtualizerValue1 = 0
            }
            try {
                if (presetReverb != null) {
                    // Preset mapped onto the dial, e.g. preset 3 gives 57 / 6 = 9.
                    y = presetReverb!!.preset * 19 / 6
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A computed 0 is shown as position 1, the same position that reset uses.
            if (j == 0) {
                binding.anoLower.setProgress(1)
            } else {
                binding.anoLower.setProgress(j)
            }
            if (bassBoostAndVirtualizerValue1 == 0) {
                binding.controller3D1.setProgress(1)
            } else {
                binding.controller3D1.setProgress(bassBoostAndVirtualizerValue1)
            }
            if (y == 0) {
                binding.reverbController.setProgress(1)
            } else {
                binding.reverbController.setProgress(y)
            }
        } else {
            // Uses the values the dial listeners last wrote to Settings.
            j = (Settings.bassStrength * 19 )/1000
            y = (Settings.reverePreset * 19 )/6
            if (j == 0) {
                binding.anoLower.setProgress(1)
            } else {
                binding.anoLower.setProgress(j)
            }
            if (y == 0) {
                binding.reverbController.setProgress(1)
            } else {
                binding.reverbController.setProgress(y)
            }
        }

        binding.anoLower.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener {
                override fun onProgressChanged(i: Int) {
                    // Dial position to strength at 1000/19 per step: position 10 gives 526.
                    Settings.bassStrength = (i * 52.63158f).toInt().toShort()
                    try {
                        bassBoost!!.setStrength(Settings.bassStrength)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        binding.controller3D1.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener {
                override fun onProgressChanged(i: Int) {
                    Settings.visualizerStrength = (i * 52.63158f).toInt().toShort()
                    try {
                        virtualizer!!.setStrength(Settings.visualizerStrength)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        binding.anoUpper.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener {
                override fun onProgressChanged(i: Int) {
                    try {
                        if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                            Settings.enhanceGain =
                                i * 0
                            if (loudnessEnhancer != null) {
                                loudnessEnhancer!!.setTargetGain(Settings.enhanceGain)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        binding.reverbController.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener {
                override fun onProgressChanged(i: Int) {
                    // Dial position back to a preset with integer division: position 10 gives 60 /
                    // 19 = 3.
                    Settings.reverePreset = (i * 6 / 19).toShort()
                    try {
                        presetReverb!!.preset = Settings.reverePreset
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    y = i
                }
            })
        // One slot per band, filled by the loop below.
        points = FloatArray(numberOfBands.toInt())
        // bandLevelRange holds the minimum and maximum band levels in millibels.
        val lower = mEqualizer!!.bandLevelRange[0]
        val upper = mEqualizer!!.bandLevelRange[1]
        eqFreqAdapt!!.datas.clear()
        if (0 < numberOfBands) {
            var i: Int = 0
            do {
                val bean = SoundSampleBean()
                bean.title =
                    mEqualizer!!.getCenterFreq(i.toShort()) / 1000
                // Bounds are kept in hundreds of millibels, e.g. −1500 becomes −15; other methods
                // multiply by 100 again.
                bean.lowerEqualizerBandLevel = lower / 100
                bean.upperEqualizerBandLevel = upper / 100
                // Full range in millibels, e.g. −1500..1500 gives 3000; the process formulas
                // divide it into 19 steps.
                bean.max = (upper - lower).toFloat()
                bean.id = i
                // On a rebuild the chart value comes from seekbarpos measured from the minimum: a
                // level of 0 with a −1500 minimum gives 1500.
                if (Settings.isEqualizerReloaded) {
                    points!![i] =
                        (Settings.seekbarpos[i] - lower).toFloat()
                    dataset!!.addPoint(
                        bean.title.toString(),
                        points!![i]
                    )
                } else {
                    // Otherwise the live band level is charted and recorded in seekbarpos.
                    currentBandLevel = mEqualizer!!.getBandLevel(i.toShort())
                    lowerEqualizerBandLevel = lower.toInt()
                    points!![i] =
                        (currentBandLevel - lowerEqualizerBandLevel).toFloat()
                    dataset!!.addPoint(
                        bean.title.toString(),
                        points!![i]
                    )
                    Settings.seekbarpos[i] = mEqualizer!!.getBandLevel(i.toShort()).toInt()
                    Settings.isEqualizerReloaded = true
                }
                eqFreqAdapt!!.datas.add(bean)
                i++
            } while (i < numberOfBands)
        }
        eqFreqAdapt?.notifyDataSetChanged()
        paint!!.color = Color.parseColor("#555555")
        paint!!.strokeWidth = (1.1 * Settings.ratio).toFloat()
        dataset!!.setColor(Color.RED)
        dataset!!.setSmooth(true)
        dataset!!.setThickness(5f)
        dataset!!.setGradientFill(
            intArrayOf(Color.parseColor("#df6c10"), Color.parseColor("#d45e06"),Color.parseColor("#c24e05")),
            floatArrayOf(0.3F,0.6F,1.0F)
        )
        binding.lineChart.setXAxis(false)
        binding.lineChart.setYAxis(false)
        binding.lineChart.setYLabels(AxisController.LabelPosition.NONE)
        binding.lineChart
            .setXLabels(AxisController.LabelPosition.NONE)
        binding.lineChart.setGrid(ChartView.GridType.NONE, 7, 10, paint!!)
        // Chart values are millibels above the minimum, so the upper bound is the full range.
        binding.lineChart.setAxisBorderValues(-300, upper - lower)
        binding.lineChart.addData(dataset!!)
        binding.lineChart.show()
        // Runs last because it overwrites points and the adapter list that the loop above filled.
        equalizeSound()
    }

    var edNmDg: EdNmDg? = null
    var eqDialog: EqCustomDg? = null

    /**
     * Pushes the adapter items' process values and the four dial fields to the effects, chart,
     * balance slider and player. With isZero each band's process becomes 0 and its chart point
     * becomes the flat level: lower −15 gives 100 × 15 = 1500, which is 0 mB measured from a −1500
     * mB minimum.
     */
    private fun resetEq(isZero: Boolean = false) {
        for (dta in eqFreqAdapt!!.datas) {
            if (isZero) {
                dta.process = 0
                points!![dta.id] =
                    100f * (0 - dta.lowerEqualizerBandLevel)

            }
            // Each band is set to the level of its slider position (millibels; position 0, as
            // after a reset, is flat) and seekbarpos records that value.
            val level = if (dta.process < 2) 0 else dta.lowerEqualizerBandLevel * 100 + ((dta.process - 2) * dta.max / 19).toInt()
            // Example: process 11, lower −15 and max 3000 give −1500 + (27000/19 truncated to
            // 1421) = −79 mB.
            mEqualizer?.setBandLevel(
                dta.id.toShort(),
                level.toShort()
            )
            Settings.seekbarpos[dta.id] = level
        }
        if (isZero) {
            binding.sbLR.progress = 100
            // The reset case sets full volume on both channels to match the centred slider.
            ac?.mMediaPlayer?.setVolume(1f, 1f)
        } else {
            // Restores the slider from the right channel, which is progress / 100 on both sides of
            // centre. A rightVol of 0.4 gives 40.
            binding.sbLR.progress = Math.round(Settings.rightVol * 100)
            ac?.mMediaPlayer?.setVolume(Settings.leftVol, Settings.rightVol)
        }
        dataset!!.updateValues(points!!)
        binding.lineChart.notifyDataUpdate()
        eqFreqAdapt?.notifyDataSetChanged()

        // The four dials share one try block, so an exception from one effect skips the dials
        // after it.
        try {
            binding.anoLower.setProgress(bassProcess)
            // Position 1 gives strength 52, position 19 gives 1000.
            Settings.bassStrength =
                (bassProcess * 52.63158f).toInt().toShort()
            bassBoost!!.setStrength(Settings.bassStrength)
            binding.anoLower.invalidate()

            binding.anoUpper.setProgress(enhanceProcess)
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                Settings.enhanceGain = enhanceProcess * 0
                if (loudnessEnhancer != null) {
                    loudnessEnhancer!!.setTargetGain(Settings.enhanceGain)
                }
            }
            binding.anoUpper.invalidate()

            binding.reverbController.setProgress(revereProcess)
            // Integer division: position 10 gives preset 3.
            Settings.reverePreset = (revereProcess * 6 / 19).toShort()
            presetReverb!!.preset = Settings.reverePreset
            y = 1
            binding.reverbController.invalidate()

            binding.controller3D1.setProgress(visualizerProcess)
            Settings.visualizerStrength =
                (visualizerProcess * 52.63158f).toInt().toShort()
            virtualizer!!.setStrength(Settings.visualizerStrength)
            binding.controller3D1.invalidate()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    var songListDialog: SongListDialog? = null;
    /**
     * Only the add item is handled here. The dialog closes on any choice, and only a selected,
     * non-null file path is passed to ac?.playMusic.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_add) {
            if (null == songListDialog) {
                songListDialog = SongListDialog.newInstance()
            }
            songListDialog?.isLimit = true
            songListDialog?.musicSele = object : SongListDialog.MusicSele {
                override fun musicSel(selected: Boolean, mfile: String?) {
                    songListDialog?.dismiss()
                    if (selected && null != mfile) {
                        ac?.playMusic(mfile)
                    }
                }

            }
            showDialog(songListDialog!!, "SongListDialog")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Any existing items are dropped so that only the add menu shows.
        menu.clear()
        inflater.inflate(R.menu.add, menu)
    }

    companion object {
        @JvmStatic
        fun newInstance(audioSesionId: Int) =
            EqFragment().apply {
                arguments = Bundle().apply {
                    putInt("audioSesionId", audioSesionId)
                }
            }
    }

    /**
     * Runs only while the switch is on. It reapplies the preset last saved under the per-user
     * SOUND_EQ_DEATAIL key, using the same decoding and dial conversion as the custom preset path.
     */
    private fun equalizeSound() {
        if (!binding.swiClose.isChecked) return
        val detailSp =
            PreferenceUtil.get("SP_EQ", "SOUND_EQ_DEATAIL${getUsrId()}", "").toString()
        val eqData: EqData? = gson.fromJson(detailSp, object : TypeToken<EqData?>() {}.type)

        eqData?.let {
            val baseBean: BaseBean<SoundSampleBean> =
                gson.fromJson(
                    eqData.soundSampleBean,
                    object : TypeToken<BaseBean<SoundSampleBean?>?>() {}.type
                )
            val arrText = baseBean.items
            eqFreqAdapt?.datas?.clear()
            eqFreqAdapt?.datas?.addAll(arrText!!)

            if (arrText!!.size > 0) {
                var index: Int = 0
                do {
                    // Same chart formula as the custom preset path: lower + (process − 2) × max /
                    // 19.
                    points!![index] =
                        (arrText[index].lowerEqualizerBandLevel + (arrText[index].process - 2) * arrText[index].max / 19).toFloat()
                } while (++index < arrText.size)
            }
        }
        // No saved equalizer settings yet
        if (eqData == null) return

        // Rounded up so that each dial returns to the position its stored value came from.
        bassProcess = Math.ceil(19 * eqData.bassStrength / 1000.0).toInt()
        revereProcess = Math.ceil(19 * eqData.reverePreset / 6.0).toInt()
        visualizerProcess = Math.ceil(19 * eqData.visualizerStrength / 1000.0).toInt()

        Settings.leftVol = eqData.leftVol
        Settings.rightVol = eqData.rightVol
        resetEq()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view can be collected; the callback posted by saveEqData checks this
        // before touching the view.
        _binding = null
    }

    /**
     * Releasing every effect frees it for the session; the fields are not used after this point.
     */
    override fun onDestroy() {
        // The effects are made in onCreate, so they are released with the fragment, not its view.
        presetReverb?.apply {
            release()
        }
        mEqualizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        loudnessEnhancer?.release()
        super.onDestroy()
    }

    override fun getCmd(cmd: Int, obj: Any?) {
    }

    /**
     * Waits 200 ms on the main thread, then builds EqData on a worker thread from the adapter
     * items and Settings. It inserts the data through ConnectManager and also stores it as the
     * JSON that equalizeSound reads, then reports the result back on the main thread.
     */
    fun saveEqData(title: String) {
        Handler(Looper.getMainLooper()).postDelayed({
            Thread {
                val baseBean = BaseBean<SoundSampleBean>()
                // The adapter list is placed in baseBean and serialised on the worker thread
                // below.
                baseBean.items = eqFreqAdapt!!.datas
                val eqData = EqData()

                eqData.soundSampleBean = gson.toJson(baseBean)
                eqData.userid = getUsrId()
                eqData.visualizerStrength = Settings.visualizerStrength
                eqData.bassStrength = Settings.bassStrength
                eqData.enhanceGain = Settings.enhanceGain
                eqData.reverePreset = Settings.reverePreset
                eqData.leftVol = Settings.leftVol
                eqData.rightVol = Settings.rightVol
                eqData.title = title

                // A null result is reported the same way as false, as a failure.
                val b = ConnectManager.getInstance().insertEqData(eqData)
                PreferenceUtil.put(
                    "SP_EQ",
                    "SOUND_EQ_DEATAIL${getUsrId()}",
                    gson.toJson(eqData)
                )
                Handler(Looper.getMainLooper()).post {
                    // Skips the message if the view was destroyed meanwhile, since binding would
                    // throw.
                    if (_binding == null) return@post
                    if (null != b && b) {
                        SnackbarUtils.Short(binding.root, getString(R.string.add_succ))
                    } else {
                        SnackbarUtils.Short(binding.root, getString(R.string.add_fail))
                    }
                }
            }.start()
        }, 200)
    }

}
