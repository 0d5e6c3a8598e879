/*
 * Keeps the user's chat groups in step across four places: the server, a local table reached
 * through a generated DAO, a synchronized in-memory list of group ids, and the RongIM group info
 * cache. fetchGroupList starts a load. It fills the id list from the table when a
 * shared-preference flag says the list was already pulled, and from the network otherwise. It then
 * records a DataLoadType and posts IMGroupLoadEvent. Adding, deleting and refreshing go through
 * the DAO, most refreshes on one background HandlerThread, and results are handed back to the main
 * looper and announced through IMGroupAddEvent and IMGroupDelEvent. initDao must have found a DAO
 * for any table work to happen, because most paths skip the table while the DAO is null.
 */
package com.garsatix.manager.im.datamanager.group;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.group.GroupListBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.database.core.DBManager;
import com.garsatix.manager.database.db.Groups;
import com.garsatix.manager.database.db.GroupsDao;
import com.garsatix.manager.im.datamanager.group.bean.GroupParamBean;
import com.garsatix.manager.im.datamanager.group.event.IMGroupAddEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupDelEvent;
import com.garsatix.manager.im.datamanager.group.event.IMGroupLoadEvent;
import com.garsatix.manager.im.datamanager.group.type.DataLoadType;
import com.garsatix.manager.im.datamanager.group.type.GroupStateType;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Singleton built on BaseDBManager, whose init and release hooks below create and tear down the
 * worker thread and the DAO.
 */
public class GroupManager extends BaseDBManager {

    /**
     * Created lazily by getInstance; it is public and static, so it can also be read directly.
     */
    public static GroupManager instance;
    /**
     * Null until initDao finds a DAO session, and null again after releaseDao; the null checks
     * throughout make table work a no-op in that state.
     */
    private GroupsDao mGroupsDao;
    /**
     * Background thread shared by pullGroupCache and the refresh methods, so their posted tasks
     * run one at a time in posting order.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    /**
     * This is the in-memory list of known group ids. The contains checks keep it free of
     * duplicates. fetchGroupList clears it before refilling.
     * It is read and written from both the main and the worker thread.
     */
    private List<String> mGroupIds = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Bound to the main looper; worker tasks post here so load results and add events are
     * delivered on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    public final static String LOADING_MAS = "信息同步中...";
    public final static String ERROR_MAS = "信息同步失败，点击重试";
    /**
     * 数据状态
     */
    private DataLoadType mDataLoadType = DataLoadType.LOADING;

    /**
     * The check and creation run under the class lock on every call, so concurrent first calls end
     * up sharing one instance.
     */
    public static GroupManager getInstance() {

        synchronized (GroupManager.class) {
            if (instance == null) {
                instance = new GroupManager();
            }
        }
        return instance;
    }

    /**
     * Starts a new worker thread when no handler exists, which covers calls made before initData
     * or after releaseData has cleared the fields.
     */
    private Handler getWorkHandler() {
        if (mWorkHandler == null) {
            mWorkThread = new HandlerThread("GroupManager");
            mWorkThread.start();
            mWorkHandler = new Handler(mWorkThread.getLooper());
        }
        return mWorkHandler;
    }

    /**
     * Outcome of the last fetchGroupList; it stays LOADING from the start of a load until the
     * cache or network path reports SUCCESS, EMPTY or ERROR.
     */
    public DataLoadType getDataLoadType() {
        return mDataLoadType;
    }

