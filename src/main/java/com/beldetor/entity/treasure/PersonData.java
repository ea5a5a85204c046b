/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.beldetor.entity.treasure;

public class PersonData {
}
