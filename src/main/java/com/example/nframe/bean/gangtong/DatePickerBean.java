package com.example.nframe.bean.gangtong;

import com.fenrivan.framework.beanview.BaseBean;

/**
 * 时间选择
 */

public class DatePickerBean extends BaseBean {
}
