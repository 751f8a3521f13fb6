package com.torberio.fontsdk.bean;

/** Download state of a font; NONE = neither downloaded nor downloading. */
public enum FontStatus {
    NONE, PREPARE, PROCESS, PAUSE, SUCCESS, LOCAL
}
