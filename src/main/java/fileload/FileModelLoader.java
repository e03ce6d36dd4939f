/*
 * A Glide decoder from File to File that accepts every file and wraps it unchanged in a
 * FileCacheResource, ignoring width, height and options; handles and decode only delegate to the
 * public acceptsFile and loadFile, which subclasses may override.
 */
package fileload;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File obj, Options options) {
        return acceptsFile(obj, options);
    }

    @Override
    public Resource<File> decode(File obj, int width, int height, Options options) {
        return loadFile(obj, width, height, options);
    }

    public boolean acceptsFile(File model, Options options) {
        return true;
    }

    public Resource<File> loadFile(File file, int width, int height, Options options) {
        return new FileCacheResource(file);
    }
}
