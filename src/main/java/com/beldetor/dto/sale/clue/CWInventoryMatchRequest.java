/*
 * Plain paging request that pairs three integer selectors with an optional nested object of string
 * filters. It extends PageRequest, so any paging fields come from that parent and are not declared
 * here. Nothing is validated or computed: every accessor only stores or returns its field, so
 * callers fill the object before it is sent or serialized.
 */
package com.beldetor.dto.sale.clue;

import com.beldetor.dto.PageRequest;

public class CWInventoryMatchRequest extends PageRequest {

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Primitive int, so an unset selectType reads as 0 rather than null; the same holds for pid
     * and demandSelectID.
     */
    private int selectType;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    private int pid;

    public int getDemandSelectID() {
        return demandSelectID;
    }

    public void setDemandSelectID(int demandSelectID) {
        this.demandSelectID = demandSelectID;
    }

    private int demandSelectID;

    public QueryWhere getQueryWhere() {
        return queryWhere;
    }

    public void setQueryWhere(QueryWhere queryWhere) {
        this.queryWhere = queryWhere;
    }

    /**
     * Stays null until setQueryWhere is called, so code reading filters from a request must check
     * for null before calling any QueryWhere getter.
     */
    private QueryWhere queryWhere;

    /**
     * Static nested holder for the filter values; because it is static it can be created on its
     * own, without an enclosing request, and then attached with setQueryWhere.
     */
    public static class QueryWhere{
        public String getSubID() {
            return subID;
        }

        public void setSubID(String subID) {
            this.subID = subID;
        }

        private String subID;

        public String getRegionID() {
            return regionID;
        }

        public void setRegionID(String regionID) {
            this.regionID = regionID;
        }

        private String regionID;

        public String getOrderName() {
            return orderName;
        }

        public void setOrderName(String orderName) {
            this.orderName = orderName;
        }

        private String orderName;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        private String orderType;

        public String getCarTypeID() {
            return carTypeID;
        }

        public void setCarTypeID(String carTypeID) {
            this.carTypeID = carTypeID;
        }

        private String carTypeID;

        public String getColorID() {
            return colorID;
        }

        public void setColorID(String colorID) {
            this.colorID = colorID;
        }

        private String colorID;

        public String getStrYear() {
            return strYear;
        }

        public void setStrYear(String strYear) {
            this.strYear = strYear;
        }

        /**
         * strYear and endYear, like strKM and endKM, are independent strings: nothing checks that
         * they parse as numbers or that one bound is not above the other.
         */
        private String strYear;

        public String getEndYear() {
            return endYear;
        }

        public void setEndYear(String endYear) {
            this.endYear = endYear;
        }

        private String endYear;

        public String getStrKM() {
            return strKM;
        }

        public void setStrKM(String strKM) {
            this.strKM = strKM;
        }

        private String strKM;

        public String getEndKM() {
            return endKM;
        }

        public void setEndKM(String endKM) {
            this.endKM = endKM;
        }

        private String endKM;
        public String getEmissionStdID() {
            return emissionStdID;
        }

        public void setEmissionStdID(String emissionStdID) {
            this.emissionStdID = emissionStdID;
        }

        private String emissionStdID;

    }

}
