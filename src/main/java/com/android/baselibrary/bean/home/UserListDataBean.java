package com.android.baselibrary.bean.home;

/**
 * A person on the lists that the home and focus requests answer: the same JSON as the home list's
 * full row, whose fields it takes (age, signature, rooms, album, prices) besides id, names and pictures.
 */
public class UserListDataBean extends com.melrivel.common.entity.home.UserListDataBean {
}
