/*
 * Static helpers that check and format strings shown in the UI: empty checks, length limits, regex
 * checks for phone numbers, email addresses and http addresses, number formatting for prices,
 * discounts, scores and sales, and text tidying for cities, addresses and ID numbers. Each method
 * works only on its arguments and keeps no state.
 */
package com.calnevel.haibao.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils{
	public static String checkIsNull(String old, String replace){
		// Null, "" and the text "null" in any letter case all count as missing and give back
		// replace.
		if( TextUtils.isEmpty(old) || "null".equalsIgnoreCase(old)){
			return replace;
		}else{
			return old;
		}
	}
	
	
	/**
	 * 取字符串的限行长度，一个中文等于两个字符
	 * @param value
	 * @return
	 */
	public static int getStringLength(String value) {  
		 // Each char outside 0x00 to 0xff is replaced by two asterisks, so "ab中" counts as 4; a
		 // null value throws.
		 return value.replaceAll("[^\\x00-\\xff]", "**").length();
	 }
	
	/**
	 * 检测最大可行长度是否合法
	 * @param value
	 * @param limit
	 * @return
	 */
	public static boolean checkStringLength(String value, int limit){
		return getStringLength(value) <= limit;
	}
	
	/**
	 * 验证手机号码是否合法
	 */
	public static boolean checkPhone(String phone){
		// Requires exactly 11 digits, the first being 1.
		String REGEX = "^1[3|5|7|8|][0-9]{9}$";
		Pattern pattern = Pattern.compile(REGEX);
		Matcher match = pattern.matcher(phone);
		return match.matches();
	}
	
	/**
	 * 验证邮箱是否合法
	 */
	public static boolean checkEmail(String email){
		// The pattern allows leading and trailing whitespace around the address.
		String REGEX = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern pattern = Pattern.compile(REGEX);
		Matcher match = pattern.matcher(email);
		return match.matches();
	}

	/**
	 * 验证密码是否合法
	 */
	public static boolean checkPasswordLength(String password){
		int len = password.length();
		// Counts chars, with 6 and 16 both accepted.
		return len <= 16 && len >=6;
	}
	
	//格式化折扣
	public static String formatDiscount(float src){
		int tmp = (int) src;
		DecimalFormat df ;
		// A fractional part picks one decimal place, so 8.5 gives "8.5" and 8.0 gives "8"; 1234.5
		// gives "1,234.5" with grouping.
		if(src - tmp != 0){
			df = new DecimalFormat(",##0.0");
		}else{
			df = new DecimalFormat("##0");
		}
		return df.format(src);
	}
	
	/**
	 * 格式化价格，保留两位小数
	 * @param value
	 * @return
	 */
	public static String formatMoney(float value){
		// Always two decimals with grouping, so 1234.5 gives "1,234.50".
		DecimalFormat df = new DecimalFormat(",##0.00");
		return String.valueOf(df.format(value));
	}
	
	public static String getFormatMoney(double d) {
		NumberFormat nf = new DecimalFormat(",##0.00");
		return String.valueOf(nf.format(d));
	}
	
	//性别
	public static String formatSex(String sex) {
		if (TextUtils.equals(sex, "1")) {
			return "男";
		} else if (TextUtils.equals(sex, "2")) {
			return "女";
		} else {
			return "";
		}
	}
	
	//格式化评分
	public static String formatScore(float score){
		return String.format("%s分", score);
	}
	
	//格式化销量
	public static String formatSales(int sales){
		String val = String.valueOf(sales);
		// Counts above 1000 are shown as "999+".
		if(sales > 1000){
			val = "999+";
		}
		return String.format("/月销%s笔", val);
	}
	
	/**
	 * 验证是否是httpURL
	 * @param value
	 * @return
	 */
	public static boolean checkIsHttpUrl(String value){
		String EXP = "^http://(([a-zA-z0-9]|-){1,}\\.){1,}[a-zA-z0-9]{1,}-*$";	
		Pattern pattern = Pattern.compile(EXP);
		Matcher matcher = pattern.matcher(value);
		return matcher.matches();
	}
	
	/**
	 * 格式化城市
	 * @param city
	 * @return
	 */
	public static String formatCity(String city){
		if(TextUtils.isEmpty(city)){
			return "";
		}
		// Removes every "市" in the string, not only a trailing one.
		return city.replaceAll("市", "");
	}
	
	/**
	 * 格式化地址
	 * @param addr
	 * @return
	 */
	public static String formatAddress(String addr){
		return addr.replaceAll("中国", "");
	}
	
	//隐藏证件号中间部分
	public static String encodeCardNum(String value){
		String str = "";
		// Null, empty, or values of up to 2 chars are returned unchanged.
		if(TextUtils.isEmpty(value) || value.length() <= 2){
			return value;
		}
		str =  value.substring(0, 1)+"****************"+ value.substring(value.length()-2, value.length()-1);
		return str;
	}
	
	//判断字符是否是中文
	public static boolean isChinese(char c) {  
		int v = (int)c; 
		return (v >=19968 && v <= 171941);  
	}
	
	//判断字符串中是否包含中文
	public static boolean containsChinese(String s) {  
		// Null or whitespace-only input gives false without scanning.
		if (s == null || "".equals(s.trim())) return false;  
			for (int i = 0; i < s.length(); i++) {  
				if (isChinese(s.charAt(i))) return true;  
			}
		return false;
	}  
}
