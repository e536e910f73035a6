/*
 * Adds no fields or methods of its own to BaseBean.
 */
package com.example.nframe.bean;

import com.fenrivan.framework.beanview.BaseBean;

public class CenterTextBean extends BaseBean {
}
