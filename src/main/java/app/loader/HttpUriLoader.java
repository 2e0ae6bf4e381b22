package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} that handles http and https URL schemes by wrapping a {@link
 * ModelLoader} that handles {@link GlideUrl}s.
 *
 * @param <Data> The type of data from the wrapped {@link ModelLoader}.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Only these two lowercase schemes are accepted. The check is case-sensitive, so "HTTP" is not
     * handled.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

    private final ModelLoader<GlideUrl, Data> delegate;

    public HttpUriLoader(ModelLoader<GlideUrl, Data> delegate) {
        this.delegate = delegate;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The full Uri string, including query and fragment, becomes the GlideUrl. Caching and
        // fetching are left entirely to the delegate.
        GlideUrl glideUrl = new GlideUrl(model.toString());
        return delegate.buildLoadData(glideUrl, width, height, options);
    }

    /**
     * Returns {@code true} for Uris with {@code http} or {@code https} schemes.
     */
    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for producing HttpUriLoaders from Uris.
     */
    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Reuses whatever loader is registered for GlideUrl to InputStream, so this factory
            // only ever yields InputStream data.
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }
        @Override
        public void teardown() {}
    }
}
