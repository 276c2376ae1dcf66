/*
 * A callback type that MovieAdapter stores; it declares no methods.
 */
package com.cinema.adapter;

public interface MovieListener {
}
