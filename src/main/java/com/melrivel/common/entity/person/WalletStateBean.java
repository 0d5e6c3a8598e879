package com.melrivel.common.entity.person;

/**
 * Empty class, not even extending BaseBean, so it holds no data at all.
 */
public class WalletStateBean {
}
