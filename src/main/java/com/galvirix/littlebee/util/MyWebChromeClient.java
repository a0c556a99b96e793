/*
 * Lets a WebView page's file input be answered with a photo, either taken with the camera or
 * picked from the gallery. Each chooser entry point stores the page's pending callback and shows a
 * two-item dialog. The chosen activity is started for result under FILE_CHOOSER_RESULT_CODE. The
 * host Activity receives that result and must pass it to onActivityResult, which answers whichever
 * callback is pending and then clears it. Camera shots are written to the file recorded in
 * mCameraFilePath, then downscaled, recompressed and inserted into the MediaStore, and the page
 * receives the Uri parsed from that insert.
 */
package com.galvirix.littlebee.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * Pending callback from onShowFileChooser, which takes an array of Uris; null when no such
     * request is open.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Pending single-Uri callback set by the openFileChooser overloads; null when none is open.
     */
    private ValueCallback<Uri> uploadMessage;
    private static final int FILE_CHOOSER_RESULT_CODE = 12345;
    /**
     * Absolute path of the file the camera was asked to write; it is set each time the camera
     * option is chosen and read back when the result arrives.
     */
    private String mCameraFilePath;
    private static final String TAG = "MyWebChromeClient";
    private Activity mContext;

    public MyWebChromeClient(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    /**
     * All three openFileChooser overloads store the single-Uri callback and show the same dialog;
     * the accept type and capture hints are not used.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;
        openImageChooserActivity();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        openImageChooserActivity();
        // Returning true tells the WebView that this client will answer filePathCallback itself.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        uploadMessage = valueCallback;
        openImageChooserActivity();

    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadMessage = valueCallback;
        openImageChooserActivity();

    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Every page console message is logged at error level, together with its line number and
        // source.
        Log.e("h5端的log", String.format("%s -- From line %s of %s", message, lineNumber, sourceID));
    }

    private void openImageChooserActivity() {
        initDialog();
    }

    /**
     * Only the cancel path answers the pending callback here; picking an item starts an activity
     * and leaves the callback open until onActivityResult.
     */
    private void initDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("更改头像")
                .setItems(new String[]{"拍照", "图库选取"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent camera = createCameraIntent();
                                mContext.startActivityForResult(Intent.createChooser(camera, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                                break;
                            case 1:
                                Intent intent = createFileIntent();
                                mContext.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // cancel() is used rather than dismiss() so that the cancel listener below also
                // runs for this button.
                dialog.cancel();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Answering with null tells the page nothing was chosen, and clearing the field
                // lets the next request start fresh.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        }).show();
    }

    private Intent createFileIntent() {
        Intent mediaIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mediaIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mediaIntent.setType("image/*");
        // The returned intent picks from the MediaStore external images collection, restricted to
        // image types.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to a littleBee folder at the external storage root, created on first use, and
        // each file is named by the current time in milliseconds.
        File baseFile = new File(Environment.getExternalStorageDirectory(), "littleBee");
        if (!baseFile.exists()) {
            Log.d("MyTest", "create baseFile:" + baseFile.mkdirs());
        } else {
            Log.d("MyTest", "baseFile url:" + baseFile.getAbsolutePath());
        }
        File file = new File(baseFile, System.currentTimeMillis() + ".jpg");
        mCameraFilePath = file.getAbsolutePath();
        Log.i("MyTest", "---mCameraFilePath---" + mCameraFilePath);
        Uri takePhotoUri;
        if (Build.VERSION.SDK_INT >= 24) {
            String fileProvider = AppUtilHelper.getFileProvider();
            takePhotoUri = FileProvider.getUriForFile(mContext, fileProvider, file);
        } else {
            takePhotoUri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT set, the camera writes the image to that Uri, and the result handlers
        // read it back through mCameraFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        return intent;
    }


    /**
     * Not called by the WebView; the Activity that started the chooser must forward its own
     * onActivityResult arguments here. Results with other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //表单的结果回调
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (uploadMessage == null && uploadMessageAboveL == null)
                return;
            // Only an OK result that carries an Intent supplies a Uri; a cancelled or empty result
            // gives null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback takes precedence and is handled separately.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                // An OK result with no Intent is treated as a camera capture: the saved file is
                // downscaled, recompressed and inserted into the MediaStore, and the returned URL
                // string becomes the result.
                if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                    Bitmap bitmap = getImage(new File(mCameraFilePath).getPath());
                    if (bitmap != null) {
                        String imgurl = MediaStore.Images.Media.insertImage(this.mContext.getContentResolver(), bitmap, null, null);
                        result = Uri.parse(imgurl);
                    }
                }
                Log.e(TAG, "5.0-result=" + result);
                uploadMessage.onReceiveValue(result);
                // Cleared after answering so that a later result cannot reach a callback that has
                // already been used.
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        Log.e("MyWebChromeClient", "5.0+ 返回了");
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null on a non-OK result, which the WebView reads as no selection.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                Log.e(TAG, "---5.0mCameraFilePath---" + mCameraFilePath);
                Bitmap bitmap = getImage(new File(mCameraFilePath).getPath());
                if (bitmap != null) {
                    // The current time in milliseconds is used as the image title.
                    String imgurl = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, System.currentTimeMillis() + "", null);
                    Uri uri = Uri.parse(imgurl);
                    results = new Uri[]{uri};
                }
            } else {
                String dataString = intent.getDataString();
                Log.e(TAG, "---5.0dataString---" + dataString);
                // Multi-selection results arrive as ClipData, giving one Uri per item.
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When the Intent also carries a data string, that string replaces the ClipData
                // list with a single Uri, so a one-image pick that sets both yields a one-element
                // array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    private Bitmap getImage(String imagePath) {
        // 通过此属性可以设置采样程度，如inSampleSize=2表示采样1/2
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight, so the size is read without loading any pixels.
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        // 缩放比，由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        int be = 1;// be=1表示不缩放
        // Example: 4000x3000 gives 4000/480 = 8 (8.33 truncated), and 3000x4000 gives 4000/800 =
        // 5. Square images take the width branch. The decoder may round inSampleSize down to a
        // power of two.
        if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1; images within 480 by 800 are decoded at full size.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片,注意此时已经把newOpts.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(imagePath, newOpts);
        // decodeFile returns null when the file is missing or cannot be decoded, for example when
        // the camera wrote nothing.
        if (bitmap == null) {
            Log.e(TAG, "---bitmap is null---");
            return null;
        }
        return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /**
     * 质量压缩
     *
     * @param bitmap 原图片
     * @return 压缩后的图片
     */

    private Bitmap compressImage(Bitmap bitmap) {
        // Re-encodes as JPEG, lowering quality by 10 each pass until the data is under 101 KB or
        // quality 0 has been tried. The size is in whole KB, so 103,000 bytes counts as 100 and
        // passes. The first loop pass repeats quality 100, then 90, 80, and so on. The returned
        // bitmap has the same pixel size but carries the JPEG loss.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first encoding only measures the size; if it is already 100 KB or less, the loop is
        // skipped.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }
}
