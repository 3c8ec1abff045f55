package com.app.event;

/**
 * 删除照片
 */
public class DeleteImgEvent {
}
