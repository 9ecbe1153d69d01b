package com.zenviro.app.event;

/**
 * Posted when the unread message counts change.
 */
public class DotEvent {
}
