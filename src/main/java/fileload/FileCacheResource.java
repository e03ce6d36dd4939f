package fileload;

import g1.n_2;

import java.io.File;

public class FileCacheResource extends n_2 {
    /**
     * Holds the given File unchanged, with no behaviour beyond n_2.
     */
    public FileCacheResource(File data) {
        super(data);
    }
}
