package com.android.baselibrary.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers used across the app.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** empty, or only blanks */
    public static boolean isSpaceOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** joins the items with separator, e.g. ids "1,2,3" */
    public static String arrayList2String(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(list.get(i));
            }
        }
        return sb.toString();
    }

    /** splits text at separator; an empty text gives an empty list */
    public static ArrayList<String> stringToArrayList(String text, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (isNotEmpty(text)) {
            for (String s : text.split(separator)) {
                if (s.length() > 0) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** whether json parses as the given class */
    public static boolean isJSONValid(String json, Class<?> cls) {
        if (isEmpty(json)) {
            return false;
        }
        try {
            return new Gson().fromJson(json, cls) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** a phone number with its middle four digits hidden: 138****1234 */
    public static String formatPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** an account name with all but its first and last character hidden */
    public static String formatAccountName(String name) {
        if (name == null || name.length() < 3) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length() - 1; i++) {
            sb.append('*');
        }
        return sb.append(name.charAt(name.length() - 1)).toString();
    }
}
