/*
 * Builds override variable names by prefixing BLOCK to the name.
 */
package com.sytenia.commons.tag.layout;

class Utils {

    public static String BLOCK = "__jsp_override__";

	static String getOverrideVariableName (String name) {
		return BLOCK + name;
	}
}
