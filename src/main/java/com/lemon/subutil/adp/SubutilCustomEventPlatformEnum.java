/*
 * Three fixed constants naming custom ad platform slots; they carry no data.
 */
package com.lemon.subutil.adp;

/**
 * 自定义广告枚举类型
 */
public enum SubutilCustomEventPlatformEnum {
    SubutilCustomEventPlatform_1,
    SubutilCustomEventPlatform_2,
    SubutilCustomEventPlatform_3
}
