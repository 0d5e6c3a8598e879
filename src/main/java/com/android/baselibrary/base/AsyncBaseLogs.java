/*
 * Appends formatted log entries to date-stamped .txt files on external storage from one background
 * writer thread, and deletes files older than a week. makeLog checks the write permission once and
 * caches it, saveLog builds the target path and the entry text, and Log hands both to WriteThread.
 * WriteThread keeps paths and entries in two queues in matching order and appends them to files in
 * first-in, first-out order. The singleton's constructor starts the writer thread, so it is
 * already waiting before any entry is queued.
 */
package com.android.baselibrary.base;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.android.baselibrary.BaseApplication;
import com.melrivel.common.config.Constants;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 在后台线程中把日志写入SD卡，写入前需要有SD卡写入权限
 */
public class AsyncBaseLogs {

    /**
     * Date-only pattern used both to stamp file names in saveLog and to parse the date back out of
     * them in deloneWeeksLogs, so the two uses must match.
     */
    private static final String INFORMAT_DATE = "yyyy-MM-dd";
    /**
     * Full timestamp pattern placed at the start of each entry body.
     */
    private static final String INFORMAT = "yyyy-MM-dd HH:mm:ss";
    private String versionName;
    private String systemVersion;
    private String models;
    private WriteThread mThread = null;
    /**
     * Set true once a write-permission check succeeds and not cleared anywhere here, so later
     * calls skip the check.
     */
    private boolean  isHasPermisson=false;
    /**
     * Lazily cached; the check is for empty rather than null, so an empty value from the
     * application is fetched again on each call.
     */
    public String getVersionName() {
        if(StringUtils.isEmpty(versionName)){
            versionName=BaseApplication.getInstance().getAppVersionName();
        }
        return versionName;
    }

    public String getSystemVersion() {
        if(StringUtils.isEmpty(systemVersion)){
            systemVersion=BaseApplication.getSystemVersion();
        }
        return systemVersion;
    }

    public String getModels() {
        if(StringUtils.isEmpty(models)){
            models=Build.MANUFACTURER;
        }
        return models;
    }

    public void setHasPermisson(boolean hasPermisson) {
        isHasPermisson = hasPermisson;
    }

    public boolean isHasPermisson() {
        return isHasPermisson;
    }

    /**
     * Private so only getInstance builds it; starting the writer here means it exists before the
     * first Log call.
     */
    private AsyncBaseLogs() {
        mThread = new WriteThread();
        mThread.start();
    }

    /**
     * Volatile lets the unsynchronized first null check in getInstance see a fully constructed
     * instance.
     */
    private static volatile AsyncBaseLogs instance = null;

    public static AsyncBaseLogs getInstance() {
        if (instance == null) {
            synchronized (AsyncBaseLogs.class) {
                if (instance == null) {
                    instance = new AsyncBaseLogs();
                }
            }
        }
        return instance;
    }

    /**
     * 删除一周前的日志
     */
    public static void delBeForeWeeksLogs(String fileName) {
        //1.先检查是否有SD卡写入的权限
        if(getInstance().isHasPermisson){
            deloneWeeksLogs(fileName);
        }else{
            // Without the permission nothing is deleted and the flag stays false, so the check
            // runs again on the next call.
            if(PermissionUtils.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                //2.已经有读写SD卡权限就记下并直接删除
                getInstance().setHasPermisson(true);
                deloneWeeksLogs(fileName);
            }
        }


    }

