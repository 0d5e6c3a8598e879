/*
 * One day row: the day as a string and an amount as a double.
 */
package com.melrivel.common.entity.person;

public class CoreHistoryDayBean {

    private String day;

    private double money;

    public String getDay() {
        return day;
    }

    public double getMoney() {
        return money;
    }
}
