package com.tencent.stat;

/**
 * Figures of one call to an interface, reported by a MONITOR_STAT event.
 */
public class StatAppMonitor implements Cloneable {

    private String a;
    private long b = 0;
    private long c = 0;
    private int d = 0;
    private long e = 0;
    private int f = 0;
    private int g = 1;

    public StatAppMonitor(String interfaceName) {
        this.a = interfaceName;
    }

    public String getInterfaceName() {
        return a;
    }

    public long getReqSize() {
        return b;
    }

    public void setReqSize(long reqSize) {
        this.b = reqSize;
    }

    public long getRespSize() {
        return c;
    }

    public void setRespSize(long respSize) {
        this.c = respSize;
    }

    public int getResultType() {
        return d;
    }

    public void setResultType(int resultType) {
        this.d = resultType;
    }

    public long getMillisecondsConsume() {
        return e;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.e = millisecondsConsume;
    }

    public int getReturnCode() {
        return f;
    }

    public void setReturnCode(int returnCode) {
        this.f = returnCode;
    }

    public int getSampling() {
        return g;
    }

    public void setSampling(int sampling) {
        this.g = sampling;
    }

    // a copy, or null when it cannot be made
    @Override
    public StatAppMonitor clone() {
        try {
            return (StatAppMonitor) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
