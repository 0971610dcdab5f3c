/*
 * Stand-in for the business framework's VO base class, which is not available here:
 * the serializable base of every VO the agent converts.
 */
package jef.application.entity;

import java.io.Serializable;

public class BusinessVO implements Serializable {
	private static final long serialVersionUID = 1L;
}
