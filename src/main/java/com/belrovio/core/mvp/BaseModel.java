package com.belrovio.core.mvp;

/**
 * Marker for models; they need a public no-argument constructor, as the base views create them by
 * reflection.
 */
public interface BaseModel {
}
