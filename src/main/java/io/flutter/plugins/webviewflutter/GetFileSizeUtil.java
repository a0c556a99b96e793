/*
 * Measures the disk usage of a file or a whole directory tree by recursion. It formats byte counts
 * in 1024 steps with one decimal place. A single eagerly created instance serves all callers.
 */
package io.flutter.plugins.webviewflutter;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件、文件夹大小的计算与显示
 */
public class GetFileSizeUtil {

    private static final GetFileSizeUtil instance = new GetFileSizeUtil();

    private GetFileSizeUtil() {
    }

    public static GetFileSizeUtil getInstance() {
        return instance;
    }

    /**
     * 文件或整个文件夹（含子文件夹）的字节数，不存在时为0
     */
    public long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file reports its own length; a directory sums its children recursively.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error or when access is denied, so such a directory
        // counts as 0.
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转为 B、KB、MB、GB 显示，如 1572864 -> "1.5MB"
     */
    public String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        // Sizes under 1024 print as whole bytes, such as 512 -> "512B"; 2048 gives "2.0KB", and
        // anything from 1024^3 up is shown in GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
