/*
 * A single-field holder exposing a url string, with no setter and no BaseBean parent.
 */
package com.melrivel.common.entity.login;

public class RegisterImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
