/*
 * Holds a single integer pid for a request; the only constructor requires it, so the class has no
 * no-argument constructor.
 */
package com.beldetor.dto.common;

public class PidRequest {
    private int pid;

    public PidRequest(int pid) {
        this.pid = pid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
