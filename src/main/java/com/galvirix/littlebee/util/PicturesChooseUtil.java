/*
 * Shows a take-photo or pick-from-gallery dialog and starts the matching system activity for
 * result on the given Activity, which then receives the result itself. The camera path fixes a
 * target file before launching and keeps both its path and its Uri, so the caller can read them
 * through the getters when REQUEST_TAKE_PICTURE_CODE comes back. The gallery path is told apart by
 * REQUEST_PHOTO_ALBUM_CODE. Cancelling the dialog starts nothing and reports nothing.
 */
package com.galvirix.littlebee.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class PicturesChooseUtil {
    private static final String TAG = "MyTest";
    private Activity mContext;
    /**
     * Null until openCamera runs; each call replaces it with the Uri of the new target file.
     */
    private Uri photoUri;
    private String mCameraFilePath;
    /**
     * Request codes that the host Activity matches in its onActivityResult to tell the two results
     * apart.
     */
    public final int REQUEST_TAKE_PICTURE_CODE = 10002;//照相
    public final int REQUEST_PHOTO_ALBUM_CODE = 10003;//打开相册

    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getmCameraFilePath() {
        return mCameraFilePath;
    }

    public PicturesChooseUtil(Activity context) {
        this.mContext = context;
    }


    public void openImageChooser() {
        initDialog();
    }

    private void initDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("图片选择")
                .setItems(new String[]{"拍照", "图库选取"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openPhotoAlbum();
                                break;
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }


    /*
     * 方法作用: 打开系统相册
     */
    public void openPhotoAlbum() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        /* 19 表示 api */
        if (Build.VERSION.SDK_INT < 19) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        mContext.startActivityForResult(intent, REQUEST_PHOTO_ALBUM_CODE);
    }

    /*
     * 方法作用: 打开系统相机
     */
    public void openCamera() {
        File baseFile = new File(Environment.getExternalStorageDirectory(), "littleBee");
        if (!baseFile.exists()) {
            Log.d(TAG, "create baseFile:" + baseFile.mkdirs());
        } else {
            Log.d(TAG, "baseFile url:" + baseFile.getAbsolutePath());
        }
        // Each file is named by the current time in milliseconds inside the littleBee folder, so
        // every call gets a new path.
        File mPhotoFile = new File(baseFile, System.currentTimeMillis() + ".jpg");
        mCameraFilePath = mPhotoFile.getAbsolutePath();
        Log.i(TAG, "---mCameraFilePath---" + mCameraFilePath);
        if (Build.VERSION.SDK_INT >= 24) {
            String fileProvider = AppUtilHelper.getFileProvider();
            photoUri = FileProvider.getUriForFile(mContext, fileProvider, mPhotoFile);
        } else {
            photoUri = Uri.fromFile(mPhotoFile);
        }
        Log.i(TAG, "cameraPath:" + photoUri.getPath());
        // 打开系统相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        mContext.startActivityForResult(cameraIntent, REQUEST_TAKE_PICTURE_CODE);
    }
}
