/*
 * Wraps AES in ECB mode without padding for the BLE code, using a raw byte key. Both methods
 * return null instead of throwing, either when the key fails the length check or when the cipher
 * throws.
 */
package cn.valrera.suozhang.ble;

import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    private static final String TAG = BleConstant.BLE_LOG_TAG;

    // 密匙算法
    private static final String KEY_ALGORITHM = "AES";

    // 加解密算法/模式/填充方式
    private static final String CIPHERMODE = "AES/ECB/NoPadding";

    public static SecretKeySpec getSecretKey(byte[] commKey) {
        return new SecretKeySpec(commKey, KEY_ALGORITHM);
    }

    public static byte[] Encrypt(byte[] commKey, byte[] content) {
        int keyLen = commKey.length;

        byte[] result = null;
        try {
            // Lengths of 16 and 32 pass, but 24 fails because 24 % 16 = 8; a 48-byte key passes
            // this check, yet init throws, so null is returned.
            if (keyLen % 16 == 0) {
                Cipher cipher = Cipher.getInstance(CIPHERMODE);
                SecretKeySpec keySpec = getSecretKey(commKey);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec);
                // With NoPadding the content must be a whole number of 16-byte blocks; 20 bytes
                // throws here and gives null.
                result = cipher.doFinal(content);
            }
        } catch (Exception e) {
            Log.d(TAG, "Encrypt ex:" + e.getMessage());
        }

        return result;
    }

    public static byte[] Decrypt(byte[] commKey, byte[] content) {
        int keyLen = commKey.length;

        byte[] result = null;
        try {
            // The same key-length rule and null-on-failure as Encrypt apply.
            if (keyLen % 16 == 0) {
                Cipher cipher = Cipher.getInstance(CIPHERMODE);
                SecretKeySpec keySpec = getSecretKey(commKey);
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                result = cipher.doFinal(content);
            }
        } catch (Exception e) {
            Log.d(TAG, "Decrypt ex:" + e.getMessage());
        }

        return result;
    }
}
