/*
 * Plain bean for the parsed confirmPay answer when paying with Alipay. It holds a status flag and
 * a nested MsgDTO with the order id and the order string, and both are read and written only
 * through getters and setters.
 */
package com.sylario.app.huhuidiom.model;

/**
 * confirmPay result for Alipay. msg.response is the order string handed to the Alipay SDK.
 */
public class ConfirmALiPay {

    /**
     * A boolean field, so it stays false unless setStatus is called with true.
     */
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
        private String order_id;
        /**
         * 支付宝订单信息字符串
         */
        private String response;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }
}
