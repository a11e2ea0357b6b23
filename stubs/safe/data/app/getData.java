package safe.data.app;

/**
 * Stand-in for the maker's native library, which hides the promo server's address. It decodes
 * nothing: the address is the stand-in promo server's, read from the system property
 * promo.server.url.
 */
public class getData {

    /**
     * Returns the promo server's address, or "not same" when the property is not set.
     */
    public String invokeMemberFuncFromNative(Object o) {
        return System.getProperty("promo.server.url", "not same");
    }
}
