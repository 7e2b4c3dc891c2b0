/*
 * Keeps form values such as city, plate, owner, policy and payment fields as strings in one
 * private SharedPreferences file named after the package, behind a static facade. init must run
 * once before any accessor, because every static getter and setter goes through getInstance, which
 * throws otherwise. Each setter puts one key and commits it at once through the shared Editor.
 * Each getter reads that key back and returns "" when nothing is stored, or "false" for the
 * new-car flag. toggleNewCar builds on these accessors: it flips the new-car flag, clears the
 * stored plate for a new car and updates the given views. IntentUtil opens the same file, so a key
 * both classes use, such as "cityid", is a single entry.
 */
package com.calnevel.haibao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnevel.haibao.R;

public class IndentUtils {
    /**
     * Opened once in the constructor; getters read from it directly, so a committed value is
     * visible to the next get.
     */
    private SharedPreferences settings = null;
    private SharedPreferences.Editor editor;
    private String sPrefsName;
    /**
     * Held for the singleton's lifetime, but used only in the constructor to find the package name
     * and open the file.
     */
    private Context ctx;
    /**
     * Null until init runs, which makes getInstance throw; each later init call replaces it.
     */
    private static IndentUtils indentUtils = null;

    /**
     * Each string is the name of a stored entry, so changing one leaves values already saved under
     * the old name unreachable through these accessors.
     */
    private static final String CITY = "city";
    /**
     * Same key string as IntentUtil.CITYID in the same file, so setCityID and IntentUtil.setCityId
     * overwrite each other.
     */
    private static final String CITY_ID = "cityid";
    private static final String CAR_NUMBER = "carNumber";
    private static final String CAR_OWNER = "car_owner";
    private static final String VIN = "vin";
    private static final String REGISTER_DATE = "register_date";
    private static final String TRANSFER_DATE = "transfer_date";
    private static final String BRAND = "brand";
    private static final String ENGINE_CODE = "engine_code";
    private static final String OWNER_ID = "owner_id";
    private static final String OWNER_PHONE = "owner_phone";
    private static final String COMPANY_ID = "companyid";
    /**
     * The key for the new-car flag is the literal name "false"; toggleNewCar stores "true" or
     * "false" as its value.
     */
    private static final String NEWCAR = "false";
    private static final String CAR_ID = "car_id";
    private static final String SALI_DATE = "sali_date";
    private static final String BUSINESS_DATE = "business_date";
    private static final String INSURED_NAME = "insured_name";
    private static final String INSURED_ID = "insured_id";
    private static final String INSURED_PHONE = "insured_phone";
    private static final String INSURE_ID = "insure_id";
    private static final String TICKETID = "tichetid";
    private static final String TAXVEHICLETYPE = "taxVehicleType";
    private static final String VHEICLE_ID = "vehicle_id";
    private static final String CITY_ID_INSIDE = "cityid_inside";
    private static final String PAY_URL = "pay_url";
    private static final String INVOICE_DATA = "invoice_data";

    /**
     * A single Editor is created once and reused by every setter.
     * Each setter commits right after its put, so no edits are left pending between calls.
     */
    private IndentUtils(Context context) {
        this.ctx = context;
        this.sPrefsName = ctx.getPackageName();
        settings = ctx.getSharedPreferences(sPrefsName, Context.MODE_PRIVATE);
        this.editor = settings.edit();
    }

    /**
     * Must run before any accessor; calling it again builds a fresh instance with a new Editor
     * over the same file, so stored values remain.
     */
    public static void init(Context ctx) {
        indentUtils = new IndentUtils(ctx);
    }

    /**
     * Fails fast with a NullPointerException and a message, rather than returning null, when init
     * has not been called.
     */
    public static IndentUtils getInstance() {
        if (indentUtils == null) {
            throw new NullPointerException(
                    "NOT INIT sphelper,please call init in app first");
        }
        return indentUtils;
    }

    /**
     * getInstance is called twice but returns the same instance both times, so the put and the
     * commit act on one Editor; commit writes synchronously and its success result is ignored.
     */
    public static void setCity(String city) {
        getInstance().editor.putString(CITY,city);
        getInstance().editor.commit();
    }

    /**
     * Returns "" when no city was stored, so callers test for empty rather than null.
     */
    public static String getCity() {
        return getInstance().settings.getString(CITY,"");
    }

    public static void setCityID(String cityID) {
        getInstance().editor.putString(CITY_ID,cityID);
        getInstance().editor.commit();
    }

