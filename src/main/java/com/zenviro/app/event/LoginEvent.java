package com.zenviro.app.event;

/**
 * Posted after the stored user changed (login, profile reload, binding).
 */
public class LoginEvent {
}
