/*
 * Wraps a HomeBacklog in a model property, so the user id sits one level down.
 */
package com.beldetor.dto.common;

public class HomeBacklogRequest {
    private HomeBacklog model;

    public HomeBacklog getModel() {
        return model;
    }

    public void setModel(HomeBacklog model) {
        this.model = model;
    }
}
