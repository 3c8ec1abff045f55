package com.yy.constants;

/**
 * 各应用键常量（KeyConstants）的基类
 */
public class BaseKeyConstants {
}
