/*
 * Reads page sizes from the MediaBox of uncompressed page objects; page content is never drawn.
 */
package standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the platform's PDF renderer (pdfium), which Robolectric does not carry: it reads
 * the pages of an uncompressed PDF, each with its own MediaBox, and gives their size in points.
 * Pages are rendered blank. Use with {@code @Config(shadows = PdfRendererShadow.class)}.
 */
@Implements(PdfRenderer.class)
public class PdfRendererShadow {

    static final Pattern PAGE = Pattern.compile("obj\\s*<<\\s*/Type\\s*/Page(?!s)[^>]*?/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)");

    @RealObject
    PdfRenderer realRenderer;
    final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; )
                bytes.write(buffer, 0, read);
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-"))
            throw new IOException("file not in PDF format or corrupted");
        Matcher page = PAGE.matcher(text);
        while (page.find())
            pageSizes.add(new int[]{
                    Math.round(Float.parseFloat(page.group(3)) - Float.parseFloat(page.group(1))),
                    Math.round(Float.parseFloat(page.group(4)) - Float.parseFloat(page.group(2)))});
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // An out-of-range index throws IndexOutOfBoundsException here, where Android throws
        // IllegalArgumentException.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ((PageShadow) org.robolectric.shadow.api.Shadow.extract(page)).size = pageSizes.get(index);
        return page;
    }

    /**
     * This stub does nothing here, unlike Android, whose close frees the document and makes later
     * calls throw IllegalStateException.
     */
    @Implementation
    protected void close() {
    }

    /**
     * A page of the document; use it together with {@link PdfRendererShadow}.
     */
    @Implements(PdfRenderer.Page.class)
    public static class PageShadow {
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * This stub leaves the bitmap untouched, unlike Android, which draws the page into it.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
