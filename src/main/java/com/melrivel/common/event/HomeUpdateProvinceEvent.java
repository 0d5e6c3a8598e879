package com.melrivel.common.event;

/**
 * Same shape as HomeProvinceEvent, a settable province and city, but a separate type so code
 * matching by type tells them apart.
 */
public class HomeUpdateProvinceEvent {

    private String province;

    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
