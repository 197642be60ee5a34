/*
 * Plain bean for the payResult answer: a status flag and a MsgDTO holding the pay status and the
 * order id.
 */
package com.sylario.app.huhuidiom.model;

/**
 * payResult answer. pay_status 2 means the order is paid.
 */
public class PayResult {

    private boolean status;
    private MsgDTO msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public MsgDTO getMsg() {
        return msg;
    }

    public void setMsg(MsgDTO msg) {
        this.msg = msg;
    }

    public static class MsgDTO {
        /**
         * 支付状态，2 为已支付
         */
        private int pay_status;
        private String order_id;

        /**
         * An int field, so a missing pay_status reads as 0, which is not the paid value; only an
         * exact 2 means paid.
         */
        public int getPay_status() {
            return pay_status;
        }

        public void setPay_status(int pay_status) {
            this.pay_status = pay_status;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
