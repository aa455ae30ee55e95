/**
 * Stand-in for the Getui (igexin) push SDK (not served by any registry): a pass-through message
 * sent to this device.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    /**
     * The message body as sent (the app sends UTF-8 JSON).
     */
    public byte[] getPayload() {
        return payload;
    }
}
