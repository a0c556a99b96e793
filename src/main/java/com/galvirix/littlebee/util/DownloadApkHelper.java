/*
 * Shows a non-cancelable update dialog built from a version-check bean and, when the user
 * confirms, downloads the new APK with the system DownloadManager. It falls back to opening the
 * URL in a browser when the download provider is disabled or enqueueing throws. After enqueueing,
 * a Runnable on the Handler polls the download's row once per second, writes the percentage into
 * the dialog, and at 100 restores the buttons and starts the package installer on the saved file.
 * A completion BroadcastReceiver registered with the enqueue unregisters itself on success or
 * failure, and on failure it also stops the polling. showDownLoadAlertDialog must run before
 * downloadApk, because the download path and the poller use the views it inflates.
 */
package com.galvirix.littlebee.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galvirix.littlebee.R;
import com.galvirix.littlebee.model.CheckVersionBean;
import com.galvirix.littlebee.module.login.LoginActivity;

import java.io.File;

public class DownloadApkHelper {
    private TextView alertTitle, alertContent, alertButton1, alertButton2, alertButton3, tvDownload;
    private AlertDialog alertDialog;
    private View viewExampleAlert, llAlertButton;
    private String mApkUrl, mAppName;
    private Context mContext;
    private CheckVersionBean mCheckVersionBean;
    private boolean mIsForceUpdate;
    /**
     * Id returned by enqueue; the polling Runnable filters its query by it.
     */
    private long loadId;
    /**
     * Target APK path, deleted before enqueueing and later handed to installNormal.
     */
    private File downLoadFile;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this helper, so the
     * polling Runnable runs there and may touch the dialog views.
     */
    private Handler mHandler = new Handler();
    private DownloadManager downloadManager;
    /**
     * Non-null only while registered; each branch that unregisters it also nulls it, so the next
     * download registers a fresh one.
     */
    private DownloadReceiver mDownloaderReceiver;

    /**
     * The explicit flag takes precedence over the force-update value carried in the bean.
     */
    public DownloadApkHelper(Context context, CheckVersionBean checkVersionBean, boolean isForceUpdate) {
        mContext = context;
        mCheckVersionBean = checkVersionBean;
        mIsForceUpdate = isForceUpdate;
    }

    /**
     * Takes the force-update mode from the bean itself.
     */
    public DownloadApkHelper(Context context, CheckVersionBean checkVersionBean) {
        mContext = context;
        mCheckVersionBean = checkVersionBean;
        mIsForceUpdate = checkVersionBean.isIsForceUpdate();
    }

