package app.common;

/**
 * Returns false from both callbacks, so the loader's default error and display handling still
 * runs.
 */
public class ImageRequestListener implements b.c.a.h.e_2<String, b.c.a.d.d.c.b_2> {

    @Override
    public boolean a(Exception e, String model, b.c.a.h.b.m<b.c.a.d.d.c.b_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(b.c.a.d.d.c.b_2 resource, String model, b.c.a.h.b.m<b.c.a.d.d.c.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
