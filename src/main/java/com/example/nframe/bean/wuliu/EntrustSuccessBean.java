package com.example.nframe.bean.wuliu;

import com.example.nframe.bean.TwoButtonBean;

/**
 * The two buttons of the consignment success page (its own bean view and layout).
 */
public class EntrustSuccessBean extends TwoButtonBean {
}
