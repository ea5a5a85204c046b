/*
 * Carries two yes/no-style choices, one for installment payment and one for insurance, both held
 * as strings.
 */
package com.beldetor.dto.sale;

public class SaveCarInsuranceRequest {
    /**
     * Both flags are plain strings, so the accepted values, and what null means, are decided by
     * the reader; both start as null.
     */
    private String isChooseInstallmentPayment;
    private String isChooseInsurance;

    public String getIsChooseInstallmentPayment() {
        return isChooseInstallmentPayment;
    }

    public void setIsChooseInstallmentPayment(String isChooseInstallmentPayment) {
        this.isChooseInstallmentPayment = isChooseInstallmentPayment;
    }

    public String getIsChooseInsurance() {
        return isChooseInsurance;
    }

    public void setIsChooseInsurance(String isChooseInsurance) {
        this.isChooseInsurance = isChooseInsurance;
    }
}
