/*
 * Carries no data: receiving an instance is the whole message.
 */
package com.obvonia.usetool.ui.action;

public class CurrencyCodeChangedEvent {
}
