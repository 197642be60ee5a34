/*
 * Models a paged list response: a boolean status and a MsgDTO that holds one StoryCateDTO header,
 * the ints pg and page_num, and a list of StoryDTO entries. Almost every member is a plain getter
 * or setter. The exception is StoryDTO.getFilename, which uses URLDecoder and AesCBC to turn the
 * stored filename into readable text when it is read. That getter writes its result back into the
 * field, so the first read changes the object's state and later reads start from the decrypted
 * text. Unlike AlbumDetail, these classes give most fields no initializer, so their strings and
 * the story list may be null.
 */
package com.sylario.app.huhuidiom.model;

import android.text.TextUtils;

import com.sylario.app.huhuidiom.utils.AesCBC;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class AlbumDetailList {
    private boolean status;
    /**
     * msg is null until setMsg runs, so check it before reaching StoryCate or story.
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

    public static class MsgDTO {

        /**
         * This field name starts with a capital letter, unlike the other instance fields. Its
         * accessors are getStoryCate and setStoryCate.
         */
        private StoryCateDTO StoryCate;
        /**
         * page_num and pg are independent ints. Nothing here checks that pg stays within page_num
         * or that either is positive.
         */
        private int page_num;
        private int pg;

        /**
         * getStory returns this list itself, not a copy, so changes made through the returned list
         * show up in this object. The list is null if never set.
         */
        private List<StoryDTO> story;

        public int getPg() {
            return pg;
        }

        public void setPg(int pg) {
            this.pg = pg;
        }

        public int getPage_num() {
            return page_num;
        }

        public void setPage_num(int page_num) {
            this.page_num = page_num;
        }

        public StoryCateDTO getStoryCate() {
            return StoryCate;
        }

        public void setStoryCate(StoryCateDTO StoryCate) {
            this.StoryCate = StoryCate;
        }

        public List<StoryDTO> getStory() {
            return story;
        }

        public void setStory(List<StoryDTO> story) {
            this.story = story;
        }

        /**
         * No field in StoryCateDTO has an initializer, so its strings read null and its ints read
         * 0 until set.
         */
        public static class StoryCateDTO {

            private String needcoins;

            private int id;
            private String name;
            private String introduction;
            private String content;
            private String image;
            private String content_url;
            private int vip;
            private int story_num;
            private int try_num;
            /**
             * views is an int here but a String in AlbumDetail.MsgDTO.
             */
            private int views;
            private int sale;
            private String market_price;
            private int isvideo;
            private int invite;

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
        }

        /**
         * StoryDTO is one entry of the story list. All of its members are plain accessors except
         * getFilename, which decodes and rewrites filename on read.
         */
        public static class StoryDTO {
            private static final String TAG = "StoryDTO";

            private int id;
            private int cate_id;
            private String title;
            private String introduction;
            private int vip;
            private int isvideo;

            private String filename;
            private String outfilename;
            private String image;
            private String content;
            private String cate_name;  //专辑名称
            private String cate_introduction;
            private int story_num;
            private String cate_image;
            private int is_put_on;
            private String broadcast_link;
            private String size;
            private String view_num;
            private String duration;
            /**
             * These explicit zeros match Java's default for int, so istry, islogin and vip_type
             * start out the same as no, canbuy or is_select.
             */
            private int istry = 0;
            private int islogin = 0;
            private int vip_type = 0;
            private int no;
            private String put_on_time;
            private int canbuy; //是否能购买
            private int ispresent; //是否可赠送
            private int is_buy; // 是否购买
            private int is_select;

            public void setIs_select(int is_select) {
                this.is_select = is_select;
            }

            public int getIs_select() {
                return is_select;
            }


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCate_id() {
                return cate_id;
            }

            public void setCate_id(int cate_id) {
                this.cate_id = cate_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public int getIsvideo() {
                return isvideo;
            }

            public void setIsvideo(int isvideo) {
                this.isvideo = isvideo;
            }

            // Plain links are returned as they are; anything else is URL-decoded, decrypted and cached.
            public String getFilename() {
                String decryptStr;
                // TextUtils.isEmpty is true for both null and "", so either case returns an empty
                // string rather than null.
                if (!TextUtils.isEmpty(filename)) {
                    if (filename.contains("http") || filename.contains("https") || filename.contains(".mp3")) {
                        decryptStr = filename;
                    } else {
                        // newUrl starts empty, so if decoding throws UnsupportedEncodingException,
                        // an empty string is passed on to decrypt.
                        String newUrl = "";
                        try {
                            // URLDecoder turns %XX escapes into UTF-8 characters and '+' into a
                            // space. A malformed escape throws IllegalArgumentException, which is
                            // not caught here and leaves getFilename.
                            newUrl = URLDecoder.decode(filename, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is always supported
                        }
                        // The decrypted result overwrites the raw value stored by setFilename, so
                        // the raw value is gone after the first call. Calling setFilename again is
                        // the only way to restore it.
                        filename = AesCBC.getInstance().decrypt(newUrl, "UTF-8");
                        decryptStr = filename;
                    }
                } else {
                    decryptStr = "";
                }
                return decryptStr;
            }

            /**
             * The raw value stored here is only decoded later, inside getFilename.
             */
            public void setFilename(String filename) {
                this.filename = filename;
            }

            /**
             * outfilename, like broadcast_link further down, is returned exactly as stored,
             * without the decoding that getFilename applies.
             */
            public String getOutfilename() {
                return outfilename;
            }

            public void setOutfilename(String outfilename) {
                this.outfilename = outfilename;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getIstry() {
                return istry;
            }

            public void setIstry(int istry) {
                this.istry = istry;
            }

            public int getIslogin() {
                return islogin;
            }

            public void setIslogin(int islogin) {
                this.islogin = islogin;
            }

            public int getVip_type() {
                return vip_type;
            }

            public void setVip_type(int vip_type) {
                this.vip_type = vip_type;
            }

            public int getNo() {
                return no;
            }

            public void setNo(int no) {
                this.no = no;
            }

            public String getPut_on_time() {
                return put_on_time;
            }

            public void setPut_on_time(String put_on_time) {
                this.put_on_time = put_on_time;
            }

            public int getCanbuy() {
                return canbuy;
            }

            public void setCanbuy(int canbuy) {
                this.canbuy = canbuy;
            }

            public int getIspresent() {
                return ispresent;
            }

            public void setIspresent(int ispresent) {
                this.ispresent = ispresent;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }


            public String getCate_name() {
                return cate_name;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }


            public String getCate_introduction() {
                return cate_introduction;
            }

            public void setCate_introduction(String cate_introduction) {
                this.cate_introduction = cate_introduction;
            }

            public int getStory_num() {
                return story_num;
            }

            public void setStory_num(int story_num) {
                this.story_num = story_num;
            }

            public String getCate_image() {
                return cate_image;
            }

            public void setCate_image(String cate_image) {
                this.cate_image = cate_image;
            }

            public int getIs_put_on() {
                return is_put_on;
            }

            public void setIs_put_on(int is_put_on) {
                this.is_put_on = is_put_on;
            }

            public String getBroadcast_link() {
                return broadcast_link;
            }

            public void setBroadcast_link(String broadcast_link) {
                this.broadcast_link = broadcast_link;
            }

        }
    }
}