    public static String getCityID() {
        return getInstance().settings.getString(CITY_ID,"");
    }

    /**
     * toggleNewCar also writes "" here when a car is marked new.
     */
    public static void setCarNumber(String carNumber) {
        getInstance().editor.putString(CAR_NUMBER,carNumber);
        getInstance().editor.commit();
    }

    public static String getCarNumber() {
        return getInstance().settings.getString(CAR_NUMBER,"");
    }

    public static void setCarOwner(String carOwner) {
        getInstance().editor.putString(CAR_OWNER,carOwner);
        getInstance().editor.commit();
    }

    public static String getCarOwner() {
        return getInstance().settings.getString(CAR_OWNER,"");
    }
    /**
     * The parameter shadows the VIN key constant, hence the class-qualified IndentUtils.VIN for
     * the key.
     */
    public static void setVIN(String VIN) {
        getInstance().editor.putString(IndentUtils.VIN,VIN);
        getInstance().editor.commit();
    }

    public static String getVIN() {
        return getInstance().settings.getString(IndentUtils.VIN,"");
    }

    /**
     * Dates are stored exactly as given with no format check, so readers get back the same string
     * that was set.
     */
    public static void setRegisterDate(String date) {
        getInstance().editor.putString(REGISTER_DATE,date);
        getInstance().editor.commit();
    }

    public static String getRegisterDate() {
        return getInstance().settings.getString(REGISTER_DATE,"");
    }

    /**
     * The parameter named date carries the value stored under the invoice_data key.
     */
    public static void setinvoicedata(String date) {
        getInstance().editor.putString(INVOICE_DATA,date);
        getInstance().editor.commit();
    }

    public static String getinvoicedata() {
        return getInstance().settings.getString(INVOICE_DATA,"");
    }

    public static void setTransferDate(String date) {
        getInstance().editor.putString(TRANSFER_DATE,date);
        getInstance().editor.commit();
    }

    public static String getTransferDate() {
        return getInstance().settings.getString(TRANSFER_DATE,"");
    }

    public static void setBrand(String brand) {
        getInstance().editor.putString(BRAND,brand);
        getInstance().editor.commit();
    }

    public static String getBrand() {
        return getInstance().settings.getString(BRAND,"");
    }

    public static  void setEngineCode(String engineCode) {
        getInstance().editor.putString(ENGINE_CODE,engineCode);
        getInstance().editor.commit();
    }

    public static String getEngineCode() {
        return getInstance().settings.getString(ENGINE_CODE,"");
    }

    public static  void setOwnerID(String ownerID) {
        getInstance().editor.putString(OWNER_ID,ownerID);
        getInstance().editor.commit();
    }

    public static String getOwnerID() {
        return getInstance().settings.getString(OWNER_ID,"");
    }

    public static  void setOwnerPhone(String ownerPhone) {
        getInstance().editor.putString(OWNER_PHONE,ownerPhone);
        getInstance().editor.commit();
    }

    public static String getOwnerPhone() {
        return getInstance().settings.getString(OWNER_PHONE,"");
    }

    public static void setCompanyID(String companyID) {
        getInstance().editor.putString(COMPANY_ID,companyID);
        getInstance().editor.commit();
    }

    public static String getCompanyID() {
        return getInstance().settings.getString(COMPANY_ID,"");
    }

    /**
     * Unlike the other getters the default is "false", so a flag that was never set reads as a
     * plated car in toggleNewCar.
     */
    public static String getNewCar() {
        return getInstance().settings.getString(NEWCAR,"false");
    }

    /**
     * Accepts any string; toggleNewCar treats only the exact value "true" as a new car.
     */
    public static void setNewCar(String newCar) {
        getInstance().editor.putString(NEWCAR,newCar);
        getInstance().editor.commit();
    }

    /**
     * The 未上牌 (no plate) toggle of the car forms: flips the stored new-car flag, shows it in the
     * check icon, and lets the plate be typed only for a plated car. Returns the form's license_flag,
     * "1" for a new car and "0" for a plated one.
     */
    public static String toggleNewCar(ImageView check, EditText plate) {
        // Anything but the exact string "true" (the "false" default, "", other text) counts as not
        // new, so the first toggle on a fresh install yields true.
        boolean newCar = !"true".equals(getNewCar());
        setNewCar(newCar ? "true" : "false");
        // The icon and the plate field follow the state just saved, so the views match what
        // getNewCar returns next.
        check.setImageResource(newCar ? R.drawable.check_on_icon : R.drawable.check_out_icon);
        // A new car has no plate, so the field is disabled and greyed; a plated car gets it back,
        // editable and in black.
        plate.setEnabled(!newCar);
        plate.setTextColor(plate.getResources().getColor(newCar ? R.color.md_grey_300 : R.color.black));
        if (newCar) {
            // 如果是新车车牌号为空
            setCarNumber("");
        }
        // Example: stored "false" gives newCar true, clears the plate and returns "1"; toggling
        // again stores "false" and returns "0", and the cleared number is not restored.
        return newCar ? "1" : "0";
    }

