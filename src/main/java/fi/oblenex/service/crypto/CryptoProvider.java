/*
 * Lazily builds one shared HmacSHA1Crypto. init must run before the first getInstance, because the
 * instance keeps the context it was built with.
 */
package fi.oblenex.service.crypto;

import android.content.Context;

import fi.oblenex.service.common.Util;

public class CryptoProvider {

    private static Crypto instance = null;

    public static synchronized Crypto getInstance() throws CryptoException {
        if (instance == null) {
            instance = new HmacSHA1Crypto(Util.getContext());
        }
        return instance;
    }

    public static synchronized void init(Context context) {
        Util.setContext(context.getApplicationContext());
    }

}
