package com.sap.businessone.sld.constants;

/**
 * Character sets by the name that String.getBytes takes.
 */
public enum CharacterSet {
	UTF8("UTF-8");

	private final String charsetName;

	private CharacterSet(String charsetName) {
		this.charsetName = charsetName;
	}

	@Override
	public String toString() {
		return charsetName;
	}
}
