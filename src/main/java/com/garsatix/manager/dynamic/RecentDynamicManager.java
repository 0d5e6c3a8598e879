/*
 * Remembers, per receiving user's rongID, which dynamic ids have already been recorded. An
 * in-memory map from target rongID to a list of dynamic ids sits in front of a database table
 * reached through RecentDynamicDao. initDao must run after the database session exists, because
 * every disk step is skipped while the stored dao is null. insertCacheAndDis writes to both
 * layers, and checkCacheExist reads memory first and then disk. Disk rows are also filtered by the
 * current user's rongID from UserStorage, while memory entries are not.
 */
package com.garsatix.manager.dynamic;

import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.database.core.DBManager;
import com.garsatix.manager.dynamic.bean.RecentDynamicBean;
import com.garsatix.manager.dynamic.dao.RecentDynamicDao;
import com.garsatix.manager.user.UserStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentDynamicManager extends BaseDBManager {
    /**
     * Created lazily under the class lock in getInstance, so concurrent first calls share one
     * instance.
     */
    public static RecentDynamicManager instance;
    private Map<String,List<String>> cacheMapList = new HashMap<>();
    private RecentDynamicDao mRecentDynamicDao;

    public static RecentDynamicManager getInstance() {
        synchronized (RecentDynamicManager.class) {
            if (null == instance) {
                instance = new RecentDynamicManager();
            }
        }
        return instance;
    }

    /**
     * Yields null when DBManager or its session is not ready yet; initDao stores that null, so
     * another initDao call is needed once the database opens.
     */
    private RecentDynamicDao getRecentDynamicDao() {
        return DBManager.getInstance() != null && DBManager.getInstance().getDaoSession() != null
                ? DBManager.getInstance().getDaoSession().getRecentDynamicDao() : null;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    @Override
    public void initData() {
        cacheMapList = new HashMap<>();
    }

    @Override
    public void initDao() {
        mRecentDynamicDao = getRecentDynamicDao();
    }

    @Override
    public void releaseData() {
        if(null!=cacheMapList){
            cacheMapList.clear();
        }
    }

    @Override
    public void releaseDao() {
        mRecentDynamicDao = null;
    }

    /**
     * 检测动态是否缓存过
     * @param dynamicId 动态id
     * @param targetRId 接受人的rongID
     * @return
     */
    public boolean checkCacheExist(String dynamicId,String targetRId) {
        //检测缓存
        if(null!=cacheMapList&&cacheMapList.containsKey(targetRId)){
            // A hit here returns without touching the disk; a miss falls through, and with a null
            // dao the answer comes from memory alone.
            List<String> dynamicIds = cacheMapList.get(targetRId);
            if(dynamicIds.contains(dynamicId)){
                return true;
            }
        }
        //缓存没找到就去硬盘找
        if(null!=mRecentDynamicDao){
            RecentDynamicBean unique = mRecentDynamicDao.queryBuilder().where(RecentDynamicDao.Properties.DynamicId.eq(dynamicId),
                    RecentDynamicDao.Properties.TargetRId.eq(targetRId),RecentDynamicDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).unique();
            return unique != null;
        }
        return false;
    }

    /**
     * 检测目标人的最新动态时间是否小于prams时间
     *
     * @param targetRId  消息接收者的rongID
     * @param dynamicTime 动态时间
     * @return false 最新动态时间小于当前消息动态时间 ,true 最新动态时间大于或等于当前动态时间
     */
    public boolean checkDynamicTimeInBefore(String targetRId, long dynamicTime) {
        if(null==mRecentDynamicDao){
            return false;
        }
        // Takes the single newest row for this target and the current user by sorting CreateTime
        // in descending order; the column is TEXT, so the order is by string, which matches
        // numeric order only for values of equal length.
        RecentDynamicBean unique = mRecentDynamicDao.queryBuilder().where(RecentDynamicDao.Properties.TargetRId.eq(targetRId),
                RecentDynamicDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())).orderDesc(RecentDynamicDao.Properties.CreateTime).limit(1).unique();
        // Example: stored createTime "5000" with dynamicTime 4000 or 5000 gives true, while 6000
        // gives false; no row gives false, and a non-numeric stored time makes parseLong throw.
        if(null!=unique && Long.parseLong(unique.getCreateTime()) >= dynamicTime){//当前的消息时间 小于或等于 存储的最新动态时间
            return true;
        }
        return false;
    }

    public void insertCacheAndDis(String dynamicId,String targetRId,String messageId,String createTime) {
        //添加缓存
        if(null!=cacheMapList){
            // Appends without a duplicate check, so repeated inserts of one dynamic id leave
            // repeats in the list; the null branch builds a fresh list for a key that maps to
            // null.
            if(cacheMapList.containsKey(targetRId)){
                List<String> dynamicIds = cacheMapList.get(targetRId);
                if(null!=dynamicIds){
                    dynamicIds.add(dynamicId);
                }else{
                    dynamicIds = new ArrayList<>();
                    dynamicIds.add(dynamicId);
                }
                cacheMapList.put(targetRId,dynamicIds);
            }else{
                List<String> dynamicIds = new ArrayList<>();
                dynamicIds.add(dynamicId);
                cacheMapList.put(targetRId,dynamicIds);
            }
        }
        //添加到硬盘
        RecentDynamicBean mRecentDynamicBean = new RecentDynamicBean(messageId, targetRId, UserStorage.getInstance().getRongYunUserId(), dynamicId, createTime);
        // The row is keyed by messageId, so insertOrReplace overwrites an earlier row with the
        // same message id; with a null dao only the memory cache is updated.
        if(null!=mRecentDynamicDao)
            mRecentDynamicDao.insertOrReplace(mRecentDynamicBean);
    }

    /**
     * deleteAll removes every row in the table, including rows whose myRId belongs to other users.
     */
    public void deleteAllCacheAndDisk() {
        cacheMapList.clear();
        if(null!=mRecentDynamicDao)
            mRecentDynamicDao.deleteAll();
    }
}
