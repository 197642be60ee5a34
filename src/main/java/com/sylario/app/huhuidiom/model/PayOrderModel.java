/*
 * Holds a payload made of a boolean status and a MsgDTO that wraps one StoryCateDTO record and a
 * coupon list. The objects are plain mutable beans: setters store values as given, and getters
 * return those same references with nothing derived. None of these classes overrides toString, so
 * printing them shows only the class name and hash code. Several fields share names with the types
 * in HomeModel but use different Java types, so values moved between the two models may need
 * converting.
 */
package com.sylario.app.huhuidiom.model;

import java.util.List;

public class PayOrderModel {

    /**
     * status starts false and msg starts null until the setters are called.
     */
    private boolean status;
    private MsgDTO msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, so changes made through it affect this object.
     */
    public MsgDTO getMsg() {
        return msg;
    }

    public void setMsg(MsgDTO msg) {
        this.msg = msg;
    }

    /**
     * story_cate starts null, so getMsg().getStory_cate() needs a null check before its fields are
     * read.
     */
    public static class MsgDTO {

        private StoryCateDTO story_cate;
        /**
         * Declared with a wildcard element type, so any items it holds can be read only as Object.
         * It has no getter or setter in this class.
         */
        private List<?> coupon;

        public StoryCateDTO getStory_cate() {
            return story_cate;
        }

        public void setStory_cate(StoryCateDTO story_cate) {
            this.story_cate = story_cate;
        }

        /**
         * No field has an initializer, so the String fields read null and the int fields read 0
         * until set.
         */
        public static class StoryCateDTO {
            private int id;
            private String name;
            private String introduction;
            private String content;
            private String image;
            private String content_url;
            /**
             * vip and vip_type are ints here, while HomeModel.AppIndexDTO keeps vip_type as a
             * String, so copying between them needs a conversion such as Integer.parseInt.
             */
            private int vip;
            private int vip_type;
            private int story_num;
            /**
             * views is an int here but a String in HomeModel's types, and story_num is also an int
             * here.
             */
            private int views;
            private int sale;
            /**
             * The price fields market_price, needcoins and vip_price are Strings, so arithmetic
             * needs parsing first. For example, new BigDecimal("12.50") gives an exact decimal,
             * and a null field throws NullPointerException when parsed.
             */
            private String market_price;
            private String needcoins;
            private String vip_price;
            private int isvideo;
            private int invite;
            private String image_discount;
            private String member_coin;
            /**
             * The only member_ field held as an int. member_coin, member_rmb and member_hhxb are
             * Strings and need parsing before any numeric comparison.
             */
            private int member_score;
            private String member_rmb;
            private String member_hhxb;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent_url() {
                return content_url;
            }

            public void setContent_url(String content_url) {
                this.content_url = content_url;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getVip_type() {
                return vip_type;
            }

            public void setVip_type(int vip_type) {
                this.vip_type = vip_type;
            }

            public int getStory_num() {
                return story_num;
            }

            public void setStory_num(int story_num) {
                this.story_num = story_num;
            }

            public int getViews() {
                return views;
            }

            public void setViews(int views) {
                this.views = views;
            }

            public int getSale() {
                return sale;
            }

            public void setSale(int sale) {
                this.sale = sale;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getNeedcoins() {
                return needcoins;
            }

            public void setNeedcoins(String needcoins) {
                this.needcoins = needcoins;
            }

            public String getVip_price() {
                return vip_price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public int getIsvideo() {
                return isvideo;
            }

            public void setIsvideo(int isvideo) {
                this.isvideo = isvideo;
            }

            public int getInvite() {
                return invite;
            }

            public void setInvite(int invite) {
                this.invite = invite;
            }

            public String getImage_discount() {
                return image_discount;
            }

            public void setImage_discount(String image_discount) {
                this.image_discount = image_discount;
            }

            public String getMember_coin() {
                return member_coin;
            }

            public void setMember_coin(String member_coin) {
                this.member_coin = member_coin;
            }

            public int getMember_score() {
                return member_score;
            }

            public void setMember_score(int member_score) {
                this.member_score = member_score;
            }

            public String getMember_rmb() {
                return member_rmb;
            }

            public void setMember_rmb(String member_rmb) {
                this.member_rmb = member_rmb;
            }

            public String getMember_hhxb() {
                return member_hhxb;
            }

            public void setMember_hhxb(String member_hhxb) {
                this.member_hhxb = member_hhxb;
            }
        }
    }
}
