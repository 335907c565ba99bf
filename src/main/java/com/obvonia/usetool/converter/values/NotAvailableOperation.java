/*
 * Checked exception with no message, thrown when a conversion cannot produce a value.
 */
package com.obvonia.usetool.converter.values;

public class NotAvailableOperation extends Exception {
}
