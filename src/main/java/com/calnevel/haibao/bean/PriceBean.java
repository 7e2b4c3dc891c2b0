/*
 * Wraps a single Result, held in a field named list and reached through getResult and setResult.
 * The Result carries an insur_code, a premium, and discount and error message texts.
 */
package com.calnevel.haibao.bean;

import java.io.Serializable;

/***
 * 获取报价
 */
public class PriceBean extends BaseBean implements Serializable {
    private Result list;

    /**
     * Returns null until setResult has been called.
     */
    public Result getResult() {
        return list;
    }

    public void setResult(Result list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created without a PriceBean instance.
     */
    public static class Result implements Serializable {
        private String insur_code;
        /**
         * The premium is text. Nothing here parses it or checks it against errorMessageDetail, so
         * a caller must decide for itself whether a premium is present before using it.
         */
        private String premium;
        private String discountName;
        private String discountMessage;
        private String errorMessageDetail;
        public String getErrorMessageDetail() {
            return errorMessageDetail;
        }

        public void setErrorMessageDetail(String errorMessageDetail) {
            this.errorMessageDetail = errorMessageDetail;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }

        public String getDiscountMessage() {
            return discountMessage;
        }

        public void setDiscountMessage(String discountMessage) {
            this.discountMessage = discountMessage;
        }

        public String getInsur_code() {
            return insur_code;
        }

        public void setInsur_code(String insur_code) {
            this.insur_code = insur_code;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
        }
    }
}
