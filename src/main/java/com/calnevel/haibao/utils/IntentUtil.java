/*
 * Stores a second set of form values (city, owner, plate, vehicle, dates, deliv_ fields, offer,
 * insurance) as strings in the package-named private SharedPreferences file, behind a static
 * singleton. init has to be called before any accessor, because each one goes through getInstance,
 * which throws when no instance exists. Each setter puts one key and commits it in a single
 * chained call on the shared Editor, and each getter reads the key back, returning "" when it is
 * absent. IndentUtils opens the same file, so the "cityid" key is shared by both classes and each
 * sees the other's committed values.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class IntentUtil {
    /**
     * Opened on the package-named file that IndentUtils also uses, so the two classes read each
     * other's committed entries.
     */
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor;
    private String sPrefsName;
    private Context ctx;
    /**
     * Null until init runs; each init call replaces it.
     */
    private static IntentUtil intentUtils = null;

    /**
     * Entry names in the shared file; renaming one leaves earlier values under the old name
     * unreachable through these accessors.
     */
    private static final String CITYCODE = "cityCode";
    private static final String OWNERNAME = "ownerName";
    private static final String LICENSENO = "licenseNo";
    private static final String NOLICENSEFLAG = "noLicenseFlag";
    private static final String OWNERIDNO = "ownerIdNo";
    private static final String MOBILE = "mobile";
    private static final String PROMCODE = "promcode";
    private static final String PROMTITLE = "promtitle";
    private static final String VEHICLEID = "vehicleId";
    private static final String VEHICLEMODELID = "vehicleModelId";
    private static final String VEHICLECODE = "vehicleCode";
    private static final String VEHICLEMODELNAME = "vehicleModelName";
    private static final String FIRSTREGISTERDATE = "firstRegisterDate";
    private static final String ENGINENO = "engineNo";
    private static final String VEHICLEFRAMENO = "vehicleFrameNo";
    private static final String BIZBEGINDATE = "bizBeginDate";
    private static final String FORCEBEGINDATE = "forceBeginDate";
    private static final String SPECIALCARDATE = "specialCarDate";
    private static final String TRANSFER = "transfer";
    private static final String VEHICLEIDNAME = "vehicleidname";
    /**
     * The key string is "offrid", so getOfferId finds only values saved under that exact name.
     */
    private static final String OFFERID = "offrid";
    /**
     * Same key as IndentUtils.CITY_ID, so setCityId here and IndentUtils.setCityID write one
     * entry.
     */
    private static final String CITYID = "cityid";
    private static final String DELIVUSER = "deliv_user";
    private static final String DELIVPHONE = "deliv_phone";
    private static final String DELIVCITY = "deliv_city";
    private static final String DELIVCITYNAME = "deliv_city_name";
    private static final String DELIVADDRESS = "deliv_address";
    private static final String INSURANCE = "insurance";
    /**
     * Must run before any accessor; another call builds a new instance and Editor over the same
     * file and keeps the stored values.
     */
    public static void init(Context ctx) {
        intentUtils = new IntentUtil(ctx);
    }

    /**
     * Throws NullPointerException with a message, instead of returning null, when init was never
     * called.
     */
    public static IntentUtil getInstance() {
        if (intentUtils == null) {
            throw new NullPointerException(
                    "NOT INIT sphelper,please call init in app first");
        }
        return intentUtils;
    }

    /**
     * One Editor is shared by all setters, and each setter commits immediately after putting.
     */
    private IntentUtil(Context context) {
        this.ctx = context;
        this.sPrefsName = ctx.getPackageName();
        this.settings = ctx.getSharedPreferences(sPrefsName, Context.MODE_PRIVATE);
        this.editor = settings.edit();
    }

    /**
     * putString returns the same Editor, so the chained commit synchronously writes this put along
     * with any other edit pending on the shared Editor; the boolean result is ignored.
     */
    public static void setPromCode(String promcode) {
        getInstance().editor.putString(PROMCODE, promcode).commit();
    }

    /**
     * Returns "" when no code was stored.
     */
    public static String getPromCode() {
        return getInstance().settings.getString(PROMCODE, "");
    }

    public static void setPromTitle(String promtitle) {
        getInstance().editor.putString(PROMTITLE, promtitle).commit();
    }

    public static String getPromTitle() {
        return getInstance().settings.getString(PROMTITLE, "");
    }

    public static void setOwnerName(String ownerName) {
        getInstance().editor.putString(OWNERNAME, ownerName).commit();
    }

    public static String getOwnerName() {
        return getInstance().settings.getString(OWNERNAME, "");
    }
    public static void setCityCode(String cityCode) {
        getInstance().editor.putString(CITYCODE, cityCode).commit();
    }

    public static String getCityCode() {
        return getInstance().settings.getString(CITYCODE, "");
    }
    /**
     * The plate is stored under its own key, separate from IndentUtils' carNumber entry; nothing
     * in this class keeps the two in sync.
     */
    public static void setLicenseNo(String licenseNo) {
        getInstance().editor.putString(LICENSENO, licenseNo).commit();
    }

    public static String getLicenseNo() {
        return getInstance().settings.getString(LICENSENO, "");
    }
    /**
     * Holds whatever string the caller passes, with no fixed "1"/"0" or "true"/"false" form; an
     * unset flag reads as "".
     */
    public static void setNolicenseFlag(String nolicenseFlag) {
        getInstance().editor.putString(NOLICENSEFLAG, nolicenseFlag).commit();
    }

    public static String getNolicenseFlag() {
        return getInstance().settings.getString(NOLICENSEFLAG, "");
    }

    public static void setOwnerIdNo(String ownerIdNo) {
        getInstance().editor.putString(OWNERIDNO, ownerIdNo).commit();
    }

    public static String getOwnerIdNo() {
        return getInstance().settings.getString(OWNERIDNO, "");
    }

    public static void setMobile(String mobile) {
        getInstance().editor.putString(MOBILE, mobile).commit();
    }

    public static String getMobile() {
        return getInstance().settings.getString(MOBILE, "");
    }

    /**
     * Key "vehicleId", which is separate from IndentUtils' "vehicle_id" entry.
     */
    public static void setVehicleId(String vehicleid) {
        getInstance().editor.putString(VEHICLEID, vehicleid).commit();
    }

    public static String getVehicleId() {
        return getInstance().settings.getString(VEHICLEID, "");
    }

    public static void setVehicleModelId(String vehicleModelId) {
        getInstance().editor.putString(VEHICLEMODELID, vehicleModelId).commit();
    }

    public static String getVehicleModelId() {
        return getInstance().settings.getString(VEHICLEMODELID, "");
    }

    public static void setVehicleCode(String vehicleCode) {
        getInstance().editor.putString(VEHICLECODE, vehicleCode).commit();
    }

    public static String getVehicleCode() {
        return getInstance().settings.getString(VEHICLECODE, "");
    }

    public static void setVehicleModelName(String vehicleModelName) {
        getInstance().editor.putString(VEHICLEMODELNAME, vehicleModelName).commit();
    }

    public static String getVehicleModelName() {
        return getInstance().settings.getString(VEHICLEMODELNAME, "");
    }
    /**
     * Dates are kept as the caller's strings, with no parsing or format check.
     */
    public static void setFirstRegisterDate(String firstRegisterDate) {
        getInstance().editor.putString(FIRSTREGISTERDATE, firstRegisterDate).commit();
    }

    public static String getFirstRegisterDate() {
        return getInstance().settings.getString(FIRSTREGISTERDATE, "");
    }
    public static void setEngineNo(String engineNo) {
        getInstance().editor.putString(ENGINENO, engineNo).commit();
    }

    public static String getEngineNo() {
        return getInstance().settings.getString(ENGINENO, "");
    }
    public static void setVehicleFrameNo(String vehicleFrameNo) {
        getInstance().editor.putString(VEHICLEFRAMENO, vehicleFrameNo).commit();
    }

    public static String getVehicleFrameNo() {
        return getInstance().settings.getString(VEHICLEFRAMENO, "");
    }
    /**
     * Kept separately from IndentUtils' business_date entry; setting one does not update the
     * other.
     */
    public static void setBizBeginDate(String bizBeginDate) {
        getInstance().editor.putString(BIZBEGINDATE, bizBeginDate).commit();
    }

    public static String getBizBeginDate() {
        return getInstance().settings.getString(BIZBEGINDATE, "");
    }
    public static void setForceBeginDate(String forceBeginDate) {
        getInstance().editor.putString(FORCEBEGINDATE, forceBeginDate).commit();
    }

    public static String getForceBeginDate() {
        return getInstance().settings.getString(FORCEBEGINDATE, "");
    }
    public static void setSpecialCarDate(String specialCarDate) {
        getInstance().editor.putString(SPECIALCARDATE, specialCarDate).commit();
    }

    public static String getSpecialCarDate() {
        return getInstance().settings.getString(SPECIALCARDATE, "");
    }
    /**
     * Stored as a plain string; it does not touch IndentUtils' separate transfer_date key.
     */
    public static void setTransfer(String transfer) {
        getInstance().editor.putString(TRANSFER, transfer).commit();
    }

    public static String getTransfer() {
        return getInstance().settings.getString(TRANSFER, "");
    }
    /**
     * Key "vehicleidname" is its own entry; it is not derived from the vehicleId value.
     */
    public static void setVehicleidName(String vehicleidname) {
        getInstance().editor.putString(VEHICLEIDNAME, vehicleidname).commit();
    }

    public static String getVehicleidName() {
        return getInstance().settings.getString(VEHICLEIDNAME, "");
    }
    public static void setOfferId(String offerId) {
        getInstance().editor.putString(OFFERID, offerId).commit();
    }

    public static String getOfferId() {
        return getInstance().settings.getString(OFFERID, "");
    }

    /**
     * Writing here also changes what IndentUtils.getCityID returns, since both use "cityid".
     */
    public static void setCityId(String cityid) {
        getInstance().editor.putString(CITYID, cityid).commit();
    }

    public static String getCityId() {
        return getInstance().settings.getString(CITYID, "");
    }
    /**
     * The deliv_ fields are separate keys, each committed on its own, so a partly filled set can
     * be on disk if a caller stops between setters.
     */
    public static void setDelvUser(String deliv_user) {
        getInstance().editor.putString(DELIVUSER, deliv_user).commit();
    }

    public static String getDelvUser() {
        return getInstance().settings.getString(DELIVUSER, "");
    }
    public static void setDelivPhone(String deliv_phone) {
        getInstance().editor.putString(DELIVPHONE, deliv_phone).commit();
    }

    public static String getDelivPhone() {
        return getInstance().settings.getString(DELIVPHONE, "");
    }
    public static void setDelivCity(String deliv_city) {
        getInstance().editor.putString(DELIVCITY, deliv_city).commit();
    }

    public static String getDelivCity() {
        return getInstance().settings.getString(DELIVCITY, "");
    }
    /**
     * Kept apart from the deliv_city value; setting one does not update the other.
     */
    public static void setDelivCityName(String deliv_city_name) {
        getInstance().editor.putString(DELIVCITYNAME, deliv_city_name).commit();
    }

    public static String getDelivCityName() {
        return getInstance().settings.getString(DELIVCITYNAME, "");
    }
    public static void setDelivAddress(String deliv_address) {
        getInstance().editor.putString(DELIVADDRESS, deliv_address).commit();
    }

    public static String getDelivAddress() {
        return getInstance().settings.getString(DELIVADDRESS, "");
    }
    /**
     * Stores the string as given; getInsurance returns it unchanged, or "" when it was never set.
     */
    public static void setInsurance(String insurance) {
        getInstance().editor.putString(INSURANCE, insurance).commit();
    }

    public static String getInsurance() {
        return getInstance().settings.getString(INSURANCE, "");
    }
}
