/*
 * Business value object whose only own field, nobody, serves as the body of internal CIS messages.
 */
package cis.internal.message;

import jef.application.entity.BusinessVO;

/**
 *  CIS 내부 프로그램용 본문 VO
 */
public class CISBody extends BusinessVO {
    private static final long serialVersionUID = 3114873086691035999L;

    private String nobody;

    public CISBody() {
    }

    public String getNobody() {
        return nobody;
    }

    public void setNobody(String nobody) {
        this.nobody = nobody;
    }

}
