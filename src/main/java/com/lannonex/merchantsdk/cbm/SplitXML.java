package com.lannonex.merchantsdk.cbm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Reads the RD service's XML answers: device info, service info and capture (PidData). */
public class SplitXML {

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.trim().getBytes(StandardCharsets.UTF_8)));
    }

    private static Element first(Document d, String tag) {
        NodeList l = d.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    private static String text(Document d, String tag) {
        Element e = first(d, tag);
        return e == null ? "" : e.getTextContent();
    }

    public DeviceInfo SplitDeviceInfo(Context context, String xml) throws Exception {
        Element e = first(parse(xml), "DeviceInfo");
        DeviceInfo info = new DeviceInfo();
        if (e == null) return info;
        info.dpId = e.getAttribute("dpId");
        info.rdsId = e.getAttribute("rdsId");
        info.rdsVer = e.getAttribute("rdsVer");
        info.dc = e.getAttribute("dc");
        info.mi = e.getAttribute("mi");
        info.mc = e.getAttribute("mc");
        return info;
    }

    /** Null when the text has no RDService element. */
    public RDServiceInfo SplitRDServiceInfo(String xml) throws Exception {
        Element e = first(parse(xml), "RDService");
        if (e == null) return null;
        RDServiceInfo info = new RDServiceInfo();
        info.status = e.getAttribute("status");
        info.info = e.getAttribute("info");
        return info;
    }

    public CaptureResponse SplitCaptureResponse(String xml) throws Exception {
        Document d = parse(xml);
        CaptureResponse r = new CaptureResponse();
        Element resp = first(d, "Resp");
        if (resp != null) {
            r.errCode = resp.getAttribute("errCode");
            r.errInfo = resp.getAttribute("errInfo");
        }
        Element skey = first(d, "Skey");
        if (skey != null) {
            r.sessionKey = skey.getTextContent();
            r.certExpiryDate = skey.getAttribute("ci");
        }
        r.hMacData = text(d, "Hmac");
        r.pidData = text(d, "Data");
        return r;
    }
}
