/*
 * Captures BaseBean<SoundSampleBean> for Gson, keeping the type argument that a plain class
 * literal loses to erasure.
 */
package com.ralvero.bluedio.unionapp.androidapp

import com.google.gson.reflect.TypeToken
import com.ralvero.bluedio.chats.sql.SoundSampleBean
import com.ralvero.bluedio.unionapp.bean.BaseBean

class SoundSampleBaseBeanType : TypeToken<BaseBean<SoundSampleBean>>() {
}
