package com.galvedor.bean;

/**
 * 首页bar实体
 */
public class HomeTitleBean {
}
