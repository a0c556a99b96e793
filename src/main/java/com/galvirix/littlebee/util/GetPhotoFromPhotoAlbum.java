package com.galvirix.littlebee.util;

import android.content.Context;
import android.net.Uri;

/**
 * 相册选图结果的图片路径
 */
public class GetPhotoFromPhotoAlbum {

    /**
     * Album results are documents like any other picked file, so FileUtil resolves them.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        return FileUtil.getFilePathByUri(context, uri);
    }
}
