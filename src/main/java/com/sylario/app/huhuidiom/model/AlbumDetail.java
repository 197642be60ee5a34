/*
 * Holds a response made of a boolean status and one MsgDTO payload that describes a single item's
 * details. Both classes contain only fields with plain getters and setters and no logic. Every
 * MsgDTO field starts at 0 or an empty string, so a freshly built instance never returns null from
 * a getter unless a setter later stores null. Prices, coin amounts and the view count are strings,
 * while counts and flags are ints, so any arithmetic needs a parse first.
 */
package com.sylario.app.huhuidiom.model;

public class AlbumDetail {
    /**
     * status has no initializer, so an instance whose status was never set reads false.
     */
    private boolean status;
    /**
     * Unlike the fields inside MsgDTO, msg has no default and is null until setMsg runs, so check
     * it before reading the payload.
     */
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

    /**
     * Every field below has an explicit initializer. Keep that when adding fields, because code
     * reading a merely constructed instance then gets empty strings instead of null.
     */
    public static class MsgDTO {

        private int id = 0;
        private String name = "";
        private String introduction = "";
        private String content = "";
        private String image = "";
        private String image_discount = "";
        private String image_weixin = "";
        private String content_url = "";
        /**
         * vip, vip_type and the other int flags in this class are plain ints rather than booleans,
         * so any value is accepted. Only 0 is known to be their starting state.
         */
        private int vip = 0;
        private int vip_type = 0;
        private int story_num = 0;
        private int try_num = 0;
        /**
         * views is a String here, while StoryCateDTO in AlbumDetailList keeps views as an int, so
         * the two cannot be copied across without a conversion.
         */
        private String views = "";
        private int sale = 0;
        /**
         * market_price, needcoins and vip_price are kept as strings. They must be parsed before
         * any numeric use, and they may still hold their empty default.
         */
        private String market_price = "";
        private String needcoins = "";
        private int isvideo = 0;
        private int invite = 0;
        private String vip_price = "";
        private int shareUnlock = 0;
        private String content_html = "";
        private String headimage = "";
        private int story_new_num = 0;
        private int is_favorite = 0;

        /**
         * groupbuyprice is an int, unlike market_price and vip_price, which are strings, so price
         * values in this class come in two types.
         */
        private int canbuy = 0;
        private int is_buy = 0;
        private int ispresent = 0;
        /**
         * end_time is stored as text and never parsed or checked in this class.
         */
        private String end_time = "";
        private int isgroupbuycate = 0;
        private int groupbuyprice = 0;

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

        public String getImage_discount() {
            return image_discount;
        }

        public void setImage_discount(String image_discount) {
            this.image_discount = image_discount;
        }

        public String getImage_weixin() {
            return image_weixin;
        }

        public void setImage_weixin(String image_weixin) {
            this.image_weixin = image_weixin;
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

        public int getTry_num() {
            return try_num;
        }

        public void setTry_num(int try_num) {
            this.try_num = try_num;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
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

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public int getShareUnlock() {
            return shareUnlock;
        }

        public void setShareUnlock(int shareUnlock) {
            this.shareUnlock = shareUnlock;
        }

        public String getContent_html() {
            return content_html;
        }

        public void setContent_html(String content_html) {
            this.content_html = content_html;
        }

        public String getHeadimage() {
            return headimage;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public int getStory_new_num() {
            return story_new_num;
        }

        public void setStory_new_num(int story_new_num) {
            this.story_new_num = story_new_num;
        }

        public int getIs_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public int getCanbuy() {
            return canbuy;
        }

        public void setCanbuy(int canbuy) {
            this.canbuy = canbuy;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }

        public int getIspresent() {
            return ispresent;
        }

        public void setIspresent(int ispresent) {
            this.ispresent = ispresent;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public int getIsgroupbuycate() {
            return isgroupbuycate;
        }

        public void setIsgroupbuycate(int isgroupbuycate) {
            this.isgroupbuycate = isgroupbuycate;
        }

        public int getGroupbuyprice() {
            return groupbuyprice;
        }

        public void setGroupbuyprice(int groupbuyprice) {
            this.groupbuyprice = groupbuyprice;
        }
    }
}
