/*
 * Declares an empty UploadFileUtil class with no members.
 */
package com.beldetor.util;

public class UploadFileUtil {
}
