package com.calnevel.haibao.constant;

import android.graphics.Bitmap;

import com.calnevel.haibao.bean.InsuresListBean;
import com.calnevel.haibao.bean.XianTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between screens.
 */
public class Constant {

	public static boolean SELF_LOAD_FIRST;
	/** true until the push registration has run for a logged-in user */
	public static boolean IS_NO_LOGIN = true;
	public static boolean IS_EXIST;
	public static boolean PHOTO_INLOCAL;
	public static boolean isFromReceiver;
	public static boolean DELETE_INDENT;
	public static boolean EVALUATE_INDENT;
	public static Bitmap USER_ICON_BITMAP;
	/** the last reply to saving a vehicle's details */
	public static InsuresListBean INSURESLISTBEAN;

	/** the region picked by ProvinceSelectorActivity, CitySelectorActivity and AreaActivity */
	public static String ProvinceID;
	public static String ProvinceName;
	public static String CityID;
	public static String CityName;
	public static String AreaID;
	public static String AreaName;

	/** the coverage package being chosen, and each package's type and id */
	public static String CurrentInsureType;
	public static String IntroductionType;
	public static String SkillType;
	public static String LuxuryType;
	public static String UserDefineType;
	public static String IntroductionID;
	public static String SkillID;
	public static String LuxuryID;

	public static List<XianTypeBean> IntroInsureList = new ArrayList<XianTypeBean>();
	public static List<XianTypeBean> SkillInsureList = new ArrayList<XianTypeBean>();
	public static List<XianTypeBean> LuxuryInsureList = new ArrayList<XianTypeBean>();
	public static List<XianTypeBean> UserInsureList = new ArrayList<XianTypeBean>();
}
