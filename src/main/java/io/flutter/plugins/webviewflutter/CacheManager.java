/*
 * Keeps static paths for downloaded pictures and camera captures under the app's external Pictures
 * directory, and measures and clears cached files. initRootdir must run first, because until then
 * the path fields are null and building Files from them fails. The camera methods create the
 * camera folder on demand and name each file by the current time. Only getNewCameraTempFilePath
 * remembers the path it hands out. The size and clearing methods walk the app cache directory and
 * the lazily found "webview" directory, and the size total also includes the picture root.
 */
package io.flutter.plugins.webviewflutter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class CacheManager {
    public static final String TAG = "CacheManager";

    private static String rootPathDir;
    private static String rootPathPic;
    private static String cameraPath;
    /**
     * Stays empty until getNewCameraTempFilePath runs; the compress variant never updates it.
     */
    private static String lastCameraTempFilePath = "";

    /**
     * Filled once by getWebViewCacheDir and then reused, whatever context later calls pass.
     */
    public static File webViewCacheDir;

    private CacheManager() {
    }

    public static void initRootdir(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which would throw
        // here.
        rootPathDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        rootPathPic = rootPathDir + "/pic";
        cameraPath = rootPathDir + "/camera";
    }

    public static String getImgFileName(String url) {
        return getImgFileName(url, ".jpg");
    }

    private static String getImgFileName(String url, String suffix) {
        return getFileName(rootPathPic, url, suffix);
    }

    public static String getCameraPath() {
        return cameraPath;
    }

    public static File getNewCameraTempFilePath() {
        File file = new File(cameraPath);
        // mkdir creates one level only, so the Pictures root is made before the camera folder
        // inside it.
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        // Stored so that getLastCameraTempFilePath can return the file the camera was last given.
        lastCameraTempFilePath = cameraPath + File.separator + System.currentTimeMillis() + ".jpg";
        return new File(lastCameraTempFilePath);
    }

    public static File getNewCompressCameraTempFilePath() {
        File file = new File(cameraPath);
        File dir = new File(file.getParent());
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!file.exists()) {
            file.mkdir();
        }
        // Same timestamp naming, but the path is not recorded as the last camera file.
        return new File(cameraPath + File.separator + System.currentTimeMillis() + ".jpg");
    }

    public static String getLastCameraTempFilePath() {
        return lastCameraTempFilePath;
    }

    private static String getFileName(String dire, String url, String defaultExt) {
        // The hash is taken from the full url, query included
        int index = url.lastIndexOf('?');
        String name = index >= 0 ? url.substring(0, index) : url;

        index = name.lastIndexOf('/');
        if (index >= 0)
            name = name.substring(index);
        String path = name.startsWith("/") ? "" : "/";
        String ext = defaultExt;
        index = name.lastIndexOf('.');
        if (index > 0) {
            ext = name.substring(index);
            name = name.substring(0, index);
        }

        return new StringBuilder(dire)
                .append(path).append(name)
                .append(url.hashCode())
                .append(ext).toString().replace(':', '_');
    }

    private static boolean isSdCardMounted() {

        File directory;
        try {

            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
                return false;
            directory = Environment.getExternalStorageDirectory();
            if (directory == null)
                return false;
            if (!directory.exists())
                return false;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage() + "");
            return false;
        }
        try {
            String path = directory.getCanonicalPath();
            // A canonical path under /data counts as internal storage, not a mounted card.
            return !path.toLowerCase().startsWith("/data");
        } catch (Exception ignored) {
            return false;
        }
    }

    ///获取图片缓存大小
    public static String getCachedPicFileSize() {
        String maxSize = "0.0MB";
        try {
            File pic = new File(rootPathPic);
            long size = GetFileSizeUtil.getInstance().getFileSize(pic);
            maxSize = GetFileSizeUtil.getInstance().formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays "0.0MB" if measuring or formatting throws.
        return maxSize;
    }

    ///获取缓存大小
    public static String getCachedFileSize(Context context) {
        String maxSize = "0.0MB";
        try {
            long size = 0;

            File dire = new File(rootPathDir);
            // Any exception drops the whole sum and returns "0.0MB", even after some folders were
            // measured.
            size += GetFileSizeUtil.getInstance().getFileSize(dire);

            File cacheDir = context.getCacheDir();
            size += GetFileSizeUtil.getInstance().getFileSize(cacheDir);

            File webViewCacheDir = getWebViewCacheDir(context);
            size += GetFileSizeUtil.getInstance().getFileSize(webViewCacheDir);

            maxSize = GetFileSizeUtil.getInstance().formatFileSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxSize;
    }


    /***
     * 清除缓存
     * @param extendCurTime 截止时间，早于此时间修改的文件会被删除
     */
    public static void clearAppCache(Context context, long extendCurTime) {
        try {

            // Only entries modified before extendCurTime are removed, while the two WebView
            // databases are deleted regardless of time.
            clearCacheFolder(context.getCacheDir(), extendCurTime);
            clearCacheFolder(getWebViewCacheDir(context), extendCurTime);
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");

        } catch (Exception ignored) {
        }
    }

    /**
     * cutoffTime is in epoch milliseconds, compared with lastModified. The count includes nested
     * deletions.
     */
    private static int clearCacheFolder(File dir, long cutoffTime) {

        int deleteCount = 0;
        try {
            if (dir != null && dir.isDirectory()) {

                // If listFiles returns null, the exception is caught and the count so far is
                // returned.
                for (File child : dir.listFiles()) {

                    // Recursing first empties the subfolder so that its own delete below can
                    // succeed, since File.delete fails on a non-empty directory.
                    if (child.isDirectory())
                        deleteCount += clearCacheFolder(child, cutoffTime);
                    // Example: a cutoff of 1000 deletes a file modified at 999 but keeps one
                    // modified at 1000.
                    if (child.lastModified() < cutoffTime) {
                        if (child.delete())
                            deleteCount++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleteCount;
    }

    public static File getWebViewCacheDir(Context context) {
        if (webViewCacheDir == null) {
            // getDir creates the folder if it does not exist yet.
            webViewCacheDir = context.getApplicationContext().getDir("webview", Context.MODE_APPEND);
        }
        return webViewCacheDir;
    }
}
