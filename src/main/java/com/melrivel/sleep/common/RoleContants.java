/*
 * Role-dependent texts and checks. Each reads the user type and state from UserStorage on every
 * call, so the results follow the current login.
 */
package com.melrivel.sleep.common;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

/**
 * 按角色（普通用户 / 主播）区分的文案和检查项
 */
public class RoleContants {

    /** 首页标题 */
    public static String getHomeTabText() {
        return UserStorage.getInstance().getUserType() == UserType.MARK_USER ? "交友" : "首页";
    }

    /** 主播未审核通过时需要刷新审核状态 */
    public static boolean isCheckAuditState() {
        // True only for a MARK_USER whose girl status is false.
        return UserStorage.getInstance().getUserType() == UserType.MARK_USER && !UserStorage.getInstance().getGirlStatus();
    }

    /** 我的页刷新审核状态：普通用户（入口文案、打招呼按它）和未审核通过的主播 */
    public static boolean isFetchAuditState() {
        // Always true for NOMAL_USER; true for MARK_USER only when isCheckAuditState holds.
        return UserStorage.getInstance().getUserType() == UserType.NOMAL_USER || isCheckAuditState();
    }

    /** 主播需要刷新实名认证状态 */
    public static boolean isCheckRealState() {
        return UserStorage.getInstance().getUserType() == UserType.MARK_USER;
    }

    /** 认证入口文案，按审核状态：1已通过，0审核中，其余未认证或未通过 */
    public static String auditText() {
        // Compares exact strings; any value other than "1", "0" or "-1" falls to the default text.
        switch (UserStorage.getInstance().getAuditState()) {
            case "1":
                return "已认证";
            case "0":
                return "审核中";
            case "-1":
                return "认证失败";
            default:
                return "去认证";
        }
    }
}
