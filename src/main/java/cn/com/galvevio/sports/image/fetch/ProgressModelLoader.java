/*
 * Connects ImageUrlKey models to Glide. Every load gets a fresh progress-reporting fetcher, and
 * the model itself serves as the cache key.
 */
package cn.com.galvevio.sports.image.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ProgressModelLoader implements ModelLoader<ImageUrlKey, InputStream> {
    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull ImageUrlKey model, int width, int height, @NonNull Options options) {
        // ImageUrlKey implements Key, so it serves as the source key for caching.
        return new LoadData<InputStream>(model, new ProgressDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull ImageUrlKey model) {
        // Every ImageUrlKey is accepted, with no check on the URL.
        return true;
    }

    public static class ProgressModelLoaderFactory implements ModelLoaderFactory<ImageUrlKey, InputStream> {
        public ProgressModelLoaderFactory() {
            new ModelCache<ImageUrlKey, ImageUrlKey>(500L);
        }

        @NonNull
        @Override
        public ModelLoader<ImageUrlKey, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The multi-model factory is not consulted, since this loader does not delegate.
            return new ProgressModelLoader();
        }

        @Override
        public void teardown() {

        }
    }
}
