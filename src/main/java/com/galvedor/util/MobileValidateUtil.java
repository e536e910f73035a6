/*
 * Static string checks for form input: blank detection, trimmed length range, whole-string regular
 * expression match, and validation of 15- or 18-character identity numbers by birth date and, for
 * 18 characters, by a weighted checksum.
 */
package com.galvedor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileValidateUtil {
	
	/**
	 * 判断传入的字符串是否为null或空值
	 * 1、当参数为null，返回true
	 * 2、当参数为""，返回true
	 * 3、当参数为" " ，返回true
	 * 4、当其余返回false
	 * @param checkCode
	 * @return
	 */
	public static boolean checkEmpty(String checkCode)
	{
		boolean checkResult = false;

		if (checkCode == null || "".equals(checkCode.trim()))
		{
			checkResult = true;
		}
		return checkResult;
	}
	/**
	 * 判断传入字符串trim之后的长度是否在传入的最大长度和最小长度之间
	 * @param checkCode
	 * @param minLength
	 * @param maxLength
	 * @return
	 */
	public static boolean checkLength(String checkCode, int minLength, int maxLength)
	{
		boolean checkResult = false;

		// checkCode must not be null; surrounding spaces are ignored and both bounds are
		// inclusive, so "ab " passes for 1 to 2.
		if (checkCode.trim().length() >= minLength && checkCode.trim().length() <= maxLength)
		{
			checkResult = true;
		}
		return checkResult;
	}
	/**
	 * 判断传入字符串是否匹配传入的正则表达式
	 * @param checkCode
	 * @param regx
	 * @return
	 */
	public static boolean checkByRegx(String checkCode, String regx)
	{
		boolean checkResult = false;
		 Pattern pt = Pattern.compile(regx);
	     Matcher mt = pt.matcher(checkCode);
	     // matches() requires the pattern to cover the whole string; the pattern is compiled anew
	     // on each call.
	     if (mt.matches())
	        {
	            checkResult = true;
	        }
		return checkResult;
	}
	/**
     * <ul>
     * <li>身份证15位编码规则：dddddd yymmdd xx p</li>
     * <li>dddddd：地区码</li>
     * <li>yymmdd: 出生年月日</li>
     * <li>xx: 顺序类编码，无法确定</li>
     * <li>p: 性别，奇数为男，偶数为女</li>
     * </ul>
     * 
     * <ul>
     * <li>18位编码规则:dddddd yyyymmdd xxx y</li>
     * <li>dddddd：地区码</li>
     * <li>yyyymmdd: 出生年月日</li>
     * <li>xxx:顺序类编码，无法确定，奇数为男，偶数为女</li>
     * <li>y: 校验码，该位数值可通过前17位计算获得</li>
     * </ul>
     * <ul>
     * 18位号码加权因子为 Wi = [ 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 ]
     * <li>验证位 Y = [ 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 ]</li>
     * </ul>
     */
    public static boolean idcardIsValid(String idcard)
    {
        boolean z = false;
        if (idcard != null && !idcard.equals(""))
        {
            // SimpleDateFormat is lenient by default, so an out-of-range date such as 19901345 is
            // rolled over rather than rejected; only unparseable text fails.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            if (idcard.length() == 15 || idcard.length() == 18)
            {
                // 测试出生日期的合法性
                try
                {
                	// Characters 6 to 13 are read as yyyyMMdd for both lengths, so for 15
                	// characters the check covers the yymmdd field plus the two characters after
                	// it.
                	String str = idcard.substring(6, 14);
                    dateFormat.parse(str);
                }
                catch (ParseException e)
                {
                	return z;
                }
                if (idcard.length() == 18)
                {
                    String[] idCardArray = idcard.split("");
                    // 测试最后一位的合法性
                    String[] card = new String[18];
                    // Copies the entries from index 1 onward into card, each one position lower.
                    for (int i = 0; i < idCardArray.length; i++)
                    {
                        if (i == 0)
                        {
                            continue;
                        }
                        else
                        {
                            card[i - 1] = idCardArray[i];
                        }
                    }
                    z = isTrueValidateCodeBy18IdCard(card);
                }
                else
                {
                    z = true;
                }
            }
        }
       
        return z;
    }

    private static boolean isTrueValidateCodeBy18IdCard(String[] idCardArray)
    {
        int sum = 0;
        // Wi weights each of the first 17 digits; ValideCode maps sum % 11 to the expected last
        // value, with 10 standing for x or X.
        int[] Wi = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1 };
        int[] ValideCode = new int[] { 1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2 };
        if (idCardArray[17].toLowerCase().equals("x"))
        {
            idCardArray[17] = "10";
        }
        for (int i = 0; i < 17; i++)
        {
            // Integer.parseInt throws NumberFormatException on a non-digit here, and idcardIsValid
            // does not catch it.
            sum += Wi[i] * Integer.parseInt(idCardArray[i]);
        }
        // For example, a weighted sum of 189 gives 189 % 11 = 2, so the last character must be 10,
        // written as x or X.
        int valCodePosition = sum % 11;
        if (Integer.parseInt(idCardArray[17]) == ValideCode[valCodePosition])
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
