/*
 * Role kinds for the build; Constants fixes DEVICE_APP_ROLE to NORM.
 */
package cn.com.belterix.clover.enums;

public enum AppType {
	NORM, PARENT
}
