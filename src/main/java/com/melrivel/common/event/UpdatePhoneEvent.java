package com.melrivel.common.event;

/**
 * Carries one phone string, set through its setter and null until set.
 */
public class UpdatePhoneEvent {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
