package com.taobao.monitor.impl.data.calculator;

/**
 * 面积计算工厂
 */
public class CalculatorFactory {
}
