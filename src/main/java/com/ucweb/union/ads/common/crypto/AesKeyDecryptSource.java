/*
 * Decrypts a byte blob that holds a length-prefixed RSA-wrapped AES key followed by AES
 * ciphertext, and exposes the plaintext as a DataSource. The constructor copies the blob into an
 * in-memory buffer. The first read parses the header, unwraps the AES key with the RSA public key
 * taken from keySource, and builds a CipherSource over the remaining bytes, which every later read
 * reuses. If that delegate cannot be built, read reports -1.
 */
package com.ucweb.union.ads.common.crypto;

import com.ucweb.union.base.cipher.CipherSource;
import com.ucweb.union.base.io.BufferedInput;
import com.ucweb.union.base.io.ByteData;
import com.ucweb.union.base.io.DataBuffer;
import com.ucweb.union.base.io.DataSource;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class AesKeyDecryptSource implements DataSource {
    private final String aesTransform;
    private final AlgorithmParameterSpec aesSpec;
    /**
     * Built lazily on the first read; once it is set, reads go straight through it.
     */
    private CipherSource delegate;
    private final ByteData keySource;
    private final BufferedInput source;
    private final String transform;

    public AesKeyDecryptSource(ByteData byteString, String transform, ByteData keySource, String aesTransform, AlgorithmParameterSpec aesSpec) {
        DataBuffer buffer = new DataBuffer();
        if (byteString == null) {
            throw new IllegalArgumentException("byteString == null");
        }
        // The whole blob is copied up front, so header parsing and decryption both consume from
        // this one buffer in order.
        buffer.write(byteString.data, 0, byteString.data.length);
        this.source = buffer;
        this.transform = transform;
        this.keySource = keySource;
        this.aesTransform = aesTransform;
        this.aesSpec = aesSpec;
    }

    @Override
    public final long read(DataBuffer sink, long byteCount) throws IOException {
        // On first read, unwrap the length-prefixed AES key with the RSA public key
        if (this.delegate == null) {
            Key key = null;
            try {
                // Two-byte length of the wrapped key; a value of zero or less skips unwrapping and
                // leaves key null.
                int keyLength = this.source.readShort();
                if (keyLength > 0) {
                    byte[] wrappedKey = new byte[keyLength];
                    this.source.read(wrappedKey, 0, keyLength);
                    // keySource must hold an X.509-encoded RSA public key.
                    X509EncodedKeySpec spec = new X509EncodedKeySpec(this.keySource.toByteArray());
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    Cipher rsaCipher = Cipher.getInstance(this.transform);
                    // Mode 4 is Cipher.UNWRAP_MODE; the 3 passed to unwrap is Cipher.SECRET_KEY,
                    // so the result is an AES secret key.
                    rsaCipher.init(4, keyFactory.generatePublic(spec));
                    key = rsaCipher.unwrap(wrappedKey, "AES", 3);
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeySpecException | InvalidKeyException | IOException e) {
            }

            try {
                // A second short must be positive before the rest of the buffer is treated as
                // ciphertext; its value is not otherwise used.
                if (key != null && this.source.readShort() > 0) {
                    Cipher aesCipher = Cipher.getInstance(this.aesTransform);
                    // Mode 2 is Cipher.DECRYPT_MODE; aesSpec supplies the IV for the AES
                    // transform.
                    aesCipher.init(2, key, this.aesSpec);
                    this.delegate = new CipherSource(this.source, aesCipher);
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IOException e2) {
            }
        }
        if (this.delegate == null) {
            // With no delegate there is nothing to decrypt, so callers see end of data.
            byteCount = -1;
        } else {
            byteCount = this.delegate.read(sink, byteCount);
        }
        return byteCount;
    }

    @Override
    public void close() throws IOException {
        // Only the buffer is closed; the delegate reads from this same buffer.
        this.source.close();
    }
}
