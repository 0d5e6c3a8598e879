/*
 * Stand-in for the Agora RTC SDK 3.x io.agora.rtc.models.UserInfo: the type of the user-info
 * callback's argument (the in-process engine does not register user accounts, so none is sent).
 */
package io.agora.rtc.models;

public class UserInfo {
}
