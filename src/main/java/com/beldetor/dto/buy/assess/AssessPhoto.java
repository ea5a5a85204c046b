/*
 * Adds an int task id to the photo fields inherited from CarPhotos; an unset id reads as 0.
 */
package com.beldetor.dto.buy.assess;

import com.beldetor.dto.common.CarPhotos;

/**
 * 评估工单图片
 */
public class AssessPhoto extends CarPhotos {
    private int taskId;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
