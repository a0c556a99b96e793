package com.galvirix.littlebee.module.im;

import com.galvirix.littlebee.util.LogUtil;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;

/**
 * Singleton queue that runs at most one download and one upload at a time. A messageId that is
 * already waiting or running is dropped.
 */
public class MessageAsyncTaskManager {

    private static MessageAsyncTaskManager taskManager =null;
    /**
     * AsyncTask.execute() uses a single serial executor, so raising these limits alone would not
     * make tasks run in parallel.
     */
    private static final int DOWNLOAD_MAX_COUNT =1;
    private static final int UPLOAD_MAX_COUNT =1;
    private List<MessageDownFileAsyncTask> downloadingList= Lists.newArrayList();
    private List<MessageDownFileAsyncTask> downloadWaitingList= Lists.newArrayList();
    private List<MessageUpFileAsyncTask> uploadingList=Lists.newArrayList();
    private List<MessageUpFileAsyncTask> uploadWaitingList=Lists.newArrayList();


    /**
     * 获取文件下载队列单例
     * **/
    public static MessageAsyncTaskManager getInstance()
    {
        // Lazy creation. The second check inside the lock stops two threads that both saw null
        // from creating two instances.
        if(taskManager ==null)
        {
            synchronized (MessageAsyncTaskManager.class)
            {
                if(taskManager ==null)
                {
                    taskManager =new MessageAsyncTaskManager();
                }
            }
        }
        return taskManager;
    }


    /***
     *  文件下载
     * */
    public void addTaskToDownloadList(long messageId,String fileName,String fileUrl)
    {
        // downloadingList is only touched while holding this same lock, so the duplicate checks
        // and the move from waiting to running happen atomically.
        synchronized (downloadWaitingList)
        {
            boolean isSameTask=false;
            for (MessageDownFileAsyncTask task: downloadWaitingList)
            {
                if(task.messageId==messageId)
                {
                    isSameTask=true;
                    break;
                }
            }
            for (MessageDownFileAsyncTask task: downloadingList)
            {
                if(task.messageId==messageId)
                {
                    isSameTask=true;
                    break;
                }
            }
            //判断是否重复任务
            if(!isSameTask)
            {
                LogUtil.d(messageId+":加入下载队列");
                MessageDownFileAsyncTask downFileAsyncTask=new MessageDownFileAsyncTask(messageId,fileName,fileUrl);
                downloadWaitingList.add(downFileAsyncTask);
                downloadNext();
            }

        }
    }

    /**
     * The caller must hold the downloadWaitingList lock. The head task moves to the running list
     * before execute(), so the running list already holds it when it finishes.
     */
    private void downloadNext()
    {
        if(!downloadWaitingList.isEmpty())
        {
            if(downloadingList.size()<DOWNLOAD_MAX_COUNT)
            {
                MessageDownFileAsyncTask task= downloadWaitingList.get(0);
                downloadingList.add(task);
                downloadWaitingList.remove(0);
                task.execute();
            }

        }
    }

    /**
     * A finished task calls this with its messageId. The next waiting task starts only if that id
     * was actually running; an unknown id changes nothing.
     */
    public void downloadNextInList(long messageId)
    {
        synchronized (downloadWaitingList)
        {
             boolean hasTask= removeCurrentDownloadItem(messageId);
             if(hasTask)
             {
                 downloadNext();
             }
        }
    }


    /**
     * Returns false when the running list is empty or has no task with this id. Only the first
     * match is removed.
     */
    private boolean removeCurrentDownloadItem(long messageId)
    {
        if(!downloadingList.isEmpty())
        {
            int removeIndex=-1;
            for(int index=0;index<downloadingList.size();index++)
            {
                MessageDownFileAsyncTask task= downloadingList.get(index);
                if(task.messageId==messageId)
                {
                    removeIndex=index;
                    break;
                }
            }
            if(removeIndex==-1)
            {
                return false;
            }
            downloadingList.remove(removeIndex);
            return true;
        }
        return false;

    }


    /**
     * * 文件上传
     */
    public void addTaskToUploadList(long messageId,String fileName,String fileUrl)
    {
        // Same scheme as downloads. uploadingList is guarded by the uploadWaitingList lock.
        synchronized (uploadWaitingList)
        {
            boolean isSameTask=false;
            for (MessageUpFileAsyncTask task: uploadWaitingList)
            {
                if(task.messageId==messageId)
                {
                    isSameTask=true;
                    break;
                }
            }

            for (MessageUpFileAsyncTask task: uploadingList)
            {
                if(task.messageId==messageId)
                {
                    isSameTask=true;
                    break;
                }
            }
            //判断是否重复任务
            if(!isSameTask)
            {
                LogUtil.d(messageId+":加入上传队列");
                MessageUpFileAsyncTask upFileAsyncTask=new MessageUpFileAsyncTask(messageId,fileName,fileUrl);
                uploadWaitingList.add(upFileAsyncTask);
                uploadNext();
            }

        }
    }

    /**
     * The caller must hold the uploadWaitingList lock. The task joins the running list before it
     * starts.
     */
    private void uploadNext()
    {
        if(!uploadWaitingList.isEmpty())
        {
            if(uploadingList.size()<UPLOAD_MAX_COUNT)
            {
                MessageUpFileAsyncTask task= uploadWaitingList.get(0);
                uploadingList.add(task);
                uploadWaitingList.remove(0);
                task.execute();
            }

        }
    }

    /**
     * Called with the id of a finished upload. The next waiting upload starts only if that id was
     * running.
     */
    public void uploadNextInList(long messageId)
    {
        synchronized (uploadWaitingList)
        {
            boolean hasTask= removeCurrentUploadItem(messageId);
            if(hasTask)
            {
                uploadNext();
            }
        }


    }


    private boolean removeCurrentUploadItem(long messageId)
    {
        if(!uploadingList.isEmpty())
        {
            int removeIndex=-1;
            for(int index=0;index<uploadingList.size();index++)
            {
                MessageUpFileAsyncTask task= uploadingList.get(index);
                if(task.messageId==messageId)
                {
                    removeIndex=index;
                    break;
                }
            }
            if(removeIndex==-1)
            {
                return false;
            }
            uploadingList.remove(removeIndex);
            return true;
        }
        return false;

    }


}
