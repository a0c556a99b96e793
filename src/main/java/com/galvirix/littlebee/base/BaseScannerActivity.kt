/*
 * Provides a camera scanning screen for subclasses to extend, and also decodes a still image
 * picked from the photo album. Startup goes through the camera permission check. Once permission
 * is granted, initView creates the camera scanner and wires up the buttons and texture view. The
 * camera then opens from onResume or when the preview surface becomes available. After it opens, a
 * ZBar decoder is attached, and each decode result arrives in decodeComplete, which accepts a code
 * only once it repeats, closes the camera and hands the code to getScannerCode. Subclasses supply
 * their layout through initContentView and their handling through getScannerCode and
 * dealActivityResult.
 */
package com.galvirix.littlebee.base

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import cn.simonlee.xcodescanner.core.CameraScanner
import cn.simonlee.xcodescanner.core.GraphicDecoder
import cn.simonlee.xcodescanner.core.OldCameraScanner
import cn.simonlee.xcodescanner.core.ZBarDecoder
import com.galvirix.littlebee.R
import com.galvirix.littlebee.core.libs.extensions.toast
import com.galvirix.littlebee.util.AppUtilHelper
import com.galvirix.littlebee.util.GetPhotoFromPhotoAlbum
import com.galvirix.littlebee.util.PicturesChooseUtil
import com.galvirix.littlebee.util.ToastHelper
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import cn.simonlee.xcodescanner.view.AdjustTextureView
import android.widget.TextView
import java.io.File
import java.io.IOException
import java.util.Hashtable

