/*
 * Maps local Uris to Glide load data. handles accepts only the file, android.resource and content
 * schemes, and buildLoadData pairs a key made from the Uri with a DataFetcher from the injected
 * UriFetcherFactory. Each of the three nested factories binds a ContentResolver. Each is both the
 * ModelLoaderFactory that Glide registers and the UriFetcherFactory that build passes to the new
 * loader as this. The factory chosen fixes the data type: InputStream, ParcelFileDescriptor or
 * AssetFileDescriptor. None of them reads the MultiModelLoaderFactory, and none has anything to
 * release in teardown.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link ModelLoader} that loads file, android.resource and content Uris through a
 * {@link UriFetcherFactory}.
 *
 * @param <Data> The type of data that will be loaded for the Uri.
 */
public class ResourceUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Schemes are matched exactly as Uri.getScheme returns them. A Uri without a scheme gives
     * null, which is not in the set, so handles returns false for it.
     */
    private static final Set<String> SUPPORTED_SCHEMES =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
                    ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT
            )));

    /**
     * Creates the fetcher for each Uri, so it fixes the type of data this loader produces.
     */
    private final UriFetcherFactory<Data> fetcherFactory;

    public ResourceUriLoader(UriFetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The key wraps only the Uri, so width, height and options do not change it. The same Uri
        // gives equal keys at any requested size. A new fetcher is made on every call.
        return new LoadData<>(new ObjectKey(model), fetcherFactory.createFetcher(model));
    }

    /**
     * Returns {@code true} for Uris with {@link ContentResolver#SCHEME_FILE},
     * {@link ContentResolver#SCHEME_ANDROID_RESOURCE} or
     * {@link android.content.ContentResolver#SCHEME_CONTENT} schemes.
     */
    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for producing DataFetchers for Uris.
     *
     * @param <Data> The type of data that will be loaded for the Uri.
     */
    public interface UriFetcherFactory<Data> {
        /**
         * Called once per buildLoadData call, with the Uri that is being loaded.
         */
        DataFetcher<Data> createFetcher(final Uri uri);
    }

    /**
     * Loads {@link java.io.InputStream}s from Uris.
     */
    public static class InputStreamFactory
            implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {

        /**
         * Passed to every fetcher this factory creates, which uses it to open the Uri.
         */
        private final ContentResolver resolver;

        public InputStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<InputStream> createFetcher(final Uri uri) {
            // Produces an InputStream fetcher, so loaders built here yield streams.
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The factory passes itself as the fetcher factory, so the loader's fetchers use this
            // factory's resolver.
            return new ResourceUriLoader<>(this);
        }
        @Override
        public void teardown() {}
    }

    /**
     * Loads {@link ParcelFileDescriptor}s from Uris.
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(final Uri uri) {
            // Produces a ParcelFileDescriptor fetcher for the same Uri schemes.
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // As with the stream factory, this instance becomes the loader's fetcher source.
            return new ResourceUriLoader<>(this);
        }
        @Override
        public void teardown() {}
    }

    /**
     * Loads {@link AssetFileDescriptor}s from Uris.
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(final Uri uri) {
            // Produces an AssetFileDescriptor fetcher for the same Uri schemes.
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ResourceUriLoader<>(this);
        }
        @Override
        public void teardown() {}
    }
}
