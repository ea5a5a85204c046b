/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.beldetor.dto.treasure;

public class PersonRequest {
}
