// Part of the stand-in server for the app's backend and WeChat sign-in, used by tests and the
// start example. Makes the small files it serves (PNG images, WAV sound, HTML pages) and the
// AES-encrypted story file names.
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class StubAssets {

    /** AES key and IV for encrypted story file names: 16 ASCII bytes each. */
    static final String AES_KEY = "IdiomStoryAesKey";
    static final String AES_IV = "IdiomStoryAes_IV";

    private static final byte[] WAV = makeWav();

    private StubAssets() {
    }

    /** A 64x64 PNG of one colour, the colour picked from the name so different names differ. */
    static byte[] png(String name) {
        int hash = name.hashCode();
        // Keep the colour light so a picture of it still looks like a placeholder.
        Color color = new Color(128 + (hash & 0x7f), 128 + ((hash >> 8) & 0x7f), 128 + ((hash >> 16) & 0x7f));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One second of a quiet 440 Hz tone: WAV, 8 kHz, mono, 8-bit unsigned PCM. */
    static byte[] wav() {
        return WAV.clone();
    }

    private static byte[] makeWav() {
        int rate = 8000;
        ByteBuffer out = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        out.put(ascii("RIFF")).putInt(36 + rate).put(ascii("WAVEfmt ")).putInt(16)
                .putShort((short) 1).putShort((short) 1)    // PCM, mono
                .putInt(rate).putInt(rate)                     // sample rate, byte rate
                .putShort((short) 1).putShort((short) 8)    // block align, bits per sample
                .put(ascii("data")).putInt(rate);
        for (int i = 0; i < rate; i++) {
            out.put((byte) (128 + (int) Math.round(20 * Math.sin(2 * Math.PI * 440 * i / rate))));
        }
        return out.array();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** A small HTML page showing an album's name and content text. */
    static String contentPage(String title, String content) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head>\n<body><h3>" + escape(title) + "</h3>\n<p>"
                + escape(content) + "</p></body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The encrypted form of a file URL as the app expects it:
     * URLEncoder.encode(Base64(AES/CBC/PKCS5Padding(url)), "UTF-8"). The app only decrypts names
     * that contain neither "http" nor ".mp3", so if the encrypted text happens to contain one of
     * them a harmless query suffix is added to the URL and it is encrypted again.
     */
    static String encryptName(String url) {
        String plain = url;
        for (int attempt = 1; ; attempt++) {
            String encoded = urlEncode(Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE,
                    plain.getBytes(StandardCharsets.UTF_8))));
            if (!encoded.contains("http") && !encoded.contains(".mp3")) {
                return encoded;
            }
            plain = url + (url.contains("?") ? "&" : "?") + "v=" + attempt;
        }
    }

    private static byte[] aes(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.US_ASCII)));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
