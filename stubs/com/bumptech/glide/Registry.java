package com.bumptech.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Glide's Registry: the decoders (InputStream to a resource) and transcoders (a
 * resource to the type asked for) that a GlideModule adds, used for types Glide can't make itself.
 */
public class Registry {
    private final List<Object[]> decoders = new ArrayList<>();
    private final List<Object[]> transcoders = new ArrayList<>();

    public <Data, TResource> Registry append(Class<Data> dataClass, Class<TResource> resourceClass,
                                             ResourceDecoder<Data, TResource> decoder) {
        decoders.add(new Object[]{dataClass, resourceClass, decoder});
        return this;
    }

    public <TResource, Transcode> Registry register(Class<TResource> resourceClass, Class<Transcode> transcodeClass,
                                                    ResourceTranscoder<TResource, Transcode> transcoder) {
        transcoders.add(new Object[]{resourceClass, transcodeClass, transcoder});
        return this;
    }

    /**
     * Decodes bytes to transcodeClass with a registered stream decoder and transcoder, or returns
     * null when none is registered for it or the decoder doesn't take the data.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    <R> R decode(byte[] bytes, Class<R> transcodeClass, int width, int height) throws IOException {
        Options options = new Options();
        for (Object[] t : transcoders) {
            if (!transcodeClass.isAssignableFrom((Class<?>) t[1])) {
                continue;
            }
            for (Object[] d : decoders) {
                if (d[1] != t[0] || !((Class<?>) d[0]).isAssignableFrom(InputStream.class)) {
                    continue;
                }
                ResourceDecoder decoder = (ResourceDecoder) d[2];
                if (!decoder.handles(new ByteArrayInputStream(bytes), options)) {
                    continue;
                }
                Resource resource = decoder.decode(new ByteArrayInputStream(bytes), width, height, options);
                if (resource == null) {
                    continue;
                }
                Resource<R> result = ((ResourceTranscoder) t[2]).transcode(resource, options);
                return result != null ? result.get() : null;
            }
        }
        return null;
    }
}
