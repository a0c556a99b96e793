/*
 * Static helpers with no shared state, grouped by concern: build settings (backend address, client
 * secret, FileProvider authority, version name), device identity, fen/yuan money conversion,
 * dates, the soft keyboard, and file and image I/O. Money stays as whole fen in long and int
 * values and becomes yuan text only for display, through BigDecimal so no binary rounding creeps
 * in. The file and parsing helpers report failure through a return value, a fallback value or a
 * toast. getBitmapFormUri is the exception and lets IOException through.
 */
package com.galvirix.littlebee.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galvirix.littlebee.BuildConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * 应用通用工具类：设备信息、金额、日期、键盘、文件与图片
 * Money is handled in fen (1/100 yuan) everywhere, as the server sends and expects it.
 */
public class AppUtilHelper {

    /**
     * Java system property that points the app at another backend (a local stand-in in tests).
     */
    public static final String BASE_URL_PROPERTY = "littlebee.baseUrl";
    /**
     * Longest side, in pixels, of a picture read by getBitmapFormUri.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * 后台接口地址，以 / 结尾
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        // An unset or empty property falls back to the address built into the app.
        return TextUtils.isEmpty(baseUrl) ? BuildConfig.BASE_URL : baseUrl;
    }

    /**
     * "clientId:secret", sent Base64-encoded as Basic authorization
     */
    public static String getClientSecret() {
        return BuildConfig.Client_Secret;
    }

    /**
     * FileProvider authority declared in the manifest
     */
    public static String getFileProvider() {
        // openFile passes this to FileProvider.getUriForFile, so it must match the provider
        // authority declared in the manifest.
        return BuildConfig.APPLICATION_ID + ".fileprovider";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本名，取不到时用编译时的版本名
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed package should always be found, but any miss or empty name falls back to
        // the build-time version.
        return TextUtils.isEmpty(versionName) ? BuildConfig.VERSION_NAME : versionName;
    }

    /**
     * 设备IMEI。Without READ_PHONE_STATE, and always from Android 10 on, the IMEI cannot be read
     * and ANDROID_ID stands in for it; "" when neither is known.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIdIMEI(Context context) {
        String deviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            // A SecurityException from a missing permission only logs here, and the ANDROID_ID
            // fallback below still runs.
            LogUtil.e("getDeviceIdIMEI:" + e.getMessage());
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null, so callers can send or concatenate it directly.
        return deviceId == null ? "" : deviceId;
    }

    /**
     * 进程名，读不到时返回null
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (processName == null) {
                return null;
            }
            // cmdline holds the arguments separated by NUL characters; the name is the first one.
            int end = processName.indexOf('\0');
            // Only the first NUL-separated argument is kept and then trimmed, so "name\0arg" gives
            // "name".
            return (end >= 0 ? processName.substring(0, end) : processName).trim();
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 金额（分）转为元，如 1234 -> "12.34"
     */
    public static String getPrice(long price) {
        // valueOf(price, 2) treats the long as an unscaled value with two decimals: 5 gives "0.05"
        // and -150 gives "-1.50". toPlainString keeps exponent notation out of the text.
        return BigDecimal.valueOf(price, 2).toPlainString();
    }

    /**
     * 显示金额（分）
     */
    public static void setPriceInTextView(TextView textView, long price) {
        textView.setText("¥" + getPrice(price));
    }

    /**
     * 输入框里的金额（元）转为分，如 "12.3" -> 1230；空或不是数字时为0
     */
    public static int getMoneyNumber(EditText editText) {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            // movePointRight(2) converts yuan to fen and ROUND_DOWN truncates toward zero:
            // "12.345" becomes 1234 and "-1.239" becomes -123. Text such as "abc" or "1.2.3"
            // throws NumberFormatException and yields 0.
            return new BigDecimal(text).movePointRight(2).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getFormatDate(long time, String pattern) {
        // Each call builds its own formatter, so none is shared between threads. The default
        // locale decides any localized month or day names in the pattern.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd"（月、日可不补0）转为日期，解析失败时为当前时间
     */
    public static Date getDateFromString(String date) {
        try {
            // parse reads from the start and ignores any text after the day. The formatter is
            // lenient by default, so out-of-range fields roll over instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * 从现在起days天后的时间
     */
    public static Date getExpirationDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries over into the next month or year, a negative count moves into the past,
        // and the current time of day is kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static void showKeyboard(EditText editText) {
        // The view is made focusable first, because requestFocus has no effect on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is only a request; the input method may decline to show itself.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the view, so the view must be attached for the hide to
            // find its window.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 把下载内容写入文件，成功返回true
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = body.byteStream();
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            // The body is copied in 4 KB chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any partly written file is left in place when the copy fails.
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 用系统中能打开此类文件的应用打开
     */
    public static void openFile(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, getFileProvider(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content uri without its own storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, MIMETypeUtil.getMIMEType(file));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "文件无法打开！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取图片并按比例缩小到最长边不超过MAX_IMAGE_SIDE；不是图片时返回null
     */
    public static Bitmap getBitmapFormUri(Activity activity, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass decodes only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        InputStream input = activity.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        if (input != null) {
            input.close();
        }
        // The bounds stay at -1 when the stream is not a decodable image, so that case returns
        // null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // The sample size doubles until the longest side fits. For 4000x3000: 4000/1 and 4000/2
        // both exceed 1280, and 4000/4 = 1000 does not, so it decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        // New options clear inJustDecodeBounds so that this pass returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        // The uri is reopened because the first stream was consumed and closed by the bounds pass.
        input = activity.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        if (input != null) {
            input.close();
        }
        return bitmap;
    }

    /**
     * 图片转为JPEG的Base64（不换行）
     */
    public static String bitMapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Quality 80 trades some detail for a smaller payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }
}
