/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.example.nframe.event;

public class EntrusSuccessEvent {
}
