package com.fenrivan.beanview.toolbar;

import com.example.nframe.toolbar.ToolbarCenterBeanView;

/**
 * The toolbar view of ToolbarBean: back button, centred title, right button
 * (ToolbarCenterBeanView).
 */
public class TitleCenterBtnBarView extends ToolbarCenterBeanView {
}
