// Part of the backend replacement (see BackendServer): the pictures answers point to (campaign
// posters, news thumbnails, the splash ad): a plain PNG of one colour drawn for the request,
// e.g. img.png?w=640&h=320&c=e53935.
package com.lordarex.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class MediaRoutes implements Routes {

    private static final int MAX_SIDE = 2000;

    @Override
    public void register(BackendServer s) {
        s.on("img.png", new Handler() {
            @Override
            public Object handle(Request r) throws BackendError {
                int w = Math.max(1, Math.min(MAX_SIDE, r.intParam("w", 100)));
                int h = Math.max(1, Math.min(MAX_SIDE, r.intParam("h", 100)));
                int rgb;
                try {
                    rgb = Integer.parseInt(r.param("c", "9e9e9e"), 16);
                } catch (NumberFormatException e) {
                    throw new BackendError(BackendError.BAD_PARAMS, "参数错误 c");
                }
                return new BackendServer.Raw("image/png", png(w, h, rgb));
            }
        });
    }

    /** The URL of a w x h picture of the colour (hex rrggbb) on this server. */
    public static String imageUrl(Request r, int w, int h, String color) {
        return r.baseUrl() + "img.png?w=" + w + "&h=" + h + "&c=" + color;
    }

    static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
