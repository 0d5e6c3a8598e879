/*
 * Keeps the user's group memberships in two places: a synchronized in-memory id list (mGroupIds)
 * and a Groups table reached through DBManager and GroupsDao. It also pushes each group's name and
 * portrait into the RongIM group-info cache. openDB must run first, because it creates the DAO and
 * the worker HandlerThread that most methods post to; closeDB clears the table and stops that
 * thread. fetchGroupList fills the store either from the local table or from the network, driven
 * by the "IM_DATA_STATE_2" preference flag. Changes are written on the worker thread, and results
 * go back to the main looper and out as EventBus events (load, add, delete).
 */
package com.android.baselibrary.manager.group;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.base.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.manager.group.bean.GroupParamBean;
import com.android.baselibrary.manager.group.event.ImDataAddEvent;
import com.android.baselibrary.manager.group.event.ImDataDelEvent;
import com.android.baselibrary.manager.group.event.ImDataLoadEvent;
import com.garsatix.manager.group.type.DataLoadType;
import com.android.baselibrary.manager.group.type.GroupStateType;
import com.android.baselibrary.manager.im.core.db.DBManager;
import com.android.baselibrary.manager.im.core.db.Groups;
import com.android.baselibrary.manager.im.core.db.GroupsDao;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.group.GroupDetailBean;
import com.android.baselibrary.service.bean.group.GroupInfo;
import com.android.baselibrary.service.bean.group.GroupListBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description ：群组管理类
 */
public class GroupManager extends BasePresenter {

    public static final String LOADING_MAS = "信息同步中...";
    public static final String ERROR_MAS = "信息同步失败，点击重试";
    //建造单例模式
    public static GroupManager instance;
    //获取单例
    public static GroupManager getInstance() {
        // The lock on the class object makes the null check and the construction one step, so
        // threads calling at the same time get one instance. Every call takes the lock. The field
        // is public and not final, so other code can still replace it.
        synchronized (GroupManager.class) {
            if (instance == null) {
                instance = new GroupManager();
            }
        }
        return instance;
    }
    /**
     * Null until openDB succeeds and again after closeDB. Most database paths test mGroupsDao
     * rather than this field.
     */
    private DBManager mDBManager;
    /**
     * Bound to mWorkThread's looper. It is created in openDB and set to null in closeDB, so every
     * method that posts here needs openDB to have run first.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    private GroupsDao mGroupsDao;
    /**
     * The ids of groups known locally. It is read and written from the worker thread, the main
     * thread and network callbacks, which is why the list is synchronized. addGroups and
     * pullGroupCache append without a contains check, while the other writers check first.
     */
    private List<String> mGroupIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Main-looper handler. Worker-thread tasks use it to report load results and post add events
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set back to LOADING at the start of each fetchGroupList. Only that method's callbacks and
     * pullGroupCache move it to SUCCESS, EMPTY or ERROR.
     */
    private DataLoadType mDataLoadType = DataLoadType.LOADING;

    /**
     * 获取当前加载状态
     */
    public DataLoadType getDataLoadType() {
        return mDataLoadType;
    }

    /**
     * 设置当前加载状态
     */
    private void setDataLoadType(DataLoadType dataLoadType) {
        mDataLoadType = dataLoadType;
    }

