package com.lemon.subutil.util;

/**
 * The same logger as L under the name some callers use.
 */
public class Logger extends L {
}
