package com.melrivel.sleep.module.mine.hello.adapter;

import com.melrivel.common.entity.person.SayHelloNewBean;

import java.util.List;

/**
 * The hot greetings tab's rows: the same rows as the user's own greetings (the tab hides delete).
 */
public class SayHelloHotAdapter extends SayHelloAdapter {

    public SayHelloHotAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
        super(layoutResId, data);
    }
}
