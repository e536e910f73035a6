package com.example.nframe.bean.gangtong;

/**
 * A row of my collection (ebp_getMyAttention). Its fields are those of a listing row.
 */
public class MyCollectionListBean extends OrderListItemBean {
}
