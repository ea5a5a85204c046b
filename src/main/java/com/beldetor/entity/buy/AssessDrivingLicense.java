/*
 * The values sit two levels down, in data and then item, so reading the VIN takes
 * getData().getItem().getVin(). Either level can be null, so a caller must check getData() and
 * getItem() before going deeper. Data and Item are static nested types, so each can be created on
 * its own.
 */
package com.beldetor.entity.buy;

/**
 * 行驶证识别结果
 */
public class AssessDrivingLicense {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds nothing but the single Item.
     */
    public static class Data {
        private Item item;

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }
    }

    /**
     * All six values are strings, registerDate included, so no date parsing or validation happens
     * here.
     */
    public static class Item {
        private String name;
        private String cardno;
        private String useCharacte;
        private String registerDate;
        private String vin;
        private String vehicleType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public String getUseCharacte() {
            return useCharacte;
        }

        public void setUseCharacte(String useCharacte) {
            this.useCharacte = useCharacte;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public void setVehicleType(String vehicleType) {
            this.vehicleType = vehicleType;
        }
    }
}
