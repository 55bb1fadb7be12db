package com.fenvitra.girlsmobilenumber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection: prepare sets the method, withData sends a form-encoded
 * body, sendAndReadString returns the reply's body.
 */
public class HttpRequest {
    /**
     * name() gives "POST", the exact spelling setRequestMethod accepts.
     */
    public enum Method { POST }

    private final HttpURLConnection connection;

    public HttpRequest(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
    }

    public HttpRequest prepare(Method method) throws IOException {
        connection.setRequestMethod(method.name());
        return this;
    }

    public HttpRequest withData(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // The separator goes only between pairs; an empty map sends an empty body, still as a
            // POST.
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns a space into '+', as form encoding expects. A null key or value
            // throws NullPointerException.
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // Both settings have to come before getOutputStream. That call connects, and the
        // connection rejects output when doOutput is false and new headers once connected.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        return this;
    }

    /**
     * Throws on a failed connection and on an HTTP error status (getInputStream does), so the
     * caller never parses an error page as data.
     */
    public String sendAndReadString() throws IOException {
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The reply is read as UTF-8 whatever charset the server names.
            return bytes.toString("UTF-8");
        } finally {
            // This also runs when getInputStream throws, so a failed request still releases the
            // connection.
            connection.disconnect();
        }
    }
}
