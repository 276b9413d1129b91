package cn.valrera.suozhang.ble;

/**
 * Packets written to the seal's UPDATE characteristic; each fits one write at the default ATT MTU
 * (at most 20 bytes).
 * <ul>
 * <li>Commands are one AES block (16 bytes) under the combined key: request {0x01, 0, ...},
 * end {0x05, 0, ...}. The seal answers with notifications in the same form (0x01 erasing,
 * 0x02 erased / verified, 0x03 erase failed, 0x04 verify failed, 0x05 done).</li>
 * <li>Program and verify packets are always 20 bytes, plain: [0] 0x03 program or 0x04 verify,
 * [1] data length (1..15), [2..4] address of the data in the image (little endian),
 * [5..19] the data, zero-padded.</li>
 * </ul>
 */
public class OTAUpdateData {

    private static final int MAX_DATA_LEN = 15;

    public static byte[] getRequestData(byte[] key) {
        return command(key, 0x01);
    }

    public static byte[] getEndData(byte[] key) {
        return command(key, 0x05);
    }

    public static int getUpdateLen(byte[] image, int offset) {
        return Math.min(MAX_DATA_LEN, image.length - offset);
    }

    public static byte[] getUpdateData(int address, byte[] image, int offset, int len) {
        return packet(0x03, address, image, offset, len);
    }

    public static byte[] getVerifyData(int address, byte[] image, int offset, int len) {
        return packet(0x04, address, image, offset, len);
    }

    private static byte[] command(byte[] key, int cmd) {
        byte[] value = new byte[16];
        value[0] = (byte) cmd;
        return AESUtil.Encrypt(key, value);
    }

    private static byte[] packet(int type, int address, byte[] image, int offset, int len) {
        byte[] value = new byte[5 + MAX_DATA_LEN];
        value[0] = (byte) type;
        value[1] = (byte) len;
        value[2] = (byte) address;
        value[3] = (byte) (address >> 8);
        value[4] = (byte) (address >> 16);
        System.arraycopy(image, offset, value, 5, len);
        return value;
    }
}
