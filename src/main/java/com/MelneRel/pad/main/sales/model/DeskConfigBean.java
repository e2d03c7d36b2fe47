/*
 * Wraps a response with a boolean result and a DataBean of four desk settings: a payment flag, a
 * space unit string, auto-clear and auto-print flags. Unlike the other sales models it does not
 * extend BaseModel, and it holds no logic beyond accessors.
 */
package com.MelneRel.pad.main.sales.model;

public class DeskConfigBean {

    private boolean result;
    /**
     * Null until set, so callers must check it before reading the settings even when result is
     * true.
     */
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Named isPayment but exposed through isPayment() and setPayment(), so bean tools see a
         * property called payment, not isPayment.
         */
        private boolean isPayment;
        private String spaceUnit;
        private boolean autoClearSpace;
        private boolean saleCartAutoPrint;

        public boolean isPayment() {
            return isPayment;
        }

        public void setPayment(boolean payment) {
            isPayment = payment;
        }

        public String getSpaceUnit() {
            return spaceUnit;
        }

        public void setSpaceUnit(String spaceUnit) {
            this.spaceUnit = spaceUnit;
        }

        public boolean isAutoClearSpace() {
            return autoClearSpace;
        }

        public void setAutoClearSpace(boolean autoClearSpace) {
            this.autoClearSpace = autoClearSpace;
        }

        public boolean isSaleCartAutoPrint() {
            return saleCartAutoPrint;
        }

        public void setSaleCartAutoPrint(boolean saleCartAutoPrint) {
            this.saleCartAutoPrint = saleCartAutoPrint;
        }
    }
}
