/*
 * Fills the master-name and member-count TextViews of recycled list rows for a group ID. It tries
 * an in-memory result cache first, then the GroupManager database, then a network request. Three
 * maps hold the shared state: cacheTextViewDatas binds each group ID to the pair of views showing
 * it, cacheRequestDatas holds the Subscription of each request in flight, and cacheTagDatas holds
 * the resolved [name, count] pair per ID. When a row's views are reused for another ID,
 * loadTagDataInto cancels and forgets the old ID's request and binding. A finished request writes
 * into whichever views are bound to the returned ID at that moment.
 */
package com.android.baselibrary.manager.group;

import android.widget.TextView;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.manager.im.core.db.Groups;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.service.bean.group.GroupDetailBean;
import com.android.baselibrary.service.bean.group.GroupInfo;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Subscription;

/**
 * 描述:群组列表异步加载群昵称，与数量的util类
 */

public class GroupAsynDataUtil extends BasePresenter {
    /**
     * Group ID to [master-name view, count view]; isEqTextView matches on index 0 by reference,
     * and onSuccess writes into both entries.
     */
    private HashMap<String,List<TextView>> cacheTextViewDatas =new HashMap<>();
    /**
     * Group ID to the Subscription of its pending request; a key present here is how
     * isHaveToRequest tells that a fetch is already running, and every callback removes it again.
     */
    private ConcurrentHashMap<String, Subscription> cacheRequestDatas =new ConcurrentHashMap<>();
    /**
     * Group ID to [display name, member count] strings from the database or a server response;
     * nothing in this class removes entries, so a resolved group is not fetched again by this
     * instance.
     */
    private HashMap<String,List<String>> cacheTagDatas =new HashMap<>();

    /**
     * Returns the live map rather than a copy; the null check rebuilds it if the field was ever
     * set to null.
     */
    public HashMap<String, List<TextView>> getCacheTextViewDatas() {
        if(cacheTextViewDatas ==null){
            cacheTextViewDatas =new HashMap<>();
        }
        return cacheTextViewDatas;
    }

    public ConcurrentHashMap<String, Subscription> getCacheRequestDatas() {
        if(cacheRequestDatas ==null){
            cacheRequestDatas =new ConcurrentHashMap<>();
        }
        return cacheRequestDatas;
    }

    public HashMap<String, List<String>> getCacheTagDatas() {
        if(cacheTagDatas ==null){
            cacheTagDatas =new HashMap<>();
        }
        return cacheTagDatas;
    }

    /**
     * Binds the two views to tagID and shows the best data available without waiting: cached pair,
     * then database pair, else empty text plus at most one registered request per ID. Example: a
     * row first bound to group A and now reused for B finds key A, cancels A's request, drops A's
     * entries, then binds B.
     */
    public void loadTagDataInto(TextView tvMasterName, TextView tvMsgCount, String tagID) {

        //判断是否是列表中复用的view 如果复用先置空
        String xId=isEqTextView(tvMasterName,tvMsgCount,tagID);
        // An empty key means these views were not bound yet; if the old key equals tagID, its own
        // request is cancelled and may be started again below.
        if(xId.length()>0){
            //取消此id的网络请求
            Subscription subscription=getSubscription(xId);
            if(subscription!=null){
                if(!subscription.isUnsubscribed()){
                    subscription.unsubscribe();
                }
            }
            //此列表view不再复用此ID的请求，所以将旧的id请求也移除
            getCacheRequestDatas().remove(xId);
            getCacheTextViewDatas().remove(xId);
        }
        //加载textview 存储
        addTextViewCache(tvMasterName,tvMsgCount,tagID);
        // Index 0 is the display name and index 1 the member count, the order both the database
        // path and onSuccess build their lists in.
        List<String> dataList=getDataList(tagID);
        if(dataList!=null){//此内存中存放了此id的请求结果，直接为listview赋值不请求网络
            tvMasterName.setText(dataList.get(0));
            tvMsgCount.setText(dataList.get(1)+"人");
        }else{//内存中没有此id的数据
            // A hit here is also stored in cacheTagDatas, so the next bind for this ID is served
            // from memory.
            List<String> sqlDataList=getSqlDataList(tagID);//数据库中查看有没有存这条群聊id的数据
            if(sqlDataList!=null){//数据库中存有，加载此数据
                tvMasterName.setText(sqlDataList.get(0));
                tvMsgCount.setText(sqlDataList.get(1)+"人");
            }else{//数据库中，和内存中都没有此群的数据 在拉去中，判断是否发出了请求
                // Clearing keeps a reused row from showing the previous group's text while the
                // fetch runs.
                tvMasterName.setText("");
                tvMsgCount.setText("");
                if(!isHaveToRequest(tagID)){
                    fetchGroupInfoToServer(tagID);
                }
            }
        }
    }
    /**
     * 添加textview和id的对应缓存数据（2个TextView，是因为有群gm，和数量2个）
     * @param tvMasterName
     * @param tvMsgCount
     */
    private void addTextViewCache(TextView tvMasterName, TextView tvMsgCount, String tagID) {
        // A fresh list replaces any earlier binding for tagID, so if two rows bind the same ID
        // only the last one receives the response.
        List<TextView> cacheLists = new ArrayList<>();
        cacheLists.add(tvMasterName);
        cacheLists.add(tvMsgCount);
        getCacheTextViewDatas().put(tagID, cacheLists);
    }

