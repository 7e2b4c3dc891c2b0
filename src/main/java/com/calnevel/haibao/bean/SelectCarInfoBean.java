/*
 * Holds a list of vehicle brand and family entries, each a static nested Result of six text
 * fields. Unlike the other beans shown here, neither this class nor its Result declares
 * Serializable.
 */
package com.calnevel.haibao.bean;

import java.util.List;

public class SelectCarInfoBean extends BaseBean {

    private List<Result> list;

    public List<Result> getList() {
        return list;
    }

    /**
     * Stores the caller's list reference without copying; null is kept as null.
     */
    public void setList(List<Result> list) {
        this.list = list;
    }

    public static class Result{
        private String brand_code;
        private String family_name;
        private String uuid;
        private String image_url;
        /**
         * letter is a plain String with no length check, so an empty value or a value of several
         * characters is stored exactly as given.
         */
        private String letter;
        private String brand_name;

        public String getBrand_code() {
            return brand_code;
        }

        public void setBrand_code(String brand_code) {
            this.brand_code = brand_code;
        }

        public String getFamily_name() {
            return family_name;
        }

        public void setFamily_name(String family_name) {
            this.family_name = family_name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

    }

}
