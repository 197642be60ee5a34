/*
 * Event type with no fields; an instance carries nothing beyond its class.
 */
package com.sylario.app.huhuidiom.event;

public class MessageEvent {

    public MessageEvent() {
    }
}
