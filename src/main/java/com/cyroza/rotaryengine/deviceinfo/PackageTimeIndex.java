package com.cyroza.rotaryengine.deviceinfo;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageTimeIndex provides time relate to package.
 */
final class PackageTimeIndex {

    /**
     * Install groups kept in ascending first install time; null until the first package is added.
     */
    InstallTimeNode head;

    /**
     * Starts a new install group whose single update node holds only this package.
     */
    static InstallTimeNode createInstallNode(PackageInfo info) {
        InstallTimeNode node = new InstallTimeNode();
        node.setFirstInstallTime(info.firstInstallTime);
        UpdateTimeNode tmp = new UpdateTimeNode();
        tmp.setLastUpdateTime(info.lastUpdateTime);
        node.setUpdates(tmp);
        List list = new ArrayList();
        list.add(info);
        tmp.setInfos(list);
        return node;
    }

    static UpdateTimeNode createUpdateNode(PackageInfo info) {
        UpdateTimeNode tmp = new UpdateTimeNode();
        tmp.setLastUpdateTime(info.lastUpdateTime);
        List list = new ArrayList();
        list.add(info);
        tmp.setInfos(list);
        return tmp;
    }

    /**
     * Walks install time, then update time, in order. Nodes holding more than one package are
     * skipped, so packages sharing both timestamps never appear. For example, two apps installed
     * at 10 and updated at 20 plus one installed at 30 yield only the one at 30.
     */
    List getAllInfos() {
        List list = new ArrayList();
        InstallTimeNode current = head;
        while (current != null) {
            UpdateTimeNode tmp = current.getUpdates();
            while (tmp != null) {
                List tmpList = tmp.getInfos();
                if (tmpList != null && tmpList.size() == 1) {
                    list.add(tmpList.get(0));
                }
                tmp = tmp.getNext();
            }
            current = current.getNext();
        }
        return list;
    }

    // Inserts the package keeping nodes sorted by install time, then by update time.
    void addPackage(PackageInfo info) {
        // A null package is ignored.
        if (info == null) {
            return;
        }
        long firstInstallTime = info.firstInstallTime;
        InstallTimeNode current = head;
        if (current == null) {
            head = createInstallNode(info);
            return;
        }
        InstallTimeNode preN = null;
        boolean appendAfterCurrent = false;
        while (current != null) {
            boolean insertBeforeCurrent = firstInstallTime < current.getFirstInstallTime();
            // The install time matches an existing group, so the package is placed among that
            // group's update nodes.
            if (firstInstallTime == current.getFirstInstallTime()) {
                if (current == null) {
                    break;
                }
                long lastUpdateTime = info.lastUpdateTime;
                UpdateTimeNode updateC = current.getUpdates();
                if (updateC == null) {
                    current.setUpdates(createUpdateNode(info));
                    break;
                }
                UpdateTimeNode updateP = null;
                while (updateC != null) {
                    // Records whether the package sorts after the node just checked. The append
                    // below happens only when it is later than every node in the group.
                    appendAfterCurrent = lastUpdateTime > updateC.getLastUpdateTime();
                    // Identical timestamps join the existing list, which getAllInfos then drops.
                    if (lastUpdateTime == updateC.getLastUpdateTime()) {
                        updateC.getInfos().add(info);
                        return;
                    }
                    // Inserts before the first later update time. With no predecessor, the new
                    // node becomes the group's first.
                    if (lastUpdateTime < updateC.getLastUpdateTime()) {
                        UpdateTimeNode newNode = createUpdateNode(info);
                        if (updateP == null) {
                            newNode.setNext(updateC);
                            current.setUpdates(newNode);
                        } else {
                            updateP.setNext(newNode);
                            newNode.setNext(updateC);
                        }
                        return;
                    }
                    updateP = updateC;
                    if (updateC.getNext() == null) {
                        break;
                    }
                    updateC = updateC.getNext();
                }
                if (appendAfterCurrent) {
                    updateP.setNext(createUpdateNode(info));
                }
                return;
            }
            // Inserts before the first later install group. With no predecessor, the new group
            // becomes the head.
            if (insertBeforeCurrent) {
                if (preN == null) {
                    head = createInstallNode(info);
                    head.setNext(current);
                } else {
                    InstallTimeNode node = createInstallNode(info);
                    preN.setNext(node);
                    node.setNext(current);
                }
                return;
            }
            preN = current;
            // The tail was reached without finding a later install time, so the package is
            // appended after it.
            if (current.getNext() == null) {
                appendAfterCurrent = true;
                break;
            }
            current = current.getNext();
        }
        if (appendAfterCurrent) {
            preN.setNext(createInstallNode(info));
        }
    }
}
