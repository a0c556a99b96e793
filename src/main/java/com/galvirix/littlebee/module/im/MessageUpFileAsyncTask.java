/*
 * Uploads one chat message's local file to S3-compatible storage at the backend host. It then
 * makes a presigned download URL with the expiry from getExpirationDate(30), saves it on the
 * message and sends a file message through IMSClientBootstrap. On failure the message gets status
 * -1. In every path it calls MessageAsyncTaskManager.uploadNextInList, so the upload queue moves
 * on.
 */
package com.galvirix.littlebee.module.im;

import android.os.AsyncTask;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.galvirix.littlebee.module.im.bean.CustomMessage;
import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.AppUtilHelper;
import com.galvirix.littlebee.util.IMCustomMessageHelper;
import com.galvirix.littlebee.util.LogUtil;
import com.belletor.im.protobuf.MessageProto;

import java.io.File;
import java.net.URL;

/**
 * 文件上传
 */
public class MessageUpFileAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Used to load the message again after the upload, which handles a message that no longer
     * exists.
     */
    long messageId;
    String fileName;
    String fileUrl;

    String accessKey = "YOUR_ACCESS_KEY";
    String secretKey = "YOUR_SECRET_KEY";
    // The backend's address without its closing "/" (a presigned URL would get "//").
    String hostName = AppUtilHelper.getBaseUrl().replaceAll("/$", "");

    private String bucketName = "cbest-im";

    /**
     * Built on the first doInBackground run with the keys and endpoint above.
     */
    private AmazonS3Client amazonS3Client;

    public MessageUpFileAsyncTask(long messageId, String fileName, String fileUrl) {
        this.messageId = messageId;
        this.fileName = fileName;
        this.fileUrl = fileUrl;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            LogUtil.d("开始上传文件：" + messageId + ";url:" + fileUrl);
            if (amazonS3Client == null) {
                ClientConfiguration clientConfiguration = new ClientConfiguration();
                // Path-style access puts the bucket in the path after the endpoint host rather
                // than in a subdomain, which fits a plain backend address.
                clientConfiguration.setSignerOverride("S3SignerType");
                BasicAWSCredentials basicAWSCredentials = new BasicAWSCredentials(accessKey, secretKey);
                amazonS3Client = new AmazonS3Client(basicAWSCredentials, clientConfiguration);
                S3ClientOptions s3ClientOptions = new S3ClientOptions();
                s3ClientOptions.setPathStyleAccess(true);
                amazonS3Client.setS3ClientOptions(s3ClientOptions);
                amazonS3Client.setEndpoint(hostName);
            }

            // A new key is made for each upload.
            String fileKey = createObjectKey();
            LogUtil.d("file objectKey:" + fileKey);

            File file = new File(fileUrl);
            // Blocks until the upload ends. Any exception skips the URL and send steps and lands
            // in the catch block.
            amazonS3Client.putObject(bucketName, fileKey, file);

            GeneratePresignedUrlRequest generatePresignedUrlRequest =
                    new GeneratePresignedUrlRequest(bucketName, fileKey);
            generatePresignedUrlRequest.setExpiration(AppUtilHelper.getExpirationDate(30));
            URL url = amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
            LogUtil.d("file url:" + url.toString());

            // Loaded after the upload so the current stored copy gets the URL.
            CustomMessage message = IMCustomMessageHelper.getMessage(messageId);
            // If the message is gone, nothing is sent; the next queued upload still starts.
            if (message == null) {
                MessageAsyncTaskManager.getInstance().uploadNextInList(messageId);
                return null;
            }

            //上传成功的文件路径
            message.setFileRemoteUrl(url.toString());
            IMCustomMessageHelper.update(message);
            // The next queued upload is started before this file message is sent.
            MessageAsyncTaskManager.getInstance().uploadNextInList(message.getMsgId());

            MessageProto.Message sendMsg = MessageBuilder.buildFileContentMsg(message);
            IMSClientBootstrap.getInstance().sendMessage(sendMsg);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("MessageUpFileAsyncTask fail");

            CustomMessage message = IMCustomMessageHelper.getMessage(messageId);
            // A missing message is not marked, and the queue moves on.
            if (message == null) {
                MessageAsyncTaskManager.getInstance().uploadNextInList(messageId);
                return null;
            }

            //标记发送失败
            message.setMsgStatus(-1);
            IMCustomMessageHelper.update(message);
            MessageAsyncTaskManager.getInstance().uploadNextInList(message.getMsgId());
        }
        return null;
    }

    /**
     * 构建自定义对象key
     */
    private String createObjectKey() {
        // The current time is added before hashing with AesUtils.MD5Decode16, so the same file
        // name uploaded twice gets different keys.
        String md5Name = fileName + System.currentTimeMillis();
        return AesUtils.MD5Decode16(md5Name);
    }
}