    public static void setCarID(String CarID) {
        getInstance().editor.putString(CAR_ID,CarID);
        getInstance().editor.commit();
    }

    public static String getCarID() {
        return getInstance().settings.getString(CAR_ID,"");
    }
    /**
     * Kept as an uninterpreted string, like the other dates in this class.
     */
    public static void setSALIDate(String date) {
        getInstance().editor.putString(SALI_DATE,date);
        getInstance().editor.commit();
    }

    public static String getSALIDate() {
        return getInstance().settings.getString(SALI_DATE,"");
    }

    public static void setBusinessDate(String date) {
        getInstance().editor.putString(BUSINESS_DATE,date);
        getInstance().editor.commit();
    }

    public static String getBusinessDate() {
        return getInstance().settings.getString(BUSINESS_DATE,"");
    }

    public static void setInsuredName(String name) {
        getInstance().editor.putString(INSURED_NAME,name);
        getInstance().editor.commit();
    }

    public static String getInsuredName() {
        return getInstance().settings.getString(INSURED_NAME,"");
    }

    public static void setInsuredID(String ID) {
        getInstance().editor.putString(INSURED_ID,ID);
        getInstance().editor.commit();
    }

    public static String getInsuredID() {
        return getInstance().settings.getString(INSURED_ID,"");
    }

    public static void setInsuredPhone(String phone) {
        getInstance().editor.putString(INSURED_PHONE,phone);
        getInstance().editor.commit();
    }

    public static String getInsuredPhone() {
        return getInstance().settings.getString(INSURED_PHONE,"");
    }

    /**
     * INSURE_ID ("insure_id") and INSURED_ID ("insured_id") are separate keys; these two accessors
     * use the former.
     */
    public static void setInsureID(String insureID) {
        getInstance().editor.putString(INSURE_ID,insureID);
        getInstance().editor.commit();
    }

    public static String getInsureID() {
        return getInstance().settings.getString(INSURE_ID,"");
    }

    /**
     * The key string is "tichetid", so getTicketID finds only values saved under that exact name.
     */
    public static void setTicketID(String ticketID) {
        getInstance().editor.putString(TICKETID,ticketID);
        getInstance().editor.commit();
    }

    public static String getTicketID() {
        return getInstance().settings.getString(TICKETID,"");
    }

    public static void setTaxVehicleType(String taxVehicleType) {
        getInstance().editor.putString(TAXVEHICLETYPE,taxVehicleType);
        getInstance().editor.commit();
    }

    public static String getTaxVehicleType() {
        return getInstance().settings.getString(TAXVEHICLETYPE,"");
    }

    /**
     * Stored under "vehicle_id", an entry separate from IntentUtil's "vehicleId" key even though
     * both live in the same file.
     */
    public static void setVehicleID(String vehicleID) {
        getInstance().editor.putString(VHEICLE_ID,vehicleID);
        getInstance().editor.commit();
    }

    public static String getVehicleID() {
        return getInstance().settings.getString(VHEICLE_ID,"");
    }

    /**
     * Uses "cityid_inside", which is separate from the "cityid" entry that setCityID writes.
     */
    public static void setCityIdInside(String cityID) {
        getInstance().editor.putString(CITY_ID_INSIDE,cityID);
        getInstance().editor.commit();
    }

    public static String getCityIdInside() {
        return getInstance().settings.getString(CITY_ID_INSIDE,"");
    }

    /**
     * Like every setter here, it commits before returning, so a getPayUrl call right afterwards
     * sees the new URL.
     */
    public static void setPayUrl(String url) {
        getInstance().editor.putString(PAY_URL,url);
        getInstance().editor.commit();
    }
    /**
     * Returns "" until setPayUrl has stored a value.
     */
    public static String getPayUrl() {
        return getInstance().settings.getString(PAY_URL,"");
    }

}
