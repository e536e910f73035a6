package com.example.nframe.util;

import java.math.BigDecimal;

/**
 * Money arithmetic for the trading pages.
 */
public class DecimalUtil {

    /**
     * a times b, rounded half up to scale decimals.
     */
    public static BigDecimal multiply(BigDecimal a, BigDecimal b, int scale) {
        return a.multiply(b).setScale(scale, BigDecimal.ROUND_HALF_UP);
    }
}
