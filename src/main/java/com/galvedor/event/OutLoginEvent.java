/*
 * Declares an empty public class whose instances carry no fields or behavior.
 */
package com.galvedor.event;

public class OutLoginEvent {
}
