/*
 * Parses the loaded stream with AndroidSVG and wraps the document for Glide. handles always
 * returns true, so this decoder accepts every stream it is registered for.
 */
package cn.talrolor.city;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets Glide read SVG pictures: parses the loaded stream into an SVG document, sized to the
 * target when one is given.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream source, Options options) {
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // A width or height of 0 or less leaves that side of the document at its own size.
            if (width > 0) {
                svg.setDocumentWidth(width);
            }
            if (height > 0) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<SVG>(svg);
        } catch (SVGParseException e) {
            // Parse errors become IOException, the checked exception decode declares, so Glide
            // treats them as a failed load.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
