/*
 * Renders a fixed reprint receipt into a white PNG, writes it to external storage and returns the
 * file path. In that receipt, the ticket text appears twice between notice lines and dashed rules.
 * Each printLine call wraps one text into a StaticLayout, queues it in printers and records its
 * vertical step in offsetYArray and height. printBill resets that shared state, queues the lines,
 * sizes the bitmap from height and then draws the layouts in queue order. Because the state is per
 * instance, calls on one object must not overlap.
 */
package com.galvirix.littlebee.util

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import java.io.File
import java.io.FileOutputStream

class BillPrintUtils(assetManager: AssetManager) {
    // 单行绘制宽度（像素）
    private val LINE_WIDTH = 400
    /**
     * Loaded from the app's assets once per instance; the paints below inherit it, except
     * paintLargeBold, which swaps in the default bold face.
     */
    private val typeFace: Typeface = Typeface.createFromAsset(assetManager, "fonts/Zfull-GB.ttf")
    private val paintNormal = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.LEFT
        textSize = 26f
        typeface = typeFace
    }
    private val paintLarge = TextPaint(paintNormal).apply { textSize = 40f }
    private val paintLargeBold = TextPaint(paintLarge).apply { typeface = Typeface.DEFAULT_BOLD }
    private val printers = arrayListOf<StaticLayout>()
    /**
     * The leading 30f is the top margin applied before the first layout; each printLine appends
     * one more step after it.
     */
    private val offsetYArray = arrayListOf(30f)
    private var height: Int = 0

    fun printBill(ticket: String): String {
        // 计算单个字符宽度
        val c = paintNormal.measureText("0").toInt()
        // 计算单行能打印的字符数量
        val max = LINE_WIDTH / c

        // Clearing the queued lines and steps keeps a second call from stacking onto the previous
        // receipt.
        printers.clear()
        offsetYArray.clear()
        offsetYArray.add(30f)
        height = 0
        // 开始打印
        // 单号重打印
        printLine("------------------------------")
        printLine("重打印小票仅作对账使用，不作为退货凭据")
        printLine(ticket)
        printLine(ticket)
        printLine("重打印小票仅作对账使用，不作为退货凭据")
        printLine("------------------------------")
        // 末尾留出空白
        printLine(" ")
        printLine(" ")
        // The bitmap height is the sum of the recorded steps: if the eight layouts were each 30 px
        // tall, the height would be 8 × 35 = 280 px.
        val bitmap = Bitmap.createBitmap(LINE_WIDTH, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // 背景设置为白色
        canvas.drawColor(Color.WHITE)

        printers.forEachIndexed { index, printer ->
            canvas.translate(0f, offsetYArray[index])
            printer.draw(canvas)
        }
        canvas.save()
        canvas.restore()

        // 保存为图片文件并返回路径
        val path = Environment.getExternalStorageDirectory().toString() + "/bill.png"
        println(path)
        // The file name is fixed, so each call overwrites the previous image.
        val fos = FileOutputStream(File(path))
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.apply {
            flush()
            close()
        }

        return path
    }

    private fun printLine(
        content: String,
        paint: TextPaint = paintNormal,
        alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL,
        newLine: Boolean = true
    ) {
        val stringLayout =
            StaticLayout(content, 0, content.length, paint, LINE_WIDTH, alignment, 1f, 5f, false)
        printers.add(stringLayout)
        if (newLine) {
            // A 30 px layout moves both the next draw position and the bitmap height on by 35 px.
            offsetYArray.add(stringLayout.height.plus(5f))
            height += stringLayout.height + 5
        } else {
            // A zero step draws the next layout at the same y, sharing its row, and leaves the
            // bitmap height unchanged.
            offsetYArray.add(0f)
        }
    }
}
