/*
 * Holds the header fields, payload and timing marks of one message, and renders them two ways:
 * toString for a bracketed debug dump and toXML for the outgoing document. Most string getters
 * turn null into an empty string, so toXML never writes the word null into a tag, while a later
 * group of getters returns the raw field. toString reads the fields directly, so unset values show
 * there as [null]. A caller fills the object through the setters before calling toXML, which reads
 * its values only through the getters.
 */
package cis.internal.message;

import cis.internal.common.InternalConstants;
import cis.internal.common.InternalErrorConstants;
import cis.internal.exception.SimpleAgentException;

import java.io.Serializable;

/**
 * 메시지 전문 정보
 */
public class MessageInfo  implements Serializable {
	private static final long serialVersionUID = 8944381418962099594L;
	private String gId;
	private String tranId;
	private String userId;
	private String channelId;
	private String ifId;
	/**
	 * Starts at the shared success code, so a message counts as successful until a setter replaces
	 * it; toXML still writes this tag empty whatever it holds.
	 */
	private String responseCode = InternalConstants.SUCCESS;
	private String responseMessage;
	private String messageEnabled;
	private String data;
	private String sync;
	private String rTimeOut;
	private String rvDest;
	private String replyTo;
	private String jmsType;
	private String tranType;
	private String fromSysId;
	private String toSysId;
	private String ifType;
	private String reqVONm;
	private String serviceNm;
    private String methodNm;
    private String ifStatus;
    /**
     * These four longs and seqNo start at zero and travel only through their accessors; neither
     * toString nor toXML includes them.
     */
    private long elp02_rcvReq;
    private long elp03_sndReq;
    private long elp06_rcvRes;
    private long elp07_sndRes;
    private long seqNo;

    /**
     * resXML and trace are likewise left out of both renderings, and their getters may return
     * null.
     */
    private String resXML;
    private String trace;
    
	public MessageInfo() {
	}

	public String getIfId() {
		return (ifId == null) ? "" : ifId;
	}
	
	public String getJmsType() {
		return (jmsType == null) ? "" : jmsType;
	}

	public void setJmsType(String jmsType) {
		this.jmsType = jmsType;
	}

	public String getTranType() {
		return (tranType == null) ? "" : tranType;
	}

	public void setTranType(String tranType) {
		this.tranType = tranType;
	}

	public String getFromSysId() {
		return (fromSysId == null) ? "" : fromSysId;
	}

	public void setFromSysId(String fromSysId) {
		this.fromSysId = fromSysId;
	}

	public String getToSysId() {
		return (toSysId == null) ? "" : toSysId;
	}

	public void setToSysId(String toSysId) {
		this.toSysId = toSysId;
	}

