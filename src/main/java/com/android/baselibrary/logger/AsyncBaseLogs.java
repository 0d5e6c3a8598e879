/*
 * Sends log events to a LogSaveStrategy and holds them in memory until the app has
 * external-storage write permission. Each makeLog call checks hasPermission. With permission, it
 * first writes any held events to the /business log with their original times, then the new event.
 * Without it, the event becomes a LogCacheData stamped with the current time. faceuMakeLog writes
 * to /faceu only with permission and keeps nothing otherwise. removeWeeksLogs asks the
 * LogDeleteStrategy to prune a fixed list of directories. A lazily created singleton holds both
 * strategies and the permission flag.
 */
package com.android.baselibrary.logger;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class AsyncBaseLogs {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile AsyncBaseLogs instance;

    /**
     * Static buffer of events made before permission was granted. The only methods that read or
     * write it are the class-synchronized makeLog overloads, directly or through saveCacheLog.
     */
    private static List<LogCacheData> cacheList = new ArrayList<>();

    private     LogSaveStrategy mLogSaveStrategy;

    private LogDeleteStrategy mLogDeleteStrategy;

    /**
     * Set to true after the first successful check, and nothing resets it, so later calls skip the
     * permission query.
     */
    private boolean isHasPermisson=false;


    /**
     * Creates both strategies at construction, so later getters return the same objects.
     */
    private AsyncBaseLogs(){
        getLogDeleteStrategy();
        getLogSaveStrategy();
    }

    private LogSaveStrategy getLogSaveStrategy(){
        if(mLogSaveStrategy==null){
            mLogSaveStrategy = new LogSaveStrategy();
        }
        return mLogSaveStrategy;
    }

    public LogDeleteStrategy getLogDeleteStrategy() {
        if(mLogDeleteStrategy==null){
            mLogDeleteStrategy = new LogDeleteStrategy();
        }
        return mLogDeleteStrategy;
    }

    public static AsyncBaseLogs getInstance() {
        if (null == instance) {
            synchronized (AsyncBaseLogs.class){
                if (null == instance) {
                    instance = new AsyncBaseLogs();
                }
            }
        }
        return instance;
    }

    public  static  void makeAppStartLog(String content){
    }
    public  static  void makeELog(String content){
    }

    public static  <T> void makeELog(Class<T> cs,String content){
    }

    /**删除旧日志**/
    public void  removeWeeksLogs(){
        getLogDeleteStrategy().delBeForeWeeksLogs("/login");
        getLogDeleteStrategy().delBeForeWeeksLogs("/match");
        getLogDeleteStrategy().delBeForeWeeksLogs("/audio");
        getLogDeleteStrategy().delBeForeWeeksLogs("/gift");
        getLogDeleteStrategy().delBeForeWeeksLogs("/one2one");
        getLogDeleteStrategy().delBeForeWeeksLogs("/group");
        getLogDeleteStrategy().delBeForeWeeksLogs("/signal");
        getLogDeleteStrategy().delBeForeWeeksLogs("/business");
        getLogDeleteStrategy().delBeForeWeeksLogs("/faceu");
        // crashlog and txt are pruned by delBeForeOtherLogs, not the delBeForeWeeksLogs rule used
        // for the directories above.
        getLogDeleteStrategy().delBeForeOtherLogs("/crashlog");
        getLogDeleteStrategy().delBeForeOtherLogs("/txt");
    }


    /**
     * Queries the WRITE_EXTERNAL_STORAGE permission only until it is first granted, then answers
     * from the stored flag.
     */
    private static boolean hasPermission(){
        if(AsyncBaseLogs.getInstance().isHasPermisson){
            return true;
        }
        if(PermissionUtils.checkPermission(BaseApplication.getInstance(), "android.permission.WRITE_EXTERNAL_STORAGE")){
            AsyncBaseLogs.getInstance().isHasPermisson = true;
            return true;
        }
        return false;
    }

    public static  synchronized  <T> void  makeLog(Class<T> cs,String event){
        if(hasPermission()){
            // Held events are written before the current one, so the file keeps the order in which
            // events happened.
            saveCacheLog();
            if(cs!=null){
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/business","business",cs.getName(),event,null);
            }else {
                // A null class is logged under the name "nullclass".
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/business","business","nullclass",event,null);
            }
        }else {
            if(cs!=null){
                LogCacheData logCacheData = new LogCacheData(cs.getName(),event,null,System.currentTimeMillis());
                cacheList.add(logCacheData);
            }else {
                LogCacheData logCacheData = new LogCacheData("nullclass",event,null,System.currentTimeMillis());
                cacheList.add(logCacheData);
            }
        }

    }

    /**
     * Same as the two-argument form, but passes params through to the saved or held entry.
     */
    public static  synchronized  <T> void  makeLog(Class<T> cs,String event,String params){
        if(hasPermission()){
            saveCacheLog();
            if(cs!=null){
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/business","business",cs.getName(),event,params);
            }else {
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/business","business","nullclass",event,params);
            }
        }else {
            if(cs!=null){
                LogCacheData logCacheData = new LogCacheData(cs.getName(),event,params,System.currentTimeMillis());
                cacheList.add(logCacheData);
            }else {
                LogCacheData logCacheData = new LogCacheData("nullclass",event,params,System.currentTimeMillis());
                cacheList.add(logCacheData);
            }
        }
    }

    /**
     * Nothing is held without permission, so events made then are dropped. A null or empty
     * faceuClassName is logged under the name "faceu".
     */
    public static  synchronized  <T> void  faceuMakeLog(Class<T> cs,String event,String faceuClassName ,String params){
        if(hasPermission()){
            if(!TextUtils.isEmpty(faceuClassName)){
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/faceu","faceu",faceuClassName,event,params);
            }else {
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog("/faceu","faceu","faceu",event,params);
            }
        }
    }


    private static  void  saveCacheLog(){
        if(cacheList!=null&& cacheList.size()>0) {
            for (int i =0 ; i< cacheList.size(); i++) {
                // This saveLog overload takes the stored time first, so each entry keeps the time
                // it was created, not the time it was written.
                AsyncBaseLogs.getInstance().getLogSaveStrategy().saveLog(cacheList.get(i).getTime(),"/business", "business", cacheList.get(i).getClassName(), cacheList.get(i).getEvent(), cacheList.get(i).getParams());
            }
            // Cleared after the loop, so each held entry is written once.
            cacheList.clear();
        }

    }

}
