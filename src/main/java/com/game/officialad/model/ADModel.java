package com.game.officialad.model;

/**
 * The field names double as JSON keys through the setters and getters. Missing keys leave the int
 * fields at 0.
 */
public class ADModel {

    // 位置类型
    private int positiontype;

    public int getPositiontype() {
        return positiontype;
    }

    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }

    // 二级sdk代码位id
    private String positioncode;

    public String getPositioncode() {
        return positioncode;
    }

    public void setPositioncode(String positioncode) {
        this.positioncode = positioncode;
    }

    // 是否加载广告
    private int isload;

    public int getIsload() {
        return isload;
    }

    public void setIsload(int isload) {
        this.isload = isload;
    }

    // 广告平台
    private int adplatform;

    public int getAdplatform() {
        return adplatform;
    }

    public void setAdplatform(int adplatform) {
        this.adplatform = adplatform;
    }

    // 优先级
    private int orderindex;

    public int getOrderindex() {
        return orderindex;
    }

    public void setOrderindex(int orderindex) {
        this.orderindex = orderindex;
    }

    // 使用概率
    private int proportion;

    public int getProportion() {
        return proportion;
    }

    public void setProportion(int proportion) {
        this.proportion = proportion;
    }

    // 是否显示关闭按钮
    private int isshowclose;

    public int getIsshowclose() {
        return isshowclose;
    }

    public void setIsshowclose(int isshowclose) {
        this.isshowclose = isshowclose;
    }
}
