package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 撮合
 */

public class AlphaBean  extends BaseBean {
}
