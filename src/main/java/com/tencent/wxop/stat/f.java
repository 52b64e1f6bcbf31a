package com.tencent.wxop.stat;

/**
 * Report options; none are set here, so callers pass null.
 */
public class f {
}
