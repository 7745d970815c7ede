package com.ralvero.bluedio.unionapp.imageeditor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvero.bluedio.unionapp.base.BaseAc
import com.ralvero.bluedio.unionapp.base.Constances
import java.io.File
import java.io.FileOutputStream

/**
 * Picture editor opened before an upload: shows the picture given as extra "url", lets the user
 * turn it by quarter turns, and on OK saves it at Constances.commPath + key and finishes with result
 * code 500 and extra "imgpath". The key is "image_" + the picture's file name, the start the
 * readers of uploaded keys take for a picture. Cancel finishes without a result.
 */
class EditImageActivity : BaseAc() {
    private var bitmap: Bitmap? = null
    private lateinit var imageView: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("url")
        bitmap = url?.let { BitmapFactory.decodeFile(it) }
        if (url == null || bitmap == null) {
            finish()
            return
        }
        imageView = ImageView(this).apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageBitmap(bitmap)
        }
        val bar = LinearLayout(this)
        fun button(text: String, onClick: () -> Unit) = Button(this).apply {
            this.text = text
            setOnClickListener { onClick() }
            bar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        button(getString(android.R.string.cancel)) { finish() }
        button("\u21bb") { rotate() }
        button(getString(android.R.string.ok)) { save("image_" + File(url).name) }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(imageView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(bar)
        })
    }

    private fun rotate() {
        val src = bitmap ?: return
        val matrix = Matrix().apply { postRotate(90f) }
        bitmap = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        imageView.setImageBitmap(bitmap)
    }

    private fun save(name: String) {
        val out = File(Constances.commPath + name)
        FileOutputStream(out).use {
            bitmap!!.compress(if (name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 90, it)
        }
        setResult(500, Intent().putExtra("imgpath", out.absolutePath))
        finish()
    }
}
