package com.example.nframe.beanview.gangtong;

import com.example.nframe.bean.gangtong.ChooseItemBean;

/**
 * One national-standard grade value (ebp_getVarietyGbValues): codeId, codeName and codeValue,
 * the fields of ChooseItemBean.
 */
public class GbDateBean extends ChooseItemBean {
}
