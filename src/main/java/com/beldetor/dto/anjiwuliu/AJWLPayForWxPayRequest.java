/*
 * Has no fields or methods, so an instance holds nothing.
 */
package com.beldetor.dto.anjiwuliu;

public class AJWLPayForWxPayRequest {
}