    /**
     * 自定义弹窗
     */
    public void showDownLoadAlertDialog() {
        viewExampleAlert = View.inflate(mContext, R.layout.view_download_alert, null);
        alertTitle = viewExampleAlert.findViewById(R.id.tv_alert_title);
        alertContent = viewExampleAlert.findViewById(R.id.tv_alert_content);
        tvDownload = viewExampleAlert.findViewById(R.id.tv_download);
        alertButton1 = viewExampleAlert.findViewById(R.id.tv_alert_button1);
        alertButton2 = viewExampleAlert.findViewById(R.id.tv_alert_button2);
        llAlertButton = viewExampleAlert.findViewById(R.id.ll_alert_button);

        alertButton3 = viewExampleAlert.findViewById(R.id.tv_alert_button3);
        String update_content = mCheckVersionBean.getUpdateContent();
        // Turns the two-character sequence backslash-n from the server text into real line breaks,
        // so "a\nb" displays on two lines.
        update_content = update_content.replace("\\n", "\n");
        alertTitle.setText("更新提示");
        alertContent.setText(update_content);
        // Buttons 1 and 3 both start the download; button 1 sits in the two-button row used for
        // optional updates, and button 3 is the lone button used when the update is forced.
        alertButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               downloadApk();
            }
        });
        // Skipping the update leaves for LoginActivity and finishes the host, so mContext must be
        // an Activity or the cast throws.
        alertButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ((Activity) mContext).finish();
            }
        });
        alertButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               downloadApk();
            }
        });
        // Forced mode hides the row that contains the skip button, leaving only the download
        // button.
        if (mIsForceUpdate) {
            llAlertButton.setVisibility(View.GONE);
            alertButton3.setVisibility(View.VISIBLE);
        } else {
            llAlertButton.setVisibility(View.VISIBLE);
            alertButton3.setVisibility(View.GONE);
        }
        // Non-cancelable, so back or outside taps do not close it; it is dismissed only by the
        // skip button or when a browser cannot be found.
        alertDialog = new AlertDialog.Builder(mContext)
                .setView(viewExampleAlert)
                .setCancelable(false)
                .create();
        // getWindow is non-null only after create, which is why gravity is set here rather than on
        // the builder.
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    public void downloadApk() {
        String downloadUrl = mCheckVersionBean.getDownloadUrl();
        // A disabled download provider sends the user straight to the browser, and the dialog
        // buttons stay as they are.
        boolean canDownload = canDownloadState();
        if (!canDownload) {
            ToastHelper.showToast(mContext, "下载服务不可用,请您使用网页下载！", Toast.LENGTH_SHORT);
            downloadByWeb(mContext, downloadUrl);
            return;
        }
        // INVISIBLE hides the active buttons but keeps their layout space, so the dialog does not
        // resize while progress text updates; the poller and the failure branch make them visible
        // again.
        if (mIsForceUpdate) {
            alertButton3.setVisibility(View.INVISIBLE);
        }else {
            llAlertButton.setVisibility(View.INVISIBLE);
        }
        downloadByManager(downloadUrl, "重百小蜜蜂");
    }

    /**
     * 使用浏览器下载
     *
     * @param activity
     * @param url
     */
    public void downloadByWeb(Context activity, String url) {
        // NEW_TASK lets the view intent start from a non-Activity context; any app handling
        // ACTION_VIEW for the URL performs the download.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reaching this needs alertDialog to exist, so showDownLoadAlertDialog must have run
            // first.
            ToastHelper.showToast(mContext, "下载路径有误", Toast.LENGTH_SHORT);
            alertDialog.dismiss();
            e.getMessage();
        }
    }

    /**
     * 使用DownloadManager下载
     */
    public void downloadByManager(String apkUrl, String appName) {
        // A null or empty URL ends the call quietly without enqueueing, registering or polling.
        if(TextUtils.isEmpty(apkUrl)){
            return;
        }
        mApkUrl = apkUrl;
        mAppName = appName;
        try {
            // Everything through enqueue sits inside the try, so a bad URL or a request error
            // falls back to the browser download.
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(mApkUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            Log.i("MyTest", "---request success---");
            // 通知栏标题
            request.setVisibleInDownloadsUi(true);
            request.setTitle(mAppName + "应用更新");
            request.setDescription("更新描述");
            request.setMimeType("application/vnd.android.package-archive");
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            //设定下载的网络类型
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);

            // Same location as the destination set below; removing an old copy lets the new
            // download take this exact name, which installNormal later opens.
            downLoadFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "重百小蜜蜂.apk");
            Log.i("MyTest", "---downFile path:" + downLoadFile.getAbsolutePath());
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
            //设定下载文件路径
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "重百小蜜蜂.apk");

            // The receiver is registered only once per helper, and polling begins one second after
            // enqueueing.
            loadId = downloadManager.enqueue(request);
            if (mDownloaderReceiver == null) {
                mDownloaderReceiver = new DownloadReceiver();
                mContext.registerReceiver(mDownloaderReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
            //一秒后刷新
            mHandler.postDelayed(mRefresh, 1000);
        } catch (Exception e) {
            // Any failure from parsing through registration hands the URL to the browser instead.
            e.printStackTrace();
            Log.i("MyTest", "---文件下载失败---");
            downloadByWeb(mContext, mApkUrl);
        }
    }

    /**
     * 广播接收，这里接收下载完成的事件，然后做相应的操作就可以了
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches no row, so moveToFirst fails and the cursor
            // is just closed.
            long finishId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i("MyTest", "下载完成downloadId:" + finishId);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloaderManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(finishId);
            Cursor c = downloaderManager.query(query); // 查找任务
            if (c != null && c.moveToFirst()) {
                try {
                    String filePath;
                    // Only successful and failed states act; paused, pending and running leave the
                    // receiver registered for a later broadcast.
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:// 下载所有的分块已完成，且其HTTP响应码表示成功。
                            filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            // Above M the local URI is a file URI reduced to its path; on older
                            // releases the local filename column is read instead. The path is only
                            // logged.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ) {
                                if (null != filePath) {
                                    Uri uri = Uri.parse(filePath);
                                    filePath = uri.getPath();
                                }
                            } else {
                                filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            }
                            Log.i("MyTest", "下载完成文件路径:" + filePath);

                            mContext.unregisterReceiver(mDownloaderReceiver);
                            mDownloaderReceiver = null;
                            break;
                        case DownloadManager.STATUS_PAUSED:// 该下载当前暂停，可能是因为等待网络连接或者恢复下载
                        case DownloadManager.STATUS_PENDING:// 此下载正在等待启动
                        case DownloadManager.STATUS_RUNNING:// 下载当前正在运行
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Log.i("MyTest", "---下载失败---");
                            ToastHelper.showToast(mContext, "下载失败", Toast.LENGTH_SHORT);
                            // Clearing every queued message on the Handler stops the pending poll,
                            // so progress updates end with the failure.
                            mHandler.removeCallbacksAndMessages(null);
                            // Restores the same button layout the dialog started with, so the user
                            // can retry.
                            if(mIsForceUpdate){
                                llAlertButton.setVisibility(View.GONE);
                                alertButton3.setVisibility(View.VISIBLE );
                            }else {
                                llAlertButton.setVisibility(View.VISIBLE);
                                alertButton3.setVisibility(View.GONE );
                            }
                            mContext.unregisterReceiver(mDownloaderReceiver);
                            mDownloaderReceiver = null;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed whether status handling succeeds or throws.
                    c.close();
                }
            } else if (c != null) {
                c.close();
            }
        }
    }

    //进度监听
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            DownloadManager.Query query = new DownloadManager.Query();
            //设置筛选条件，比如，通过方法setFilterById设置过滤的下载ID，或者使用方法setFilterByStatus
            // 设置筛选下载状态
            query.setFilterById(loadId);
            // Queries by loadId using the manager stored at enqueue time.
            Cursor cursor = downloadManager.query(query);
            int progress = 0;
            boolean isDownOver = false;
            // When the row is gone the cursor is closed and polling stops without a repost.
            if (cursor.moveToFirst()) {
                while (true) {
                    // 获得文件的MIME类型
                    int columnMediaType = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                    // 获得文件的总大小
                    int columnTotalBytes = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    // 获得已下载的字节数
                    int columnBytesSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    // 获得正在下载文件的状态
                    int columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Integer percent: 1,536,000 of 3,072,000 bytes gives 153,600,000 / 3,072,000
                    // = 50; an unknown or zero total yields 0.
                    progress = cursor.getLong(columnTotalBytes) > 0 ? (int) ((cursor.getLong(columnBytesSoFar) * 100) / cursor.getLong(columnTotalBytes)) : 0;
                    String strFileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));

                    // The message is built only for the log; the dialog shows just the percentage.
                    String strMsg = String.format("%s", "");
                    // 获得下载文件的路径
                    strMsg = String.format("%s文件路径：%s\n", strMsg, (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? strFileUri != null ? Uri.parse(strFileUri).getPath() : "" : cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME))));
                    // 获得下载文件的MIME类型
                    strMsg = String.format("%s媒体类型：%s\n", strMsg, cursor.getString(columnMediaType));
                    // 获得正在下载文件的总大小
                    strMsg = String.format("%s文件总大小：%d\n", strMsg, cursor.getLong(columnTotalBytes));
                    // 获得已下载的字节数
                    strMsg = String.format("%s已下载大小：%d\n", strMsg, cursor.getLong(columnBytesSoFar));
                    // 获得下载的进度
                    strMsg = String.format("%s下载进度：%d%%\n", strMsg, progress);
                    Log.i("MyTest", "***LOG***" + strMsg);
                    // Completion is detected only by reaching 100 percent; a failed download keeps
                    // polling until the receiver clears the Handler.
                    if (progress == 100) {
                        Log.i("MyTest", "---下载完成---");
                        isDownOver = true;
                    }
                    // Walks every returned row; progress ends as the last row's value.
                    if (cursor.isLast()) {
                        break;
                    }
                    cursor.moveToNext();
                }
            } else {
                cursor.close();
                return;
            }
            cursor.close();
            tvDownload.setText("进度：" + progress + "%");
            // Re-hidden on each tick, which undoes nothing until completion below restores them.
            if (mIsForceUpdate) {
                alertButton3.setVisibility(View.INVISIBLE);
            }else {
                llAlertButton.setVisibility(View.INVISIBLE);
            }
            // At completion no repost is made, so polling ends here and the installer is launched
            // on downLoadFile.
            if (isDownOver) {
                if (mIsForceUpdate) {
                    llAlertButton.setVisibility(View.GONE);
                    alertButton3.setVisibility(View.VISIBLE );
                }else {
                    llAlertButton.setVisibility(View.VISIBLE);
                    alertButton3.setVisibility(View.GONE );
                }
                installNormal( mContext, downLoadFile);
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * From N onward a content URI from FileProvider with a read grant is required, since passing a
     * file URI to another app throws there; older releases use a plain file URI. Any failure falls
     * back to the browser with mApkUrl.
     */
    public void installNormal(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, AppUtilHelper.getFileProvider(), file);
                LogUtil.d("---安装路径：" + uri.getPath());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("MyTest", "---文件打开失败---");
            downloadByWeb(mContext, mApkUrl);
        }
    }

    /**
     * Looks up the enabled setting of the system downloads provider package: any of the three
     * disabled states, or an exception such as the package being absent, means false; default or
     * enabled means true.
     */
    private boolean canDownloadState() {
        try {
            int state = mContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