    private void setDataLoadType(DataLoadType dataLoadType) {
        this.mDataLoadType = dataLoadType;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    /**
     * Starts the worker thread eagerly; getWorkHandler reuses it for as long as the handler field
     * is set.
     */
    @Override
    public void initData() {
        mWorkThread = new HandlerThread("GroupManager");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public void initDao() {
        // May store null when DBManager or its session is not ready, which disables table work
        // until initDao runs again.
        mGroupsDao = getGroupDao();
    }

    @Override
    public void releaseData() {
        // Quitting drops any tasks still queued on the worker; nulling both fields lets
        // getWorkHandler start a fresh thread later.
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
            mWorkHandler = null;
        }
    }

    @Override
    public void releaseDao() {
        // Deletes every stored group and resets the pulled flag to "0", so the next fetchGroupList
        // goes to the network; the DAO must be set when this runs.
        mGroupsDao.deleteAll();
        SPUtils.put("IM_DATA_STATE_2", "0");
        mGroupsDao = null;
    }

    /**
     * Asks the server to join the group, and on success stores the group through addSynGroupByInfo
     * before telling the callback. Returns false only for a null callback and true otherwise, even
     * when signing the request failed. The callback is held weakly, so results are dropped once it
     * has been collected.
     */
    public boolean addGroup(final GroupParamBean groupParamBean, GroupAddCallBack addCallBack) {
        if (addCallBack == null) {
            return false;
        }
        final WeakReference<GroupAddCallBack> callBackWeakReference = new WeakReference<>(addCallBack);
        try {
            requestDateNew(NetService.getInstance().addMatchGroup(groupParamBean.getGroupId()), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    addSynGroupByInfo(groupParamBean);
                    if (callBackWeakReference.get() != null) {
                        callBackWeakReference.get().onAddGroupSuccess();
                    }
                }

                @Override
                public void onFaild(Object o) {
                    // Codes 400 and 10000 go straight to the callback; for any other code the
                    // server message is first shown as a toast, when there is one.
                    BaseBean baseBean = (BaseBean) o;
                    if (baseBean.getCode() == 400) {
                        if (callBackWeakReference.get() != null) {
                            callBackWeakReference.get().onError(400);
                        }
                    } else if (baseBean.getCode() == 10000) {
                        if (callBackWeakReference.get() != null) {
                            callBackWeakReference.get().onError(baseBean.getCode());
                        }
                    } else {
                        if (baseBean.getMsg() != null)
                            ToastUtil.showToast(baseBean.getMsg());
                        if (callBackWeakReference.get() != null) {
                            callBackWeakReference.get().onError(baseBean.getCode());
                        }
                    }
                }

                @Override
                public void onNetWorkError(String errorMas) {
                    if (callBackWeakReference.get() != null) {
                        // Network errors and the signing exception below both report the code
                        // -400.
                        callBackWeakReference.get().onError(-400);
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (callBackWeakReference != null && callBackWeakReference.get() != null) {
                callBackWeakReference.get().onError(-400);
            }
        }

        return true;
    }

    /**
     * Does nothing, not even the request, when the callback is null. On success the local row and
     * id are removed and IMGroupDelEvent is posted before the callback runs.
     */
    public void delGroup(final String groupId, GroupDelCallBack delCallBack) {
        if (delCallBack != null) {
            final WeakReference<GroupDelCallBack> groupDelCallBackWeakReference = new WeakReference<>(delCallBack);
            try {
                requestDateNew(NetService.getInstance().delGroup(groupId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        deletGroupByID(groupId);
                        if (groupDelCallBackWeakReference.get() != null) {
                            groupDelCallBackWeakReference.get().onDelGroupSuccess();
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        // The callback gets the server message when present, otherwise a fixed
                        // fallback text.
                        BaseBean baseBean = (BaseBean) o;
                        if (groupDelCallBackWeakReference.get() != null)
                            if (baseBean.getMsg() != null) {
                                groupDelCallBackWeakReference.get().onError(baseBean.getMsg());
                            } else {
                                groupDelCallBackWeakReference.get().onError("解除失败");
                            }
                    }

                    @Override
                    public void onNetWorkError(String errorMas) {
                        if (groupDelCallBackWeakReference.get() != null) {
                            groupDelCallBackWeakReference.get().onError(errorMas);
                        }
                        // The toast is shown whether or not the callback can still be reached.
                        ToastUtil.showLongToast("网络连接失败");
                    }
                });
            } catch (OpensnsException e) {
                // A signing failure here is printed and reported to the callback.
                e.printStackTrace();
                if (groupDelCallBackWeakReference.get() != null) {
                    groupDelCallBackWeakReference.get().onError("解除失败");
                }
            }
        }
    }

    /**
     * Returns null, rather than throwing, while DBManager or its DAO session is missing.
     */
    private GroupsDao getGroupDao() {

        if (DBManager.getInstance() != null && DBManager.getInstance().getDaoSession() != null) {
            return DBManager.getInstance().getDaoSession().getGroupsDao();
        } else {
            return null;
        }

    }

    private SQLiteDatabase database() {
        return DBManager.getInstance().getDaoMaster().getDatabase();
    }

    /**
     * Clearing the ids first means that, until the load finishes, isGroupById falls back to the
     * table and isJoinAnyGroup reports no groups.
     */
    public void fetchGroupList() {
        mGroupIds.clear();
        setDataLoadType(DataLoadType.LOADING);
        groupMakeLog("开始同步群组信息");
        // The flag becomes "1" only after a network pull returned at least one group; releaseDao
        // and a failed cache read set it back to "0".
        boolean isInGroup = String.valueOf(SPUtils.get("IM_DATA_STATE_2", "0")).equals("1");
        //是否已拉取过群列表
        if (isInGroup) {
            pullGroupCache();
        } else {
            try {
                requestDateNew(NetService.getInstance().checkGroupList(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        GroupListBean response = (GroupListBean) o;
                        // An empty result leaves the flag unset, so the next call asks the server
                        // again; addGroups is still called but ignores an empty list.
                        if (response.getData().getGroup().size() > 0) {
                            groupMakeLog("网络同步成功");
                            addGroups(response.getData().getGroup());
                            setDataLoadType(DataLoadType.SUCCESS);
                            // The load event carries no data; listeners read getDataLoadType to
                            // learn the outcome.
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                            SPUtils.put("IM_DATA_STATE_2", "1");
                        } else {
                            groupMakeLog("网络同步成功,暂无群组");
                            addGroups(response.getData().getGroup());
                            setDataLoadType(DataLoadType.EMPTY);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    }

                    @Override
                    public void onFaild(Object o) {
                        groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                    }

                    @Override
                    public void onNetWorkError(String errorMas) {
                        groupMakeLog("网络同步失败");
                        setDataLoadType(DataLoadType.ERROR);
                        EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                groupMakeLog("网络同步失败");
                setDataLoadType(DataLoadType.ERROR);
                EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
            }
        }
    }

    /**
     * Turns each server GroupInfo into a Groups row, storing the creator id in the role field and
     * the member count as text, then writes all rows in one transaction. Ids go into the memory
     * list even when the DAO is null. Example: id 7, creator 42 and 15 members become groupsId
     * "7", role "42" and memberCount "15".
     */
    private void addGroups(List<GroupInfo> response) {
        if (response != null && response.size() > 0) {
            List<Groups> groupsList = new ArrayList<>();
            for (GroupInfo resultEntity : response) {
                String groupsId = resultEntity.getId() + "";
                String creatId = resultEntity.getCreateId() + "";
                String groupName = resultEntity.getGroupName();
                String groupImg = resultEntity.getGroupImg();
                String mastName = resultEntity.getMasterName();
                String count = String.valueOf(resultEntity.getCountMember());
                if (!mGroupIds.contains(groupsId)) {
                    mGroupIds.add(groupsId);
                }

                Groups groups = new Groups(groupsId, groupName, groupImg);
                groups.setRole(creatId);
                groups.setDisplayName(mastName);
                groups.setMemberCount(count);
                groupsList.add(groups);
            }
            if (groupsList.size() > 0 && mGroupsDao != null) {
                // deletGroupByID deletes by this same group id as the key, so insertOrReplace
                // overwrites an existing row on a re-fetch instead of adding a second one.
                mGroupsDao.insertOrReplaceInTx(groupsList);

            }
        }

    }

    /**
     * Reads every stored row on the worker thread, then reports SUCCESS on the main thread, never
     * EMPTY, even when the table is empty or the DAO is null.
     */
    private void pullGroupCache() {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mGroupsDao != null) {
                        List<Groups> list = mGroupsDao.loadAll();
                        // Only the ids are kept in memory; rows are read from the table again
                        // whenever they are needed.
                        for (Groups groups : list) {
                            if (!mGroupIds.contains(groups.getGroupsId())) {
                                mGroupIds.add(groups.getGroupsId());
                            }
                        }
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            groupMakeLog("本地同步成功");
                            setDataLoadType(DataLoadType.SUCCESS);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            groupMakeLog("本地同步失败" + e.getMessage());
                            setDataLoadType(DataLoadType.ERROR);
                            EventBusUtil.postEventByEventBus(new IMGroupLoadEvent(), "IMGroupLoadEvent");
                        }
                    });
                    // After a failed read the ids are cleared and the pulled flag is reset, so the
                    // next fetchGroupList takes the network path.
                    mGroupIds.clear();
                    SPUtils.put("IM_DATA_STATE_2", "0");
                }
            }
        });
    }

    /**
     * Inserts a group found neither in the id list nor in the table, refreshes its RongIM cache
     * entry and posts IMGroupAddEvent, which is posted even when the DAO is null. A known group
     * goes to refreshGroupAllData instead, which posts the event only when something changed.
     */
    synchronized public void addSynGroupByInfo(GroupParamBean groupParamBean) {
        if (!isGroupById(groupParamBean.getGroupId())) {
            if (mGroupsDao != null) {
                Groups groups = new Groups(groupParamBean.getGroupId(), groupParamBean.getGroupName(), groupParamBean.getGroupImg());
                groups.setRole(groupParamBean.getCreatId());
                groups.setDisplayName(groupParamBean.getMasterName());
                groups.setMemberCount(groupParamBean.getMemberCount());
                if (!mGroupIds.contains(groupParamBean.getGroupId())) {
                    mGroupIds.add(groupParamBean.getGroupId());
                }
                mGroupsDao.insertOrReplace(groups);

                // Uri.parse is skipped for a null image, so the cache entry gets a null portrait.
                if (groupParamBean.getGroupImg() != null) {
                    io.rong.imlib.model.Group GroupInfo = new io.rong.imlib.model.Group(groupParamBean.getGroupId(), groupParamBean.getGroupName(), Uri.parse(groupParamBean.getGroupImg()));
                    RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                } else {
                    io.rong.imlib.model.Group GroupInfo = new io.rong.imlib.model.Group(groupParamBean.getGroupId(), groupParamBean.getGroupName(), null);
                    RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                }
            }
            sendAddEvent(groupParamBean);
        } else {
            refreshGroupAllData(groupParamBean);
        }
    }

    /**
     * IMGroupDelEvent is posted even when the DAO is null and nothing was removed.
     */
    public void deletGroupByID(String groupId) {
        if (mGroupsDao != null) {
            mGroupsDao.deleteByKey(groupId);
            mGroupIds.remove(groupId);
        }
        sendSubEvent(groupId);
    }

    /**
     * Hides a group by setting its role to "-1", which fetchGroupStateType reads as NOEXIST. The
     * row and its id stay, so isGroupById and isJoinAnyGroup still count it. Nothing is written
     * when the role is already "-1", and the stored role must be non-null.
     */
    public void hiddenGroupByID(String groupId) {
        Groups groups = getGroupByID(groupId);
        if (groups != null) {
            if (mGroupsDao != null) {
                if (!groups.getRole().equals("-1")) {
                    groups.setRole("-1");
                    if (!mGroupIds.contains(groupId)) {
                        mGroupIds.add(groupId);
                    }
                    mGroupsDao.insertOrReplace(groups);
                }
            }
        }
    }

    /**
     * Checks the memory list first and then the table; a table hit adds the id to the list, so
     * later checks skip the query. Null or empty ids return false.
     */
    public boolean isGroupById(String groupId) {
        boolean flag = false;
        if (!TextUtils.isEmpty(groupId)) {

            if (mGroupIds.contains(groupId)) {
                flag = true;
            } else if (mGroupsDao != null) {
                Groups g = mGroupsDao.queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
                if (g != null) {
                    if (!mGroupIds.contains(groupId)) {
                        mGroupIds.add(groupId);
                    }
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Hops to the worker thread and then back to the main thread, where every row is loaded and
     * handed to the callback. The callback is skipped when the DAO was null on the worker.
     */
    public void fetchGroupListByPage(final GroupListBack groupListBack) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {

                if (mGroupsDao != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (groupListBack != null) {
                                List<Groups> list = mGroupsDao.loadAll();
                                groupListBack.onGroupList(list);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the worker. An existing row is overwritten only when isNeedUpdate reports a change,
     * and a missing row is created; in both cases IMGroupAddEvent is then posted to the main
     * thread. Afterwards the RongIM cache is refreshed from the row whenever it has a name. The
     * method lock covers only the posting, not the queued work.
     */
    synchronized private void refreshGroupAllData(final GroupParamBean groupParamBean) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                final String groupId = groupParamBean.getGroupId();
                final String creatId = groupParamBean.getCreatId();
                final String groupName = groupParamBean.getGroupName();
                final String groupImg = groupParamBean.getGroupImg();
                final String mastName = groupParamBean.getMasterName();
                final String count = groupParamBean.getMemberCount();
                Groups groups = getGroupByID(groupParamBean.getGroupId());
                if (groups != null) {
                    if (isNeedUpdate(groups, creatId, groupName, groupImg, mastName, count)) {
                        if (mGroupsDao != null) {
                            groups.setRole(creatId);
                            groups.setName(groupName);
                            groups.setPortraitUri(groupImg);
                            groups.setDisplayName(mastName);
                            groups.setMemberCount(count);
                            if (!mGroupIds.contains(groupId)) {
                                mGroupIds.add(groupId);
                            }
                            mGroupsDao.insertOrReplace(groups);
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
                        groups = new Groups(groupId);
                        groups.setName(groupName);
                        groups.setPortraitUri(groupImg);
                        groups.setRole(creatId);
                        groups.setDisplayName(mastName);
                        groups.setMemberCount(count);
                        if (!mGroupIds.contains(groupId)) {
                            mGroupIds.add(groupId);
                        }
                        mGroupsDao.insertOrReplace(groups);
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendAddEvent(groupParamBean);
                        }
                    });
                }
                // groups is still null when the row was missing and the DAO is null, so the cache
                // is left alone in that case.
                if (groups != null && groups.getName() != null) {
                    if (groups.getPortraitUri() != null) {
                        Group GroupInfo = new Group(groupId, groups.getName(), Uri.parse(groups.getPortraitUri()));
                        RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                    } else {
                        io.rong.imlib.model.Group GroupInfo = new io.rong.imlib.model.Group(groupId, groups.getName(), null);
                        RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                    }
                }
            }
        });
    }

    /**
     * Updates the stored name on the worker and pushes it to the RongIM cache; unknown ids are
     * ignored. An empty portrait counts as none here, so the cache gets a null Uri.
     */
    synchronized public void refreshGroupName(final String groupId, final String name) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Groups groups = getGroupByID(groupId);
                if (groups != null) {
                    if (mGroupsDao != null) {
                        groups.setName(name);
                        mGroupsDao.insertOrReplace(groups);
                        if (StringUtils.isNotEmpty(groups.getPortraitUri())) {
                            Group GroupInfo = new Group(groupId, groups.getName(), Uri.parse(groups.getPortraitUri()));
                            RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                        } else {
                            Group GroupInfo = new Group(groupId, groups.getName(), null);
                            RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Updates only the stored member count; unknown ids are ignored, no event is posted and the
     * RongIM cache is not touched.
     */
    synchronized public void refreshGroupMemberCount(final String groupId, final String count) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Groups groups = getGroupByID(groupId);
                if (groups != null) {
                    if (mGroupsDao != null) {
                        groups.setMemberCount(count);
                        mGroupsDao.insertOrReplace(groups);
                    }
                }
            }
        });
    }

    /**
     * Works like refreshGroupMemberCount, and also replaces the master name kept in displayName.
     */
    synchronized public void refreshGroupMasterNameAndCount(final String groupId, final String name, final String count) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Groups groups = getGroupByID(groupId);
                if (groups != null) {
                    if (mGroupsDao != null) {
                        groups.setDisplayName(name);
                        groups.setMemberCount(count);
                        mGroupsDao.insertOrReplace(groups);
                    }
                }
            }
        });
    }

    /**
     * Always saves the new master name and count. The name is replaced, saved a second time and
     * pushed to the RongIM cache only when the new and stored names are both non-null and differ.
     * Example: with stored name "A", a new name "B" renames the group, while a null new name or
     * "A" leaves it as it is.
     */
    synchronized public void refreshGroupNameAndMasterNameAndCount(final String groupId, final String groupName, final String name, final String count) {
        getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Groups groups = getGroupByID(groupId);
                if (groups != null) {
                    if (mGroupsDao != null) {
                        groups.setDisplayName(name);
                        groups.setMemberCount(count);
                        mGroupsDao.insertOrReplace(groups);
                        if (groupName == null || groups.getName() == null || groups.getName().equals(groupName)) {
                        } else {
                            groups.setName(groupName);
                            mGroupsDao.insertOrReplace(groups);
                            if (StringUtils.isNotEmpty(groups.getPortraitUri())) {
                                Group GroupInfo = new Group(groupId, groups.getName(), Uri.parse(groups.getPortraitUri()));
                                RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                            } else {
                                Group GroupInfo = new Group(groupId, groups.getName(), null);
                                RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns false, meaning no write, only when both images are non-null and the name, role,
     * image, master name and count all match. A null image on either side always counts as a
     * change. The stored role must be non-null because equals is called on it. Example: if both
     * images are null and every other field is equal, the result is still true.
     */
    private boolean isNeedUpdate(Groups groups, String creatId, String groupName, String groupImg, String mastName, String memmberCount) {
        if (groups.getPortraitUri() != null && groupImg != null
                && TextUtils.equals(groups.getName(), groupName)
                && groups.getRole().equals(creatId)
                && groups.getPortraitUri().equals(groupImg)
                && TextUtils.equals(groups.getDisplayName(), mastName)
                && TextUtils.equals(groups.getMemberCount(), memmberCount)) {
            return false;
        }
        return true;
    }

    /**
     * Reads the row straight from the table and ignores the memory list; returns null for an empty
     * id, a missing DAO or an unknown group.
     */
    synchronized public Groups getGroupByID(String groupId) {
        Groups groups = null;
        if (!TextUtils.isEmpty(groupId) && mGroupsDao != null) {
            groups = mGroupsDao.queryBuilder().where(GroupsDao.Properties.GroupsId.eq(groupId)).unique();
        }
        return groups;
    }

    /**
     * On the worker, a stored row that has a name is pushed to the RongIM cache; otherwise the
     * details are requested from the server. Empty ids are ignored.
     */
    public void fetchGroupInfo(final String groupsId) {
        if (!TextUtils.isEmpty(groupsId)) {
            getWorkHandler().post(new Runnable() {
                @Override
                public void run() {
                    Groups group = getGroupByID(groupsId);
                    if (group != null && group.getName() != null) {
                        if (group.getPortraitUri() != null) {
                            Group GroupInfo = new Group(groupsId, group.getName(), Uri.parse(group.getPortraitUri()));
                            RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                        } else {
                            Group GroupInfo = new Group(groupsId, group.getName(), null);
                            RongIM.getInstance().refreshGroupInfoCache(GroupInfo);
                        }
                    } else {
                        fetchGroupInfoToServer(groupsId);
                    }
                }
            });

        }
    }


    /**
     * Fetches one group's details, maps them into a GroupParamBean and stores them through
     * addSynGroupByInfo, then queues refreshGroupAllData with the same values.
     */
    private void fetchGroupInfoToServer(final String groupsId) {
        try {
            requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    GroupDetailBean detailBean = (GroupDetailBean) o;
                    GroupInfo groupsInfo = detailBean.getData().getGroup();
                    String groupsId = groupsInfo.getId() + "";
                    String creatId = groupsInfo.getCreateId() + "";
                    String groupName = groupsInfo.getGroupName();
                    String groupImg = groupsInfo.getGroupImg();
                    String mastName = groupsInfo.getMasterName();
                    String count = String.valueOf(detailBean.getData().getGroupcount());
                    GroupParamBean groupParamBean = new GroupParamBean();
                    groupParamBean.setGroupId(groupsId);
                    // When the user is not in the group the role is set to "-1", which
                    // fetchGroupStateType maps to NOEXIST.
                    if (detailBean.getData().isIsin())
                        groupParamBean.setCreatId(creatId);
                    else
                        groupParamBean.setCreatId("-1");
                    groupParamBean.setGroupImg(groupImg);
                    groupParamBean.setGroupName(groupName);
                    groupParamBean.setMasterName(mastName);
                    groupParamBean.setMemberCount(count);
                    addSynGroupByInfo(groupParamBean);
                    refreshGroupAllData(groupParamBean);
                }

                @Override
                public void onFaild(Object o) {

                    BaseBean errorResponse = (BaseBean) o;

                    // Code 400 removes the local row, posts IMGroupDelEvent and removes the RongIM
                    // group conversation; other failures and network errors change nothing.
                    if (errorResponse.getCode() == 400 && StringUtils.isNotEmpty(groupsId)) {
                        deletGroupByID(groupsId);
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupsId, null);
                    }
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }


    }


    /**
     * A role equal to the current user id means MANAGER and any other positive number means
     * MEMBER. Zero, negatives such as the hidden "-1", or a missing row mean NOEXIST. Example:
     * with uid 42, role "42" gives MANAGER, "17" gives MEMBER and "-1" gives NOEXIST. A present
     * role must be a non-null decimal integer, or parseInt throws.
     */
    public GroupStateType fetchGroupStateType(String groupId) {
        GroupStateType mGroupStateType;
        Groups groups = GroupManager.getInstance().getGroupByID(groupId);
        if (groups != null) {
            if (groups.getRole().equals("" + UserStorage.getInstance().getUid())) {
                mGroupStateType = GroupStateType.MANAGER;
            } else {
                if (Integer.parseInt(groups.getRole()) > 0) {
                    mGroupStateType = GroupStateType.MEMBER;
                } else {
                    mGroupStateType = GroupStateType.NOEXIST;
                }
            }

        } else {
            mGroupStateType = GroupStateType.NOEXIST;
        }
        return mGroupStateType;
    }

    /**
     * Answers from the memory list only, so it is false until a load or lookup has filled the
     * list, and it counts hidden groups.
     */
    public boolean isJoinAnyGroup() {
        return mGroupIds.size() > 0;
    }

    /**
     * The event carries only the id, creator id, name and image; master name and count are not
     * included.
     */
    private void sendAddEvent(GroupParamBean groupParamBean) {
        IMGroupAddEvent addEvent = new IMGroupAddEvent();
        addEvent.setGroupId(groupParamBean.getGroupId());
        addEvent.setCreatId(groupParamBean.getCreatId());
        addEvent.setGroupName(groupParamBean.getGroupName());
        addEvent.setGroupImg(groupParamBean.getGroupImg());
        EventBusUtil.postEventByEventBus(addEvent, "IMGroupAddEvent");
    }

    private void sendSubEvent(String groupId) {
        IMGroupDelEvent delEvent = new IMGroupDelEvent();
        delEvent.setGroupId(groupId);
        EventBusUtil.postEventByEventBus(delEvent, "IMGroupDelEvent");
    }

    /**
     * Reads a per-user flag stored under "0" followed by the RongIM user id; a missing entry
     * defaults to "1", and any value above zero returns true.
     */
    public boolean isUnRead() {
        String spConversationKey = "0" + UserStorage.getInstance().getRongYunUserId();
        String notificationStatus = (String) SPUtils.get(spConversationKey, "1");
        return notificationStatus != null && Integer.parseInt(notificationStatus) > 0;
    }

    /**
     * Writes "1" for true and "0" for false under the same key that isUnRead reads.
     */
    public void saveReadState(boolean read) {
        if (read) {
            String spConversationKey = "0" + UserStorage.getInstance().getRongYunUserId();
            SPUtils.put(spConversationKey, "1");
        } else {
            String spConversationKey = "0" + UserStorage.getInstance().getRongYunUserId();
            SPUtils.put(spConversationKey, "0");
        }
    }

    /**
     * Receives every stored row, on the main thread, from fetchGroupListByPage.
     */
    public interface GroupListBack {
        void onGroupList(List<Groups> groupsList);
    }


    /**
     * onError gets the server code, or -400 for network and signing failures.
     */
    public interface GroupAddCallBack {
        void onAddGroupSuccess();

        void onError(int code);
    }

    /**
     * onError gets the server message, a fallback text or the network error text.
     */
    public interface GroupDelCallBack {
        void onDelGroupSuccess();

        void onError(String e);
    }

    /**
     * Writes through AsyncBaseLogs, tagged with this class, to trace each step of a load.
     */
    public static void groupMakeLog(String log) {

        AsyncBaseLogs.makeLog(GroupManager.class, log);


    }
}
