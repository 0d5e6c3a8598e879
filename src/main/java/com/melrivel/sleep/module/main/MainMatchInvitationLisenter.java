package com.melrivel.sleep.module.main;

/**
 * 匹配侦听
 */
public interface MainMatchInvitationLisenter {

    /**
     * 匹配用户侦听
     */
    public  void  onInvitaionSuccess(String isCertification);
}
