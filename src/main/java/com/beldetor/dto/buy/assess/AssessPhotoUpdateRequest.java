package com.beldetor.dto.buy.assess;

/**
 * 保存评估任务的照片（字段同评估工单图片）
 */
public class AssessPhotoUpdateRequest extends AssessPhoto {
}
