/*
 * Fills a pair of TextViews with a group's master name and member count. It tries an in-memory
 * cache first, then the local Groups record, then a network request. Three maps keyed by group id
 * share the work: the view pair bound to each group, the request in flight for each group, and the
 * cached name and count. loadTagDataInto first unbinds the master view from any earlier group and
 * cancels that group's request, so a recycled view shows only its newest group. The request
 * callback later finds the views through the binding map and fills both caches.
 */
package com.garsatix.manager.im.datamanager.group;

import android.widget.TextView;

import com.android.baselibrary.bean.group.GroupDetailBean;
import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.database.db.Groups;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupAsynDataUtil extends BasePresenter {
    public static GroupAsynDataUtil instance;
    /**
     * Each value holds the master view at index 0 and the count view at index 1; a group maps only
     * to its latest pair, so an earlier pair bound to the same group stops receiving network
     * results.
     */
    private HashMap<String, List<TextView>> cacheTextViewDatas = new HashMap<>();
    /**
     * A group present here has a request in flight, which blocks a second fetch until a callback
     * removes it.
     */
    private ConcurrentHashMap<String, Subscription> cacheRequestDatas = new ConcurrentHashMap<>();
    /**
     * Values hold the master name at index 0 and the member count as text at index 1.
     */
    private HashMap<String, List<String>> cacheTagDatas = new HashMap<>();

    public static GroupAsynDataUtil getInstance() {
        synchronized (GroupAsynDataUtil.class) {
            if (null == instance) {
                instance = new GroupAsynDataUtil();
            }
        }
        return instance;
    }

    public HashMap<String, List<TextView>> getCacheTextViewDatas() {
        if (null == cacheTextViewDatas) {
            cacheTextViewDatas = new HashMap<>();
        }
        return cacheTextViewDatas;
    }

    public ConcurrentHashMap<String, Subscription> getCacheRequestDatas() {
        if (null == cacheRequestDatas) {
            cacheRequestDatas = new ConcurrentHashMap<>();
        }
        return cacheRequestDatas;
    }

    public HashMap<String, List<String>> getCacheTagDatas() {
        if (null == cacheTagDatas) {
            cacheTagDatas = new HashMap<>();
        }
        return cacheTagDatas;
    }

    @Override
    protected IBaseView getView() {
        return null;
    }

    public void loadTagDataInto(TextView masterTextView, TextView countTextView, String groupId) {
        //在异步任务中将需要处理的请求取消并替换
        String eqGroupId = isEqTextView(masterTextView, countTextView, groupId);
        if (eqGroupId.length() > 0) {
            Subscription subscription = getSubscription(eqGroupId);
            if (null != subscription && !subscription.isDisposed()) {
                subscription.dispose();
            }
            getCacheRequestDatas().remove(eqGroupId);
            getCacheTextViewDatas().remove(eqGroupId);
        }
        // Registration happens before any lookup so that a network response can locate these
        // views.
        addTextViewCache(masterTextView, countTextView, groupId);
        List<String> dataList = getDataList(groupId);
        if (null != dataList) {
            //有缓存
            masterTextView.setText(getEmotion(dataList.get(0)));
            countTextView.setText(dataList.get(1) + "人");
        } else {
            List<String> sqlDataList = getSqlDataList(groupId);
            // getSqlDataList also copies a database hit into the memory cache, so the next call
            // for this group is answered from memory.
            if (null != sqlDataList) {
                //有数据库
                masterTextView.setText(getEmotion(sqlDataList.get(0)));
                countTextView.setText(sqlDataList.get(1) + "人");
            } else {
                // The views are blanked so a recycled view does not keep the previous group's text
                // while the request runs.
                masterTextView.setText("");
                countTextView.setText("");
                if (!isHaveToRequest(groupId)) {
                    //没有缓存重新去网络请求;//开启一个任务
                    fetchGroupInfoToServer(groupId);
                }
            }
        }
    }

    private void addTextViewCache(TextView masterTextView, TextView countTextView, String groupId) {
        List<TextView> newTextViewList = new ArrayList<>();
        newTextViewList.add(masterTextView);
        newTextViewList.add(countTextView);
        getCacheTextViewDatas().put(groupId, newTextViewList);
    }

    private String isEqTextView(TextView masterTextView, TextView countTextView, String groupId) {
        String eqGroupId = "";
        for (Map.Entry<String, List<TextView>> entry : getCacheTextViewDatas().entrySet()) {
            // Only the master view is compared, and by reference, so a pair is matched through its
            // first view alone; an empty result means the view was not bound.
            TextView tempMaster = entry.getValue().get(0); //包含master和count两个控件，把master的对象取出来用于比较
            if (tempMaster == masterTextView) {
                eqGroupId = entry.getKey(); //取出GroupId作为返回值
                break;
            }
        }
        return eqGroupId;
    }

    private List<String> getDataList(String groupId) {
        return cacheTagDatas.get(groupId);
    }

    private Subscription getSubscription(String groupId) {
        return cacheRequestDatas.get(groupId);
    }

    private List<String> getSqlDataList(String groupId) {
        List<String> list;
        Groups groups = GroupManager.getInstance().getGroupByID(groupId);
        // A record whose display name is empty counts as missing, which sends the caller to the
        // network.
        if (groups != null && StringUtils.isNotEmpty(groups.getDisplayName())) {
            list = new ArrayList<>();
            list.add(groups.getDisplayName());
            list.add(groups.getMemberCount());
            getCacheTagDatas().put(groupId, list);
        } else {
            list = null;
        }
        return list;
    }

    private boolean isHaveToRequest(String groupId) {
        boolean isHave = false;
        // Gives the same outcome as containsKey, by a linear scan of the keys.
        for (Map.Entry<String, Subscription> entry : getCacheRequestDatas().entrySet()) {
            if (entry.getKey().equals(groupId)) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    private void fetchGroupInfoToServer(final String groupsId) {
        try {
            //去服务器获取数据
            Subscription subscription = requestDateNoLog(NetService.getInstance().groupDetail(groupsId),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            GroupDetailBean groupDetailBean = (GroupDetailBean) obj;
                            GroupInfo groupInfo = groupDetailBean.getData().getGroup();
                            // The views and caches use the id from the response, while the request
                            // entries are removed by the requested id.
                            String groupId = "" + groupInfo.getId();
                            String masterName = groupInfo.getMasterName();
                            String memberCount = String.valueOf(groupDetailBean.getData().getGroupcount());
                            //找回相应的控件
                            List<TextView> newTextViewList = getCacheTextViewDatas().get(groupId);
                            // Null when no views are bound to this id, for example after they were
                            // rebound to another group or cleared by onRecycle; the database and
                            // memory cache are still updated.
                            if (null != newTextViewList) {
                                TextView masterTextView = newTextViewList.get(0);
                                TextView countTextView = newTextViewList.get(1);
                                masterTextView.setText(getEmotion(masterName));
                                countTextView.setText(memberCount + "人");
                            }
                            //存到数据库
                            GroupManager.getInstance().refreshGroupMasterNameAndCount(groupId, masterName, memberCount);
                            //存到内存
                            List<String> tagDatas = new ArrayList<>();
                            tagDatas.add(masterName);
                            tagDatas.add(memberCount);
                            getCacheTagDatas().put(groupId, tagDatas);
                            //从请求队列移除该任务
                            getCacheRequestDatas().remove(groupsId);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            // Failures only clear the in-flight marker, which leaves the views
                            // blank and lets a later load retry.
                            getCacheRequestDatas().remove(groupsId);//从请求队列移除该任务
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            getCacheRequestDatas().remove(groupsId);//从请求队列移除该任务
                        }
                    });

            // A null subscription leaves nothing in flight, so the next load for this group sends
            // another request.
            if (null != subscription) {
                //添加到请求队列
                getCacheRequestDatas().put(groupsId, subscription);
            }
        } catch (OpensnsException e) {
            // On OpensnsException nothing is recorded as in flight, so a later load tries again.
            e.printStackTrace();
        }
    }

    public void updateCache(String groupId, String masterName, int memberCount) {
        if (StringUtils.isEmpty(groupId) || null == cacheTagDatas)
            return;
        List<String> dataList = getDataList(groupId);
        // Only entries that already hold both values are replaced, and an uncached group stays
        // uncached; for example, a cached ["m1", "3"] with updateCache(id, "m2", 5) becomes ["m2",
        // "5"].
        if (null == dataList || dataList.size() <= 1)
            return;
        List<String> newDataList = new ArrayList<>();
        newDataList.add(masterName);
        newDataList.add("" + memberCount);
        cacheTagDatas.put(groupId, newDataList);
    }

    public void updateCache(String groupId, int memberCount) {
        if (StringUtils.isEmpty(groupId))
            return;
        List<String> dataList = getDataList(groupId);
        if (null == dataList || dataList.size() <= 1)
            return;
        // Keeps the cached master name and replaces only the count; for example, ["m1", "3"] with
        // 5 gives ["m1", "5"].
        List<String> newDataList = new ArrayList<>();
        newDataList.add(dataList.get(0));
        newDataList.add("" + memberCount);
        cacheTagDatas.put(groupId, newDataList);
    }

    public void updateCache(String groupId, String masterName) {
        if (StringUtils.isEmpty(groupId))
            return;
        List<String> dataList = getDataList(groupId);
        if (null == dataList || dataList.size() <= 1)
            return;
        // Keeps the cached count and replaces only the master name.
        List<String> newDataList = new ArrayList<>();
        newDataList.add(masterName);
        newDataList.add(dataList.get(1));
        cacheTagDatas.put(groupId, newDataList);
    }

    /**
     * Pending requests are not disposed here, so their callbacks still run later and write to the
     * emptied caches.
     */
    public void onRecycle() {
        cacheTextViewDatas.clear();
        cacheRequestDatas.clear();
        cacheTagDatas.clear();
    }

    /**
     * 根据unicode获取emotion
     *
     * @param content
     * @return
     */
    private String getEmotion(String content) {
        // Replaces each token made of "[/u", hex digits and "]" with the character of that code
        // point; for example, "[/u41]" becomes "A".
        String patten = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(patten);
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String replacement;
            try {
                int codePoint = Integer.parseInt(matcher.group(1), 16);
                replacement = String.valueOf(Character.toChars(codePoint));
            } catch (IllegalArgumentException e) {
                // Hex too long for an int raises NumberFormatException, and a code point out of
                // range makes Character.toChars throw; both extend IllegalArgumentException, so
                // the token is kept as written.
                replacement = matcher.group();
            }
            // quoteReplacement stops a dollar sign or backslash in the replacement from being read
            // as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
