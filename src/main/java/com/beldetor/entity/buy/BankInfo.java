/*
 * Holds two groups of three strings: account, bank and accountName, and receAccounts, receBank and
 * receiver. The groups are independent fields with no code tying them together, so setting one
 * group leaves the other unchanged.
 */
package com.beldetor.entity.buy;

/**
 * 专卖店收款账户
 */
public class BankInfo {
    /**
     * Account numbers are stored as strings, which keeps leading zeros that a numeric type would
     * drop; for example, "0012" stays four characters.
     */
    private String account;
    private String bank;
    private String accountName;
    private String receAccounts;
    private String receBank;
    private String receiver;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getReceAccounts() {
        return receAccounts;
    }

    public void setReceAccounts(String receAccounts) {
        this.receAccounts = receAccounts;
    }

    public String getReceBank() {
        return receBank;
    }

    public void setReceBank(String receBank) {
        this.receBank = receBank;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
