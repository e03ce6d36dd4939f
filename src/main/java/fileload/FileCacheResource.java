package fileload;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public class FileCacheResource extends SimpleResource<File> {
    /**
     * Holds the given File unchanged, with no behaviour beyond SimpleResource.
     */
    public FileCacheResource(File data) {
        super(data);
    }
}
