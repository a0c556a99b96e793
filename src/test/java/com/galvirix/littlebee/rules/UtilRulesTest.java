/*
 * Pins two helpers: VersionUtils.compareVersions, which returns 1 only when the second version is
 * the newer one, and AesUtils, whose key is derived from a mobile number and must match for
 * decoding.
 */
package com.galvirix.littlebee.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galvirix.littlebee.util.AesUtils;
import com.galvirix.littlebee.util.VersionUtils;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version check's comparison (WelcomeActivity updates only on 1) and the login password's AES round trip. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void compareVersionsAnswersOneOnlyWhenTheServerIsNewer() {
        assertEquals(-1, VersionUtils.compareVersions("1.3.0", "1.2.25"));
        // Leading spaces do not matter: the two compare as equal.
        assertEquals(0, VersionUtils.compareVersions("1.2.25", " 1.2.25"));
        assertEquals(1, VersionUtils.compareVersions("1.2.25", "1.10"));// numbers, not text
        assertEquals(-1, VersionUtils.compareVersions("1.2.1", "1.2"));
        assertEquals(0, VersionUtils.compareVersions("1.2.0", "1.2"));
        assertEquals(1, VersionUtils.compareVersions("1.2", "1.2.0.1"));
        // A part that is not a number gives -2 instead of an order.
        assertEquals(-2, VersionUtils.compareVersions("1.2.25", "1.3-beta"));
    }

    @Test
    public void passwordDecodesWithTheSameMobilesKeyOnly() throws Exception {
        String key = AesUtils.getMiddleKey("13800000001");
        // A 16-character key is the length AES-128 uses.
        assertEquals(16, key.length());
        String encoded = AesUtils.encode("abc123密码", key);
        assertEquals("abc123密码", AesUtils.decode(encoded, key));

        // Another mobile's key may throw or return other text; either way the password is not
        // recovered.
        String other;
        try {
            other = AesUtils.decode(encoded, AesUtils.getMiddleKey("13800000002"));
        } catch (GeneralSecurityException e) {
            other = null;
        }
        assertNotEquals("abc123密码", other);
    }
}
