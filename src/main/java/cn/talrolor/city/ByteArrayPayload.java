/*
 * Wraps a raw byte array as a payload body and passes false and the given type to the parent.
 */
package cn.talrolor.city;

public class ByteArrayPayload extends Payload {
    private byte[] data;

    public ByteArrayPayload(byte[] data, PayloadType type) {
        super(false, type);
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }
}
