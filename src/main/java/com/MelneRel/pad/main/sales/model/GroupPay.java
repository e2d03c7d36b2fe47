/*
 * Carries a grouped payment request: an order number, a pinauth string and one PaysBean. The
 * PaysBean holds a top-level pt and pa plus a pcb whose cbi list breaks the payment into entries,
 * each with its own pt, pa, pwd, auth and third-party flag. All members are unchecked accessors,
 * so nothing ensures that the entries' pa values add up to the top-level pa.
 */
package com.MelneRel.pad.main.sales.model;

import com.MelneRel.pad.base.BaseModel;

import java.util.List;

public class GroupPay extends BaseModel {
    private String pinauth;
    private String orderNo;
    private PaysBean pays;


    public String getPinauth() {
        return pinauth;
    }

    public void setPinauth(String pinauth) {
        this.pinauth = pinauth;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public PaysBean getPays() {
        return pays;
    }

    public void setPays(PaysBean pays) {
        this.pays = pays;
    }

    public static class PaysBean extends BaseModel {

        private String pt;
        /**
         * Primitive long, defaulting to 0, whereas each CbiBean's pa is a boxed Long that may be
         * null.
         */
        private long pa;
        private PcbBean pcb;

        public String getPt() {
            return pt;
        }

        public void setPt(String pt) {
            this.pt = pt;
        }

        public long getPa() {
            return pa;
        }

        public void setPa(long pa) {
            this.pa = pa;
        }

        public PcbBean getPcb() {
            return pcb;
        }

        public void setPcb(PcbBean pcb) {
            this.pcb = pcb;
        }

        public static class PcbBean extends BaseModel {
            /**
             * Starts null; callers must check it before iterating, and an empty list is kept as
             * given.
             */
            private List<CbiBean> cbi;

            public List<CbiBean> getCbi() {
                return cbi;
            }

            public void setCbi(List<CbiBean> cbi) {
                this.cbi = cbi;
            }

            public static class CbiBean extends BaseModel{

                private String pt;
                /**
                 * Boxed Long, so an unset entry reads null, and unboxing it then throws
                 * NullPointerException.
                 */
                private Long pa;
                private String pwd;
                private String auth;
                /**
                 * Exposed as isThirdParty() and setThirdParty(), so bean tools name the property
                 * thirdParty.
                 */
                private boolean isThirdParty;

                public String getPt() {
                    return pt;
                }

                public void setPt(String pt) {
                    this.pt = pt;
                }

                public Long getPa() {
                    return pa;
                }

                public void setPa(Long pa) {
                    this.pa = pa;
                }

                public String getPwd() {
                    return pwd;
                }

                public void setPwd(String pwd) {
                    this.pwd = pwd;
                }

                public String getAuth() {
                    return auth;
                }

                public void setAuth(String auth) {
                    this.auth = auth;
                }

                public boolean isThirdParty() {
                    return isThirdParty;
                }

                public void setThirdParty(boolean thirdParty) {
                    isThirdParty = thirdParty;
                }
            }
        }
    }

}