    /**
     * 通过TextView得到对应缓存的GroupID
     * @return
     */
    private String isEqTextView(TextView tvMasterName, TextView tvMsgCount, String tagID) {
        // Linear scan comparing the name view by identity; tagID and tvMsgCount take no part in
        // the match, and an empty string is returned when nothing matches.
        Iterator<Map.Entry<String, List<TextView>>> iterator = getCacheTextViewDatas().entrySet().iterator();
        String key = "";
        while (iterator.hasNext()) {
            Map.Entry<String, List<TextView>> entry = iterator.next();
            TextView value = entry.getValue().get(0);
            if (value == tvMasterName) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * 通过GroupID得到对应的缓存数据源
     * @param tagID
     * @return
     */
    private List<String> getDataList(String tagID) {
        // Null means no result for this ID has been cached yet.
        return cacheTagDatas.get(tagID);
    }

    private Subscription getSubscription(String tagID) {
        return cacheRequestDatas.get(tagID);
    }

    /**
     * 获取 Sqlite 对应GroupID 数据
     * @param groupID
     * @return
     */
    private List<String> getSqlDataList(String groupID) {


        Groups group = GroupManager.getInstance().getGroupByID(groupID);
        // A missing row or an empty display name counts as no data, so the caller falls through to
        // the network.
        if (group == null || StringUtils.isEmpty(group.getDisplayName())) {
            return null;
        } else {
            List<String> datas =new ArrayList<>();
            datas.add(group.getDisplayName());
            datas.add(group.getMemberCount());
            getCacheTagDatas().put(groupID, datas);
            return datas;
        }
    }

    /**
     * A key lookup done by iteration; true means a request for this ID is still registered.
     */
    private boolean isHaveToRequest(String groupsId) {
        boolean have = false;
        Iterator<Map.Entry<String, Subscription>> iterator = getCacheRequestDatas().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Subscription> entry = iterator.next();
            if (entry.getKey().equals(groupsId)) {
                have = true;
                break;
            }
        }
        return have;
    }

    /**
     * 网络请求获取
     * @param groupsId
     */
    private void fetchGroupInfoToServer(final String groupsId){
        try {
            Subscription subscription = requestDateNoLog(NetService.getInstance().groupDetail(groupsId), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {

                    GroupDetailBean groupBean = (GroupDetailBean) obj;
                    // The response's own group ID, not groupsId, selects the views and the cache
                    // key, so the result lands wherever that ID is bound now.
                    GroupInfo linesGroupInfo = groupBean.getData().getGroup();
                    String id = linesGroupInfo.getId() + "";
                    String displayName = linesGroupInfo.getMasterName();
                    String groupcount = String.valueOf(groupBean.getData().getGroupcount());

                    // Null when the row was reused for another group; the result is still
                    // persisted and cached below.
                    List<TextView> textViews = getCacheTextViewDatas().get(id);
                    if (textViews != null) {
                        TextView tvMasterName = textViews.get(0);
                        TextView tvMsgCount = textViews.get(1);
                        tvMasterName.setText(displayName);
                        tvMsgCount.setText(groupcount + "人");
                    }

                    //刷新sqlite DisplayName
                    GroupManager.getInstance().refreshGroupMasterNameAndCount(id, displayName, groupcount);

                    // With the database and cacheTagDatas both updated, the next bind of this ID
                    // is answered locally without a request.
                    List<String> tagDatas=new ArrayList<>();
                    tagDatas.add(displayName);
                    tagDatas.add(groupcount);
                    getCacheTagDatas().put(id, tagDatas);
                    //移除此条记录
                    getCacheRequestDatas().remove(groupsId);

                }

                @Override
                public void onFaild(Object obj) {
                    // Removing the entry on failure lets the next bind of this ID try again.
                    getCacheRequestDatas().remove(groupsId);
                }

                @Override
                public void onNetWorkError(String err) {
                    getCacheRequestDatas().remove(groupsId);
                }
            });

            // Only a non-null Subscription is registered; without one, isHaveToRequest stays false
            // and later binds request again.
            if(subscription!=null){
                getCacheRequestDatas().put(groupsId,subscription);
            }

        } catch (OpensnsException e) {
            // The exception is only logged and no request entry is added, so the next bind
            // retries.
            e.printStackTrace();
        }
    }

    /**
     * Returns null because this presenter has no view; results reach the TextViews through the
     * callbacks.
     */
    @Override
    protected IBaseView getView() {
        return null;
    }
}