    /**
     * Returns true only when it initialises. A second call while DBManager reports itself
     * initialised returns false and keeps the existing thread. Each successful call starts a new
     * HandlerThread, and the DAO is fetched last because getGroupDao needs the session that
     * DBManager.init set up.
     */
    public boolean openDB(Context context) {
        if (mDBManager == null || !mDBManager.isInitialized()) {
            mDBManager = DBManager.init(context);
            mWorkThread = new HandlerThread("ImCacheManager");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
            // getGroupDao can return null. Later methods guard with mGroupsDao != null and skip
            // their database step in that case.
            mGroupsDao = getGroupDao();
            return true;
        }
        return false;
    }
    //关闭数据库
    public void closeDB() {
        // The table is emptied and the flag reset to "0" before uninit, while the DAO can still
        // reach the database. As a result, the next fetchGroupList after reopening goes to the
        // network instead of reading an empty cache.
        if (mDBManager != null) {
            mGroupsDao.deleteAll();
            SPUtils.put("IM_DATA_STATE_2", "0");
            mDBManager.uninit();
            mDBManager = null;
            mGroupsDao = null;
        }
        // quit() drops tasks still queued on the worker. With the handler set to null, later posts
        // need a fresh openDB.
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }
    }

    /**
     * 用户增加一个群
     */
    public boolean addGroup(final GroupParamBean groupParamBean, GroupAddCallBack groupAddCallBack) {
        // Without a callback no request is sent and false is returned. true means a request was
        // started, or that an OpensnsException was already reported through onError(-400).
        if (groupAddCallBack == null) {
            return false;
        }
        // The weak reference lets the listener's owner be collected while the request is pending.
        // Every callback checks get() for null, so a collected listener is skipped, but the local
        // store is still updated on success.
        final WeakReference callBackWeakReference = new WeakReference<>(groupAddCallBack);
        try {
            requestDateNew(NetService.getInstance().addMatchGroup(groupParamBean.getGroupId()), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object groupCreatBean) {
                    // For a new id, the row is written synchronously before onAddGroupSuccess. For
                    // an id already known, the refresh is queued on the worker thread and may
                    // finish after the listener runs.
                    addSynGroupByInfo(groupParamBean);
                    if (callBackWeakReference.get() != null) {
                        ((GroupAddCallBack) callBackWeakReference.get()).onAddGroupSuccess();
                    }
                }

                @Override
                public void onFaild(Object groupCreatBean) {
                    // The failure payload is cast to BaseBean. Codes 400 and 10000 go to the
                    // listener with no toast. Any other code shows the server message as a toast
                    // when one is present and then passes the code on.
                    BaseBean responseEntity = (BaseBean) groupCreatBean;
                    if (responseEntity.getCode() == 400) {
                        if (callBackWeakReference.get() != null) {
                            ((GroupAddCallBack) callBackWeakReference.get()).onError(400);
                        }
                    } else if (responseEntity.getCode() == 10000) {
                        if (callBackWeakReference.get() != null) {
                            ((GroupAddCallBack) callBackWeakReference.get()).onError(responseEntity.getCode());
                        }
                    } else {
                        if (responseEntity.getMsg() != null) {
                            ToastUtil.showToast(responseEntity.getMsg());
                        }
                        if (callBackWeakReference.get() != null) {
                            ((GroupAddCallBack) callBackWeakReference.get()).onError(responseEntity.getCode());
                        }

                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Network errors and the OpensnsException path below both report the same
                    // code, -400, so the listener cannot tell them apart.
                    if (callBackWeakReference.get() != null) {
                        ((GroupAddCallBack) callBackWeakReference.get()).onError(-400);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (callBackWeakReference.get() != null) {
                ((GroupAddCallBack) callBackWeakReference.get()).onError(-400);
            }
        }
        return true;
    }

    /**
     * 用户删除一个群
     */
    public void delGroup(final String groupId, final GroupDelCallBack groupDelCallBack) {
            // A null callback returns before any request is made. Unlike addGroup, this method
            // gives no return value to say so.
            if(groupDelCallBack==null){
                return;
            }
            //弱引用监听器，防止内存泄漏
            final WeakReference groupDelCallBackWeakReference = new WeakReference<>(groupDelCallBack);
            try {
                requestDateNew(NetService.getInstance().delGroup(groupId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object groupCreatBean) {
                        // The row and the memory id are removed and ImDataDelEvent is posted
                        // before the listener hears of success.
                        deletGroupByID(groupId);
                        if (groupDelCallBackWeakReference.get() != null) {
                            ((GroupDelCallBack) groupDelCallBackWeakReference.get()).onDelGroupSuccess();
                        }
                    }

                    @Override
                    public void onFaild(Object groupCreatBean) {
                        // onError receives the server message, or a fixed fallback text when that
                        // message is null. Network errors pass their msg through unchanged.
                        BaseBean responseEntity = (BaseBean) groupCreatBean;
                        if (groupDelCallBackWeakReference.get() != null) {
                            if (responseEntity.getMsg() != null) {
                                ((GroupDelCallBack) groupDelCallBackWeakReference.get()).onError(responseEntity.getMsg());
                            } else {
                                ((GroupDelCallBack) groupDelCallBackWeakReference.get()).onError("解除失败");
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (groupDelCallBackWeakReference.get() != null) {
                            ((GroupDelCallBack) groupDelCallBackWeakReference.get()).onError(msg);
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                if (groupDelCallBackWeakReference.get() != null) {
                    ((GroupDelCallBack) groupDelCallBackWeakReference.get()).onError("解除失败");
                }
            }
    }

    /**
     * @return 群组数据库管理方法
     */
    private GroupsDao getGroupDao() {
        // Null when openDB has not initialised DBManager or the session is missing. Callers treat
        // a null DAO as "skip the database step".
        if (mDBManager != null && mDBManager.getDaoSession() != null) {
            return mDBManager.getDaoSession().getGroupsDao();
        } else {
            return null;
        }
    }

    /**
     * @return 获取数据库
     */
    private SQLiteDatabase database() {
        // Dereferences mDBManager directly, so this is only valid between openDB and closeDB.
        // fetchGroupList uses it to make sure the table exists.
        return mDBManager.getDaoMaster().getDatabase();
    }

    /**
     * 同步通讯群信息
     * 如果已经同步，那么读取本地数据库的组ID
     * 如果没有进行过同步，那么请求接口群组列表请求接口并且存入本地数据库
     */
    public void fetchGroupList() {
        // Clearing the ids and setting LOADING first means anyone reading getDataLoadType sees
        // LOADING until one of the branches below posts ImDataLoadEvent.
        mGroupIds.clear();
        setDataLoadType(DataLoadType.LOADING);
        GroupsDao.createTable(database(), true);
        GroupManager.groupMakeLog("开始同步群组信息");
        // "1" is written only after a network sync returns at least one group. pullGroupCache (on
        // SQL error) and closeDB reset it to "0". An empty network result leaves "0", so the next
        // call goes to the network again.
        if (String.valueOf(SPUtils.get("IM_DATA_STATE_2", "0")).equals("1")) {//本地读取通讯录缓存
            pullGroupCache();
        } else {//网络获取通讯录信息
            try {
                requestDateNew(NetService.getInstance().checkGroupList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object groupListBean) {
                        GroupListBean groupListBean1 = (GroupListBean) groupListBean;
                        // Example: 3 groups returned → 3 ids added, 3 rows upserted, SUCCESS, flag
                        // "1". An empty list → addGroups does nothing, state EMPTY, flag
                        // unchanged.
                        if (groupListBean1.getData().getGroup().size() > 0) {
                            GroupManager.groupMakeLog("网络同步成功");
                            addGroups(groupListBean1.getData().getGroup());
                            setDataLoadType(DataLoadType.SUCCESS);
                            // The state is set before the event is posted, so subscribers that
                            // read getDataLoadType in their handler see the final state.
                            EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                            SPUtils.put("IM_DATA_STATE_2", "1");
                        } else {
                            GroupManager.groupMakeLog("网络同步成功,暂无群组");
                            addGroups(groupListBean1.getData().getGroup());
                            setDataLoadType(DataLoadType.EMPTY);
                            EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                        }
                    }

                    @Override
                    public void onFaild(Object groupListBean) {
                        // onFaild, onNetWorkError and the OpensnsException catch all end the same
                        // way: ERROR state and ImDataLoadEvent, with the cache flag left as it
                        // was.
                        GroupManager.groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                    }

                    @Override
                    public void onNetWorkError(String errnon) {
                        GroupManager.groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                GroupManager.groupMakeLog("网络同步失败");
                setDataLoadType(DataLoadType.ERROR);
                EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
            }
        }
    }

    /**
     * 写入内存ID列表和本地数据库
     */
    private void addGroups(List<GroupInfo> list) {
        // A null or empty list does nothing. Each GroupInfo maps as follows: getId becomes the row
        // key and the memory id, getCreateId goes into role, the master name into displayName, and
        // the count as text. Example: id 12, createId 7 → key "12", role "7". The batch is written
        // in one transaction, and rows with the same key are replaced.
        if (list != null && list.size() > 0) {
            List<Groups> groupsList = new ArrayList<>();
            for (GroupInfo groupInfo : list) {
                String creatId = groupInfo.getId() + "";
                String groupId = groupInfo.getCreateId() + "";
                String groupName = groupInfo.getGroupName();
                String groupImg = groupInfo.getGroupImg();
                String masterName = groupInfo.getMasterName();
                String memberCount = String.valueOf(groupInfo.getCountMember());
                // Memory ids are added even when mGroupsDao is null, so isGroupById can answer
                // true for ids that have no row.
                mGroupIds.add(creatId);
                Groups temp = new Groups(creatId, groupName, groupImg);
                temp.setRole(groupId);
                temp.setDisplayName(masterName);
                temp.setMemberCount(memberCount);
                groupsList.add(temp);
            }
            if (groupsList.size() > 0) {
                if (mGroupsDao != null) {
                    // 批量添加
                    mGroupsDao.insertOrReplaceInTx(groupsList);
                }
            }
        }
    }

    /**
     * 同步本地数据库
     */
    private void pullGroupCache() {
        // Loads every row on the worker thread and collects each row's getUserId into mGroupIds.
        // The result is always reported through mHandler on the main thread. If mGroupsDao is
        // null, the method still reports SUCCESS, with no ids.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mGroupsDao != null) {
                        List<Groups> groupList = mGroupsDao.loadAll();
                        for (Groups group : groupList) {
                            mGroupIds.add(group.getUserId());
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GroupManager.groupMakeLog("本地同步成功");
                            setDataLoadType(DataLoadType.SUCCESS);
                            EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                        }
                    });
                } catch (final SQLException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            GroupManager.groupMakeLog("本地同步失败" + e.getMessage());
                            setDataLoadType(DataLoadType.ERROR);
                            EventBusUtil.postEventByEventBus(new ImDataLoadEvent(), "ImDataLoadEvent");
                        }
                    });
                    // On SQLException the ids are cleared and the flag is reset to "0", so the
                    // next fetchGroupList goes to the network. These steps run on the worker right
                    // after the post, so they may finish before or after the main-thread ERROR
                    // notice.
                    mGroupIds.clear();
                    SPUtils.put("IM_DATA_STATE_2", "0");
                }
            }
        });
    }

    /**
     * 同步群组信息
     */
    public synchronized void addSynGroupByInfo(final GroupParamBean groupParamBean) {
        // A new id is written synchronously on the caller's thread and pushed to the RongIM cache;
        // Uri.parse is used only when the image is non-null. Then ImDataAddEvent is posted. An id
        // already known (in memory or in the table) goes to refreshGroupAllData, which runs on the
        // worker and posts an event only when something changed.
        if (!isGroupById(groupParamBean.getGroupId())) {
            // 操作数据库
            if (mGroupsDao != null) {
                final Groups temp = new Groups(groupParamBean.getGroupId(), groupParamBean.getGroupName(), groupParamBean.getGroupImg());
                // Role holds the creatId value. fetchGroupStateType compares it with the current
                // uid to tell the owner from other members.
                temp.setRole(groupParamBean.getCreatId());
                temp.setDisplayName(groupParamBean.getMasterName());
                temp.setMemberCount(groupParamBean.getMemberCount());
                if (!mGroupIds.contains(groupParamBean.getGroupId())) {
                    mGroupIds.add(groupParamBean.getGroupId());
                }
                mGroupsDao.insertOrReplace(temp);
                if (groupParamBean.getGroupImg() != null) {
                    Group group = new Group(groupParamBean.getGroupId(), groupParamBean.getGroupName(), Uri.parse(groupParamBean.getGroupImg()));
                    RongIM.getInstance().refreshGroupInfoCache(group);
                } else {
                    Group group = new Group(groupParamBean.getGroupId(), groupParamBean.getGroupName(), null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                }
            }
            // Posted even when mGroupsDao is null, so listeners may hear of a group that was not
            // stored.
            sendAddEvent(groupParamBean);
        } else {
            refreshGroupAllData(groupParamBean);
        }
    }

    /**
     * 删除群组
     */
    public void deletGroupByID(String groupId) {
        // Without a DAO the memory list is left as it is, but ImDataDelEvent is still posted.
        if (mGroupsDao != null) {
            mGroupsDao.deleteByKey(groupId);
            // List.remove(Object) drops only the first matching entry, so duplicates appended by
            // addGroups or pullGroupCache stay.
            mGroupIds.remove(groupId);
        }
        sendSubEvent(groupId);
    }

    /**
     * 隐藏一个群（角色置为-1）
     */
    public void hiddenGroupByID(String groupId) {
        // Keeps the row but sets its role to "-1", which fetchGroupStateType reads as NOEXIST. An
        // unknown id does nothing, a role already at "-1" skips the write, and no event is posted.
        Groups temp = getGroupByID(groupId);
        if (temp != null) {
            if (mGroupsDao != null) {
                if (temp.getRole().equals("-1")) {
                    return;
                }
                temp.setRole("-1");
                if (!mGroupIds.contains(groupId)) {
                    mGroupIds.add(groupId);
                }
                mGroupsDao.insertOrReplace(temp);
            }
        }
    }

    /**
     * 本地是否存在该群
     */
    public boolean isGroupById(String groupId) {
        // A null or empty id returns false. The memory list is checked first. On a miss the table
        // is queried by GroupsId, and a hit is cached in mGroupIds so later checks skip the query.
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        if (mGroupIds.contains(groupId)) {
            return true;
        } else {
            // 操作数据库
            if (mGroupsDao != null) {
                Groups temp = (Groups) mGroupsDao.queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
                if (temp != null) {
                    if (!mGroupIds.contains(groupId)) {
                        mGroupIds.add(groupId);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The worker task only checks that the DAO exists. loadAll and the callback both run inside
     * the main-thread runnable, so the listener receives every row on the main thread, with no
     * paging. If the DAO is null at that point, the listener is never called.
     */
    public void fetchGroupListByPage(final GroupListBack groupListBack) {
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                //操作数据库查询群组列表信息
                if (mGroupsDao != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (groupListBack != null) {
                                List<Groups> groups = mGroupsDao.loadAll();
                                groupListBack.onGroupList(groups);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 更新所有的数据
     */
    private synchronized void refreshGroupAllData(final GroupParamBean groupParamBean) {

        // Local names are crossed: creatId holds getGroupId (the row key) and groupId holds
        // getCreatId (the role). An existing row is rewritten and an add event posted only when
        // isNeedUpdate reports a change. A missing row is created and the event is always posted.
        // The method's lock covers only the post; the runnable runs later on the worker.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                String creatId = groupParamBean.getGroupId();
                String groupId = groupParamBean.getCreatId();
                String groupName = groupParamBean.getGroupName();
                String groupImg = groupParamBean.getGroupImg();
                String masterName = groupParamBean.getMasterName();
                String memberCount = groupParamBean.getMemberCount();
                Groups temp = getGroupByID(groupParamBean.getGroupId());
                if (temp != null) {
                    if (isNeedUpdate(temp, groupId, groupName, groupImg, masterName, memberCount)) {
                        // 操作数据库
                        if (mGroupsDao != null) {
                            temp.setRole(groupId);
                            temp.setName(groupName);
                            temp.setPortraitUri(groupImg);
                            temp.setDisplayName(masterName);
                            temp.setMemberCount(memberCount);
                            if (!mGroupIds.contains(creatId)) {
                                mGroupIds.add(creatId);
                            }
                            mGroupsDao.insertOrReplace(temp);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendAddEvent(groupParamBean);
                            }
                        });
                    }
                } else {
                    if (mGroupsDao != null) {
                        temp = new Groups(creatId);
                        temp.setName(groupName);
                        temp.setPortraitUri(groupImg);
                        temp.setRole(groupId);
                        temp.setDisplayName(masterName);
                        temp.setMemberCount(memberCount);
                        if (!mGroupIds.contains(creatId)) {
                            mGroupIds.add(creatId);
                        }
                        mGroupsDao.insertOrReplace(temp);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendAddEvent(groupParamBean);
                        }
                    });
                }
                // Runs whether or not the row changed, so repeated calls keep the RongIM group
                // cache in step with the stored name and portrait. temp is null here only if the
                // row was missing and the DAO was null.
                if (temp != null && temp.getName() != null) {
                    if (temp.getPortraitUri() != null) {
                        Group group = new Group(creatId, temp.getName(), Uri.parse(temp.getPortraitUri()));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    } else {
                        Group group = new Group(creatId, temp.getName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                }
            }
        });

    }

    /**
     * 更新群名称
     */
    public synchronized void refreshGroupName(final String groupId, final String groupName) {
        // Queued on the worker and does nothing when the row is missing. isNotEmpty treats an
        // empty portrait like null, so Uri.parse is never given "". No event is posted.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Groups temp = getGroupByID(groupId);
                if (temp != null) {
                    if (mGroupsDao != null) {
                        temp.setName(groupName);
                        mGroupsDao.insertOrReplace(temp);
                        if (StringUtils.isNotEmpty(temp.getPortraitUri())) {
                            Group group = new Group(groupId, temp.getName(), Uri.parse(temp.getPortraitUri()));
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        } else {
                            Group group = new Group(groupId, temp.getName(), null);
                            RongIM.getInstance().refreshGroupInfoCache(group);
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新群人数
     */
    public synchronized void refreshGroupMemberCount(final String groupId, final String memberCount) {
        // Only the stored count changes. The RongIM cache is not touched, since the Group built
        // elsewhere carries just id, name and portrait.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Groups temp = getGroupByID(groupId);
                if (temp != null) {
                    if (mGroupsDao != null) {
                        temp.setMemberCount(memberCount);
                        mGroupsDao.insertOrReplace(temp);
                    }
                }
            }
        });
    }

    /**
     * 更新群圈主昵称和群人数
     */
    public synchronized void refreshGroupMasterNameAndCount(final String groupId, final String masterName, final String memberCount) {
        // Writes the master name and count together in one upsert. It is a no-op for unknown ids
        // and posts no event or cache refresh.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Groups temp = getGroupByID(groupId);
                if (temp != null) {
                    if (mGroupsDao != null) {
                        temp.setDisplayName(masterName);
                        temp.setMemberCount(memberCount);
                        mGroupsDao.insertOrReplace(temp);
                    }
                }
            }
        });
    }

    /**
     * 更新群组名称和群圈主昵称和群人数
     */
    public synchronized void refreshGroupNameAndMasterNameAndCount(final String groupId,
                                                                   final String groupName,
                                                                   final String masterName,
                                                                   final String memberCount) {
        // The master name and count are always written. The name changes only when the new name is
        // non-null and differs from a non-null stored name; that causes a second write and a
        // RongIM refresh. Example: stored "A", new "B" → two writes plus a refresh; new "A" → one
        // write. A stored null name is never replaced here.
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Groups temp = getGroupByID(groupId);
                if (temp != null) {
                    if (mGroupsDao != null) {
                        temp.setDisplayName(masterName);
                        temp.setMemberCount(memberCount);
                        mGroupsDao.insertOrReplace(temp);

                        if (groupName != null) {
                            if (temp.getName() != null && !temp.getName().equals(groupName)) {
                                temp.setName(groupName);
                                mGroupsDao.insertOrReplace(temp);
                                if (StringUtils.isNotEmpty(temp.getPortraitUri())) {
                                    Group group = new Group(groupId, temp.getName(), Uri.parse(temp.getPortraitUri()));
                                    RongIM.getInstance().refreshGroupInfoCache(group);
                                } else {
                                    Group group = new Group(groupId, temp.getName(), null);
                                    RongIM.getInstance().refreshGroupInfoCache(group);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 是否需要更新当前数据库
     */
    private boolean isNeedUpdate(Groups oldGroups, String rol, String groupsName,
                                 String groupsApotPort, String masterName, String memberCount) {
        // A null portrait on either side forces an update. Otherwise the role is compared
        // null-safely with TextUtils.equals, and name, portrait, display name and count with
        // equals on the stored value. Example: portraits both "x.png", count "5" stored vs "6"
        // incoming → true.
        if (oldGroups.getPortraitUri() == null || groupsApotPort == null) {
            return true;
        }
        return !oldGroups.getName().equals(groupsName) ||
                !TextUtils.equals(oldGroups.getRole(), rol) ||
                !oldGroups.getPortraitUri().equals(groupsApotPort) ||
                !oldGroups.getDisplayName().equals(masterName) ||
                !oldGroups.getMemberCount().equals(memberCount);
    }

    /**
     * 根据群ID查询群信息
     */
    public synchronized Groups getGroupByID(String groupId) {
        // Returns the unique row whose GroupsId equals the id, or null. The method is
        // synchronized, so worker tasks calling it wait on the same lock as the public
        // synchronized methods.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        if (null != mGroupsDao) {
            return (Groups) mGroupsDao.queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
        }
        return null;
    }

    /**
     * On the worker thread, a stored row that has a name is pushed straight into the RongIM cache.
     * Otherwise the group details are requested from the server.
     */
    public void fetchGroupInfo(final String groupsId) {
        if (TextUtils.isEmpty(groupsId)) {
            return;
        }
        mWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                Groups group = getGroupByID(groupsId);
                if (group != null && group.getName() != null) {
                    if (group.getPortraitUri() != null) {
                        Group group2 = new Group(groupsId, group.getName(), Uri.parse(group.getPortraitUri()));
                        RongIM.getInstance().refreshGroupInfoCache(group2);
                    } else {
                        Group group2 = new Group(groupsId, group.getName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(group2);
                    }
                } else {
                    fetchGroupInfoToServer(groupsId);
                }
            }
        });
    }

    /**
     * On success a GroupParamBean is built as follows: the group id comes from getId, the count
     * from getGroupcount, and the role from getCreateId when isIsin is true, else "-1".
     * addSynGroupByInfo and then refreshGroupAllData are called. For a new id the second call
     * compares against the row just written, so it posts another add event only if isNeedUpdate
     * finds a difference, for example a null image.
     */
    private void fetchGroupInfoToServer(final String groupsId) {
        try {
            requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupDetailBean groupDetailBean = (GroupDetailBean) o;
                    GroupInfo group = groupDetailBean.getData().getGroup();
                    String creatId = group.getId() + "";
                    String groupId = group.getCreateId() + "";
                    String groupName = group.getGroupName();
                    String groupImg = group.getGroupImg();
                    String masterName = group.getMasterName();
                    String memberCount = String.valueOf(groupDetailBean.getData().getGroupcount());
                    GroupParamBean paramBean = new GroupParamBean();
                    paramBean.setGroupId(creatId);
                    if (groupDetailBean.getData().isIsin()) {
                        paramBean.setCreatId(groupId);
                    } else {
                        paramBean.setCreatId("-1");
                    }
                    paramBean.setGroupImg(groupImg);
                    paramBean.setGroupName(groupName);
                    paramBean.setMasterName(masterName);
                    paramBean.setMemberCount(memberCount);
                    addSynGroupByInfo(paramBean);
                    refreshGroupAllData(paramBean);
                }

                @Override
                public void onFaild(Object o) {
                    BaseBean baseBean = (BaseBean) o;
                    // Only code 400 is handled. It drops the local row and id, posts
                    // ImDataDelEvent, and removes the group conversation from RongIM without a
                    // result callback. Other codes and network errors are ignored.
                    if (baseBean.getCode() == 400) {
                        if (StringUtils.isNotEmpty(groupsId)) {
                            deletGroupByID(groupsId);
                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupsId, (RongIMClient.ResultCallback) null);
                        }
                    }
                }

                @Override
                public void onNetWorkError(String exception) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取群组状态
     */
    public GroupStateType fetchGroupStateType(String groupId) {
        // A role equal to the current uid as text → MANAGER. Otherwise the role must be numeric
        // text: a positive value → MEMBER, while zero or a negative value such as "-1" → NOEXIST.
        // Example: uid 42, role "42" → MANAGER; role "7" → MEMBER. A missing row → NOEXIST.
        Groups groups = GroupManager.getInstance().getGroupByID(groupId);
        if (groups != null) {//已经是群成员  检查群角色
            if (groups.getRole().equals(UserStorage.getInstance().getUid() + "")) {//群主
                return GroupStateType.MANAGER;
            } else if (Integer.parseInt(groups.getRole()) > 0) {
                return GroupStateType.MEMBER;
            } else {//没有角色 没有Id 不是群成员
                return GroupStateType.NOEXIST;
            }
        }else {
            return GroupStateType.NOEXIST;
        }
    }

    /**
     * 同步成功发送添加广播
     */
    private void sendAddEvent(GroupParamBean groupParamBean) {
        // The event carries the id, creatId, name and image, but not the master name or member
        // count.
        ImDataAddEvent imDataAddEvent = new ImDataAddEvent();
        imDataAddEvent.setGroupId(groupParamBean.getGroupId());
        imDataAddEvent.setCreatId(groupParamBean.getCreatId());
        imDataAddEvent.setGroupName(groupParamBean.getGroupName());
        imDataAddEvent.setGroupImg(groupParamBean.getGroupImg());
        EventBusUtil.postEventByEventBus(imDataAddEvent, "ImDataAddEvent");
    }

    /**
     * 同步成功发送解除广播
     */
    private void sendSubEvent(String uid) {
        // The parameter named uid carries the group id that was removed.
        ImDataDelEvent imDataDelEvent = new ImDataDelEvent();
        imDataDelEvent.setGroupId(uid);
        EventBusUtil.postEventByEventBus(imDataDelEvent, "ImDataDelEvent");
    }

    /**
     * 获取是否拥有有未读消息
     */
    public boolean isUnRead() {
        // The key is "0" followed by the RongYun user id. The default "1" makes a user with no
        // saved state count as having unread messages. Any value parsed above 0 gives true, so
        // saveReadState(true), which stores "1", makes this return true.
        String value = (String) SPUtils.get("0" + UserStorage.getInstance().getRongYunUserId(), "1");
        if (value != null) {
            return Integer.parseInt(value) > 0 ? true : false;
        }
        return false;
    }

    /**
     * 刷新当前阅读状态
     */
    public void saveReadState(boolean read) {
        // Writes the same key that isUnRead reads: "1" for true, "0" for false.
        if (read) {
            SPUtils.put("0" + UserStorage.getInstance().getRongYunUserId(), "1");
        } else {
            SPUtils.put("0" + UserStorage.getInstance().getRongYunUserId(), "0");
        }
    }

    /**
     * 增加一个群
     */
    public interface GroupAddCallBack {
        void onAddGroupSuccess();

        /**
         * Receives the server's response code, or -400 for network errors and OpensnsException.
         */
        void onError(int code);
    }

    /**
     * 解除一个群
     */
    public interface GroupDelCallBack {
        void onDelGroupSuccess();

        /**
         * Receives the server message, the network error text, or the fixed fallback text.
         */
        void onError(String msg);
    }

    /**
     * 群组列表回调
     */
    public interface GroupListBack {
        /**
         * Called on the main thread with every stored row.
         */
        void onGroupList(List<Groups> groupses);
    }

    /**
     * 获取群聊天的日志
     */
    public static void groupMakeLog(String msg) {
        // Static, so network callbacks and worker tasks can log without the instance. Each message
        // goes to AsyncBaseLogs with fixed group-log arguments.
        AsyncBaseLogs.makeLog("/group", "group_log", "group", msg);
    }

    @Override
    protected IBaseView getView() {
        // No view is attached. The class relies on the inherited request helpers requestDateNew
        // and requestDateNoLog.
        return null;
    }
}
