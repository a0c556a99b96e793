/*
 * Downloads the file attached to one chat message on a background thread and records the result on
 * the stored message. doInBackground fetches the URL synchronously and writes the body into the
 * app's external Downloads folder under the given file name. It then looks up the message by id
 * and sets its status to 1 plus the local path on success, or to -1 on failure. After success,
 * failure or a caught exception, it calls MessageAsyncTaskManager's downloadNextInList, so
 * downloads run one after another.
 */
package com.galvirix.littlebee.module.im;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.galvirix.littlebee.LittleBeeApplication;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.service.Client;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MessageDownFileAsyncTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Set by the constructor. fileLocalPath is set only after the target path passes the folder
     * check.
     */
    long messageId;
    String fileName;
    String fileUrl;
    String fileLocalPath;
    public MessageDownFileAsyncTask(long messageId,String fileName,String fileUrl)
    {
        this.messageId=messageId;
        this.fileName=fileName;
        this.fileUrl=fileUrl;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        Response<ResponseBody> response=null;
        try
        {
            //同步请求,写成队列的形式
             LogUtil.d("开始下载文件："+messageId+";url:"+fileUrl);
            // execute() blocks, which is allowed here because doInBackground runs off the main
            // thread. The next download starts only after this one finishes.
            Call<ResponseBody> call=Client.getInstance().getDownApiService().downFile(fileUrl);
            response=call.execute();
            boolean isSuccess=false;
            // With no body, isSuccess stays false and the message is marked -1 below.
            if(response.body()!=null)
            {
                 File externalFilesDir = LittleBeeApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File imagePath=new File(externalFilesDir,fileName);
                // Skips names that resolve outside the Downloads folder. For example, fileName
                // "../x.jpg" resolves to the folder's parent, so nothing is written and isSuccess
                // stays false.
                if(isInsideFolder(externalFilesDir,imagePath))
                {
                 fileLocalPath=imagePath.getAbsolutePath();
                Log.i("MyTest","下载文件filesPath:"+ fileLocalPath);
                /**把下载的文件保存到应用外部存储的 Download 目录***/
                isSuccess=AppUtilHelper.writeResponseBodyToDisk(response.body(),imagePath);
                }

            }
            // The message is read after the download. If no stored message has this id, the queue
            // still advances using the id given to the constructor.
            CustomMessage customMessage= IMCustomMessageHelper.getMessage(messageId);
            if(customMessage==null)
            {
                 MessageAsyncTaskManager.getInstance().downloadNextInList(messageId);
                 return null;
            }
            if(isSuccess)
            {
                customMessage.setFileLocalPath(fileLocalPath);
                // Status 1 marks a finished download; -1 in the else branch marks a failure.
                customMessage.setMsgStatus(1);
                IMCustomMessageHelper.update(customMessage);

            }
            else
            {
                customMessage.setMsgStatus(-1);
                IMCustomMessageHelper.update(customMessage);
            }

            MessageAsyncTaskManager.getInstance().downloadNextInList(customMessage.getMsgId());

        }
        catch (Exception ex)
        {
             ex.printStackTrace();
             LogUtil.d("MessageDownFileAsyncTask"+" fail");
            // Any exception, including an IOException from the folder check, ends up here. The
            // message is marked failed and the queue advances, as on the normal path.
            CustomMessage customMessage= IMCustomMessageHelper.getMessage(messageId);
            if(customMessage==null)
            {
                MessageAsyncTaskManager.getInstance().downloadNextInList(messageId);
                return null;
            }
            customMessage.setMsgStatus(-1);
            IMCustomMessageHelper.update(customMessage);
            MessageAsyncTaskManager.getInstance().downloadNextInList(customMessage.getMsgId());

        }
        finally
        {
            // Closing the body releases the response even when writing failed or threw.
            if(response!=null && response.body()!=null)
            {
                response.body().close();
            }
        }
        return null;
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the prefix
     * test. The separator is appended so that a sibling such as /data/Download2/a is not taken as
     * inside /data/Download. A null folder falls back to the canonical path of an empty File,
     * which is the working directory.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException
    {
        String basePath = (folder != null ? folder : new File("")).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }
}
