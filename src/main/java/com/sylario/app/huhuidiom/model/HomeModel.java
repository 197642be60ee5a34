/*
 * Holds a nested payload as plain mutable objects: a boolean status and a MsgDTO that carries two
 * lists, app_index and banner_list. Each AppIndexDTO in app_index can hold its own list of
 * AppIndexDetailDTO items, and banner_list uses that same detail type, so code that walks banners
 * and code that walks an entry's details handle identical fields. Nothing is computed or checked
 * here. Values go in through setters and come out through getters or toString, and no state is
 * shared between instances.
 */
package com.sylario.app.huhuidiom.model;

import java.util.List;

/**
 * Top-level holder. Callers read status first and then reach the lists through
 * getMsg().getApp_index() or getMsg().getBanner_list(), null-checking each step because nothing
 * here fills them.
 */
public class HomeModel {

    /**
     * Starts false and msg starts null; both keep those defaults until the setters run.
     */
    private boolean status;
    private MsgDTO msg;

    /**
     * Prints msg through MsgDTO.toString, which in turn prints each list element, so a fully
     * filled object comes out as one long line holding every entry and detail item; an unset msg
     * prints as msg=null.
     */
    @Override
    public String toString() {
        return "HomeModel{" +
                "status=" + status +
                ", msg=" + msg +
                '}';
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, so edits made through it change this object.
     */
    public MsgDTO getMsg() {
        return msg;
    }

    public void setMsg(MsgDTO msg) {
        this.msg = msg;
    }

    /**
     * Both lists start as null rather than empty, so iterating without a null check throws
     * NullPointerException on an object whose setters were never called.
     */
    public static class MsgDTO {
        private List<AppIndexDTO> app_index;
        /**
         * The element type is the nested AppIndexDetailDTO, not BannerListDTO, so banner items
         * have the detail fields such as introduction and image1.
         */
        private List<AppIndexDTO.AppIndexDetailDTO> banner_list;


        /**
         * Returns the same list object that was passed to setApp_index, with no copy, so adding or
         * removing items through it changes this MsgDTO.
         */
        public List<AppIndexDTO> getApp_index() {
            return app_index;
        }

        public List<AppIndexDTO.AppIndexDetailDTO> getBanner_list() {
            return banner_list;
        }

        /**
         * Relies on List.toString, which calls toString on each element in order; a null list
         * prints as null and an empty one prints as [].
         */
        @Override
        public String toString() {
            return "MsgDTO{" +
                    "app_index=" + app_index +
                    ", banner_list=" + banner_list +
                    '}';
        }

        public void setApp_index(List<AppIndexDTO> app_index) {
            this.app_index = app_index;
        }

        public void setBanner_list(List<AppIndexDTO.AppIndexDetailDTO> banner_list) {
            this.banner_list = banner_list;
        }

        /**
         * No field here has an initializer, so the String fields and app_index_detail stay null
         * and the numbers stay 0 or 0.0 until set. AppIndexDetailDTO and BannerListDTO differ:
         * their String fields start as empty strings.
         */
        public static class AppIndexDTO {

            /**
             * Held as an int here, while AppIndexDetailDTO.id and BannerListDTO.id are Strings, so
             * copying an id across needs a conversion, for example Integer.toString(42) gives "42"
             * and Integer.parseInt("42") gives 42.
             */
            private int id;
            private String name;
            private String image;
            private String introduction;
            private String opentype;
            private String openvar;
            private int shownum;

            /**
             * The only floating-point field in this file; it reads 0.0 until setShow_ratio is
             * called.
             */
            private double show_ratio;
            private String label;
            private int islogin;
            /**
             * Per-entry list of detail items, null until set, and separate from MsgDTO.banner_list
             * even though both lists use the same element type.
             */
            private List<AppIndexDetailDTO> app_index_detail;
            private String cate_id;
            private int shownew;
            private String vip_type;
            /**
             * An int here but a String in AppIndexDetailDTO and BannerListDTO, while views is a
             * String in all three types.
             */
            private int story_num;
            private String views;
            private int isvideo;

            /**
             * Wraps shownum and story_num in single quotes as well as the String fields, so a
             * quote in the output does not show a field's Java type; app_index_detail is printed
             * through each detail item's own toString.
             */
            @Override
            public String toString() {
                return "AppIndexDTO{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", image='" + image + '\'' +
                        ", introduction='" + introduction + '\'' +
                        ", opentype='" + opentype + '\'' +
                        ", openvar='" + openvar + '\'' +
                        ", shownum='" + shownum + '\'' +
                        ", show_ratio=" + show_ratio +
                        ", label='" + label + '\'' +
                        ", islogin=" + islogin +
                        ", app_index_detail=" + app_index_detail +
                        ", cate_id='" + cate_id + '\'' +
                        ", shownew=" + shownew +
                        ", vip_type='" + vip_type + '\'' +
                        ", story_num='" + story_num + '\'' +
                        ", views='" + views + '\'' +
                        ", isvideo=" + isvideo +
                        '}';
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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getOpentype() {
                return opentype;
            }

            public void setOpentype(String opentype) {
                this.opentype = opentype;
            }

            public String getOpenvar() {
                return openvar;
            }

            public void setOpenvar(String openvar) {
                this.openvar = openvar;
            }

            public int getShownum() {
                return shownum;
            }

            public void setShownum(int shownum) {
                this.shownum = shownum;
            }

            public double getShow_ratio() {
                return show_ratio;
            }

            public void setShow_ratio(double show_ratio) {
                this.show_ratio = show_ratio;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getIslogin() {
                return islogin;
            }

            public void setIslogin(int islogin) {
                this.islogin = islogin;
            }

            /**
             * Returns the live list with no copy, so changes through it alter this entry.
             */
            public List<AppIndexDetailDTO> getApp_index_detail() {
                return app_index_detail;
            }

            public void setApp_index_detail(List<AppIndexDetailDTO> app_index_detail) {
                this.app_index_detail = app_index_detail;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public int getShownew() {
                return shownew;
            }

            public void setShownew(int shownew) {
                this.shownew = shownew;
            }

            public String getVip_type() {
                return vip_type;
            }

            public void setVip_type(String vip_type) {
                this.vip_type = vip_type;
            }

            public int getStory_num() {
                return story_num;
            }

            public void setStory_num(int story_num) {
                this.story_num = story_num;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public int getIsvideo() {
                return isvideo;
            }

            public void setIsvideo(int isvideo) {
                this.isvideo = isvideo;
            }

            /**
             * Every String field starts as an empty string and both ints start at 0, so a new
             * instance reads and prints without nulls. A setter given null will still store null,
             * so getters can return null after that.
             */
            public static class AppIndexDetailDTO {

                /**
                 * Unlike AppIndexDTO.id, this id is a String, so comparing ids across the two
                 * types needs a conversion first.
                 */
                private String id = "";
                private String name = "";
                private String introduction = "";
                private String image = "";
                /**
                 * A second image field next to image; AppIndexDTO and BannerListDTO have no
                 * image1, so it is lost if a detail item is copied into either type.
                 */
                private String image1 = "";
                private String opentype = "";
                private String openvar = "";
                private String label = "";
                private int islogin = 0;
                /**
                 * group_label is present here and in BannerListDTO but not in AppIndexDTO.
                 */
                private String group_label = "";
                private String cate_id = "";
                private String vip_type = "";
                /**
                 * story_num and views are both Strings here, so numeric use needs parsing, for
                 * example Integer.parseInt("12") gives 12, and an empty default "" makes parseInt
                 * throw NumberFormatException.
                 */
                private String story_num = "";
                private String views = "";
                private int isvideo = 0;

                /**
                 * Every String field is printed between single quotes, so an unset field shows as
                 * two quotes with nothing between them rather than as null.
                 */
                @Override
                public String toString() {
                    return "AppIndexDetailDTO{" +
                            "id='" + id + '\'' +
                            ", name='" + name + '\'' +
                            ", introduction='" + introduction + '\'' +
                            ", image='" + image + '\'' +
                            ", image1='" + image1 + '\'' +
                            ", opentype='" + opentype + '\'' +
                            ", openvar='" + openvar + '\'' +
                            ", label='" + label + '\'' +
                            ", islogin=" + islogin +
                            ", group_label='" + group_label + '\'' +
                            ", cate_id='" + cate_id + '\'' +
                            ", vip_type='" + vip_type + '\'' +
                            ", story_num='" + story_num + '\'' +
                            ", views='" + views + '\'' +
                            ", isvideo=" + isvideo +
                            '}';
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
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

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getImage1() {
                    return image1;
                }

                public void setImage1(String image1) {
                    this.image1 = image1;
                }

                public String getOpentype() {
                    return opentype;
                }

                public void setOpentype(String opentype) {
                    this.opentype = opentype;
                }

                public String getOpenvar() {
                    return openvar;
                }

                public void setOpenvar(String openvar) {
                    this.openvar = openvar;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public int getIslogin() {
                    return islogin;
                }

                public void setIslogin(int islogin) {
                    this.islogin = islogin;
                }

                public String getGroup_label() {
                    return group_label;
                }

                public void setGroup_label(String group_label) {
                    this.group_label = group_label;
                }

                public String getCate_id() {
                    return cate_id;
                }

                public void setCate_id(String cate_id) {
                    this.cate_id = cate_id;
                }

                public String getVip_type() {
                    return vip_type;
                }

                public void setVip_type(String vip_type) {
                    this.vip_type = vip_type;
                }

                public String getStory_num() {
                    return story_num;
                }

                public void setStory_num(String story_num) {
                    this.story_num = story_num;
                }

                public String getViews() {
                    return views;
                }

                public void setViews(String views) {
                    this.views = views;
                }

                public int getIsvideo() {
                    return isvideo;
                }

                public void setIsvideo(int isvideo) {
                    this.isvideo = isvideo;
                }
            }
        }

        /**
         * Has the same fields and defaults as AppIndexDetailDTO except introduction and image1.
         * MsgDTO.banner_list holds AppIndexDetailDTO elements, not this type, so moving data
         * between the two means copying field by field.
         */
        public static class BannerListDTO {

            /**
             * Strings start empty and ints start at 0, so getters return empty strings rather than
             * null until a setter stores something else.
             */
            private String id = "";
            private String name = "";
            private String image = "";
            private String opentype = "";
            private String openvar = "";
            private String label = "";
            /**
             * islogin and isvideo are the only int fields in this type; every other field is a
             * String.
             */
            private int islogin = 0;
            private String group_label = "";
            private String cate_id = "";
            private String vip_type = "";
            private String story_num = "";
            private String views = "";
            private int isvideo = 0;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getOpentype() {
                return opentype;
            }

            public void setOpentype(String opentype) {
                this.opentype = opentype;
            }

            public String getOpenvar() {
                return openvar;
            }

            public void setOpenvar(String openvar) {
                this.openvar = openvar;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getIslogin() {
                return islogin;
            }

            public void setIslogin(int islogin) {
                this.islogin = islogin;
            }

            public String getGroup_label() {
                return group_label;
            }

            public void setGroup_label(String group_label) {
                this.group_label = group_label;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getVip_type() {
                return vip_type;
            }

            public void setVip_type(String vip_type) {
                this.vip_type = vip_type;
            }

            public String getStory_num() {
                return story_num;
            }

            public void setStory_num(String story_num) {
                this.story_num = story_num;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public int getIsvideo() {
                return isvideo;
            }

            public void setIsvideo(int isvideo) {
                this.isvideo = isvideo;
            }

            /**
             * Prints the fields in the order they are declared; Strings appear in single quotes
             * and the two ints appear bare.
             */
            @Override
            public String toString() {
                return "BannerListDTO{" +
                        "id='" + id + '\'' +
                        ", name='" + name + '\'' +
                        ", image='" + image + '\'' +
                        ", opentype='" + opentype + '\'' +
                        ", openvar='" + openvar + '\'' +
                        ", label='" + label + '\'' +
                        ", islogin=" + islogin +
                        ", group_label='" + group_label + '\'' +
                        ", cate_id='" + cate_id + '\'' +
                        ", vip_type='" + vip_type + '\'' +
                        ", story_num='" + story_num + '\'' +
                        ", views='" + views + '\'' +
                        ", isvideo=" + isvideo +
                        '}';
            }
        }

    }
}
