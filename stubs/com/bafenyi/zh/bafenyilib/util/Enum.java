// Stand-in for the maker's SDK enums holder (com.bafenyi.zh.bafenyilib.util.Enum, not available).
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum UrlType { UrlTypeUserAgreement, UrlTypePrivacy }
}
