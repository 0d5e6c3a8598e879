package com.melrivel.common.entity.task;

public class SignInfoBean {
}
