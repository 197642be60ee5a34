/*
 * Describes one row of a list that mixes several row types. It implements MultiItemEntity from the
 * com.chad.library adapter library, whose getItemType returns currentType so the adapter can tell
 * rows apart. The five constants are the allowed type values, and currentType defaults to
 * TITLE_TYPE, so a row built without setCurrentType counts as a title row. A row can carry one
 * HomeModel detail entry in listDetail, a list of such entries in bannerList, or both, because
 * nothing here enforces a choice.
 */
package com.sylario.app.huhuidiom.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeListInfo implements MultiItemEntity {
    public final static int TITLE_TYPE = 1;        //标题文字分类
    public final static int EACH_ROW_OF_ONE = 2;   //标题下面是1行图片分类
    public final static int EACH_ROW_OF_TWO = 3;   //标题下面是2行图片分类
    public final static int EACH_ROW_OF_ONE_NO_CONTEXT = 4;//标题下面是1行图片分类 且不需要图文标注
    /**
     * The five type values must stay distinct, because getItemType passes currentType through
     * unchanged.
     */
    public final static int EACH_ROW_OF_BANNER = 5;

    public String name = "";
    public int listIndex = 0;
    public String introduction = "";
    /**
     * itemHeight defaults to 0 and is only stored. No unit or range is set or checked here.
     */
    public int itemHeight = 0;

    /**
     * hasNext is a boxed Boolean and setHasNext accepts null. Unboxing a null hasNext into a
     * boolean throws NullPointerException.
     */
    public Boolean hasNext = false;
    public HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO listDetail = null;
    public int currentType = TITLE_TYPE;

    public List<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO> bannerList;

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public List<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO> bannerList) {
        this.bannerList = bannerList;
    }

    public int getCurrentType() {
        return currentType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO getListDetail() {
        return listDetail;
    }

    public void setListDetail(HomeModel.MsgDTO.AppIndexDTO.AppIndexDetailDTO listDetail) {
        this.listDetail = listDetail;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    @Override
    public String toString() {
        // The string leaves out itemHeight and bannerList, so two rows that differ only in those
        // fields print the same.
        return "HomeListInfo{" +
                "name='" + name + '\'' +
                ", listIndex=" + listIndex +
                ", introduction='" + introduction + '\'' +
                ", hasNext=" + hasNext +
                ", listDetail=" + listDetail +
                ", currentType=" + currentType +
                '}';
    }

    @Override
    public int getItemType() {
        return currentType;
    }
}
