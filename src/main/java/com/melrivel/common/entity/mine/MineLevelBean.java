package com.melrivel.common.entity.mine;

public class MineLevelBean {
}
