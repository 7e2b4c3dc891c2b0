/*
 * Holds a list of vehicle records, each a Result with 32 text fields covering owner, certificate,
 * city, registration, frame and engine numbers, model codes, policy end dates and an image link.
 * Fields and accessors are interleaved in the source. Java lets a method use a field declared
 * below it, so the order of declarations has no effect on behaviour. Every accessor only reads or
 * writes its own field.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;
import java.util.List;

public class LasterCarBean extends BaseBean implements Serializable {

    /**
     * Null until setList is called. The setter stores the caller's list without copying, so
     * getList hands back that same object.
     */
    private List<Result> list;

    public List<Result> getList() {
        return list;
    }

    public void setList(List<Result> list) {
        this.list = list;
    }

    /**
     * Declared as an inner class, so creating one needs outer.new Result(); the static nested
     * Result types in the other beans here need no outer instance.
     */
    public class Result implements Serializable {
        private String id;
        private String state;
        private String uid;
        private String partner_code;
        private String name;
        private String cert_type;
        private String cert_id;
        private String model;

        /**
         * Returns engineno as stored. It is independent of patch_engine, and neither accessor
         * falls back to the other when one is null.
         */
        public String getEngineno() {
            return engineno;
        }

        public void setEngineno(String engineno) {
            this.engineno = engineno;
        }

        private String license;
        private String citycode;
        /**
         * citycode and cityname are stored separately, so a change to one is not reflected in the
         * other.
         */
        private String cityname;
        private String ck;
        /**
         * The accessors getCeatetime and setCeatetime keep this field's spelling exactly, so code
         * that refers to the property by name must use ceatetime.
         */
        private String ceatetime;
        /**
         * Held as a String rather than a boolean, so callers must compare the text themselves;
         * null, empty and any other value all pass through unchanged.
         */
        private String direct_quote_enable;
        /**
         * model, model_code and model_id are three independent text fields; setting one leaves the
         * others as they were.
         */
        private String model_code;

        public String getTransfer() {
            return transfer;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }

        public String getModel_code() {
            return model_code;
        }

        public void setModel_code(String model_code) {
            this.model_code = model_code;
        }

        /**
         * transfer and trans_date are separate fields with no link between them in code.
         */
        private String transfer;

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        private String phone;
        /**
         * regdate and patch_regdate are separate fields. Setting one never updates the other, so a
         * caller must choose which one to read.
         */
        private String regdate;
        private String framecode;
        private String engineno;
        private String patch_regdate;

        public String getCert_type() {
            return cert_type;
        }

        public void setCert_type(String cert_type) {
            this.cert_type = cert_type;
        }

        private String fgw_code;
        /**
         * patch_model_name is not derived from model or model_code; all three are set and read on
         * their own.
         */
        private String patch_model_name;
        private String promotion_code;
        private String model_id;
        private String patch_framecode;

        /**
         * license_flag is stored apart from license, and nothing here checks that they agree.
         */
        public String getLicense_flag() {
            return license_flag;
        }

        public void setLicense_flag(String license_flag) {
            this.license_flag = license_flag;
        }

        private String license_flag;

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getPatch_engine() {
            return patch_engine;
        }

        public void setPatch_engine(String patch_engine) {
            this.patch_engine = patch_engine;
        }

        private String patch_engine;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getTrans_date() {
            return trans_date;
        }

        public void setTrans_date(String trans_date) {
            this.trans_date = trans_date;
        }

        private String trans_date;

        public String getPartner_code() {
            return partner_code;
        }

        public void setPartner_code(String partner_code) {
            this.partner_code = partner_code;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        /**
         * The only camelCase property in Result. Its getter and setter follow that spelling rather
         * than the snake_case used elsewhere.
         */
        public String getVehicleImageUrl() {
            return vehicleImageUrl;
        }

        public void setVehicleImageUrl(String vehicleImageUrl) {
            this.vehicleImageUrl = vehicleImageUrl;
        }

        private String vehicleImageUrl;

        public String getFgw_code() {
            return fgw_code;
        }

        public void setFgw_code(String fgw_code) {
            this.fgw_code = fgw_code;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getPatch_framecode() {
            return patch_framecode;
        }

        public void setPatch_framecode(String patch_framecode) {
            this.patch_framecode = patch_framecode;
        }

        public String getPatch_model_name() {
            return patch_model_name;
        }

        public void setPatch_model_name(String patch_model_name) {
            this.patch_model_name = patch_model_name;
        }

        public String getFramecode() {
            return framecode;
        }

        public void setFramecode(String framecode) {
            this.framecode = framecode;
        }

        public String getPromotion_code() {
            return promotion_code;
        }

        public void setPromotion_code(String promotion_code) {
            this.promotion_code = promotion_code;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCk() {
            return ck;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public String getCeatetime() {
            return ceatetime;
        }

        public void setCeatetime(String ceatetime) {
            this.ceatetime = ceatetime;
        }

        public String getDirect_quote_enable() {
            return direct_quote_enable;
        }

        public void setDirect_quote_enable(String direct_quote_enable) {
            this.direct_quote_enable = direct_quote_enable;
        }

        public String getPatch_regdate() {
            return patch_regdate;
        }

        public void setPatch_regdate(String patch_regdate) {
            this.patch_regdate = patch_regdate;
        }

        public String getCert_id() {
            return cert_id;
        }

        public void setCert_id(String cert_id) {
            this.cert_id = cert_id;
        }

        /**
         * policy_biz_enddate and policy_force_enddate are plain text. No date parsing or
         * comparison happens here, so format checks belong to the caller.
         */
        public String getPolicy_biz_enddate() {
            return policy_biz_enddate;
        }

        public void setPolicy_biz_enddate(String policy_biz_enddate) {
            this.policy_biz_enddate = policy_biz_enddate;
        }

        private String policy_biz_enddate;

        public String getPolicy_force_enddate() {
            return policy_force_enddate;
        }

        public void setPolicy_force_enddate(String policy_force_enddate) {
            this.policy_force_enddate = policy_force_enddate;
        }

        private String policy_force_enddate;

    }
}
