package com.tencent.wxop.stat.a;

import java.util.Properties;

/**
 * A record to report: its event id and values.
 */
public class b {
    // event id
    public String a;
    // the record's values
    public Properties bm;
}
