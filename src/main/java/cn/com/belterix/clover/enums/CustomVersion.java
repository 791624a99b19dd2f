/*
 * Build variants; Constants picks one by upper-casing the build's configured name.
 */
package cn.com.belterix.clover.enums;

public enum CustomVersion {
	CDPTSXQ, CHANGYAN
}
