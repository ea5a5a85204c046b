/*
 * Request bean holding a model year, a car series id and an optional nested filter object with six
 * string filters.
 */
package com.beldetor.dto;

/**
 * 按车系、年款和配置筛选车款
 */
public class CarModelsGetModelsListRequest {
    /**
     * 0 when unset, since both ints are primitives.
     */
    private int year;
    private int carSeries;
    /**
     * Null unless setModelsQuery is called.
     */
    private ModelsQuery modelsQuery;

    /**
     * A non-static inner class, so an instance needs an enclosing request and is created as
     * request.new ModelsQuery().
     */
    public class ModelsQuery {
        /**
         * Every filter is a String and stays null when unset.
         */
        private String pl;
        private String bsx;
        private String door;
        private String seat;
        private String structure;
        private String drivingMode;

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }

        public String getBsx() {
            return bsx;
        }

        public void setBsx(String bsx) {
            this.bsx = bsx;
        }

        public String getDoor() {
            return door;
        }

        public void setDoor(String door) {
            this.door = door;
        }

        public String getSeat() {
            return seat;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public String getStructure() {
            return structure;
        }

        public void setStructure(String structure) {
            this.structure = structure;
        }

        public String getDrivingMode() {
            return drivingMode;
        }

        public void setDrivingMode(String drivingMode) {
            this.drivingMode = drivingMode;
        }
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(int carSeries) {
        this.carSeries = carSeries;
    }

    public ModelsQuery getModelsQuery() {
        return modelsQuery;
    }

    public void setModelsQuery(ModelsQuery modelsQuery) {
        this.modelsQuery = modelsQuery;
    }
}
