package com.quateto.gsa2.model;

public class BannerResponse {
    private String DataType;
    private String ImgContent;
    private String HtmlContent;

    public String getDataType() {
        return DataType;
    }

    public String getImgContent() {
        return ImgContent;
    }

    public String getHtmlContent() {
        return HtmlContent;
    }
}
