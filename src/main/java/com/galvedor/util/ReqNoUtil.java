/*
 * Builds request numbers as REQ, then the current minute as yyyyMMddHHmm, then a random four-digit
 * number.
 */
package com.galvedor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * reNo产生的工具类
 */
public class ReqNoUtil {

	public static String getReqNo(){
		
		Date date = new Date();
	
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm"); 
		
		String reqNo = "REQ"+sdf.format(date); 
		
		// Math.random() lies in [0, 1), so this yields 1000 to 9999.
		int num = (int)(Math.random()*9000.0+1000.0);
	
		
		return reqNo+num;
	}
	
}
