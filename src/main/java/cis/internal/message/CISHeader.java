/*
 * Header value object that adds an interface id and a message flag to the framework's default data
 * header.
 */
package cis.internal.message;

import jef.application.parser.DefaultDataHeader;

/**
 *  HEADER 구성요소 초기화 및 설정/Get 을 담당하는 VO
 */
public class CISHeader extends DefaultDataHeader{
    private static final long serialVersionUID = 7607258636001982264L;

    private String ifId;
    
    /**
     * Kept as a string and starts as "false" until a caller sets it.
     */
    private String messageEnabled = "false";

    public String getIfId() {
        return ifId;
    }

    public void setIfId(String ifId) {
        this.ifId = ifId;
    }

    public String getMessageEnabled() {
        return messageEnabled;
    }

    public void setMessageEnabled(String messageEnabled) {
        this.messageEnabled = messageEnabled;
    }
}