open class BaseScannerActivity : BaseActivity(), CameraScanner.CameraListener, TextureView.SurfaceTextureListener,
    GraphicDecoder.DecodeListener, PermissionListener {
    val TAG = "MyTest"
    /**
     * Cleared when a scanned code is accepted so that onResume will not reopen the camera;
     * openCamera or isDealScanCode sets it again.
     */
    var isDealLastScannerCode = true
    /**
     * Assigned in initView, which runs only after camera permission is held; reading it before
     * then throws.
     */
    lateinit var picturesChooseUtil: PicturesChooseUtil
    val REQUEST_PHOTO_ALBUM_CODE = 10003

    /**
     * Stays null until initView creates it, so any camera call made before that passes through ?.
     * and does nothing.
     */
    var mCameraScanner: CameraScanner? = null
    /**
     * Created in the first openCameraSuccess, reused on later opens and detached in destroyCamera.
     */
    var mZBarDecoder: ZBarDecoder? = null
    /**
     * How many decode callbacks in a row returned mScannerResult; decodeComplete accepts the code
     * when this passes 3.
     */
    var mCount = 1
    var mScannerResult = ""
    /**
     * Signed run length of brightness readings: a positive value counts consecutive dark readings
     * and a negative value counts consecutive bright ones.
     */
    var mBrightnessCount: Int = 0
    var flashOpened: Boolean = false
    /**
     * Once set, cameraBrightnessChanged ignores every later reading for the life of the activity.
     */
    var flashOpenedException: Boolean = false
    /**
     * True from onPause until onResume or initView; openCamera skips the preview while it is set.
     */
    var isHide: Boolean = false
    val REQUEST_PERMISSION = 0x3e9
    val REQUEST_PERMISSION_AGAIN = 0x3ea
    /**
     * Each view is looked up on first access, which must come after setContentView in onCreate.
     */
    private val scanner_texture_view by lazy { findViewById<AdjustTextureView>(R.id.scanner_texture_view) }
    private val scanner_frame_view by lazy { findViewById<View>(R.id.scanner_frame_view) }
    private val scanner_tv_title by lazy { findViewById<TextView>(R.id.scanner_tv_title) }
    private val scanner_btn_back by lazy { findViewById<View>(R.id.scanner_btn_back) }
    private val scanner_btn_flash by lazy { findViewById<TextView>(R.id.scanner_btn_flash) }
    private val scanner_btn_album by lazy { findViewById<View>(R.id.scanner_btn_album) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)

        /* 请求权限 */
        requestPermission()
    }

    /**
     * Adds the subclass layout to scanner_rl_content, filling its width and height; it relies on
     * activity_scanner being set already, which onCreate does first.
     */
    fun initContentView(layoutID: Int) {
        val view = layoutInflater.inflate(layoutID, null)
        val rl_content = findViewById(R.id.scanner_rl_content) as RelativeLayout
        rl_content.addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    override fun onRestart() {
        super.onRestart()
        Log.i(TAG, "onRestart")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
        isHide = false
        // If the surface is not ready yet, onSurfaceTextureAvailable opens the camera instead; the
        // flag keeps the camera closed after an accepted code until isDealScanCode or openCamera
        // sets it again.
        if (scanner_texture_view.isAvailable && isDealLastScannerCode) {
            closeCamera()
            openCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
        // Set before closing, so no openCamera call starts a preview while the activity is paused.
        isHide = true
        closeCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyCamera()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_PERMISSION_AGAIN) {
            // After the user returns from the app settings screen, the check runs again and leads
            // either to initView or to the permission dialog.
            requestPermission()

        } else if (requestCode == REQUEST_PHOTO_ALBUM_CODE) {// 打开相册回来
            /* 数据是使用Intent返回 */
            if (data == null || data.data == null)
                return
            val uri = data.data
            // The picked image's file path is resolved and turned into a file Uri for decoding;
            // when decoding fails, scanningImage has already shown a toast.
            val imageUrl = GetPhotoFromPhotoAlbum.getRealPathFromUri(this@BaseScannerActivity, uri)
            Log.i("MyTest", "imageUrl:" + imageUrl)
            /* 转换为Uri路径 */
            val newUri = Uri.fromFile(File(imageUrl))
            /* 开始对图像进行解码 */
            val decodedString = scanningImage(newUri)
            if (decodedString != null) {
                getScannerCode(decodedString)
            }

        } else {
            // Every other request code goes to the subclass.
            dealActivityResult(requestCode, resultCode, data)
        }
    }

    fun setTitleName(titleName: String) {
        scanner_tv_title.text = titleName
    }

    /**
     * Runs once permission is held, from requestPermission or onSucceed. The closing block repeats
     * onResume's check, because onResume may have run before permission arrived, while
     * mCameraScanner was still null.
     */
    fun initView() {
        Log.i(TAG, "initView")
        picturesChooseUtil = PicturesChooseUtil(this)
        scanner_btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        scanner_btn_flash.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openFlash(view)
            }
        })
        scanner_texture_view.setSurfaceTextureListener(this)
        mCameraScanner = OldCameraScanner(this)

        scanner_btn_album.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                picturesChooseUtil.openPhotoAlbum()
            }
        })
        // Surface已可用时直接重新打开相机
        isHide = false
        if (scanner_texture_view.isAvailable && isDealLastScannerCode) {
            closeCamera()
            openCamera()
        }
    }

    /**
     * Decodes a code from a still image with ZXing. The bitmap's ARGB pixels are copied into an
     * int array, so a 1000×800 image needs 800,000 entries. They are then converted to luminance,
     * binarised by HybridBinarizer and read by MultiFormatReader with a UTF8 hint. Returns the
     * text, or null after a toast when the bitmap cannot load, no code is found or reading fails.
     */
    fun scanningImage(uri: Uri): String? {
        var resultString: String? = null
        try {
            // 设置二维码内容的编码
            val hints = Hashtable<DecodeHintType, Any>()
            hints.put(DecodeHintType.CHARACTER_SET, "UTF8")
            // 读取所选图片
            val scanBitmap = AppUtilHelper.getBitmapFormUri(this@BaseScannerActivity, uri)
            if (scanBitmap == null) {
                ToastHelper.showToast(this@BaseScannerActivity, "图片选择出错", Toast.LENGTH_SHORT)
                return null
            }

            val width = scanBitmap!!.getWidth()
            val height = scanBitmap!!.getHeight()
            val pixels = IntArray(width * height)

            scanBitmap!!.getPixels(pixels, 0, width, 0, 0, width, height)

            // 新建一个可以解析的源
            val source = RGBLuminanceSource(width, height, pixels)

            val multiFormatReader = MultiFormatReader()

            val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
            val rawResult = multiFormatReader.decode(binaryBitmap, hints)

            resultString = rawResult.text

        } catch (e: NotFoundException) {
            ToastHelper.showToast(this@BaseScannerActivity, "识别失败", Toast.LENGTH_SHORT)
        } catch (e: IOException) {
            ToastHelper.showToast(this@BaseScannerActivity, "图片选择出错", Toast.LENGTH_SHORT)
        }

        return resultString
    }

    //打开闪光灯
    fun openFlash(v: View) {
        Log.i(TAG, "openFlash")
        if (v.isSelected()) {
            v.setSelected(false)
            this.scanner_btn_flash.setText("打开手电")
            val drawable = this.resources.getDrawable(R.drawable.scanner_flash_open_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.scanner_btn_flash.setCompoundDrawables(null, drawable, null, null)
            mCameraScanner?.closeFlash()
        } else {
            v.setSelected(true)
            this.scanner_btn_flash.setText("关闭手电")
            val drawable = this.resources.getDrawable(R.drawable.scanner_flash_close_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            this.scanner_btn_flash.setCompoundDrawables(null, drawable, null, null)
            mCameraScanner?.openFlash()
        }
    }

    //开启相机
    fun openCamera() {
        Log.i(TAG, "---openCamera---")
        // Set even while hidden, so a later onResume can still reopen the camera; the preview size
        // comes from the texture view's current size.
        isDealLastScannerCode = true
        if (!isHide) {
            mCameraScanner?.setPreviewTexture(scanner_texture_view.getSurfaceTexture())
            mCameraScanner?.setPreviewSize(scanner_texture_view.getWidth(), scanner_texture_view.getHeight())
            // 开启获取相机数据预览
            mCameraScanner?.openCamera(this)
        }
    }

    /**
     * Lets a subclass that has handled a code allow the next onResume to reopen the camera.
     */
    fun isDealScanCode() {
        Log.i(TAG, "---isDealScanCode---")
        isDealLastScannerCode = true
    }

    fun closeCamera() {
        Log.i(TAG, "---closeCamera---")
        // 关闭预览并释放资源
        mCameraScanner?.closeCamera()
    }

    //处理扫码结果
    open fun getScannerCode(scannerCode: String) {
        Log.i(TAG, scannerCode)
        // 处理扫出来的结果信息，由子类根据业务来编写
    }

    open fun dealActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(TAG, "requestCode:" + requestCode + ";resultCode:" + resultCode)
        // 处理其他的Activity返回的Result，由子类实现
    }

    fun destroyCamera() {
        // Called from onDestroy; either object may still be null if permission was never granted.
        mCameraScanner?.detach()
        mZBarDecoder?.detach()
    }

    //启动照相机权限
    fun requestPermission() {
        // When permission is missing, the outcome arrives in onSucceed or onFailed, matched by
        // REQUEST_PERMISSION.
        if (AndPermission.hasPermission(this@BaseScannerActivity, Manifest.permission.CAMERA)) {
            Log.i(TAG, "---权限已申请---")
            initView()
        } else {
            Log.i(TAG, "---权限申请---")
            AndPermission.with(this@BaseScannerActivity).requestCode(REQUEST_PERMISSION).permission(Manifest.permission.CAMERA).callback(this@BaseScannerActivity).start()
        }

    }


    override fun cameraDisconnected() {
        toast("断开了连接")
    }

    override fun openCameraError() {
        toast("出错了")
    }

    override fun noCameraPermission() {
        toast("没有权限")
    }

    /**
     * The decoder is built with this activity as its listener, so its results reach
     * decodeComplete. It is attached after the frame rect is taken from scanner_frame_view's
     * layout bounds.
     */
    override fun openCameraSuccess(surfaceWidth: Int, surfaceHeight: Int, surfaceDegree: Int) {
        Log.i(TAG, "openCameraSuccess")
        scanner_texture_view.setImageFrameMatrix(surfaceWidth, surfaceHeight, surfaceDegree)
        if (mZBarDecoder == null) {
            // 要识别其他类型的二维码就换另外的GraphicDecoder的实现类，或自己实现
            mZBarDecoder = ZBarDecoder(this)
        }
        if (mCameraScanner != null) {
            mCameraScanner?.setFrameRect(scanner_frame_view.getLeft(), scanner_frame_view.getTop(), scanner_frame_view.getRight(), scanner_frame_view.getBottom())
        }
        mCameraScanner?.setGraphicDecoder(mZBarDecoder)
    }

    override fun cameraBrightnessChanged(brightness: Int) { //环境光变化时回调，根据亮度持续情况显示或隐藏手电按钮
        if (flashOpenedException) {
            return
        }
        // Example: after bright readings leave the count at -3, dark readings move it to 1, 2, 3,
        // 4 and 5, and the button appears on the fifth. A bright streak likewise hides it at -5.
        if (brightness <= 50) {
            if (mBrightnessCount < 0) {
                mBrightnessCount = 1
            } else {
                mBrightnessCount++
            }
        } else {
            if (mBrightnessCount > 0) {
                mBrightnessCount = -1
            } else {
                mBrightnessCount--
            }
        }
        try {
            // A null scanner is turned into an exception, so it sets flashOpenedException just as
            // any failure from isFlashOpened does.
            val currentOpened = mCameraScanner?.isFlashOpened() ?: throw NullPointerException()
            flashOpened = currentOpened
        } catch (e: Exception) {
            e.printStackTrace()
            flashOpenedException = true
            return
        }
        if (mBrightnessCount > 4) { //环境光持续较暗时显示手电按钮
            scanner_btn_flash.visibility = View.VISIBLE
        } else if (mBrightnessCount < -4 && !flashOpened) { //环境光持续较亮且手电未开启时隐藏手电按钮
            scanner_btn_flash.visibility = View.GONE
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.i(TAG, "onSurfaceTextureAvailable")
        mCameraScanner?.setPreviewTexture(surface)
        mCameraScanner?.setPreviewSize(width, height)
        mCameraScanner?.openCamera(this)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        // Returning true lets the view release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun decodeComplete(result: String?, type: Int, quality: Int, requestCode: Int) {
        // A null result neither breaks nor advances the current run.
        result ?: return
        // 同一结果连续识别多次后才作为扫码结果
        if (result == mScannerResult) {
            // A new code sets the count to 1, and the next three identical callbacks raise it to
            // 2, 3 and 4, so the fourth matching result in a row is accepted.
            if (++mCount > 3) {
                // Quality is zero-padded to three digits in the log, so 7 becomes 007 and 42
                // becomes 042.
                if (quality < 10) {
                    Log.i(TAG, "[类型$type/精度00$quality]$result")
                } else if (quality < 100) {
                    Log.i(TAG, "[类型$type/精度0$quality]$result")
                } else {
                    Log.i(TAG, "[类型$type/精度$quality]$result")
                }
                mCount = 1
                // mScannerResult is kept, so after scanning restarts, the same code counts on from
                // 1 at its first repeat.
                isDealLastScannerCode = false
                closeCamera()
                getScannerCode(mScannerResult)
            }
            return
        }
        mCount = 1
        mScannerResult = result
    }

    /**
     * Request the permission successfully.
     *
     * @param requestCode code has been set when request permission.
     * 说明权限请求成功
     */
    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        // 申请成功。
        if (requestCode == REQUEST_PERMISSION) {
            // The camera setup waits for this grant, because the scanner is only created in
            // initView.
            initView()
        }
    }

    /**
     * Request the permission failed.
     * 说明权限请求失败
     * @param requestCode code has been set when request permission.
     */
    override fun onFailed(requestCode: Int, deniedPermissions: MutableList<String>) {
        // 申请失败。
        if (requestCode == REQUEST_PERMISSION) {
            // A denial shows the settings dialog instead of closing the screen.
            showPermissionAlert()
        }

    }

    /**
     * The dialog cannot be dismissed with back. Its positive button opens this app's details
     * settings, whose return comes back as REQUEST_PERMISSION_AGAIN for a re-check. Its negative
     * button closes the activity.
     */
    fun showPermissionAlert() {
        //提示窗口
        val builder = AlertDialog.Builder(this@BaseScannerActivity)
        builder.setTitle("权限提示")
        builder.setMessage("需要允许相机权限才可以正常使用扫码功能")
        builder.setPositiveButton("设置权限", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", packageName, null)
                //从设置页返回后重新请求权限
                startActivityForResult(intent, REQUEST_PERMISSION_AGAIN)
            }
        })
        builder.setNegativeButton("退出", object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                finish()
            }

        })
        // setCancelable(false) 使按返回键的时候提示框不消失
        builder.setCancelable(false).create().show()
    }

}
