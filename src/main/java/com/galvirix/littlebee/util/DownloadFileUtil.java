/*
 * Downloads a named file into the public Downloads directory through DownloadManager, or opens it
 * directly when a file of that name is already there. Enqueueing registers a completion receiver,
 * shows a reusable non-cancelable progress dialog, and starts a one-second polling Runnable that
 * writes the row's path, type, sizes and percentage into the dialog. Polling stops when progress
 * hits 100, the status is successful or failed, or the row disappears; the finish and open buttons
 * then appear. The receiver only logs the result, unregistering itself when the broadcast id
 * matches the current download.
 */
package com.galvirix.littlebee.util;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galvirix.littlebee.R;

import java.io.File;

public class DownloadFileUtil {
    /**
     * Set in downloadFile and read by openFile, so the open button targets the most recent name.
     */
    private File downFile;
    private Context mContext;
    /**
     * Id of the current download, used by the poller's query and matched by the receiver.
     */
    private long mDownloadId;
    private View downloadView, ll_download;
    private AlertDialog alertDialog;
    private TextView tv_download_title, tv_download_info, bt_download_finish, bt_download_open;
    private Handler mHandler = new Handler();
    private DownloadManager mDownloadManager;
    private DownloadReceiver mDownloadReceiver;

    public DownloadFileUtil(Context context) {
        mContext = context;
    }

    public void downloadFile(String url, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();// 表示允许MediaScanner扫描到这个文件，默认不允许。
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 下载时及下载完成后显示通知
        request.setTitle(name);// 便于显示事件
        request.setVisibleInDownloadsUi(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(true);

        // Built from the same name as the download destination, so the existence check and
        // openFile see the file DownloadManager writes.
        downFile = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, name);
        Log.i("MyTest", "---downFile path:" + downFile.getAbsolutePath());
        //判断该路径下的文件是否存在，若存在，则直接打开
        if (downFile.exists()) {
            openFile();
            return;
        }

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

        // enqueue返回到下载任务队列中的Id
        mDownloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        // 开始下载
        mDownloadId = mDownloadManager.enqueue(request);
        Log.i("MyTest", "开始下载downloadId:" + mDownloadId);
        // Registered at most once; it stays registered until the broadcast for mDownloadId
        // arrives.
        if (mDownloadReceiver == null) {
            mDownloadReceiver = new DownloadReceiver();
            mContext.registerReceiver(mDownloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // The dialog must be shown before polling, because the poller writes into tv_download_info
        // and ll_download, which are inflated there.
        showDownloadFileAlert();
        mHandler.postDelayed(mRefresh, 1000);
    }
    /**
     * 广播接收，这里接收下载完成的事件，然后做相应的操作就可以了
     */
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long finishId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i("MyTest", "下载完成downloadId:" + finishId);
            // Unregisters only for the current id; broadcasts for other downloads are still
            // queried and logged.
            if (finishId == mDownloadId && mDownloadReceiver != null) {
                mContext.unregisterReceiver(mDownloadReceiver);
                mDownloadReceiver = null;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloaderManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(finishId);
            Cursor c = downloaderManager.query(query); // 查找任务
            //判断是否下载完成
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (null != filePath) {
                                Uri uri = Uri.parse(filePath);
                                filePath = uri.getPath();
                            }
                        } else {
                            filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        }
                        Log.i("MyTest", "下载文件路径:" + filePath);
                        // Unlike the other lookups, a missing status column throws here and is
                        // caught below.
                        int status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Log.i("MyTest", "---完成通知---");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }
        }
    }

    //下载进度监听
    private Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            DownloadManager.Query query = new DownloadManager.Query();
            //设置筛选条件，比如，通过方法setFilterById设置过滤的下载ID，或者使用方法setFilterByStatus
            // 设置筛选下载状态
            query.setFilterById(mDownloadId);
            Cursor cursor = mDownloadManager.query(query);
            // Starts true so an empty query, a removed download, shows the buttons and stops
            // polling.
            boolean isDownOver = true;
            if (cursor.moveToFirst()) {
                isDownOver = false;
                while (true) {
                    // 获得文件的MIME类型
                    int columnMediaType = cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
                    // 获得文件的总大小
                    int columnTotalBytes = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    // 获得已下载的字节数
                    int columnBytesSoFar = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    // 获得正在下载文件的状态
                    int columnStatus = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    // Integer percent: 250,000 of 1,000,000 bytes gives 25; an unknown total (zero
                    // or negative) gives 0.
                    int progress = cursor.getLong(columnTotalBytes) > 0 ? (int) ((cursor.getLong(columnBytesSoFar) * 100) / cursor.getLong(columnTotalBytes)) : 0;
                    // The local URI column supplies the path shown on releases above M.
                    String strFileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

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
                    // The text is replaced for each row, so the last row's details remain shown.
                    tv_download_info.setText(strMsg);
                    int status = cursor.getInt(columnStatus);
                    // Failure also counts as done, so polling stops and the buttons appear even
                    // when nothing was saved.
                    if (progress == 100 || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        Log.i("MyTest", "---下载完成---");
                        isDownOver = true;
                    }
                    if (cursor.isLast()) {
                        break;
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
            if (isDownOver) {
                ll_download.setVisibility(View.VISIBLE);
            } else {
                // While the download runs, the next poll is queued and the button row stays
                // hidden.
                mHandler.postDelayed(this, 1000);
                ll_download.setVisibility(View.GONE);
            }
        }
    };

    private void openFile() {
        // The MIME type comes from the file itself so the view intent can find a suitable app.
        String mimeType = MIMETypeUtil.getMIMEType(downFile);
        Log.i("MyTest", "MimeType:" + mimeType);
        Uri uri = null;
        // API 24 is the first release that needs a FileProvider content URI for sharing files with
        // other apps.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, AppUtilHelper.getFileProvider(), downFile);
        } else {
            uri = Uri.fromFile(downFile);
        }
        if (null != uri) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The grant flags let the receiving app read and write through the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "文件无法打开！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }


    /**
     * 自定义弹窗
     */
    public void showDownloadFileAlert() {
        // The view and its listeners are made once and reused by later downloads from this
        // instance.
        if (downloadView == null) {
            downloadView = View.inflate(mContext, R.layout.view_download_file_alert, null);
            tv_download_title = downloadView.findViewById(R.id.tv_download_title);
            tv_download_info = downloadView.findViewById(R.id.tv_download_info);
            ll_download = downloadView.findViewById(R.id.ll_download);
            bt_download_finish = downloadView.findViewById(R.id.bt_download_finish);
            bt_download_open = downloadView.findViewById(R.id.bt_download_open);
            bt_download_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing only closes the dialog; the receiver and any queued poll are left
                    // as they are.
                    alertDialog.dismiss();
                }
            });
            bt_download_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openFile();
                }
            });
        }

        // The dialog is built once and shown again for each new download.
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setView(downloadView)
                    .setCancelable(false)
                    .create();
            alertDialog.getWindow().setGravity(Gravity.CENTER);
        }
        alertDialog.show();
    }
}
