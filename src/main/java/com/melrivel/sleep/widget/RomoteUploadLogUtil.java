/*
 * Collects log files from several local directories into a list and uploads them to the server one
 * at a time. uploadFiles reads a log type from the message's extra JSON and picks a post method,
 * which fills operationFiles through the add and fetch helpers and then uploads index 0. Each
 * successful upload advances the shared allSize index and starts the next file, so files go out in
 * list order; a failure ends the chain. Copies made of rtm log files are kept in localFiles and
 * deleted once their upload finishes, whether it succeeded or failed.
 */
package com.melrivel.sleep.widget;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.imsdk.TIMManager;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.user.LogTypeBean;

import io.rong.imlib.common.SavePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RomoteUploadLogUtil extends BasePresenter {

    /**
     * Holds the last upload call; it is assigned only on the normal-user branch of
     * uploadFileToService.
     */
    private Call<ResponseBody> call;

    /**
     * Ordered paths to upload; cleared at the start of each uploadFiles and read by position
     * through allSize.
     */
    private List<String> operationFiles = new ArrayList<>();
    /**
     * Temporary copies awaiting deletion; entries leave only through deleteLocalCacheFile.
     */
    private List<String> localFiles = new ArrayList<>();
    /**
     * Position in operationFiles of the file now uploading, not a count; reset to 0 before each
     * chain starts.
     */
    private int allSize = 0;
    /**
     * 上传日志到服务器
     */
    public void uploadFiles(final Context context, LogMessage logMessage) {
        // These six helpers run for every log type, so their files are queued ahead of anything
        // the chosen post method adds.
        operationFiles.clear();
        addLoginLog();
        addMatchLog();
        addAudioLog();
        addOneToneLog();
        addGiftLog();
        addSignalLog();
        // Stays 0 when extra is empty or parses to null, which sends everything. Values 1 to 5
        // pick one group each (a parsed logtype of 3 goes to postTencentLog). Any other value
        // starts no upload, even if the helpers above queued files.
        int uploadLogType = 0;
        if (!TextUtils.isEmpty(logMessage.getExtra())) {
            LogTypeBean logTypeBean = new Gson().fromJson(logMessage.getExtra(), LogTypeBean.class);
            if (logTypeBean != null) {
                uploadLogType = logTypeBean.getLogtype();
            }
        }
        if (uploadLogType == 0) {
            postAllFiles(context);
        } else if (uploadLogType == 1) {
            postBussiness(context);
        } else if (uploadLogType == 2) {
            postAgoraLog(context);
        } else if (uploadLogType == 3) {
            postTencentLog(context);
        } else if (uploadLogType == 4) {
            postRongLog(context);
        } else if (uploadLogType == 5) {
            postCrashLog(context);
        }

    }

    /*到上传全部日志*/
    private void postAllFiles(final Context context) {
        AsyncBaseLogs.makeELog("上传全部日志");
        addBusinessLog();
        addFaceuLog();
        addRongLog(context);
        addRongBusinessLog(context);
        addTxImlog(context);
        addTxTrtcLog(context);
        //声网日志到服务器
        String agoraLogPath = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "agora_log.txt");
        // A null path from FileUtils skips that file.
        if (agoraLogPath != null)
            operationFiles.add(agoraLogPath);
        // Adds every file in that directory whose name contains agora_log_.
        fetchAgoraHistoryLogPath(context);
        //声网sdk日志
        String cacheSdkPath = fetchAgoraCacheSdkLogPath(context);
        // fetchAgoraCacheSdkLogPath never returns null, only a path or an empty string, so this
        // check always passes and the path is queued whether or not the file exists.
        if (cacheSdkPath != null)
            operationFiles.add(cacheSdkPath);
        //声网rtm日志 拷贝到本地上传
        String rtmLogPath = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "rtm_log.txt");
        // The copy is uploaded instead of the rtm log itself. On a successful copy, the copy is
        // queued and recorded in localFiles for later deletion; otherwise the original is queued.
        // If either path is null, nothing is added.
        if (rtmLogPath != null) {
            String rtmLocalCachePath = FileUtils.createNewMkdirsAndFiles("/呼呼agoraLog", "rtm_local_log.txt");
            if (rtmLocalCachePath != null) {
                if (FileUtils.copyfile(new File(rtmLogPath), new File(rtmLocalCachePath), true)) {
                    localFiles.add(rtmLocalCachePath);
                    operationFiles.add(rtmLocalCachePath);
                } else {
                    operationFiles.add(rtmLogPath);
                }
            }
        }
        //声网rtm日志1 拷贝到本地上传
        String rtmLogPath1 = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "rtm_log_1.txt");
        // Same copy-then-queue handling for the second rtm log, rtm_log_1.txt.
        if (rtmLogPath1 != null) {
            String rtmCachePath = FileUtils.createNewMkdirsAndFiles("/呼呼agoraLog", "rtm_local_log_1.txt");
            if (rtmCachePath != null) {
                if (FileUtils.copyfile(new File(rtmLogPath1), new File(rtmCachePath), true)) {
                    localFiles.add(rtmCachePath);
                    operationFiles.add(rtmCachePath);
                } else {
                    operationFiles.add(rtmLogPath1);
                }
            }
        }
        // Only index 0 is started here; the success callback in uploadFileToService walks the
        // rest.
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*到上传业务日志*/
    private void postBussiness(Context context) {
        AsyncBaseLogs.makeELog("上传业务日志");
        // Appends the business and faceu directories after the files uploadFiles already queued.
        addBusinessLog();
        addFaceuLog();
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*上传声网日志*/
    private void postAgoraLog(Context context) {
        // Repeats the collection steps of postAllFiles for this group alone, including the rtm
        // copies that are deleted after upload.
        AsyncBaseLogs.makeELog("上传声网日志");
        //声网日志到服务器
        String agoraLogPath = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "agora_log.txt");
        if (agoraLogPath != null)
            operationFiles.add(agoraLogPath);
        fetchAgoraHistoryLogPath(context);
        //声网sdk日志
        String cacheSdkPath = fetchAgoraCacheSdkLogPath(context);
        if (cacheSdkPath != null)
            operationFiles.add(cacheSdkPath);
        //声网rtm日志 拷贝到本地上传
        String rtmLogPath = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "rtm_log.txt");
        if (rtmLogPath != null) {
            String rtmLocalCachePath = FileUtils.createNewMkdirsAndFiles("/呼呼agoraLog", "rtm_local_log.txt");
            if (rtmLocalCachePath != null) {
                if (FileUtils.copyfile(new File(rtmLogPath), new File(rtmLocalCachePath), true)) {
                    localFiles.add(rtmLocalCachePath);
                    operationFiles.add(rtmLocalCachePath);
                } else {
                    operationFiles.add(rtmLogPath);
                }
            }
        }
        //声网rtm日志1 拷贝到本地上传
        String rtmLogPath1 = FileUtils.createMkdirsAndFiles("/呼呼agoraLog", "rtm_log_1.txt");
        if (rtmLogPath1 != null) {
            String rtmCachePath = FileUtils.createNewMkdirsAndFiles("/呼呼agoraLog", "rtm_local_log_1.txt");
            if (rtmCachePath != null) {
                if (FileUtils.copyfile(new File(rtmLogPath1), new File(rtmCachePath), true)) {
                    localFiles.add(rtmCachePath);
                    operationFiles.add(rtmCachePath);
                } else {
                    operationFiles.add(rtmLogPath1);
                }
            }
        }
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*到上传腾讯日志*/
    private void postTencentLog(Context context) {
        AsyncBaseLogs.makeELog("上传腾讯日志");
        // Queues the IM SDK log folder and the TRTC folder, keeping only .xlog and .mmap3 files.
        addTxImlog(context);
        addTxTrtcLog(context);
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*到上传融云日志*/
    private void postRongLog(Context context) {
        AsyncBaseLogs.makeELog("上传融云日志");
        // Queues only the SDK log folder chosen by fetchRongSdkLogPath.
        addRongBusinessLog(context);
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*到上传崩溃日志*/
    private void postCrashLog(Context context) {
        AsyncBaseLogs.makeELog("上传崩溃日志");
        // addRongLog reads the /crashlog folder under the local directory and queues its .log
        // files.
        addRongLog(context);
        if (operationFiles.size() > 0) {
            allSize = 0;
            uploadFileToService(operationFiles.get(allSize));
        }
    }

    /*检测是否有文件*/
    private File fetchOprationLogFiles(String path) {
        // Returns null for an empty or missing path, so callers skip it. A regular file also
        // passes; listFiles on it returns null, which the fetch helpers treat as empty.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File logFiles = new File(path);
        if (!logFiles.exists()) {
            return null;
        }
        return logFiles;
    }

    @Deprecated
    private void addLoginLog() {
        // Each of these helpers builds the SD-card root, Constants.LOCAL_DIRPATH and one
        // subfolder, then queues that folder's .txt files.
        String loginLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/login";
        File loginFile = fetchOprationLogFiles(loginLogPath);
        if (loginFile != null) {
            fetchOprationFiles(loginFile, loginLogPath);
        }
    }

    @Deprecated
    private void addMatchLog() {
        String matchLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/match";
        File opFile = fetchOprationLogFiles(matchLogPath);
        if (opFile != null) {
            fetchOprationFiles(opFile, matchLogPath);
        }
    }

    @Deprecated
    private void addAudioLog() {
        String matchLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/audio";
        File opFile = fetchOprationLogFiles(matchLogPath);
        if (opFile != null) {
            fetchOprationFiles(opFile, matchLogPath);
        }
    }

    @Deprecated
    private void addOneToneLog() {
        String matchLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/one2one";
        File opFile = fetchOprationLogFiles(matchLogPath);
        if (opFile != null) {
            fetchOprationFiles(opFile, matchLogPath);
        }
    }

    @Deprecated
    private void addGiftLog() {
        String matchLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/gift";
        File opFile = fetchOprationLogFiles(matchLogPath);
        if (opFile != null) {
            fetchOprationFiles(opFile, matchLogPath);
        }
    }

    @Deprecated
    private void addSignalLog() {
        String matchLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/signal";
        File opFile = fetchOprationLogFiles(matchLogPath);
        if (opFile != null) {
            fetchOprationFiles(opFile, matchLogPath);
        }
    }

    /*获取业务全部日志文件*/
    private void addBusinessLog() {
        // Business logs follow the same pattern, with subfolder /business.
        String businessLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/business";
        File businessFile = fetchOprationLogFiles(businessLogPath);
        if (businessFile != null) {
            fetchOprationFiles(businessFile, businessLogPath);
        }
    }

    private void addFaceuLog() {
        String faceuLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/faceu";
        File faceuFile = fetchOprationLogFiles(faceuLogPath);
        if (faceuFile != null) {
            fetchOprationFiles(faceuFile, faceuLogPath);
        }
    }

    /*融云默认日志 崩溃日志*/
    private void addRongLog(Context context) {
        String rongLogPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/crashlog";
        File rongLogFile = fetchOprationLogFiles(rongLogPath);
        if (rongLogFile != null) {
            fetchRongFiles(rongLogFile, rongLogPath);
        }
    }

    /*融云sdk业务日志*/
    private void addRongBusinessLog(Context context) {
        // Does nothing when getSavePath() returns null, even though fetchRongSdkLogPath has its
        // own fallbacks for that case.
        String savePath = SavePathUtils.getSavePath();
        if (savePath != null) {
            String rongSdkLogPath = fetchRongSdkLogPath(context);
            File rongSdkCacheFiles = fetchOprationLogFiles(rongSdkLogPath);
            if (rongSdkCacheFiles != null) {
                fetchRongFiles(rongSdkCacheFiles, rongSdkLogPath);
            }
        }
    }

    /*腾讯sdk日志*/
    private void addTxImlog(Context context) {
        // The IM SDK's configured log folder, logged before use so its value can be checked.
        String txImLogPath = TIMManager.getInstance().getSdkConfig().getLogPath();
        AsyncBaseLogs.makeELog("addTxImlog--->" + txImLogPath);
        File rtmsdkLogFile = fetchOprationLogFiles(txImLogPath);
        if (rtmsdkLogFile != null) {
            fetchTxImFiles(rtmsdkLogFile, txImLogPath);
        }
    }

    /*腾讯trtc日志*/
    private void addTxTrtcLog(Context context) {
        // TRTC logs are read from log/liteav under the app's internal files directory.
        String txTrtcLogPath = context.getFilesDir() + "/log/liteav";
        AsyncBaseLogs.makeELog("addTxTrtcLog--->" + txTrtcLogPath);
        File trtcLogFiles = fetchOprationLogFiles(txTrtcLogPath);
        if (trtcLogFiles != null) {
            fetchTxImFiles(trtcLogFiles, txTrtcLogPath);
        }
    }

    /*获取融云后台设置日志地址*/
    private String fetchRongSdkLogPath(Context context) {
        // Picks the folder in three steps: the save path plus rong_log when one is set, else the
        // external files subfolder rong_log, else filesDir/rong_log. With save path /x, the result
        // is /x/rong_log. An empty result makes fetchOprationLogFiles return null.
        String rongcloudLogPath = "";
        if (!SavePathUtils.isSavePathEmpty()) {
            rongcloudLogPath = SavePathUtils.getSavePath() + File.separator + "rong_log";
        } else {  //存在当前包名下的rong_log目录
            File externalDir = null;
            try {
                externalDir = context.getExternalFilesDir("rong_log");
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // getExternalFilesDir can return null when external storage is unavailable, which
            // leads to the internal fallback.
            if (externalDir != null) {
                rongcloudLogPath = externalDir.getAbsolutePath();
            } else {
                rongcloudLogPath = "";
                try {
                    rongcloudLogPath = context.getFilesDir().getAbsoluteFile() + File.separator + "rong_log";
                } catch (Exception e) {
                }
            }
        }
        return rongcloudLogPath;
    }

    /*声网历史日志*/
    private void fetchAgoraHistoryLogPath(Context context) {
        // Creates the folder if it is missing; an exception from mkdirs is only printed, and
        // listFiles then yields null and nothing is added.
        String sdCardRoot = FileUtils.getSDCardRoot() + "/呼呼agoraLog";
        File agoraLogDir = new File(sdCardRoot);
        if (!agoraLogDir.exists()) {
            try {
                agoraLogDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File[] files = agoraLogDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File logFiles = files[i];
                // Only names containing agora_log_ are taken, e.g. agora_log_1.txt. agora_log.txt
                // lacks the trailing underscore and is queued separately by the callers.
                if (logFiles.exists() && logFiles.getName().contains("agora_log_")) {
                    operationFiles.add(logFiles.getAbsolutePath());
                }
            }
        }
    }

    /*声网sdk缓存日志地址*/
    private String fetchAgoraCacheSdkLogPath(Context context) {
        // Uses the same three-step choice as fetchRongSdkLogPath, but for the single file
        // agorasdk.log.
        String agoraSdkLogPath = "";
        if (!SavePathUtils.isSavePathEmpty()) {
            agoraSdkLogPath = SavePathUtils.getSavePath() + File.separator + "agorasdk.log";
        } else {
            File externalDir = null;
            try {
                externalDir = context.getExternalFilesDir("");
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (externalDir != null) {
                agoraSdkLogPath = externalDir.getAbsolutePath() + "/" + "agorasdk.log";
            } else {
                agoraSdkLogPath = "";
                try {
                    agoraSdkLogPath = context.getFilesDir().getAbsoluteFile() + File.separator + "agorasdk.log";
                } catch (Exception e) {
                }
            }
        }
        return agoraSdkLogPath;
    }


    /***************************上传到服务器********************************/
    private void uploadFileToService(String filePath) {
        try {
            // Normal users upload through userUploadLog, and the call is kept in the field; other
            // user types use girlUpload with identical callbacks.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                uploadFilesNoLoding(call = NetService.getInstance().userUploadLog(filePath), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String path) {
                        // With three queued paths, success at index 0 makes allSize 1 and uploads
                        // the second; after the third succeeds allSize is 3 and the chain stops.
                        // The next upload is started before this file's copy is deleted.
                        allSize++;
                        if (allSize < operationFiles.size()) {
                            uploadFileToService(operationFiles.get(allSize));
                        }
                        deleteLocalCacheFile(filePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        // A failure deletes any local copy but neither advances nor restarts, so
                        // files after this one are not uploaded in this round.
                        deleteLocalCacheFile(filePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String path) {
                        deleteLocalCacheFile(filePath);
                    }
                });
            } else {
                uploadFilesNoLoding(NetService.getInstance().girlUpload(filePath), new UploadImageListener() {

                    @Override
                    public void uploadImageSuccess(String path) {
                        allSize++;
                        if (allSize < operationFiles.size()) {
                            uploadFileToService(operationFiles.get(allSize));
                        }
                        deleteLocalCacheFile(filePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        deleteLocalCacheFile(filePath);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String path) {
                        deleteLocalCacheFile(filePath);
                    }
                });
            }
        } catch (OpensnsException e) {
            // No callback runs after this exception, so the chain stops at this file.
            e.printStackTrace();
        }
    }

    /*获取业务目录下面的日志文件*/
    private void fetchOprationFiles(File logFiles, String logPath) {
        // Queues logPath + "/" + name for each regular .txt file directly inside the folder;
        // subfolders are not searched, and the order is whatever listFiles returns.
        File[] files;
        files = logFiles.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    String name = file.getName();
                    if (name.endsWith(".txt")) {
                        String localFilePath = logPath + "/" + name;
                        operationFiles.add(localFilePath);
                    }
                }
            }
        }
    }

    /*获取腾讯日志文件*/
    private void fetchTxImFiles(File trtcLogFiles, String trtcLogPath) {
        // Same scan as fetchOprationFiles, but keeps files ending in .xlog or .mmap3.
        File[] files;
        files = trtcLogFiles.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    String name = file.getName();
                    if (name.endsWith(".xlog") || name.endsWith(".mmap3")) {
                        String localFilePath = trtcLogPath + "/" + name;
                        operationFiles.add(localFilePath);
                    }
                }
            }
        }
    }

    /*获取融云日志文件*/
    private void fetchRongFiles(File rongLogFiles, String rongLogPath) {
        // Same scan, keeping files ending in .log.
        File[] files;
        files = rongLogFiles.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (!file.isDirectory()) {
                    String name = file.getName();
                    if (name.endsWith(".log")) {
                        String localFilePath = rongLogPath + "/" + name;
                        operationFiles.add(localFilePath);
                    }
                }
            }
        }
    }

    /*rtm日志是一个本地缓存文件，需要删除掉*/
    private void deleteLocalCacheFile(String currentPath) {
        // Scans the whole list and keeps the last match, so a duplicated entry loses one copy per
        // call. Paths not in localFiles, such as the original logs, are never deleted here.
        int deleteIndex = -1;
        for (int i = 0; i < localFiles.size(); i++) {
            if (localFiles.get(i).equals(currentPath)) {
                deleteIndex = i;
            }
        }
        if (deleteIndex != -1) {
            String removePath = localFiles.get(deleteIndex);
            localFiles.remove(deleteIndex);
            FileUtils.deleteFile(removePath);
        }
    }

    /**
     * Nothing is released here; the call field and any running upload chain are left as they are.
     */
    @Override
    public void onDestroy() {

    }

}
