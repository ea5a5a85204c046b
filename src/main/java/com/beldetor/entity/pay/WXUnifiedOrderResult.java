/*
 * Declares a public class with no fields or methods, so instances hold no data.
 */
package com.beldetor.entity.pay;

public class WXUnifiedOrderResult {
}
