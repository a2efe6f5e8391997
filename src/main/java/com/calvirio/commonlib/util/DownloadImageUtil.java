/*
 * Downloads event pictures from a URL, keeps the raw file and the decoded picture on disk through
 * FileOperationUtil, and hands the result to a callback. DownloadCache reads the URL's verifier
 * parameter to get the camera uid, the event time and a day string, then starts one
 * DownLoadCacheTask per call on its own thread, wrapped in a DownLoadImageFuture. A semaphore and
 * the running_tasks list are shared by all calls: the semaphore limits how many downloads run at
 * once, and the oldest queued task is cancelled when the list is full. Each task validates the
 * packet header and decodes the frame with a static VideoPlayer, using a camera key when the data
 * is encrypted. Decoding is serialized by a lock on CloudEventMessageActivity.class.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.decoder.util.VideoPlayer;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.L;
import com.tutk.IOTC.Packet;
import com.calvirio.commonlib.activity.CloudEventMessageActivity;
import com.calvirio.commonlib.bean.IMyCamera;
import com.calvirio.commonlib.extension.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

public class DownloadImageUtil {
    /**
     * Caps how many downloads run at once, and also sets the size at which DownloadCache cancels
     * the oldest task.
     */
    static final int permits = 7;
    /**
     * Status codes passed to DownloadCompletedCallback: NoEncryption for plain data, Encryped when
     * decryption produced output, and NoKey when it did not.
     */
    public static final int NoEncryption = 0;
    public static final int Encryped = 1;
    public static final int NoKey = 2;
    /**
     * Acquired in DownloadCache before a thread starts, and released in DownLoadImageFuture.run
     * when that task ends.
     */
    Semaphore semaphore = new Semaphore(permits);
    /**
     * Makes the yyyyMMdd day string that FileOperationUtil uses, together with uid and filePath,
     * to locate cached files.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Futures in start order with the oldest at the head; every access synchronizes on the list
     * itself.
     */
    LinkedList<DownLoadImageFuture<Bitmap>> running_tasks = new LinkedList<>();


    /**
     * Returns without a callback when url is empty or its verifier cannot be parsed. The calling
     * thread can block on the semaphore until a permit frees up. hex is only logged.
     */
    public void DownloadCache(Context context, IMyCamera camera, String url, final String hex, DownloadCompletedCallback completedCallback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        Log.e("1111cachelog", "hex:" + hex);

        String fileServerUrl = url;
        long eventTime = 0;
        String date = "";
        String filePath = "";
        String uid = "";
        String oss_key = "";
        try {
            // A missing verifier makes get return null, so toString throws; the catch then leaves
            // oss_key empty and the check below returns.
            oss_key = getUrlParams(url).get("verifier").toString();
            // filePath is the URL without its query, and it keys the cache files.
            if (url.indexOf("?") > 0) {
                filePath = url.substring(0, url.indexOf("?"));
            } else {
                filePath = url;
            }
            oss_key = HttpUtils.UrlDecode(oss_key);
            uid = "";
            String[] imgListStr = oss_key.split("/");
            if (imgListStr != null && imgListStr.length > 0) {
                // uid is the fourth segment of the decoded verifier; fewer segments throw, and the
                // catch leaves uid empty.
                uid = imgListStr[3];
                String timeIndx = imgListStr[imgListStr.length - 1];
                // the object name starts with an inverted 13-digit timestamp
                eventTime = 9000000000000L - new Long(timeIndx.substring(0, 13));
                date = simpleDateFormat.format(eventTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any parse failure leaves one of these at its default, so no task is created.
        if (filePath.isEmpty() || oss_key.isEmpty() || uid.isEmpty() || date.isEmpty() || eventTime <= 0) {
            return;
        }

        L.i("eventmsg", "" + running_tasks.size());
        synchronized (running_tasks) {
            // With seven or more tasks listed, one per call is removed from the head and
            // cancelled. Cancelling disconnects its connection and interrupts its thread. Its
            // permit returns when its run ends.
            if (running_tasks.size() > (permits - 1)) {
                try {
                    DownLoadImageFuture<Bitmap> task = running_tasks.removeFirst();
                    if (task != null) {
                        if (!task.isDone()) {
                            task.cancel(true);
                            L.i("eventmsg", "cancle:" + running_tasks.size());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Starts with encryptionStatus 0, which is NoEncryption, until decoding sets another
        // value.
        DownLoadCacheTask downLoadCacheTask = new DownLoadCacheTask(context, camera, fileServerUrl, uid, eventTime, oss_key, filePath, "jpg", date, 0, completedCallback);
        DownLoadImageFuture<Bitmap> downLoadImageFuture = new DownLoadImageFuture<>(downLoadCacheTask);
        try {
            // If interrupted while waiting, returns without starting the task or calling back.
            semaphore.acquire();

            Log.e("1111cachelog", eventTime + " acquire");
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }
        synchronized (running_tasks) {
            running_tasks.addLast(downLoadImageFuture);
        }
        // One new thread per download; the callback runs on that thread.
        new Thread(downLoadImageFuture).start();

    }

    /** The picture DownloadCache saved for url, whose verifier names the camera and the event time; null for another url. */
    public static File getSavedFile(String url) {
        try {
            String[] key = HttpUtils.UrlDecode(getUrlParams(url).get("verifier").toString()).split("/");
            // Repeats DownloadCache's uid and date derivation so both reach the same file; any
            // parsing exception yields null.
            long eventTime = 9000000000000L - Long.parseLong(key[key.length - 1].substring(0, 13));
            return FileOperationUtil.getBitmapFile(url.split("\\?")[0], simpleDateFormat.format(eventTime), key[3], "jpg");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every '?' becomes ';' and only the piece after the first one is read, so a second '?' or a
     * ';' cuts the query short. Example: "a?x=1&y" gives {x="1", y=""}; a string with neither
     * character gives an empty map.
     */
    private static Map getUrlParams(String param) {
        param = param.replace("?", ";");
        if (!param.contains(";")) {
            return new HashMap();
        }
        Map map = new HashMap();
        // the query string is the part after the first '?'
        String[] params = param.split(";");
        if (params.length > 0) {
            String[] p = params[1].split("&");
            for (String s : p) {
                String[] p1 = s.split("=");
                if (p1 != null && p1.length > 1) {
                    // Only the text between the first and second '=' is kept as the value.
                    map.put(s.split("=")[0], s.split("=")[1]);
                } else if (p1 != null && p1.length == 1) {
                    map.put(s.split("=")[0], "");
                }
            }
        }
        return map;
    }

    /**
     * Wraps a task so that finishing releases its permit and removes it from running_tasks, and so
     * that cancelling also disconnects its HTTP connection.
     */
    private class DownLoadImageFuture<V> extends FutureTask<V> {
        private DownLoadCacheTask mCallable;

        public DownLoadImageFuture(DownLoadCacheTask callable) {
            super((Callable<V>) callable);
            mCallable = callable;
        }

        @Override
        public void run() {
            // Runs call() on this thread, or returns at once if already cancelled; the release
            // below still balances the acquire in DownloadCache.
            super.run();
            semaphore.release();
            try {
                synchronized (running_tasks) {
                    // A task cancelled by DownloadCache was already removed from the head, so
                    // contains is false for it.
                    if (running_tasks.contains(this)) {
                        running_tasks.remove(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // Nulling mCallable means disconnect runs at most once per future.
            if (mCallable != null) {
                mCallable.disconnect();
                mCallable = null;
            }
            return super.cancel(mayInterruptIfRunning);
        }
    }


    /**
     * One instance per download. The connection and streams live in fields so that disconnect,
     * called from another thread, and the finally block in call can reach them.
     */
    private static class DownLoadCacheTask implements Callable<Bitmap> {
        private Context context;

        private String fileServerUrl;
        private String oss_key;
        private String filePath;
        /**
         * Shared by every task; decode and snapShot run under the class lock in downloadCache.
         */
        public static VideoPlayer videoPlayer = new VideoPlayer(true);
        private long eventtime = 0;
        private String fileExtension;
        private String uid;
        private String date;
        private HttpURLConnection conn;
        private InputStream inputStream;
        private InputStream inputStreamResponse;
        ByteArrayOutputStream byteArrayOutputStream;
        private byte[] buffer = new byte[1024];
        int[] outLength = new int[1];
        byte[] inputData, outputData;
        /**
         * Keeps the constructor's value unless the decode step sets it; both callback paths report
         * it.
         */
        private int encryptionStatus;

        DownloadCompletedCallback completedCallback;
        IMyCamera camera;

        public DownLoadCacheTask(Context context, IMyCamera myCamera, String fileServerUrl, String uid, long eventtime, String oss_key, String filePath, String fileExtension, String date, int encryptionStatus, DownloadCompletedCallback completedCallback) {
            this.completedCallback = completedCallback;
            this.context = context;
            this.fileServerUrl = fileServerUrl;
            this.uid = uid;
            this.eventtime = eventtime;
            this.oss_key = oss_key;
            this.filePath = filePath;
            this.date = date;
            this.fileExtension = fileExtension;
            this.camera = myCamera;
            this.encryptionStatus = encryptionStatus;
        }


        /**
         * Does nothing while conn is still null. Otherwise it ends a blocked response or read,
         * which surfaces as an IOException in call.
         */
        public void disconnect() {
            Log.e("1111cachelog", "disconnect");
            if (conn != null) {
                conn.disconnect();
            }
        }

        /**
         * Deletes this event's cached file so bad data is not reused, then reports a null bitmap.
         */
        private void reportFailure() {
            FileOperationUtil.deleteFile(filePath, date, uid);
            if (completedCallback != null) {
                completedCallback.downloadCompleted(encryptionStatus, null);
            }
        }

        @Override
        public Bitmap call() {
            Log.e("1111cachelog", eventtime + " start");
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    downloadCache();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // a failed connection or read is reported like broken data; a cancelled task stays silent
                if (!Thread.currentThread().isInterrupted()) {
                    reportFailure();
                }
            } finally {
                // Drops the large arrays because the future still references this task through
                // mCallable after it finishes.
                buffer = null;
                inputData = null;
                outputData = null;
                outLength = null;

                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (inputStreamResponse != null) {
                        inputStreamResponse.close();
                    }
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("1111cachelog", eventtime + " end");
            }

            return null;
        }


        /**
         * Checks the disk cache, fetches and saves from the server if needed, reads the whole raw
         * file, validates its header, decodes, saves the picture and calls back. Each interrupt
         * check returns without a callback.
         */
        private void downloadCache() throws IOException {
            if (Thread.currentThread().isInterrupted()) {
                Log.e("1111cachelog", eventtime + " cancle");
                return;
            }

            Bitmap bitmap = null;
            // A null stream means the raw file is not cached yet, which selects the server request
            // below.
            inputStream = FileOperationUtil.getFile(this.filePath, this.date, this.uid, this.fileExtension);


            if (Thread.currentThread().isInterrupted()) {
                Log.e("1111cachelog", eventtime + " cancle");
                return;
            }
            // When a decoded picture is already saved, no decode runs, so the callback reports the
            // constructor's status: 0 from DownloadCache.
            bitmap = FileOperationUtil.getBitmap(this.filePath, this.date, this.uid, this.fileExtension);
            if (bitmap == null) {
                if (inputStream == null) {//图片没下载下来

                    Log.e("1111cachelog", eventtime + " request server");

                    if (fileServerUrl.startsWith("//")) {
                        fileServerUrl = "https:" + fileServerUrl;
                    }
                    URL url = new URL(fileServerUrl);
                    Log.i("eventmsg", eventtime + " requesting server");

                    Log.e("1111cachelog", eventtime + " requesting");
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    // Connect and read each time out after 30 seconds.
                    conn.setReadTimeout(30000);
                    conn.setConnectTimeout(30000);
                    // Blocks until the server answers; disconnect from a cancelling thread aborts
                    // it.
                    int responseCode = conn.getResponseCode();
                    Log.e("1111cachelog", eventtime + " requesting end");
                    Log.i("eventmsg", eventtime + " requesting end server");
                    L.i("eventmsg", "response end");
                    if (Thread.currentThread().isInterrupted()) {
                        Log.e("1111cachelog", eventtime + " cancle");
                        return;
                    }

                    // With any other code, inputStream stays null and the check below returns
                    // without a callback or file deletion.
                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        inputStream = conn.getInputStream();
                        if (Thread.currentThread().isInterrupted()) {
                            Log.e("1111cachelog", eventtime + " cancle");
                            return;
                        }
                        //读取图片流并写入文件
                        inputStream = FileOperationUtil.saveFile(this.filePath, inputStream, this.date, this.uid, this.fileExtension);
                        if (inputStream == null) {
                            throw new IOException("download broken off");
                        }
                    }
                }

                if (inputStream == null || Thread.currentThread().isInterrupted()) {
                    return;
                }

                byteArrayOutputStream = new ByteArrayOutputStream();

                int len;
                // Reads the whole file into memory in 1 KB chunks.
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                inputStream.close();
                inputData = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();

                if (Thread.currentThread().isInterrupted()) {
                    Log.e("1111cachelog", eventtime + " cancle");
                    return;
                }
                boolean isEncryped = false;
                int[] widthOutSize = new int[1];
                int[] arrays = new int[4];
                // Needs at least 30 bytes because byte 29 holds the encryption flag. Little-endian
                // ints give packetSize at offset 0 and packetLen at offset 4, and the payload is
                // bytes packetLen to packetSize.
                if (inputData == null || inputData.length < 30) {
                    reportFailure();
                    return;
                }
                int packetSize = Packet.byteArrayToInt_Little(inputData, 0);
                int packetLen = Packet.byteArrayToInt_Little(inputData, 4);
                isEncryped = inputData[29] > 0;
                // Keeps the arraycopy below in bounds. Example: packetSize 5000, packetLen 40 and
                // a file of at least 5000 bytes give a 4960-byte payload.
                if (packetLen < 0 || packetSize < packetLen || packetSize > inputData.length) {
                    reportFailure();
                    return;
                }
                // Encrypted payloads end with a 20-byte trailer, so fewer bytes than that cannot
                // be decoded.
                if (isEncryped && packetSize - packetLen < 20) {
                    reportFailure();
                    return;
                }
                byte[] encodeData = new byte[packetSize - packetLen];
                System.arraycopy(inputData, packetLen, encodeData, 0, packetSize - packetLen);

                Log.e("1111cachelog", " isEncryped:" + isEncryped + ":indatas[6]" + inputData[29]);
                // Serializes use of the shared static videoPlayer with any other code locking this
                // class.
                synchronized (CloudEventMessageActivity.class) {
                    if (isEncryped) {
                        // the last 4 bytes identify the key used for encryption
                        byte[] bytes = new byte[4];
                        System.arraycopy(encodeData, encodeData.length - 4, bytes, 0, 4);
                        String hex = com.tutk.IOTC.Camera.bytes2Hex(bytes);
                        Log.e("1111cachelog", " isEncryped:" + isEncryped + ":hex" + hex);
                        L.i("IOTCamera", "decode hex:" + hex);

                        // Looks up the camera key by the 4-byte hex id taken from the trailer.
                        byte[] key = CameraKeyEncryptor.getCameraKeyByHex(camera, hex);

                        // The length leaves out the 20-byte trailer; in the example, 4960 - 20 =
                        // 4940 bytes are decoded.
                        outputData = videoPlayer.decode2YuvWithEncrypted(encodeData, encodeData.length - 20, arrays, widthOutSize, key);
                        if (outputData != null) {
                            Log.e("1111cachelog", " isEncryped:" + isEncryped + ":hex" + hex + ",outdatas not null");

                            PBKDF2.bytesToHex(key);
                            encryptionStatus = Encryped;

                            // Takes the frame just decoded, which is why it has to stay inside the
                            // lock.
                            bitmap = videoPlayer.snapShot();
                            if (bitmap != null) {
                                bitmap = FileOperationUtil.saveBitmap(this.filePath, bitmap, this.date, this.uid, this.fileExtension);
                            }
                        } else {

                            Log.e("1111cachelog", " isEncryped:" + isEncryped + ":hex" + hex + ",outdatas is null");

                            // The bitmap stays null, so the file is deleted below and the callback
                            // gets NoKey with null.
                            encryptionStatus = NoKey;

                        }
                    } else {
                        encryptionStatus = NoEncryption;

                        // Plain payloads are decoded at their full length, packetSize - packetLen.
                        bitmap = videoPlayer.decode2Bitmap(encodeData, packetSize - packetLen, arrays, widthOutSize);

                        if (bitmap != null) {
                            bitmap = FileOperationUtil.saveBitmap(this.filePath, bitmap, this.date, this.uid, this.fileExtension);
                        }

                    }
                }
            }

            Log.e("cachelog", simpleDateFormat1.format(eventtime) + "url:" + filePath + "  result:" + (outputData != null ? false : true) + "  ===========url:" + oss_key);
            Log.e("1111cachelog", eventtime + " return");
            // Any path that reaches here without a picture removes the cached file, so the next
            // request fetches it again.
            if (bitmap == null) {
                FileOperationUtil.deleteFile(filePath, date, uid);
            }
            if (completedCallback != null) {
                completedCallback.downloadCompleted(encryptionStatus, bitmap);
            }
        }
    }

    /**
     * Called on the download thread with one of the three status constants, and with a null bitmap
     * when the download or decoding failed.
     */
    public interface DownloadCompletedCallback {
        void downloadCompleted(int encryptionStatus, Bitmap bitmap);
    }

}
