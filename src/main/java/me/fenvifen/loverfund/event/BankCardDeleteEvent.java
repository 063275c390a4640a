package me.fenvifen.loverfund.event;

/**
 * Posted when a bank card was deleted.
 */
public class BankCardDeleteEvent {
}
