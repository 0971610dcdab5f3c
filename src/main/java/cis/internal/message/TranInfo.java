/*
 * Serializable holder for one request's transaction id and the names of its request object,
 * service and method.
 */
package cis.internal.message;

import java.io.Serializable;

/**
 * 요청전문 정보
 */
public class TranInfo implements Serializable {

    private static final long serialVersionUID = -3092574411034585814L;

    private String tranId;
    private String reqVONm;
    private String serviceNm;
    private String methodNm;

    public TranInfo() {}

    /**
     * Only tranId is defaulted, to an empty string when unset; the three name getters may return
     * null.
     */
    public String getTranId() {
        return tranId==null ? "" : tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    public String getReqVONm() {
        return reqVONm;
    }

    public void setReqVONm(String reqVONm) {
        this.reqVONm = reqVONm;
    }

    public String getServiceNm() {
        return serviceNm;
    }

    public void setServiceNm(String serviceNm) {
        this.serviceNm = serviceNm;
    }

    public String getMethodNm() {
        return methodNm;
    }

    public void setMethodNm(String methodNm) {
        this.methodNm = methodNm;
    }
}
