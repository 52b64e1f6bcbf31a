/*
 * Records one interface call: its request and response sizes, result type, return code, duration
 * and sampling. It is created with the interface name and filled through setters. clone gives a
 * field-by-field copy, and since every field is a primitive or an immutable String, the copy
 * shares nothing mutable with the original.
 */
package com.tencent.stat;

/**
 * Figures of one call to an interface, reported by a MONITOR_STAT event.
 */
public class StatAppMonitor implements Cloneable {

    /**
     * interfaceName is set only by the constructor and has no setter.
     */
    private String interfaceName;
    private long reqSize = 0;
    private long respSize = 0;
    private int resultType = 0;
    private long millisecondsConsume = 0;
    private int returnCode = 0;
    /**
     * sampling starts at 1, while every other figure starts at 0.
     */
    private int sampling = 1;

    public StatAppMonitor(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public long getReqSize() {
        return reqSize;
    }

    public void setReqSize(long reqSize) {
        this.reqSize = reqSize;
    }

    public long getRespSize() {
        return respSize;
    }

    public void setRespSize(long respSize) {
        this.respSize = respSize;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public long getMillisecondsConsume() {
        return millisecondsConsume;
    }

    public void setMillisecondsConsume(long millisecondsConsume) {
        this.millisecondsConsume = millisecondsConsume;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public int getSampling() {
        return sampling;
    }

    public void setSampling(int sampling) {
        this.sampling = sampling;
    }

    // a copy, or null when it cannot be made
    @Override
    public StatAppMonitor clone() {
        try {
            // The class implements Cloneable, so super.clone does not throw here and the null
            // return is not reached.
            return (StatAppMonitor) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
