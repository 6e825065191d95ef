package com.quateto.gsa2.model;

public class BannerResponse {
    private String DataType;
    private String ImgContent;
    private String HtmlContent;

    public String getDataType() {
        return DataType;
    }

    public void setDataType(String DataType) {
        this.DataType = DataType;
    }

    public String getImgContent() {
        return ImgContent;
    }

    public void setImgContent(String ImgContent) {
        this.ImgContent = ImgContent;
    }

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String HtmlContent) {
        this.HtmlContent = HtmlContent;
    }
}
