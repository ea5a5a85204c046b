/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.beldetor.entity.anjiwuliu;

public class AJWLCreateOrderPay {
}
