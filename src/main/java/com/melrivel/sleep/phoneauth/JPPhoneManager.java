/*
 * Lazily created process-wide singleton; the class lock ensures that concurrent first calls all
 * get the same instance.
 */
package com.melrivel.sleep.phoneauth;

public class JPPhoneManager {

    private static JPPhoneManager instance;
    private boolean isReuest = false;


    public static JPPhoneManager getInstance() {
        synchronized (JPPhoneManager.class) {
            if (instance == null) {
                instance = new JPPhoneManager();
            }
        }
        return instance;
    }

}
