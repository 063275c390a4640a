package com.belrovio.core;

/**
 * Marker for the views of the older dialogs' presenters; it adds no methods.
 */
public interface BaseView {
}
