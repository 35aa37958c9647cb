/*
 * Builds a multipart/form-data POST in memory and sends it in one go. The constructor opens the
 * HttpURLConnection and declares the boundary in the Content-Type header. addFormField,
 * addStringField and addFilePart each append one part to the shared body buffer through addPart,
 * and addHeaderField sets request headers. finish() appends the closing delimiter, sends the exact
 * byte count and reads the reply. Headers and parts must therefore be added before finish, and an
 * instance serves a single request.
 */
package com.info.balvinaymandir.AppUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Posts text fields and files to a URL as one multipart/form-data request. The body is built in
 * memory and sent by finish(), which returns the reply's lines.
 */
public class FileUploader {
    /**
     * Multipart delimiters and part headers end in CRLF, as the MIME format requires.
     */
    private static final String LINE_FEED = "\r\n";
    private final String boundary;
    private final String charset;
    private final HttpURLConnection httpConn;
    /**
     * The whole body is held in memory so its length is known before sending; a large file costs
     * its full size in heap.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public FileUploader(String requestURL, String charset) throws IOException {
        this.charset = charset;
        // The millisecond timestamp makes the boundary unlikely to appear inside part content. The
        // same string must appear in the header below and in every delimiter that addPart and
        // finish write.
        boundary = "----FileUploader" + System.currentTimeMillis();
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void addHeaderField(String name, String value) {
        httpConn.setRequestProperty(name, value);
    }

    /**
     * A text part that names its content type; a null value sends no part.
     */
    public void addFormField(String name, String value) throws IOException {
        if (value != null) {
            // Unlike addStringField, this writes a Content-Type line naming the charset that the
            // value's bytes were encoded with.
            addPart("form-data; name=\"" + name + "\"", "text/plain; charset=" + charset, value.getBytes(charset));
        }
    }

    /**
     * A plain text part; a null value sends no part.
     */
    public void addStringField(String name, String value) throws IOException {
        if (value != null) {
            // A null content type makes addPart omit the Content-Type line, leaving the receiver
            // to use its default for text parts.
            addPart("form-data; name=\"" + name + "\"", null, value.getBytes(charset));
        }
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        // try-with-resources closes the file even when a read fails; the IOException then
        // propagates and no part is appended.
        try (FileInputStream in = new FileInputStream(uploadFile)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                content.write(buffer, 0, read);
            }
        }
        // guessContentTypeFromName returns null for an unrecognised extension, and then the part
        // goes out without a Content-Type line.
        addPart("form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"",
                URLConnection.guessContentTypeFromName(fileName), content.toByteArray());
    }

    /**
     * For disposition form-data; name="a", no type, and content "b", this appends "--" + boundary,
     * CRLF, the Content-Disposition line, CRLF, an empty line (CRLF), then "b" and CRLF.
     */
    private void addPart(String disposition, String contentType, byte[] content) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append(LINE_FEED)
                .append("Content-Disposition: ").append(disposition).append(LINE_FEED);
        if (contentType != null) {
            head.append("Content-Type: ").append(contentType).append(LINE_FEED);
        }
        // The empty line is what separates a part's headers from its content.
        body.write(head.append(LINE_FEED).toString().getBytes(charset));
        body.write(content);
        body.write(LINE_FEED.getBytes(charset));
    }

    /**
     * Sends the request and returns the reply line by line. Throws IOException when the server
     * answers with a status other than 200.
     */
    public List<String> finish() throws IOException {
        // The closing delimiter is the boundary with "--" on both sides; without it the receiver
        // cannot tell where the last part ends.
        body.write(("--" + boundary + "--" + LINE_FEED).getBytes(charset));
        // Declaring the buffered size sends a Content-Length and avoids chunked encoding. This
        // must happen before getOutputStream opens the connection.
        httpConn.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = httpConn.getOutputStream()) {
            body.writeTo(out);
        }
        int status = httpConn.getResponseCode();
        // Only exactly 200 counts as success; any other status, 201 included, raises the
        // IOException.
        if (status != HttpURLConnection.HTTP_OK) {
            throw new IOException("Server returned non-OK status: " + status);
        }
        List<String> response = new ArrayList<>();
        // The reply is decoded with the same charset used to encode the request.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
        }
        httpConn.disconnect();
        return response;
    }
}
