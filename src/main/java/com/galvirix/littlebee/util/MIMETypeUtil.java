package com.galvirix.littlebee.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 根据文件后缀取MIME类型
 */
public class MIMETypeUtil {

    /**
     * The common types are listed here so that they do not depend on the device's table.
     */
    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        // Keys are lowercase because getMIMEType lowercases the extension before looking it up.
        String[][] types = {
                {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"bmp", "image/bmp"}, {"webp", "image/webp"},
                {"txt", "text/plain"}, {"log", "text/plain"}, {"htm", "text/html"}, {"html", "text/html"},
                {"xml", "text/xml"}, {"csv", "text/csv"},
                {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"avi", "video/x-msvideo"}, {"mov", "video/quicktime"},
                {"mp3", "audio/mpeg"}, {"amr", "audio/amr"}, {"m4a", "audio/mp4"}, {"wav", "audio/x-wav"},
                {"aac", "audio/aac"},
                {"pdf", "application/pdf"}, {"doc", "application/msword"},
                {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
                {"xls", "application/vnd.ms-excel"},
                {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
                {"ppt", "application/vnd.ms-powerpoint"},
                {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"zip", "application/zip"}, {"rar", "application/x-rar-compressed"},
                {"apk", "application/vnd.android.package-archive"}
        };
        for (String[] type : types) {
            MIME_TYPES.put(type[0], type[1]);
        }
    }

    /**
     * 未知类型返回通配类型
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot, such as "README", or ending in a dot, such as "a.", has no
        // extension, while ".pdf" still yields "pdf".
        if (dot < 0 || dot == name.length() - 1) {
            return "*/*";
        }
        // Locale.ROOT keeps case folding independent of the device language, so "PDF" always
        // becomes "pdf".
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mimeType = MIME_TYPES.get(extension);
        if (mimeType == null) {
            // Extensions outside the table fall back to the platform's own mapping.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType == null ? "*/*" : mimeType;
    }
}
