/*
 * Holds a boolean status and a list of MsgDTO records, each a flat set of fields with plain
 * getters and setters and no logic. No field has an initializer, so strings and the list read null
 * and ints read 0 until set. Identifier and count types are mixed: id is an int but cate_id and
 * story_num are strings. Matching these records against int ids from other models therefore needs
 * a conversion.
 */
package com.sylario.app.huhuidiom.model;

import java.util.List;

public class BoughtAlbumModel {

    private boolean status;
    /**
     * getMsg returns this list itself, never a copy, and returns null if setMsg was never called.
     */
    private List<MsgDTO> msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<MsgDTO> getMsg() {
        return msg;
    }

    public void setMsg(List<MsgDTO> msg) {
        this.msg = msg;
    }

    public static class MsgDTO {

        private int id;
        /**
         * cate_id is a String here but an int in AlbumDetailList.StoryDTO, so comparing the two
         * needs a parse or a String.valueOf.
         */
        private String cate_id;
        private String start_time;
        private String validity;
        /**
         * sale_price, coupon_price, coin and total_free are strings and must be parsed before any
         * arithmetic, while hhxb is already an int.
         */
        private String sale_price;
        private String coupon_price;
        private String coin;
        private int hhxb;
        private String total_free;
        private String views;
        private String cate_name;
        private String introduction;
        private String cate_image;
        private int isvideo;
        private String story_num;
        private int vip;
        private String vip_price;
        /**
         * vip_type and vip_discount are ints, but vip_price is a string, so VIP-related values in
         * one record come in two types.
         */
        private int vip_type;
        private int vip_discount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getSale_price() {
            return sale_price;
        }

        public void setSale_price(String sale_price) {
            this.sale_price = sale_price;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getHhxb() {
            return hhxb;
        }

        public void setHhxb(int hhxb) {
            this.hhxb = hhxb;
        }

        public String getTotal_free() {
            return total_free;
        }

        public void setTotal_free(String total_free) {
            this.total_free = total_free;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getCate_image() {
            return cate_image;
        }

        public void setCate_image(String cate_image) {
            this.cate_image = cate_image;
        }

        public int getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(int isvideo) {
            this.isvideo = isvideo;
        }

        public String getStory_num() {
            return story_num;
        }

        public void setStory_num(String story_num) {
            this.story_num = story_num;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public int getVip_type() {
            return vip_type;
        }

        public void setVip_type(int vip_type) {
            this.vip_type = vip_type;
        }

        public int getVip_discount() {
            return vip_discount;
        }

        public void setVip_discount(int vip_discount) {
            this.vip_discount = vip_discount;
        }
    }
}
