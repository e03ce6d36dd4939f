package app.api;

import s6.d_2;

public interface ApiService {
    
    Object getConfig(d_2 continuation);
    
    /**
     * All five strings are positional and unnamed, so callers must keep the same order as the
     * implementation.
     */
    Object register(String first, String second, String third, String fourth, String fifth, d_2 continuation);
}
