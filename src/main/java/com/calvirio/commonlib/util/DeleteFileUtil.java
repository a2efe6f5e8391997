/*
 * Deletes a single file or a whole directory tree by path and reports success as a boolean. delete
 * sends files to deleteFile and directories to deleteDirectory. deleteDirectory empties a
 * directory depth-first, calling itself for subdirectories and deleteFile for files, and removes
 * the directory itself last.
 */
package com.calvirio.commonlib.util;

import java.io.File;

/**
 * 项目工具类
 */

public class DeleteFileUtil {
    /**
     * Desc   根据路径删除指定的目录或文件，无论存在与否
     *
     * @param sPath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean delete(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) {  // 不存在返回 false
            return flag;
        } else if (file.isFile()) {  // 判断是否为文件
          // 为文件时调用删除文件方法
            return deleteFile(sPath);
        } else {  // 为目录时调用删除目录方法
            return deleteDirectory(sPath);
        }
    }
    /**
     * Desc  删除文件
     *
     * @param pPath 被删除文件的路径
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String pPath) {
        boolean flag = false;
        File file = new File(pPath);
        // 路径为文件则进行删除
        if (file.exists() && file.isFile()) {
            // Returns false for a missing path, for a directory, and when File.delete fails.
            if (file.delete()) {
                flag = true;
            }
        }
        return flag;
    }
    /**
     * Desc  删除目录（文件夹）以及目录下的文件
     *
     * @param pPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String pPath) {
        boolean flag = false;
        // 如果pPath不以文件分隔符(在Unix系统中是“/”)结尾，自动添加文件分隔符
        if (!pPath.endsWith(File.separator)) {
            pPath = pPath + File.separator;
        }
        File dirFile = new File(pPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {  // 不存在返回 false
            return flag;
        }
        // Starts true, so an empty directory goes straight to its own deletion.
        flag = true;
        File[] files = dirFile.listFiles();
        // 遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
               // 删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {  // 如果删除失败，则跳出【删除单个文件失败】
                    break;
                }
            } else if (files[i].isDirectory()) {
              // 运用递归，删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {  // 如果删除失败，则跳出【删除子目录失败】
                    break;
                }
            }
        }
        if (!flag) {  // 如果删除失败
            return false;
        }
        // 删除当前空目录
       if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
}
