/*
 * Deletes cached chat audio files that were last modified more than seven days ago. The work runs
 * as a background task: it walks the audio directory recursively into a flat list of file paths,
 * then checks each path's age, deletes the old files and records each deleted path.
 */
package app.chat.tts;

import app.util.CollectionUtils;
import app.file.FileUtils2;
import app.thread.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清理临时文件
 */
public final class FileCleaner {
    /**
     * 清理一周以前的文件
     */
    public static void cleanCacheAsync() {
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileUtils2.getChatAudioDir());
                List<String> files = new ArrayList<>();
                if (dir.exists() && dir.isDirectory()) {
                    collectFiles(files, dir);
                }
                // Returns early when the directory is missing or holds no files.
                if (CollectionUtils.isEmpty(files)) {
                    return;
                }

                List<String> deletedFiles = new ArrayList<>();
                deleteExpired(files, deletedFiles);
            }
        });
    }

    public static void collectFiles(List<String> files, File fileOrDir) {
        // Recurses into subdirectories, so only files, never directories, end up in the list.
        if (fileOrDir.isDirectory()) {
            File[] subFiles = fileOrDir.listFiles();
            for (File file : subFiles) {
                collectFiles(files, file);
            }
        } else {
            files.add(fileOrDir.getAbsolutePath());
        }
    }


    /**
     * @param src     待删除文件地址
     * @param deleted 已经删除的文件地址
     */
    public static void deleteExpired(List<String> src, List<String> deleted) {
        deleteOlderThanWeek(src, deleted);
    }

    /**
     * 删除文件时间在一周前的文件
     */
    public static void deleteOlderThanWeek(List<String> src, List<String> deleted) {
        File file;
        for (String path : src) {
            file = new File(path);
            if (file.isFile() && file.exists()) {
                // Seven days in milliseconds is 7*24*60*60*1000 = 604,800,000, which fits in an
                // int, so the product does not overflow before the subtraction.
                long sevenDaysAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
                if (file.lastModified() < sevenDaysAgo) {
                    FileUtils2.deleteFile(path);
                    deleted.add(path);
                }
            }
        }
    }
}
