/*
 * Builds an equalizer screen that attaches Equalizer, BassBoost, Virtualizer, PresetReverb and,
 * where the device lists it, LoudnessEnhancer effects to one audio session id taken from the
 * arguments. onCreate creates and enables the effects. init then builds the band list, dials,
 * balance bar and line chart from the equalizer's band count and level range, so it relies on
 * onCreate having run first. Band slider moves arrive in onProgressChanged and dial moves in
 * listeners; each writes the effect, records the value in Settings and refreshes the chart.
 * Settings.isEqualizerReloaded decides whether values are read from the effects or restored from
 * Settings.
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
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.myeq.AnalogController
import com.ralvero.bluedio.myeq.AxisController
import com.ralvero.bluedio.myeq.ChartView
import com.ralvero.bluedio.myeq.EqFreqAdapt
import com.ralvero.bluedio.myeq.LineSet
import com.ralvero.bluedio.unionapp.R
import com.ralvero.bluedio.unionapp.androidapp.MyApp
import com.ralvero.bluedio.unionapp.base.MyBaseFrg
import com.ralvero.bluedio.unionapp.databinding.FragmentEqBinding

/**
 * Acts as the adapter's Rsl listener, so band slider changes from EqFreqAdapt arrive in
 * onProgressChanged below.
 */
class EqFragmentCopy : MyBaseFrg(), EqFreqAdapt.Rsl {

	private var _binding: FragmentEqBinding? = null
	private var audioSesionId: Int = 0

