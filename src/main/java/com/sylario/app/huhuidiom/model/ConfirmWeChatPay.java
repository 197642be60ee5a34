/*
 * Plain beans that mirror the three-level JSON nesting of the WeChat confirmPay answer. The outer
 * class holds status and msg, MsgDTO holds response, ResponseDTO holds msg, and MsgDTOX holds the
 * flat string fields of the pay request plus the order id. A reader walks
 * getMsg().getResponse().getMsg() and must allow for a null at each level, since nothing in these
 * classes fills them in.
 */
package com.sylario.app.huhuidiom.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * confirmPay result for WeChat. The pay parameters sit in msg.response.msg; key is the sign
 * passed to WeChat.
 */
public class ConfirmWeChatPay {

    /**
     * Only setStatus changes it, so an answer without status leaves it false.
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
        private ResponseDTO response;

        public ResponseDTO getResponse() {
            return response;
        }

        public void setResponse(ResponseDTO response) {
            this.response = response;
        }

        public static class ResponseDTO {
            private MsgDTOX msg;

            public MsgDTOX getMsg() {
                return msg;
            }

            public void setMsg(MsgDTOX msg) {
                this.msg = msg;
            }

            /**
             * Every field is a String, timestamp included, so the values fit as they are into the
             * String fields of the PayReq that Pay.weChatPay builds.
             */
            public static class MsgDTOX {
                private String appid;
                private String partnerid;
                private String prepayid;
                /**
                 * JSON 中的键为 "package"（Java 关键字），故字段名为 packageX
                 */
                @JSONField(name = "package")
                private String packageX;
                private String noncestr;
                private String timestamp;
                private String key;
                private String order_id;

                public String getAppid() {
                    return appid;
                }

                public void setAppid(String appid) {
                    this.appid = appid;
                }

                public String getPartnerid() {
                    return partnerid;
                }

                public void setPartnerid(String partnerid) {
                    this.partnerid = partnerid;
                }

                public String getPrepayid() {
                    return prepayid;
                }

                public void setPrepayid(String prepayid) {
                    this.prepayid = prepayid;
                }

                /**
                 * The getter and setter carry the same name as the field because fastjson
                 * otherwise derives the JSON key from the accessor name, which would be packageX
                 * rather than package. With all three annotated, the key is package whichever
                 * route fastjson takes when parsing or writing.
                 */
                @JSONField(name = "package")
                public String getPackageX() {
                    return packageX;
                }

                @JSONField(name = "package")
                public void setPackageX(String packageX) {
                    this.packageX = packageX;
                }

                public String getNoncestr() {
                    return noncestr;
                }

                public void setNoncestr(String noncestr) {
                    this.noncestr = noncestr;
                }

                public String getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(String timestamp) {
                    this.timestamp = timestamp;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }
            }
        }
    }
}
