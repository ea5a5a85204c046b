/*
 * Wraps one integer id for a request that fetches a broker user; use either the no-argument form,
 * which leaves id at 0, or the one-argument form.
 */
package com.beldetor.dto.marketingtool;

public class BrokerUserGetRequest {
    private int id;

    public BrokerUserGetRequest() {
    }

    public BrokerUserGetRequest(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
