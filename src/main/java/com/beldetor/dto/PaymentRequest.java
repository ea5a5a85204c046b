/*
 * Empty class that declares no fields or methods, so an instance carries no data.
 */
package com.beldetor.dto;

public class PaymentRequest {
}
