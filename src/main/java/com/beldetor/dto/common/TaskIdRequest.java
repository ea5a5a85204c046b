/*
 * Wraps a single integer task id for a request.
 */
package com.beldetor.dto.common;

public class TaskIdRequest {
    private int taskId;

    /**
     * Leaves taskId at 0 until setTaskId is called.
     */
    public TaskIdRequest() {
    }

    public TaskIdRequest(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