	/**
	 * Usable only between onCreateView and onDestroyView; reading it after _binding is cleared
	 * throws.
	 */
	private val binding get() = _binding!!
	//eq
	var eqFreqAdapt: EqFreqAdapt? = null
	var paint: Paint? = null
	var dataset: LineSet? = null
	/**
	 * Reverb dial position: set from the preset as preset*19/6, from the reverb listener as the
	 * raw step, and to 1 on reset.
	 */
	var y: Int = 0
	var mEqualizer: Equalizer? = null
	var numberOfBands: Short = 0
	/**
	 * One chart value per band: the band level in millibels minus the equalizer's lower bound, so
	 * the lowest level plots as 0.
	 */
	var points: FloatArray? = null
	var loudnessEnhancer: LoudnessEnhancer? = null
	var presetReverb: PresetReverb? = null
	var bassBoost: BassBoost? = null
	var virtualizer: Virtualizer? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		_binding = FragmentEqBinding.inflate(inflater, container, false)
		// Creates a reverb only when none exists. onDestroyView releases and clears it, so a
		// recreated view gets a new one using the preset stored in Settings.
		if (presetReverb == null) {
			presetReverb = PresetReverb(0, audioSesionId)
			presetReverb!!.setPreset(Settings.reverePreset)
			presetReverb!!.setEnabled(true)
		}
		return binding.root
	}

	override fun onProgressChanged(progress: Int, soundSampleBean: SoundSampleBean) {
		// The level written is the equalizer's lower bound in millibels plus the seek bar progress.
		mEqualizer!!.setBandLevel(
			soundSampleBean.id.toShort(),
			(soundSampleBean.lowerEqualizerBandLevel * 100 + progress).toShort()
		)

		// Example: with a band range of -1500 to 1500 mB the lower bound is stored as -15, so
		// progress 1500 writes -1500+1500 = 0 mB, and the chart point becomes 0-(-1500) = 1500.
		points!![soundSampleBean.id] =
			(mEqualizer!!.getBandLevel(soundSampleBean.id.toShort()) - soundSampleBean.lowerEqualizerBandLevel * 100).toFloat()

		// Keeps the absolute millibel level per band; init reads it back on later loads to rebuild
		// points.
		Settings.seekbarpos[soundSampleBean.id] =
			progress + soundSampleBean.lowerEqualizerBandLevel * 100
		dataset!!.updateValues(points!!)
		binding.lineChart.notifyDataUpdate()

	}

	override fun onCreate(savedInstanceState: Bundle?) {

		super.onCreate(savedInstanceState)
		// Without arguments the session id stays 0.
		if (getArguments() != null) {
			audioSesionId = requireArguments().getInt("audioSesionId")
		}
		// Effects are built here, before any view exists, so init can read the band count and
		// level range from them.
		mEqualizer = Equalizer(0, audioSesionId)
		bassBoost = BassBoost(0, audioSesionId)
		virtualizer = Virtualizer(0, audioSesionId)
		if (19 <= Build.VERSION.SDK_INT) {
			var loudnesi = false
			// queryEffects lists the effects the device provides. The enhancer is created only
			// when it is listed, since its constructor throws otherwise; a toast warns instead.
			for (effect in AudioEffect.queryEffects()) {
				if (effect.type == LoudnessEnhancer.EFFECT_TYPE_LOUDNESS_ENHANCER) {
					loudnesi = true
					break
				}
			}
			if (!loudnesi) {
				Toast.makeText(
					activity,
					"Your device doesn't support the LoudnessEnhancer effect that SpeakerBoost needs.",
					Toast.LENGTH_LONG
				).show()
			} else loudnessEnhancer = LoudnessEnhancer(audioSesionId)
		}

		numberOfBands = mEqualizer!!.getNumberOfBands()
		bassBoost!!.setEnabled(true)
		virtualizer!!.setEnabled(true)
		loudnessEnhancer?.setEnabled(true)
		// Parses the string form of the current settings, changes only the strength and writes it
		// back; BassBoost and Virtualizer strengths run from 0 to 1000.
		val bassBoopSettingTemp =
			BassBoost.Settings(bassBoost!!.getProperties().toString())
		val virtToUse =
			Virtualizer.Settings(virtualizer!!.getProperties().toString())
		virtToUse.strength = 52
		bassBoopSettingTemp.strength = 52
		bassBoost!!.setProperties(bassBoopSettingTemp)
		virtualizer!!.setProperties(virtToUse)

		// The reverb starts with no preset, and because it is already non-null the first
		// onCreateView skips its own creation.
		presetReverb = PresetReverb(0, audioSesionId)
		presetReverb!!.setPreset(PresetReverb.PRESET_NONE)
		presetReverb!!.setEnabled(true)
		if (mEqualizer != null) {
			mEqualizer!!.setEnabled(true)
		}
	}

	override fun init() {
		setHasOptionsMenu(true)
		val manager = GridLayoutManager(activity, 3)
		binding.rcyFreq.setLayoutManager(manager)
		binding.rcyFreq.setItemAnimator(DefaultItemAnimator())
		eqFreqAdapt = EqFreqAdapt()
		eqFreqAdapt!!.rsl = this
		binding.rcyFreq.setAdapter(eqFreqAdapt)
		val be_vm = MyApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
		var aBoolean: Boolean? = false
		// isVolumeFixed exists only from API 21; below that aBoolean stays false and the balance
		// bar stays visible.
		if (Build.VERSION.SDK_INT >= 21) {
			aBoolean = be_vm?.isVolumeFixed
		}
		binding.btnSave.setOnClickListener { }
		binding.btnReset.setOnClickListener {
			// Moves every band item back to progress 0, then refreshes chart and list. After that,
			// each dial is set to step 1 and its effect to the matching default.
			for (soundSampleBean2: SoundSampleBean in eqFreqAdapt!!.datas) {
				soundSampleBean2.process = 0

				mEqualizer!!.setBandLevel(
					soundSampleBean2.id.toShort(), soundSampleBean2
						.lowerEqualizerBandLevel.toShort()
				)


				points!![soundSampleBean2.id] =
					(0 - soundSampleBean2.lowerEqualizerBandLevel) * 100.0f

				Settings.seekbarpos[soundSampleBean2.id] =
					soundSampleBean2.lowerEqualizerBandLevel
			}
			dataset!!.updateValues(points!!)
			binding.lineChart.notifyDataUpdate()

			if (eqFreqAdapt != null) {
				eqFreqAdapt!!.notifyDataSetChanged()
			}
			// All the dial resets share one try, so the first exception skips every reset after
			// it.
			try {
				binding.anoLower.setProgress(1)
				Settings.bassStrength = 52

				bassBoost!!.setStrength(Settings.bassStrength)
				binding.anoLower.invalidate()
				binding.anoUpper.setProgress(1)
				if (Build.VERSION.SDK_INT >= 19) {
					Settings.enhanceGain = 0
					loudnessEnhancer!!.setTargetGain(0)
				}
			
				binding.anoUpper.invalidate()

				
					binding.reverbController.setProgress(1)
					Settings.reverePreset = PresetReverb.PRESET_NONE
					presetReverb!!.setPreset(Settings.reverePreset)
					y = 1
					binding.reverbController.invalidate()

				
					binding.controller3D1.setProgress(1)
					Settings.visualizerStrength = 52


				virtualizer!!.setStrength(Settings.visualizerStrength)

				binding.controller3D1.invalidate()
			} catch (e: Exception) {
				e.printStackTrace()
			
			}
		}
		// Range 0 to 200 with 100 as centre, where both channels play at full volume.
		binding.sbLR.setMax(200)
		binding.sbLR.setProgress(100)
		if (aBoolean!!) {
			binding.sbLR.visibility = View.GONE
		}
		binding.sbLR.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				// Left/right balance: 100 is centred, below favours left, above favours right
				var f = 1.0f
				var f2 = 1.0f
				// Example: progress 30 gives left 0.7 and right 0.3. Progress 150 gives left 0.5
				// and right 1.5.
				if (progress < 100) {
					f2 = progress * 0.01f
					f = (100 - progress) * 0.01f
				} else if (progress > 100) {
					f2 = 0.01f * progress
					f = (200 - progress) * 0.01f
				}
				// Volume is applied only when ac and its mMediaPlayer are both non-null.
				if (ac != null && ac!!.mMediaPlayer != null) {
					val mediaPlayer = ac!!.mMediaPlayer
					mediaPlayer!!.setVolume(f, f2)
				}
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}
			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
		paint = Paint()
		dataset = LineSet()
		binding.anoLower.setLabel(getString(R.string.bass))
		binding.anoUpper.setLabel(getString(R.string.loudness))
	
		binding.reverbController.setLabel("3D")
		
		binding.controller3D1.setLabel(getString(R.string.virtualizer))
		binding.anoLower.invalidate()
	
		binding.reverbController.circlePaint2?.setColor(Color.RED)
		
		binding.reverbController.invalidate()

		// On first load the dials follow the effects' current values; afterwards they follow the
		// values stored in Settings.
		if (!Settings.isEqualizerReloaded) {
			var virtualizerStrength = 0
			try {
				if (bassBoost != null) {
					val bassStrength: Short = bassBoost!!.getRoundedStrength()
					// Integer division scales strength 0 to 1000 onto dial steps 0 to 19, e.g.
					// 526*19/1000 = 9.
					virtualizerStrength = (bassStrength * 19 / 1000)
				}
	
			} catch (e: Exception) {
				e.printStackTrace();
				
			}
			var visualizerStrength = 0
			try {
				if (virtualizer != null) visualizerStrength =
					(virtualizer!!.getRoundedStrength() * 19 / 1000).toInt()
			} catch (e: Exception) {
				e.printStackTrace();
				
			}
			try {
				// Maps presets 0 to 6 onto dial steps 0 to 19, e.g. preset 3 gives 57/6 = 9.
				if (presetReverb != null) y = (presetReverb!!.getPreset() * 19 / 6).toInt()
			} catch (e: Exception) {
				e.printStackTrace();
				
			}
			// A computed step of 0 is shown as 1, so a zero strength still leaves the dial on its
			// first step.
			if (virtualizerStrength == 0) binding.anoLower.setProgress(1) else binding.anoLower.setProgress(
				virtualizerStrength.toInt()
			)
			if (visualizerStrength == 0) binding.controller3D1.setProgress(1) else binding.controller3D1.setProgress(
				visualizerStrength.toInt()
			)
			if (y == 0) binding.reverbController.setProgress(1) else binding.reverbController.setProgress(
				y
			)
		} else {
			val visualizerStrength = (Settings.bassStrength * 19 / 1000).toInt()
			y = (Settings.reverePreset * 19 / 6).toInt()
			if (visualizerStrength == 0) binding.anoLower.setProgress(1) else binding.anoLower.setProgress(
				visualizerStrength
			)
			val virtualizerDial = (Settings.visualizerStrength * 19 / 1000).toInt()
			if (virtualizerDial == 0) binding.controller3D1.setProgress(1) else binding.controller3D1.setProgress(
				virtualizerDial
			)
			if (y == 0) binding.reverbController.setProgress(1) else binding.reverbController.setProgress(
				y
			)
		}
		binding.anoLower.setOnProgressChangedListener(object :
			AnalogController.OnProgressChangedListener {
			override fun onProgressChanged(progress: Int) {
				// Inverse of the 19/1000 scaling: step 9 gives 473, and step 19 gives a strength
				// near 1000.
				Settings.bassStrength = (progress * 52.631580f).toInt().toShort()
				try {
					bassBoost!!.setStrength(Settings.bassStrength)
				} catch (e: Exception) {
					e.printStackTrace();
					
				}
			}
		})
		binding.controller3D1.setOnProgressChangedListener(object :
			AnalogController.OnProgressChangedListener {
			override fun onProgressChanged(progress: Int) {
				Settings.visualizerStrength = (progress * 52.631580f).toInt().toShort()
				try {
					virtualizer!!.setStrength(Settings.visualizerStrength)
				} catch (e: Exception) {
					e.printStackTrace();
					
				}
			}
		})
		binding.anoUpper.setOnProgressChangedListener(object :
			AnalogController.OnProgressChangedListener {
			override fun onProgressChanged(progress: Int) {
				try {
					if (Build.VERSION.SDK_INT >= 19) {
						Settings.enhanceGain = (progress * 0)
						loudnessEnhancer!!.setTargetGain(Settings.enhanceGain)
					}
				} catch (e: Exception) {
					e.printStackTrace();
				
				}
			}
		})
		binding.reverbController.setOnProgressChangedListener(object : AnalogController.OnProgressChangedListener {
			override fun onProgressChanged(progress: Int) {
				// Integer division maps steps back to presets, e.g. step 10 gives 60/19 = 3, while
				// y keeps the raw step.
				Settings.reverePreset = (progress * 6 / 19).toShort()
				try {
					presetReverb!!.setPreset(Settings.reverePreset)
				} catch (e: Exception) {
					e.printStackTrace();
				}
				y = progress
			}
		})
		// Sized to the band count read in onCreate; these values become the chart points.
		points = FloatArray(numberOfBands.toInt())
		// The returned range is in millibels: index 0 is the minimum band level, index 1 the
		// maximum.
		val lowerBandLevelDefault = mEqualizer!!.getBandLevelRange()[0]
		val upperBandLevlDefault = mEqualizer!!.getBandLevelRange()[1]
		eqFreqAdapt!!.datas.clear()
		// Read once before the loop because the loop sets isEqualizerReloaded to true on its first
		// band; without this copy the remaining bands would take the restore branch.
		val firstLoad = !Settings.isEqualizerReloaded
		for (index in 0 until numberOfBands) {
			val soundSampleBean = SoundSampleBean()
			// getCenterFreq returns milliHertz, so dividing by 1000 gives the title in Hertz.
			soundSampleBean.title = (mEqualizer!!.getCenterFreq(index.toShort()) / 1000)

			// Bounds are kept in hundreds of millibels, e.g. -1500 mB becomes -15;
			// onProgressChanged multiplies by 100 to undo this.
			soundSampleBean.lowerEqualizerBandLevel = (lowerBandLevelDefault / 100)

			soundSampleBean.upperEqualizerBandLevel = (upperBandLevlDefault / 100)

			// The slider spans the full range, e.g. 3000 for -1500 to 1500 mB.
			soundSampleBean.max = (upperBandLevlDefault - lowerBandLevelDefault).toFloat()
			soundSampleBean.id = index.toInt()
			if (firstLoad) {
				points!![index.toInt()] =
					(mEqualizer!!.getBandLevel(index.toShort()) - lowerBandLevelDefault).toFloat()

				dataset!!.addPoint(
					soundSampleBean.title.toString(),
					points!![index.toInt()]
				)

				Settings.seekbarpos[index.toInt()] =
					mEqualizer!!.getBandLevel(index.toShort()).toInt()

				Settings.isEqualizerReloaded = true
			} else {

				// Restores from the stored absolute level, e.g. a stored 300 with a lower bound of
				// -1500 plots as 1800.
				points!![index.toInt()] = (Settings.seekbarpos[index.toInt()] - lowerBandLevelDefault).toFloat()
				dataset!!.addPoint(
					soundSampleBean.title.toString(),
					points!![index.toInt()]
				)
			}
			eqFreqAdapt!!.datas.add(soundSampleBean)
		}

		eqFreqAdapt?.notifyDataSetChanged()


		equalizeSound()


		
		paint!!.setColor(Color.parseColor("#555555"))
		paint!!.setStrokeWidth((Settings.ratio * 1.1).toFloat())
		// -0x10000 is the ARGB value 0xFFFF0000, opaque red.
		dataset!!.setColor(-0x10000)


		dataset!!.setSmooth(true)
		dataset!!.setThickness(5f)
		dataset!!.setGradientFill(
			intArrayOf(
				Color.parseColor("#df6c10"),
				Color.parseColor("#d45e06"),
				Color.parseColor("#c24e05")
			), floatArrayOf(0.3f, 0.6f, 1.0f)
		)


		binding.lineChart.setXAxis(false)
		binding.lineChart.setYAxis(false)

		binding.lineChart.setYLabels(AxisController.LabelPosition.NONE)
		binding.lineChart.setXLabels(AxisController.LabelPosition.NONE)
		binding.lineChart.setGrid(ChartView.GridType.NONE, 7, 10, paint!!)


		// Points run from 0 up to the equalizer's range width, e.g. 3000, and these bounds leave a
		// margin of 300 on both sides.
		binding.lineChart.setAxisBorderValues(-300, 3300)
		binding.lineChart.addData(dataset!!)

		binding.lineChart.show()
	}

	
	override fun getCmd(cmd: Int, obj: Any?) {

	}
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		menu.clear()
	}

	/**
	 * Releases the reverb and clears it so the next onCreateView builds a fresh one; the other
	 * effects stay alive until onDestroy.
	 */
	override fun onDestroyView() {
		if (presetReverb != null) {
			presetReverb!!.release()
			presetReverb = null
		}
		super.onDestroyView()
		_binding = null
	}

	override fun onDestroy() {
		// Releases the effects created in onCreate; loudnessEnhancer is null when the device does
		// not list the effect.
		mEqualizer?.release()
		bassBoost?.release()
		virtualizer?.release()
		loudnessEnhancer?.release()
		super.onDestroy()
	}

	fun equalizeSound() {
	}

	

	companion object {
		/**
		 * Creates a new instance of this fragment for the given audio session.
		 *
		 * @param audioSesionId
		 * @return A new instance of fragment EqFragmentCopy.
		 */
		@JvmStatic
		fun newInstance(audioSesionId: Int): EqFragmentCopy {
			val fragment = EqFragmentCopy()
			val args = Bundle()
			// The key must match the one onCreate reads.
			args.putInt("audioSesionId", audioSesionId)
			fragment.arguments = args
			return fragment
		}
	}
}
