/*
 * Keeps downloaded cloud files in a cache tree laid out as cache directory / date / uid / format /
 * name, where name comes from convertUrlToFileName. Each entry can have a raw file and a jpg copy
 * with ".jpg" added to the same name. saveFile stores a raw stream and saveBitmap writes the jpg
 * and removes the raw file. getFile and getBitmap read them back, deleteFile removes both, and
 * Delete7DayAgoDir prunes day folders older than a week. getCacheDirectory already ends in a
 * separator and callers add "/" again; java.io.File collapses the doubled slash.
 */
package com.calvirio.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.calvirio.commonlib.App;
import com.calvirio.commonlib.base.MyConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileOperationUtil {

    private static final String TAG = "FileOperationUtil";
    private static final String CACHE_DIRECTORY = MyConfig.getAppName() + File.separator + "/CloudCache";
    /**
     * Folder names in this form sort as text in date order, which is what Delete7DayAgoDir
     * compares.
     */
    private static final SimpleDateFormat dayFolderFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Opens a previously downloaded file from the cache directory.
     *
     * @param fileUrl
     * @return the opened stream, or null if the file is not cached
     */
    public static FileInputStream getFile(String fileUrl, String date, String uid, String format) {

        // Points at the raw file, without the ".jpg" suffix. The caller must close the stream it
        // gets back.
        String filePathUrl = getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/" + convertUrlToFileName(fileUrl);

        File file = new File(filePathUrl);
        if (file.exists() && file.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                return inputStream;
            } catch (Exception e) {
                e.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                        inputStream = null;
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /** The file that saveBitmap writes for these values. */
    public static File getBitmapFile(String fileUrl, String date, String uid, String format) {
        // Builds the same path as getBitmap and saveBitmap, so the three stay in step.
        return new File(getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/" + convertUrlToFileName(fileUrl) + ".jpg");
    }

    /**
     * Decodes the cached jpg for the given file, if present.
     *
     * @param fileUrl
     */
    public static Bitmap getBitmap(String fileUrl, String date, String uid, String format) {

        String filePathUrl = getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/" + convertUrlToFileName(fileUrl) + ".jpg";

        File file = new File(filePathUrl);
        if (file.exists() && file.isFile()) {
            // BitmapFactory returns null for data it cannot decode, and callers take that as "not
            // cached".
            Bitmap bitmap = BitmapFactory.decodeFile(filePathUrl);
            return bitmap;
        }
        return null;
    }

    /**
     * Stores the bitmap as a jpg in the cache, removes the raw cached file and recycles the given bitmap.
     *
     * @param bitmap
     * @return the bitmap decoded from the stored jpg, or null on failure
     */
    public static Bitmap saveBitmap(String fileUrl, Bitmap bitmap, String date, String uid, String format) {
        // The folder is not created here. If it is missing, opening the output stream throws and
        // null is returned; in the download flow saveFile or a cached raw file means it already
        // exists.
        if (bitmap == null) {
            return null;
        }
        String fileName = convertUrlToFileName(fileUrl);
        String fileJpgPathUrl = getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/" + fileName + ".jpg";

        String fileImagePathUrl = getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/" + fileName;


        File fileJpg = new File(fileJpgPathUrl);
        File fileImage = new File(fileImagePathUrl);
        if (!fileJpg.exists()) {
            try {
                fileJpg.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The compressed bytes stay in memory, so the returned bitmap is decoded from them
            // without reading the file again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] datas = baos.toByteArray();
            OutputStream outStream = new FileOutputStream(fileJpg);
            outStream.write(datas, 0, datas.length);
            outStream.flush();
            outStream.close();
            Bitmap bmp = BitmapFactory.decodeByteArray(datas, 0, datas.length);
            result = bmp;


            // The raw file goes only after the jpg is written, so a failed write leaves the raw
            // data in place.
            if (fileImage.exists()) {
                fileImage.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap passed in is recycled on every path, failure included, so callers must
            // use only the returned one.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Writes the stream into the cache directory if the file is not cached yet.
     *
     * @param stream 连接资源得到的输入流
     * @return a stream over the cached file, or the given stream if nothing was written
     */
    public static InputStream saveFile(String fileUrl, InputStream stream, String date, String uid, String format) {
        if (stream == null) {
            return null;
        }
        String fileName = convertUrlToFileName(fileUrl);
        String filePathUrl = null;
        filePathUrl = getCacheDirectory() + "/" + date + "/" + uid + "/" + format + "/";
        File dirFile = new File(filePathUrl);
        // A failed mkdirs is only logged; the write below then throws FileNotFoundException, and
        // the original stream comes back.
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                Log.w(TAG, "create cache file directorys failed");
            }
        }
        File file = new File(filePathUrl + "/" + fileName);
        OutputStream outStream = null;
        try {
            // An existing file is never overwritten; the caller then reads the network stream
            // unchanged.
            if (!file.exists()) {

                file.createNewFile();

                outStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = stream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.flush();
                outStream.close();
                FileInputStream inputStream = new FileInputStream(file);
                stream.close();
                stream = inputStream;
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "FileNotFoundException");
        } catch (IOException e) {
            Log.w(TAG, "IOException");
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                }
                file.delete();
                return null;
            }
        }
        return stream;
    }

    /**
     * Works on its own thread. A folder is deleted when its name sorts before the yyyyMMdd string
     * for seven days ago, and any other folder name that sorts lower is deleted too; plain files
     * are left alone.
     */
    public static void Delete7DayAgoDir() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File CacheFile = new File(getCacheDirectory());
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -7);
                File[] files = CacheFile.listFiles();
                if (files == null) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    System.out.println(files[i].getName());
                    if (files[i].isDirectory()) {
                        if (files[i].getName().compareTo(dayFolderFormat.format(cal.getTimeInMillis())) < 0) {
                            DeleteFileUtil.deleteDirectory(files[i].getPath());
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the cache file name from the last path segment of the url,
     * keeping at most 32 characters followed by the original extension.
     *
     * @param fileUrl
     * @return
     */
    private static String convertUrlToFileName(String fileUrl) {

        // A 40-character segment with no dot in its first 32 characters becomes those 32
        // characters plus everything from the segment's first dot. A segment starting with '.'
        // gets no extension added.
        String strings[] = fileUrl.split("/");
        String name = strings[strings.length - 1];
        if(name.length()>32){
            name = name.substring(0,32);
        }
        if(strings[strings.length - 1].indexOf(".")>0) {
            String nameAndType = name + strings[strings.length - 1].substring(strings[strings.length - 1].indexOf("."));
            return nameAndType;
        } else {
            return name;
        }
    }

    /**
     * Uses the external cache directory when available, otherwise the internal one.
     */
    private static String getCacheDirectory() {
        String cachePath = null;
        // Uses the external app cache when external storage is mounted or built in, and the
        // internal cache otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !isExternalStorageRemovable()) {
            if (FileOperationUtil.getExternalCacheDir(App.getContext()) != null) {
                cachePath = FileOperationUtil.getExternalCacheDir(App.getContext()).getPath();
            } else {
                cachePath = "";
            }
        } else {
            if (App.getContext().getCacheDir() != null) {
                cachePath = App.getContext().getCacheDir().getPath();
            } else {
                cachePath = "";
            }
        }
        return cachePath + File.separator;
    }

    /*
     * Get the external app cache directory.
     *
     * @param context The context to use
     * @return The external cache directory
     */
    public static File getExternalCacheDir(Context context) {
        if (Utils.hasFroyo()) {
            return context.getExternalCacheDir();
        }

        // Fall back to the application's external cache directory
        return com.blankj.utilcode.util.Utils.getApp().getExternalCacheDir();
    }


    /*
     * Check if external storage is built-in or removable.
     *
     * @return True if external storage is removable (like an SD card), false otherwise.
     */
    public static boolean isExternalStorageRemovable() {
        if (Utils.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        // Counts storage as removable when the platform check cannot be made.
        return true;
    }

    /**
     * Picks the mp4 or jpg folder by whether ".mp4" appears after the first character of the path.
     * It then deletes both the raw file and its ".jpg" companion, ignoring either one if missing.
     */
    public static void deleteFile(String filePath, String date, String uid) {
        String format = null;
        if(filePath.toLowerCase().indexOf(".mp4")>0){
            format = "/mp4";
        }else{
            format = "/jpg";
        }
        String cacheFilePath = getCacheDirectory() + "/" + date + "/" + uid + format + "/" + convertUrlToFileName(filePath);
        String cacheflag = getCacheDirectory() + "/" + date + "/" + uid + format + "/" + convertUrlToFileName(filePath) + ".jpg";
        File cachefile = new File(cacheFilePath);
        File flagFile = new File(cacheflag);

        if (cachefile.exists() && cachefile.isFile()) {
            cachefile.delete();
        }

        if (flagFile.exists() && flagFile.isFile()) {
            flagFile.delete();
        }
    }
}
