package com.ralvero.bluedio.chats.sql

/**
 * Column names of the sound_eq table; they match the columns SoundEqDao_Impl reads and writes.
 */
const val SQ_USERID = "userid"
const val SQ_CRETIME = "createtime"
const val SQ_EQ_TITLE = "title"
const val SQ_EQ_BASS = "bassStrength"
const val SQ_EQ_REVERB = "reverePreset"
const val SQ_EQ_VISUALIZER = "visualizerStrength"
const val SQ_EQ_ENHANCE = "enhanceGain"
const val SQ_EQ_SAMP_DATA = "soundSampleBean"
const val SQ_EQ_LEFT = "leftVol"