	public String getData() {
		return (data == null) ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getReplyTo() {
		return (replyTo == null) ? "" : replyTo;
	}

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public String getSync() {
		return (sync == null) ? "" : sync;
	}

	public void setSync(String sync) {
		this.sync = sync;
	}

	/**
	 * The one default that is not empty: an unset timeout reads as "0", so the value stays a
	 * number.
	 */
	public String getRTimeOut() {
		return (rTimeOut == null) ? "0" : rTimeOut;
	}

	public void setRTimeOut(String timeOut) {
		rTimeOut = timeOut;
	}

	public String getRvDest() {
		return (rvDest == null) ? "" : rvDest;
	}

	public void setRvDest(String rvDest) {
		this.rvDest = rvDest;
	}

	public void setIfId(String ifId) {
		this.ifId = ifId;
	}

	public String getResponseCode() {
		return (responseCode == null) ? "" : responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return (responseMessage == null) ? "" : responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

	public String getChannelId() {
		return (channelId == null) ? "" : channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getGId() {
		return gId == null ? "" : gId;
	}

	public void setGId(String id) {
		gId = id;
	}

	public String getTranId() {
		return tranId == null ? "" : tranId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}

	public String getUserId() {
		return userId == null ? "" : userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMessageEnabled() {
		return messageEnabled == null ? "" : messageEnabled;
	}

	public void setMessageEnabled(String messageEnabled) {
		this.messageEnabled = messageEnabled;
	}


    /**
     * From here on the getters return the raw field, so a caller may get null; an unset serviceNm
     * comes back as null, not "".
     */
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

    public String getIfStatus() {
        return ifStatus;
    }

    public void setIfStatus(String ifStatus) {
        this.ifStatus = ifStatus;
    }

    public String getIfType() {
        return ifType;
    }

    public void setIfType(String ifType) {
        this.ifType = ifType;
    }

    public long getElp02_rcvReq() {
        return elp02_rcvReq;
    }

    public void setElp02_rcvReq(long elp02_rcvReq) {
        this.elp02_rcvReq = elp02_rcvReq;
    }

    public long getElp03_sndReq() {
        return elp03_sndReq;
    }

    public void setElp03_sndReq(long elp03_sndReq) {
        this.elp03_sndReq = elp03_sndReq;
    }

    public long getElp06_rcvRes() {
        return elp06_rcvRes;
    }

    public void setElp06_rcvRes(long elp06_rcvRes) {
        this.elp06_rcvRes = elp06_rcvRes;
    }

    public long getElp07_sndRes() {
        return elp07_sndRes;
    }

    public void setElp07_sndRes(long elp07_sndRes) {
        this.elp07_sndRes = elp07_sndRes;
    }

    public String getResXML() {
        return resXML;
    }

    public void setResXML(String resXML) {
        this.resXML = resXML;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seq) {
        this.seqNo = seq;
    }

	@Override
	public String toString() {
		// Reads fields directly rather than through the getters, so an unset field prints as
		// [null] and an unset rTimeOut prints [null] rather than [0], which keeps unset and empty
		// values apart in a dump.
		StringBuffer sb = new StringBuffer("\n===== HEADER =====\n");

		sb.append("gId             = [" + gId + "]\n");
		sb.append("tranId          = [" + tranId + "]\n");
		sb.append("userId          = [" + userId + "]\n");
		sb.append("channelId       = [" + channelId + "]\n");
		sb.append("ifId            = [" + ifId + "]\n");
		sb.append("responseCode    = [" + responseCode + "]\n");
		sb.append("responseMessage = [" + responseMessage + "]\n");
		sb.append("messageEnabled  = [" + messageEnabled + "]\n");
		sb.append("data            = [" + data + "]\n");
		sb.append("sync            = [" + sync +"]\n");
        sb.append("rTimeOut        = [" + rTimeOut +"]\n");
        sb.append("rvDest          = [" + rvDest +"]\n");
		sb.append("replyTo         = [" + replyTo + "]\n");
		sb.append("ifType          = [" + ifType + "]\n");
		sb.append("jmsType         = [" + jmsType + "]\n");
		sb.append("tranType        = [" + tranType + "]\n");
		sb.append("fromSysId       = [" + fromSysId + "]\n");
		sb.append("toSysId         = [" + toSysId + "]\n");
		sb.append("ifStatus        = [" + ifStatus + "]\n");
		sb.append("reqVONm         = [" + reqVONm + "]\n");
        sb.append("serviceNm       = [" + serviceNm + "]\n");
        sb.append("methodNm        = [" + methodNm + "]\n");
		return sb.toString();
	}

	/**
	 * Builds the document by string concatenation: the configured XML header, then a root element
	 * holding a header element and the payload. Values are inserted as is, without escaping, so
	 * the caller must supply text that is already valid inside an element.
	 */
	public String toXML() throws SimpleAgentException{
		StringBuffer sb = null;
		try {
			sb = new StringBuffer(InternalConstants.DEFAULT_XML_HEADER);

			sb.append("\n<root>\n");
	
			sb.append("<header>\n");
	
			// With gId unset and tranId "T1", these lines give <gId></gId> and
			// <tranId>T1</tranId>, since the getters turn null into "".
			sb.append("<gId>"               + getGId()               + "</gId>\n");
			sb.append("<tranId>"            + getTranId()            + "</tranId>\n");
			sb.append("<channelId>"         + getChannelId()         + "</channelId>\n");
			sb.append("<userId>"            + getUserId()            + "</userId>\n");
			sb.append("<responseCode/> \n");
			sb.append("<responseMessage/>\n");
			sb.append("<ifId>"              + getIfId()             + "</ifId>\n");
			sb.append("<messageEnabled>"    + getMessageEnabled() + "</messageEnabled>\n");
	
			sb.append("</header>\n");
	
			// The payload is appended unchanged after the header element, so data must already be
			// an XML fragment; an unset data adds nothing because getData returns "".
			sb.append(getData());
	
			sb.append("</root>\n");	
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new SimpleAgentException(InternalErrorConstants.E42118);
		}
		return sb.toString();
	}
}