    private static void deloneWeeksLogs(String fileName) {
        String pathName = FileUtils.getSDCardRoot() +Constants.LOCAL_DIRPATH+ fileName;

        File destDir = FileUtils.fileInvailed(pathName);
        if(destDir==null) return;
        File[] files = destDir.listFiles();
        // A missing directory or an empty listing ends the cleanup with nothing to do.
        if(files==null||files.length<=0) return;
        for (File file : files) {
            if (file.isDirectory()){
                continue;
            }

            String name = file.getName();
            if (!name.endsWith(".txt")) {
                continue;
            }
            try {
                // Strips the extension and splits on underscores; saveLog names files as
                // name_yyyy-MM-dd, so the last piece is the date. A .txt name with no underscore
                // returns from the method, leaving the remaining files unchecked on this call.
                String[] split = name.substring(0, name.lastIndexOf(".")).toString().split("_");
                if(split==null||split.length<=1){
                    return;
                }
                String fileEndDate = split[split.length-1];
                // A trailing "log" piece has no date to compare, so that file is kept.
                if(fileEndDate==null||fileEndDate.equals("log")){
                    continue;
                }

                // Formatting the current time and parsing it back truncates it to midnight, so the
                // comparison is by whole days.
                SimpleDateFormat dateFormat = new SimpleDateFormat(INFORMAT_DATE);
                String format = dateFormat.format(new Date(System.currentTimeMillis()));
                Date nowDate = dateFormat.parse(format);//得到的是今天的格式化时间

                String fileNameTemp = pathName + "/" + name;
                File temFile = new File(fileNameTemp);
                //截取文件名中的日期，如果属于一周前的就删除
                Date fileNameDate = dateFormat.parse(fileEndDate.trim());

                // Example: with today at midnight of day D, the cutoff is midnight of D-7; a file
                // stamped D-7 is not strictly newer and is deleted, while one stamped D-6 is kept.
                if(!isLatestWeek(fileNameDate,nowDate)){
                    if (temFile.exists()) {
                        try {
                            temFile.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Synchronized on the class, so callers check permission and queue entries one at a time; the
     * disk write happens later on the writer thread. Without the permission the entry is not
     * written.
     */
    public synchronized static void makeLog(String spfileName, String fileName,String tag,String content) {
        //1.先检查是否有SD卡写入的权限
        if(getInstance().isHasPermisson){
            saveLog(spfileName, fileName,tag,content);
        }else{
            if(PermissionUtils.checkPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                //2.已经有读写SD卡权限就直接写入SD卡
                getInstance().setHasPermisson(true);
                saveLog(spfileName, fileName,tag,content);
            }
        }

    }

    private static void saveLog(String spfileName, String fileName,String tag,String content) {
        //格式化时间的方法，把yyyy-MM-dd格式的时间转化文本在进行拼接字符串处理。
        String date = (String) android.text.format.DateFormat.format(INFORMAT_DATE, System.currentTimeMillis());
        // One file per name per calendar day; for example, fileName "crash" gives "crash_" plus
        // today's date plus ".txt", the form that deloneWeeksLogs parses.
        String fileSaveName = fileName + "_" + date + ".txt";

        /**
         * 创建目录是自动检测文件是否存在，存在的话不做任何处理
         */
        String destPath = FileUtils.createMkdirsAndFiles(Constants.LOCAL_DIRPATH + spfileName, fileSaveName);

        if(destPath==null){
            return ;
        }


        if (TextUtils.isEmpty(destPath)) {
            // 创建日志文件失败
            return;
        }

        // Entry layout is (version-system-manufacturer)timestamp-tag========>>content, then a
        // newline and a separator line; the writer adds one more newline after it.
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append(AsyncBaseLogs.getInstance().getVersionName());
        sb.append("-");
        sb.append(AsyncBaseLogs.getInstance().getSystemVersion());
        sb.append("-");
        sb.append(AsyncBaseLogs.getInstance().getModels());
        sb.append(")");
        sb.append(android.text.format.DateFormat.format(INFORMAT, System.currentTimeMillis()));
        sb.append("-");
        sb.append(tag);
        sb.append("========>>");
        sb.append(content);
        sb.append("\n");
        sb.append("------------------------------------------------------------");
        AsyncBaseLogs.getInstance().Log(destPath, sb.toString());
    }

    /**
     * True only when date is strictly after paramDate minus seven calendar days; Calendar handles
     * month and year rollover.
     */
    private static boolean isLatestWeek(Date date,Date paramDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(paramDate);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        Date d = calendar.getTime();
        return d.getTime() < date.getTime();
    }

    public class WriteThread extends Thread {
        /**
         * Changed by run while it holds lock but read by enqueue without that lock; volatile keeps
         * the read current.
         */
        private volatile boolean isRunning = false;
        /**
         * Path of the entry being written; run sets it just before recordStringLog reads it, so
         * both happen on the writer thread.
         */
        private String filePath = null;
        private Object lock = new Object();
        private ConcurrentLinkedQueue<String> mQueue;
        /**
         * The n-th path here belongs to the n-th entry in mQueue; enqueue adds to both in one
         * synchronized method and run polls both together, which keeps the two queues aligned.
         */
        private final ConcurrentLinkedQueue<String> mPathQueue = new ConcurrentLinkedQueue<>();

        public WriteThread() {
            mQueue = new ConcurrentLinkedQueue<>();
            isRunning = true;
        }

        public String getPath() {
            return filePath;
        }

        /**
         * Each entry is queued together with its own path, so it is written to the path it was
         * enqueued with.
         */
        public synchronized void enqueue(String path, String log) {
            mPathQueue.add(path);
            mQueue.add(log);
            // Notifies only when the writer is idle; while it is draining, the inner loop's
            // isEmpty check picks up the new entry.
            if (!isRunning()) {
                awake();
            }
        }

        public boolean isRunning() {
            return isRunning;
        }

        public void awake() {
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void run() {
            // The loop has no exit, so the thread keeps running for the life of the process.
            while (true) {
                synchronized (lock) {
                    isRunning = true;
                    while (!mQueue.isEmpty()) {
                        try {
                            String log = mQueue.poll();
                            filePath = mPathQueue.poll();
                            recordStringLog(log);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    isRunning = false;
                    try {
                        // Checks the queue again before waiting, so an entry that is already
                        // queued is not left behind until the next notify.
                        if (mQueue.isEmpty()) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void recordStringLog(String log) {
            // An entry whose paired path is empty is dropped without writing.
            if (StringUtils.isEmpty(filePath)) {
                return;
            }

            File file = new File(filePath);

            // Creates missing parent directories and the file; a failure is only printed, and the
            // append below is still attempted.
            if (!file.exists()) {
                File dir = file.getParentFile();
                dir.mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
            FileWriter fw = null;
            BufferedWriter bw = null;
            try {
                // The true argument opens the file in append mode, so each day's file collects all
                // entries queued for it.
                fw = new FileWriter(file, true);
                bw = new BufferedWriter(fw);
                bw.write(log);
                bw.newLine();
                bw.close();
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The finally block closes both writers again so they are released even when the
                // write throws.
                try {
                    if (bw != null) bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fw != null) fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Queues one entry for the writer thread and returns without waiting for disk I/O; the else
     * branch only starts a new writer.
     */
    public void Log(String filePath, String content) {
        if (mThread != null) {
            mThread.enqueue(filePath, content);
        } else {
            mThread = new WriteThread();
            mThread.start();
        }
    }

}
