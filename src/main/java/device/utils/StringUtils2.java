/*
 * Null-safe emptiness checks for strings; a string of spaces counts as non-empty.
 */
package device.utils;

public class StringUtils2 {

	public static boolean isNotEmpty(String str){
		return str != null && !"".equals(str);
	}
	public static boolean isEmpty(String str){
		return str == null || "".equals(str);
	}
}
