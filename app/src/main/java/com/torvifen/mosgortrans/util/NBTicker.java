/*
 * Measures elapsed milliseconds: each getTicks returns the time since construction or since the
 * previous call, then restarts the count.
 */
package com.torvifen.mosgortrans.util;

public class NBTicker {

    long curTime;
    public NBTicker(){
        curTime = System.currentTimeMillis();
    }

    public long getTicks(){
        long curT = System.currentTimeMillis();
        long ret = curT - curTime;
        curTime = curT;
        return ret;
    }
}
