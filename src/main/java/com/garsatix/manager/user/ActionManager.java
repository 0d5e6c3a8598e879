package com.garsatix.manager.user;

import com.android.baselibrary.util.SPUtils;

/**
 * Switches of the app's behaviour that the server turns on per account: the gray look (days of
 * mourning) and automatic greetings (accost). Off until stored otherwise.
 */
public class ActionManager {

    private static ActionManager instance;

    public static synchronized ActionManager getInstance() {
        if (instance == null) {
            instance = new ActionManager();
        }
        return instance;
    }

    public boolean getGrayAction() {
        return (boolean) SPUtils.get("ACTION_GRAY", false);
    }

    public boolean getAccostAction() {
        return (boolean) SPUtils.get("ACTION_ACCOST", false);
    }
}
