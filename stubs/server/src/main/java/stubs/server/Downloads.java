package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import stubs.server.StubServer.Req;

/**
 * Files under /files/ and /UPLOAD/: NAME.pdf is a one-page A4 form titled NAME (the app's forms draw their text
 * over imported pages, so a plain page serves), NAME.png or .jpg a solid placeholder image whose colour
 * follows NAME. Both are made on request and sent with their Content-Length.
 */
final class Downloads {
    private Downloads() {}

    /** The data files name files relatively ("img/x.png"); the replies give them in full. */
    static String url(Req q, String name) {
        return name == null || name.isEmpty() || name.contains("://") ? name : q.base + "files/" + name;
    }

    /** A copy of the row with every path column given in full. */
    static Map<String, Object> out(Req q, Map<String, String> row) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        row.forEach((k, v) -> m.put(k, k.contains("path") || k.endsWith("_img") ? url(q, v) : v));
        return m;
    }

    static List<Object> out(Req q, List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        rows.forEach(r -> list.add(out(q, r)));
        return list;
    }

    static Object serve(Req q) throws IOException {
        String name = q.path.substring(q.path.lastIndexOf('/') + 1);
        if (name.endsWith(".pdf")) {
            return new StubServer.Blob("application/pdf", pdf(name.substring(0, name.length() - 4)));
        }
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return new StubServer.Blob(name.endsWith(".png") ? "image/png" : "image/jpeg", png(name));
        }
        return null;
    }

    /** The placeholder image in the format that NAME's extension names. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                boolean border = x < 4 || y < 4 || x >= img.getWidth() - 4 || y >= img.getHeight() - 4;
                img.setRGB(x, y, border ? c.darker().getRGB() : c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, name.endsWith(".jpg") ? "jpg" : "png", out);
        return out.toByteArray();
    }

    static byte[] pdf(String title) {
        String text = title.replaceAll("[^A-Za-z0-9 _.-]", " ");
        String content = "0.2 w 40 40 515 762 re S BT /F1 20 Tf 60 770 Td (" + text + ") Tj ET\n";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> sb.append(String.format("%010d 00000 n \n", o)));
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
