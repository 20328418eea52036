/*
 * Stand-in for the OData framework's ODataServiceException, which can't be had: an unchecked
 * error that carries the service's error code (513 = invalid URL).
 */
package com.sap.businessone.odata4j.enhance;

public class ODataServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int code;

	public ODataServiceException(int code) {
		super("OData service error " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
