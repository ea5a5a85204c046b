/*
 * Extends AddWorkOrderRequest with a String pid, so one object carries every work-order field plus
 * the identifier used for editing. The only constructor needs the pid, so the class has no
 * no-argument constructor.
 */
package com.beldetor.dto.sale;

/**
 * 编辑销售工单
 */
public class EditSaleWorkRequest extends AddWorkOrderRequest {
    private String pid;

    /**
     * Sets only pid; every inherited field keeps its default until its setter is called.
     */
    public EditSaleWorkRequest(String pid) {
        this.pid = pid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
