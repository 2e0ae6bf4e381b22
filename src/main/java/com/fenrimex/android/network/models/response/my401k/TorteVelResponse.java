package com.fenrimex.android.network.models.response.my401k;

import org.parceler.Parcel;

/**
 * Plain holder with no logic. TorteVelResponse$$Parcelable copies every field through these
 * getters and setters, so renaming or removing one breaks that wrapper. A new field is not carried
 * in a Parcel until it is added to both write and read there.
 */
@Parcel
public class TorteVelResponse {

    private String app;
    private String finappURL;
    private String nodeDomain;
    private String redirectReq;
    private String rsession;
    private String siteId;
    private String token;
    private String url;

    public String getApp() {
        return app;
    }

    public String getFinappURL() {
        return finappURL;
    }

    public String getNodeDomain() {
        return nodeDomain;
    }

    public String getRedirectReq() {
        return redirectReq;
    }

    public String getRsession() {
        return rsession;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setFinappURL(String finappURL) {
        this.finappURL = finappURL;
    }

    public void setNodeDomain(String nodeDomain) {
        this.nodeDomain = nodeDomain;
    }

    public void setRedirectReq(String redirectReq) {
        this.redirectReq = redirectReq;
    }

    public void setRsession(String rsession) {
        this.rsession = rsession;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
