/*
 * Declares a public class with no fields or methods, so instances carry no state.
 */
package com.beldetor.entity.pay;

public class PointConsumeAndRecharge {
}
